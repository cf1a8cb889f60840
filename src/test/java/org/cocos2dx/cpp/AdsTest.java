/*
 * Drives AppActivity's ads through JniCom and checks what the game is told through ShadowJniCom's
 * recorded calls and which AdView is visible. Each test clears the recorded calls and builds a new
 * activity. shownAd idles the main looper and returns the layout params of the first visible
 * AdView, or null when none shows.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.landerex.es.jni.JniCom;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import standin.ads.AdView;
import standin.game.ShadowJniCom;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private AppActivity activity;

    @Before
    public void start() {
        // Cleared before the build, since onCreate's video load is itself recorded.
        ShadowJniCom.calls.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FrameLayout.LayoutParams shownAd() {
        idle();
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < game.getChildCount(); i++) {
            View child = game.getChildAt(i);
            if (child instanceof AdView && child.getVisibility() == View.VISIBLE) {
                return (FrameLayout.LayoutParams) child.getLayoutParams();
            }
        }
        return null;
    }

    @Test
    public void videoLoadsPlaysAndReportsItsEnd() {
        assertTrue(JniCom.isVideoADReay());
        JniCom.showVideoAD();
        idle();
        assertFalse(JniCom.isVideoADReay());
        // Fifteen seconds lets the video play to its end, giving onVideoADFinished 1 followed by
        // the next load's setVideoIsReady true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(Arrays.asList("setVideoIsReady true", "setVideoIsReady false", "onVideoADFinished 1", "setVideoIsReady true"), ShadowJniCom.calls);
        assertTrue(JniCom.isVideoADReay());
    }

    @Test
    public void nativeAdTakesTheRectAndHides() {
        JniCom.showNativeAD(10, 20, 300, 50);
        FrameLayout.LayoutParams rect = shownAd();
        // x and y arrive as the left and top margins, width and height unchanged.
        assertEquals(Arrays.asList(10, 20, 300, 50), Arrays.asList(rect.leftMargin, rect.topMargin, rect.width, rect.height));
        JniCom.hideNativeAD();
        assertNull(shownAd());
    }

    @Test
    public void centerAdShowsAndHides() {
        JniCom.showCenterAD();
        // Gravity.CENTER comes from the params set in onCreate.
        assertEquals(Gravity.CENTER, shownAd().gravity);
        JniCom.hideCenterAD();
        assertNull(shownAd());
    }

    @Test
    public void screenAdReportsItsEnd() {
        JniCom.showScreenAD();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Cancelling counts as closing early, so the game gets 0.
        ad.cancel();
        idle();
        assertFalse(ad.isShowing());
        assertEquals("onScreenADFinished 0", ShadowJniCom.lastCall());
    }
}
