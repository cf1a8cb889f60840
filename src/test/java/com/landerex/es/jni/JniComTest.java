/*
 * Checks JniCom's static calls against a freshly built AppActivity. @Before builds the activity
 * for each test so JniCom is registered with it. next and dialog idle the main looper before
 * reading the next started intent or the latest alert dialog, so posted starts and dialogs are
 * seen. rated reads kAppRateState from the MJSharedPreferences file that invites and the rating
 * prompt share.
 */
package com.landerex.es.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;

import com.frogrobot.Doors.R;
import com.landerex.xyj.tools.FileUtil;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class JniComTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Consumes the intent it returns and gives null when nothing was started.
     */
    private Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns the most recent alert dialog even if the last call showed none, which lets the
     * rating test detect that no new prompt appeared.
     */
    private AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * An absent key reads as false.
     */
    private boolean rated() {
        return activity.getSharedPreferences("MJSharedPreferences", 0).getBoolean("kAppRateState", false);
    }

    @Test
    public void startRegistersTheActivity() {
        assertSame(activity, JniCom.activity);
    }

    @Test
    public void appInfoComesFromTheManifest() {
        assertEquals("Doors", JniCom.getAppName());
        assertEquals("1.0", JniCom.getAppVersionName());
        assertEquals("com.frogrobot.Doors", JniCom.getPageName());
    }

    @Test
    public void deviceInfoIsEmptyWhereTheDeviceHasNone() {
        // Only the shape is checked: two digits, a colon, two digits, as in "09:05".
        assertTrue(JniCom.getCurrentTime().matches("\\d\\d:\\d\\d"));
        // With no IMEI or Android id available here, the calls give empty strings rather than
        // null.
        assertEquals("", JniCom.getIMEI());
        assertEquals("", JniCom.getAndroidId());
    }

    @Test
    public void macIsAUuidThatOutlivesTheProcess() throws Exception {
        // MAC_ADDRESS is a private static cache; clearing it by reflection forces getMac to go
        // past the cache.
        Field cache = JniCom.class.getDeclaredField("MAC_ADDRESS");
        cache.setAccessible(true);
        cache.set(null, null);
        String mac = JniCom.getMac();
        // The round trip only matches a 36-character lowercase UUID string, and FileUtil must hold
        // the same value.
        assertEquals(mac, UUID.fromString(mac).toString());
        assertEquals(mac, FileUtil.getUuid());
        cache.set(null, null);
        // With the cache cleared again, the same value can only come back from the saved file.
        assertEquals(mac, JniCom.getMac());
    }

    @Test
    public void inviteIsDealtOnlyOnceSaved() {
        assertFalse(JniCom.checkHasDealedInvite("42"));
        // Writing the rate flag first shows that saving an invite keeps the other keys in the
        // shared file.
        activity.getSharedPreferences("MJSharedPreferences", 0).edit().putBoolean("kAppRateState", true).commit();
        JniCom.saveInviteMsgIds("42");
        assertTrue(JniCom.checkHasDealedInvite("42"));
        // "4" is a prefix of the saved "42" but is not dealt, so ids are matched whole.
        assertFalse(JniCom.checkHasDealedInvite("4"));
        assertTrue(rated());
    }

    @Test
    public void facebookShareNeedsTheApp() {
        JniCom.shareMessageToFaceBook("hello");
        assertEquals("facebook not install", shadowOf(dialog()).getMessage());
        // Without the app the dialog replaces the share; no activity starts.
        assertNull(next());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // installPackage makes the package known to the package manager, so the second share goes
        // ahead.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        JniCom.shareMessageToFaceBook("hello");
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an intent aimed at that package, and the text is also copied to the
        // clipboard.
        assertEquals("com.facebook.katana", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getPackage());
        assertEquals("hello", activity.getSystemService(ClipboardManager.class).getText().toString());
    }

    @Test
    public void twitterAndLineGetTheEncodedText() {
        JniCom.shareMessageToTwitter("a b&c");
        // Text is form-encoded: the space becomes "+" and "&" becomes "%26".
        assertEquals("https://twitter.com/intent/tweet?text=a+b%26c", next().getDataString());
        JniCom.shareMessageToLine("a b");
        assertEquals("http://line.naver.jp/R/msg/text/?a+b", next().getDataString());
        JniCom.jumpToLine();
        // jumpToLine uses the same address with empty text.
        assertEquals("http://line.naver.jp/R/msg/text/?", next().getDataString());
    }

    @Test
    public void rateFlagIsSetOnlyOnceTheStorePageOpened() {
        // With activity checking on, startActivity throws when no activity resolves the intent, so
        // the store page cannot open.
        shadowOf(activity.getApplication()).checkActivities(true);
        JniCom.gotoComment();
        AlertDialog prompt = dialog();
        assertEquals(activity.getString(R.string.review_content), shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertNull(next());
        // A failed open leaves the flag unset.
        assertFalse(rated());

        shadowOf(activity.getApplication()).checkActivities(false);
        JniCom.gotoComment();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = next();
        assertEquals("market://details?id=com.frogrobot.Doors", store.getDataString());
        // The store intent is aimed at the com.android.vending package.
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(rated());

        AlertDialog last = dialog();
        JniCom.gotoComment();
        // Once rated, gotoComment shows no new dialog, so the latest one is still the old prompt.
        assertSame(last, dialog());
    }

    @Test
    public void storePagesOpenAndUpdateAsksFirst() {
        JniCom.showMoreGame();
        assertEquals("market://search?q=pub:Sample+Studio", next().getDataString());
        JniCom.jumpToGPWithID("com.example.other");
        assertEquals("market://details?id=com.example.other", next().getDataString());

        JniCom.JumpToUpdate();
        AlertDialog ask = dialog();
        assertEquals(activity.getString(R.string.update), shadowOf(ask).getMessage());
        // Nothing opens until OK is pressed.
        assertNull(next());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.frogrobot.Doors", next().getDataString());
    }

    @Test
    public void supportMailCarriesTheDevice() {
        JniCom.sendEmail();
        Intent mail = next();
        assertEquals("mailto:support@mail.example", mail.getDataString());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The mail body carries the system release, brand and model, and the app version, each
        // ending a line.
        assertTrue(text.contains("android " + Build.VERSION.RELEASE + "\n"));
        assertTrue(text.contains(Build.BRAND + Build.MODEL + "\n"));
        assertTrue(text.contains(":1.0\n"));
    }

    @Test
    public void vibratePlaysThePattern() {
        JniCom.playVibrate();
        assertArrayEquals(new long[] {100, 400, 100, 400}, shadowOf(activity.getSystemService(Vibrator.class)).getPattern());
    }
}
