/*
 * Builds AppActivity under Robolectric with one store product, calls JniCom's methods in turn and
 * prints one line for each. Calls that open something are checked by idling the main looper and
 * reading the next started intent. Calls that prompt are checked by reading the latest alert
 * dialog and pressing OK, and ad calls by scanning the game layout for a visible AdView. The
 * helpers all read the activity field, so the product goes into the store and the activity is
 * built before any JniCom call.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.landerex.es.jni.JniCom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;

import standin.ads.AdView;
import standin.server.UploadServer;

/**
 * Launches AppActivity and, playing the game's native side, calls JniCom's methods and prints what
 * comes back. The native callbacks print themselves as "native side got: ...".
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    /**
     * Set once in run; the helpers read it, so they only work after the activity is built.
     */
    private AppActivity activity;

    private static void show(String call, Object result) {
        System.out.println(call + ": " + result);
    }

    /**
     * Advances the main looper's clock by the given seconds and runs what falls due; idle(0) runs
     * only work already due, such as posted dialogs and activity starts.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity is printed
     * once; a call that started nothing prints "nothing opened".
     */
    private void opened(String call) {
        idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        show(call, intent == null ? "nothing opened" : intent.getAction() + " " + intent.getDataString());
    }

    /**
     * Takes the most recently shown alert dialog, which is an older one if the call showed none,
     * and clicks OK; whatever OK starts is what the following opened call reports.
     */
    private void dialog(String call) {
        idle(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        show(call, "dialog \"" + shadowOf(dialog).getMessage() + "\", OK pressed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The game layout is child 0 of the content view; if several AdViews are visible the last one
     * wins. For showNativeAD(0, 40, 320, 50) this prints "ad 320x50 at 0,40".
     */
    private void ads(String call) {
        idle(0);
        ViewGroup game = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        String shown = "no ad";
        for (int i = 0; i < game.getChildCount(); i++) {
            View ad = game.getChildAt(i);
            if (ad instanceof AdView && ad.getVisibility() == View.VISIBLE) {
                ViewGroup.MarginLayoutParams rect = (ViewGroup.MarginLayoutParams) ad.getLayoutParams();
                shown = "ad " + rect.width + "x" + rect.height + " at " + rect.leftMargin + "," + rect.topMargin;
            }
        }
        show(call, shown);
    }

    @Test
    public void run() throws Exception {
        // The store lists one product to show; it still answers every purchase unpaid.
        String hints = "com.frogrobot.doors.hints10";
        // Must come before the activity is built, since onCreate queries the store for the product
        // ids the game knows.
        BillingClient.storeProducts.put(hints, new ProductDetails(hints, "10 hints", "Ten hints for any door", "¥120", "JPY"));
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        show("app", JniCom.getAppName() + " " + JniCom.getAppVersionName() + " " + JniCom.getPageName());
        show("device", JniCom.getProduct() + " " + JniCom.getModel() + " " + JniCom.getSysVersion() + " " + JniCom.getLanguage() + " "
                + JniCom.getLocale() + " " + JniCom.getCurrentTime() + " IMEI '" + JniCom.getIMEI() + "' id '" + JniCom.getAndroidId() + "'");
        show("getMac", JniCom.getMac());
        JniCom.saveInviteMsgIds("invite-1");
        // Only the saved id counts as dealt, so this prints true for invite-1 and false for
        // invite-2.
        show("checkHasDealedInvite", "invite-1 " + JniCom.checkHasDealedInvite("invite-1") + ", invite-2 " + JniCom.checkHasDealedInvite("invite-2"));

        JniCom.shareMessageToFaceBook("Can you open every door?");
        dialog("shareMessageToFaceBook");
        JniCom.shareMessageToTwitter("Can you open every door?");
        opened("shareMessageToTwitter");
        JniCom.shareMessageToLine("Can you open every door?");
        opened("shareMessageToLine");
        JniCom.jumpToLine();
        opened("jumpToLine");
        JniCom.gotoComment();
        // The OK click queues the store page, which the next line reads.
        dialog("gotoComment");
        opened("gotoComment OK");
        JniCom.showMoreGame();
        opened("showMoreGame");
        JniCom.jumpToGPWithID("com.example.other");
        opened("jumpToGPWithID");
        JniCom.JumpToUpdate();
        dialog("JumpToUpdate");
        opened("JumpToUpdate OK");
        JniCom.sendEmail();
        opened("sendEmail");
        JniCom.playVibrate();
        show("playVibrate", Arrays.toString(shadowOf(activity.getSystemService(Vibrator.class)).getPattern()));

        // A 16 x 16 JPEG in the cache directory plays the image the user picks.
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        JniCom.openPhotoLibary();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult matches the started pick request and delivers RESULT_OK with the file's
        // URI to onActivityResult.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        UploadServer server = new UploadServer();
        // uploadFile is pointed at the local server through this property, as AvatarTest does.
        System.setProperty("upload.server.url", server.url());
        JniCom.uploadFile();
        server.stop();

        show("getSkuDetails", JniCom.getSkuDetails());
        JniCom.buy(hints);
        idle(0);

        show("isVideoADReay", JniCom.isVideoADReay());
        JniCom.showVideoAD();
        // AdsTest sees a full play after 15 idle seconds, so 16 lets the video end with
        // onVideoADFinished 1 and the next load begin.
        idle(16);
        JniCom.showNativeAD(0, 40, 320, 50);
        ads("showNativeAD");
        JniCom.hideNativeAD();
        ads("hideNativeAD");
        JniCom.showCenterAD();
        ads("showCenterAD");
        JniCom.hideCenterAD();
        ads("hideCenterAD");
        JniCom.showScreenAD();
        idle(6);
    }
}
