/*
 * Bridges game code to Android services: posting methods queue a numbered Message, and the Handler
 * built in setActivity runs the matching action (sharing, ads, store pages, purchase, rating and
 * update dialogs) on the thread that created it. Device and app facts are read through the stored
 * Activity, and some are cached in static fields after the first successful lookup. setActivity
 * must run before anything that posts a message or touches the activity, because both myHandler
 * and activity stay null until then. Native methods supply the upload URL and request signature,
 * and they receive the avatar upload response.
 */
package com.landerex.es.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.ProductDetails;
import com.frogrobot.Doors.R;
import com.landerex.xyj.tools.DeviceTool;
import com.landerex.xyj.tools.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class JniCom {

    /**
     * Cached lookups; null means "not yet computed", and a failed lookup leaves them null so the
     * next call tries again.
     */
    private static String ANDROID_ID;
    private static String APP_NAME;
    private static String APP_VERSION_NAME;
    private static Context context;
    private static String IMEI;
    private static String MAC_ADDRESS;
    private static String PACKAGE_NAME;
    /**
     * Every UI, preference and system-service call in this class goes through this reference; it
     * is null until setActivity runs.
     */
    public static Activity activity = null;
    /**
     * Null until setActivity, so any posting method called earlier throws a NullPointerException
     * on obtainMessage.
     */
    private static Handler myHandler;
    private static View slideView;

    /**
     * Each call builds a new Handler and replaces the old one; the no-argument Handler constructor
     * binds to the calling thread's Looper, so the queued actions run on that thread.
     * handleMessage reads JniCom.activity when each message is handled, not when the Handler is
     * built, so assigning activity after creating the Handler still works.
     */
    public static void setActivity(Activity newActivity) {
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 17 is tested before the switches; the nested switches only split the codes
                // into the ranges 1–6, 7–9 and 11–16. Any other code, such as 10, reaches a
                // default branch and is dropped.
                int what = msg.what;
                if (what == 17) {
                    JniCom._JumpToUpdate();
                    return;
                }
                switch (what) {
                    case 1:
                        String text = (String) msg.obj;
                        // If the Facebook app is missing, an alert is shown and nothing is shared.
                        if (!DeviceTool.getInstance().apkInstalled(JniCom.activity, "com.facebook.katana")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(JniCom.activity);
                            builder.setTitle("");
                            builder.setMessage("facebook not install");
                            builder.setPositiveButton("OK", null);
                            builder.create().show();
                            return;
                        }
                        // The send intent carries no text extra, so the message reaches the target
                        // app only through the clipboard.
                        ClipboardManager cmb = (ClipboardManager) JniCom.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(text);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.setPackage("com.facebook.katana");
                        JniCom.activity.startActivity(Intent.createChooser(intent, ""));
                        return;
                    case 2:
                        String message = (String) msg.obj;
                        Intent intent2 = new Intent();
                        intent2.setAction(Intent.ACTION_VIEW);
                        // URLEncoder.encode with one argument uses the platform default charset;
                        // for example "hi there" becomes "hi+there".
                        intent2.setData(Uri.parse("https://twitter.com/intent/tweet?text=" + URLEncoder.encode(message)));
                        JniCom.activity.startActivity(intent2);
                        return;
                    case 3:
                        String message2 = (String) msg.obj;
                        Intent intent3 = new Intent();
                        intent3.setAction(Intent.ACTION_VIEW);
                        intent3.setData(Uri.parse("http://line.naver.jp/R/msg/text/?" + URLEncoder.encode(message2)));
                        JniCom.activity.startActivity(intent3);
                        return;
                    case 4:
                        AppActivity appactivity = (AppActivity) JniCom.activity;
                        return;
                    case 5:
                        AppActivity appactivity2 = (AppActivity) JniCom.activity;
                        return;
                    case 6:
                        ((AppActivity) JniCom.activity).showVideoAD();
                        return;
                    default:
                        switch (what) {
                            case 7:
                                ((AppActivity) JniCom.activity).showScreenAD();
                                return;
                            case 8:
                                JniCom._gotoComment();
                                return;
                            case 9:
                                JniCom._showMoreGame();
                                return;
                            default:
                                switch (what) {
                                    case 11:
                                        JniCom._jumpToGPWithID((String) msg.obj);
                                        return;
                                    case 12:
                                        // The array is unpacked as x, y, width, height, matching
                                        // the order in which showNativeAD packs it.
                                        int[] rect = (int[]) msg.obj;
                                        ((AppActivity) JniCom.activity).showNativeAD(rect[0], rect[1], rect[2], rect[3]);
                                        return;
                                    case 13:
                                        ((AppActivity) JniCom.activity).hideNativeAD();
                                        return;
                                    case 14:
                                        ((AppActivity) JniCom.activity).showCenterAD(true);
                                        return;
                                    case 15:
                                        ((AppActivity) JniCom.activity).showCenterAD(false);
                                        return;
                                    case 16:
                                        ((AppActivity) JniCom.activity).buy((String) msg.obj);
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
            }
        };
        activity = newActivity;
    }

    public static void setContext(Context _context) {
        context = _context;
    }

    public static void sendCrashReport(String crashLog) {
    }

    public static String getAppName() {
        if (APP_NAME == null) {
            try {
                // The label is looked up by this app's own package name; a lookup failure returns
                // "" and leaves APP_NAME null.
                APP_NAME = activity.getPackageManager().getApplicationLabel(activity.getPackageManager().getApplicationInfo(getPageName(), PackageManager.GET_META_DATA)).toString();
                return APP_NAME;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "";
            }
        } else {
            return APP_NAME;
        }
    }

    public static String getAppVersionName() {
        if (APP_VERSION_NAME == null) {
            try {
                // The result is cached the same way as the app name.
                APP_VERSION_NAME = activity.getPackageManager().getPackageInfo(getPageName(), PackageManager.GET_ACTIVITIES).versionName;
                return APP_VERSION_NAME;
            } catch (PackageManager.NameNotFoundException e) {
                // As with the app name, a failure is not cached, so the next call repeats the
                // lookup.
                e.printStackTrace();
                return "";
            }
        } else {
            return APP_VERSION_NAME;
        }
    }

    /**
     * The package name is cached after the first call; the second check covers getPackageName
     * returning null, which yields "" and leaves the cache empty.
     */
    public static String getPageName() {
        if (PACKAGE_NAME == null) {
            PACKAGE_NAME = activity.getApplication().getPackageName();
        }
        if (PACKAGE_NAME == null) {
            return "";
        }
        return PACKAGE_NAME;
    }

    // Returns a persisted random UUID that stands in for the device identifier.
    public static String getMac() {
        if (MAC_ADDRESS == null) {
            // An empty saved value counts as missing, so a new UUID is generated and saved through
            // FileUtil. Later launches then read the same value, and uploadFile sends it as the
            // Device-Token header.
            String uuid = FileUtil.getUuid();
            if (uuid == null || uuid.length() == 0) {
                uuid = UUID.randomUUID().toString();
                FileUtil.saveUuid(uuid);
            }
            MAC_ADDRESS = uuid;
        }
        return MAC_ADDRESS;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Locale.toString gives language and country, such as "ja_JP", while getLocale gives only the
     * country, such as "JP", or "" when the locale has none.
     */
    public static String getLanguage() {
        return Locale.getDefault().toString();
    }

    public static String getLocale() {
        return Locale.getDefault().getCountry();
    }

    /**
     * The value is read again on every call; if the TelephonyManager is null, the previous IMEI
     * value, or "", is returned. Any exception, such as a SecurityException when the phone-state
     * permission is missing, also yields "".
     */
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                IMEI = tm.getDeviceId();
            }
            return (IMEI == null || IMEI.length() == 0) ? "" : IMEI;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The ID is read again on each call; the static field only keeps the last value read.
     */
    public static String getAndroidId() {
        // Returns "" for null or empty.
        ANDROID_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (ANDROID_ID == null || ANDROID_ID.length() == 0) ? "" : ANDROID_ID;
    }

    /**
     * Matches by exact string equality against the set saved under "kInviteMsgs"; when no set has
     * been saved yet, the result is false.
     */
    public static boolean checkHasDealedInvite(String ids) {
        SharedPreferences shared = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND);
        Set<String> inviteNativeMsgs = shared.getStringSet("kInviteMsgs", null);
        if (inviteNativeMsgs != null) {
            Log.i("LJ", inviteNativeMsgs.toString());
            for (String inviteValue : inviteNativeMsgs) {
                if (ids.equals(inviteValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the ID to the saved set and writes the set back asynchronously with apply; an ID that
     * is already present leaves the set unchanged.
     */
    public static void saveInviteMsgIds(String ids) {
        SharedPreferences shared = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND);
        Set<String> inviteNativeMsgs = shared.getStringSet("kInviteMsgs", null);
        if (inviteNativeMsgs == null) {
            inviteNativeMsgs = new HashSet<>();
        }
        inviteNativeMsgs.add(ids);
        SharedPreferences.Editor editor = shared.edit();
        editor.putStringSet("kInviteMsgs", inviteNativeMsgs);
        editor.apply();
    }

    public static void openPhotoLibary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 identifies this image pick when the result comes back to the activity.
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Sends the saved avatar as a multipart POST and runs blocking network I/O on the calling
     * thread. The native side provides both the server URL and the Api-Signature, which is
     * computed from the package name and the device token. Every outcome ends in one
     * onAvatarUploadSuccess call: the response bytes on success, or null for any exception,
     * including a missing file, a network error or an error HTTP status.
     */
    public static void uploadFile() {
        HttpURLConnection con = null;
        try {
            String BOUNDARY = "*****";
            URL url = new URL(getUploadServerUrl());
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
            String bundleIdentifier = getPageName();
            String deviceToken = getMac();
            con.setRequestProperty("Bundle-Identifier", bundleIdentifier);
            con.setRequestProperty("Device-Token", deviceToken);
            con.setRequestProperty("Api-Signature", getNetDecodeSignature(bundleIdentifier, deviceToken));
            // This 3-second limit applies only to reading the response.
            con.setReadTimeout(3000);
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            // The body is laid out as "--*****", a part header naming profile_image.jpg, a blank
            // line, the raw file bytes, then CRLF and the closing "--*****--".
            ds.writeBytes("--" + BOUNDARY + "\r\n");
            ds.writeBytes("Content-Disposition: form-data; name=\"profile_image\";filename=\"profile_image.jpg\"\r\n");
            ds.writeBytes("\r\n");
            String path = activity.getFilesDir().getPath() + "/dlc/" + "tempAvatar.jpg";
            // The file is copied in 8 KB chunks; try-with-resources closes it even if a write
            // fails part-way.
            try (FileInputStream fis = new FileInputStream(path)) {
                byte[] buffer = new byte[8192];
                while (true) {
                    int count = fis.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    ds.write(buffer, 0, count);
                }
            }
            ds.writeBytes("\r\n");
            ds.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            // Closing the stream ends the request body; getInputStream then waits for the response
            // and throws on an error status, which leads to the null callback.
            ds.close();
            InputStream input = con.getInputStream();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (true) {
                int len = input.read(buf);
                if (len == -1) {
                    break;
                }
                output.write(buf, 0, len);
            }
            input.close();
            onAvatarUploadSuccess(output.toByteArray());
        } catch (Exception e) {
            System.out.println(e);
            onAvatarUploadSuccess(null);
        } finally {
            // The connection is released on both the success path and the failure path.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    private static void _gotoComment() {
        SharedPreferences shared = activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND);
        boolean appRateState = shared.getBoolean("kAppRateState", false);
        // Once the user has gone to the store from this dialog, the prompt never appears again;
        // pressing cancel leaves the flag false, so the prompt returns on the next call.
        if (appRateState) {
            return;
        }
        String content = activity.getResources().getString(R.string.review_content);
        String ok = activity.getResources().getString(R.string.ok);
        String cancel = activity.getResources().getString(R.string.cancel);
        new AlertDialog.Builder(activity).setTitle("").setMessage(content).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    System.out.println("BuildConfig.APPLICATION_ID : " + "com.frogrobot.Doors");
                    // The intent is restricted to the Play Store app. If that app is missing,
                    // startActivity throws before the flag is written, so the prompt can return
                    // later.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.frogrobot.Doors"));
                    intent.setPackage("com.android.vending");
                    JniCom.activity.startActivity(intent);
                    SharedPreferences.Editor e = JniCom.activity.getSharedPreferences("MJSharedPreferences", Context.MODE_APPEND).edit();
                    e.putBoolean("kAppRateState", true);
                    e.apply();
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }).create().show();
    }

    public static void gotoComment() {
        // Work is not done here: the message is queued and the rating dialog runs later on the
        // Handler's thread.
        Message msg = myHandler.obtainMessage();
        msg.what = 8;
        myHandler.sendMessage(msg);
    }

    private static void _showMoreGame() {
        System.out.println("BuildConfig.APPLICATION_ID : " + "com.frogrobot.Doors");
        // Opens a Play Store search for the publisher's other apps.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "Sample+Studio") );
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }

    public static void showMoreGame() {
        Message msg = myHandler.obtainMessage();
        msg.what = 9;
        myHandler.sendMessage(msg);
    }

    public static String getCurrentTime() {
        // Formats the current time in 24-hour form in the default time zone, such as "14:05" for
        // 2:05 PM.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static void shareMessageToFaceBook(String text) {
        Message msg = myHandler.obtainMessage();
        msg.what = 1;
        msg.obj = text;
        myHandler.sendMessage(msg);
    }

    public static void shareMessageToTwitter(String text) {
        Message msg = myHandler.obtainMessage();
        msg.what = 2;
        msg.obj = text;
        myHandler.sendMessage(msg);
    }

    public static void shareMessageToLine(String text) {
        Message msg = myHandler.obtainMessage();
        msg.what = 3;
        msg.obj = text;
        myHandler.sendMessage(msg);
    }

    public static void showVideoAD() {
        Message msg = myHandler.obtainMessage();
        msg.what = 6;
        // The empty object is ignored by the handler for codes 6 and 7.
        msg.obj = "";
        myHandler.sendMessage(msg);
    }

    public static void showScreenAD() {
        Message msg = myHandler.obtainMessage();
        msg.what = 7;
        msg.obj = "";
        myHandler.sendMessage(msg);
    }

    /**
     * Unlike the ad calls that go through the Handler, this runs directly on the caller's thread.
     */
    public static boolean isVideoADReay() {
        return ((AppActivity) activity).isVideoADReay();
    }

    public static void sendEmail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps. The Japanese body
        // lists the OS version, then brand and model joined with no separator (for example
        // "GooglePixel 7"), then the app version, followed by a prompt for the inquiry text.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        PackageManager pm = activity.getPackageManager();
        String packName = activity.getPackageName();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = info.versionName;
        intent.setData(Uri.parse("mailto:" + "support@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "お問い合わせ");
        String body = "ご使用のOSバージョン: android " + Build.VERSION.RELEASE + "\n";
        String mobile = body + "ご使用の機種:" + Build.BRAND + Build.MODEL + "\n";
        String version = mobile + "アプリのバージョン:" + versionName + "\n";
        intent.putExtra(Intent.EXTRA_TEXT, version + "お問合わせ内容を以下に記載下さい:");
        activity.startActivity(intent);
    }

    public static void playVibrate() {
        // The first value is the delay before vibrating, so the pattern is wait 100 ms, vibrate
        // 400 ms, wait 100 ms, vibrate 400 ms, about 1 second in total; -1 plays it once with no
        // repeat.
        long[] pattern = {100, 400, 100, 400};
        ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, -1);
    }

    /**
     * Reuses share code 3 with an empty message, so the LINE URL ends right after "?".
     */
    public static void jumpToLine() {
        Message msg = myHandler.obtainMessage();
        msg.what = 3;
        msg.obj = "";
        myHandler.sendMessage(msg);
    }

    public static void showSlideAd() {
        Message msg = myHandler.obtainMessage();
        msg.what = 4;
        msg.obj = "";
        myHandler.sendMessage(msg);
    }

    public static void hideSlideAd() {
        Message msg = myHandler.obtainMessage();
        msg.what = 5;
        msg.obj = "";
        myHandler.sendMessage(msg);
    }

    /**
     * The ID is used as the package name in a Play Store details link.
     */
    public static void jumpToGPWithID(String text) {
        Message msg = myHandler.obtainMessage();
        msg.what = 11;
        msg.obj = text;
        myHandler.sendMessage(msg);
    }

    private static void _jumpToGPWithID(String appId) {
        System.out.println("BuildConfig.APPLICATION_ID : " + appId);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId) );
        intent.setPackage("com.android.vending");
        activity.startActivity(intent);
    }

    public static void showNativeAD(int x, int y, int width, int height) {
        Message msg = myHandler.obtainMessage();
        msg.what = 12;
        // The order x, y, width, height must match the unpacking under code 12.
        msg.obj = new int[]{x, y, width, height};
        myHandler.sendMessage(msg);
    }

    public static void hideNativeAD() {
        Message msg = myHandler.obtainMessage();
        msg.what = 13;
        myHandler.sendMessage(msg);
    }

    public static void showCenterAD() {
        Message msg = myHandler.obtainMessage();
        msg.what = 14;
        myHandler.sendMessage(msg);
    }

    public static void hideCenterAD() {
        Message msg = myHandler.obtainMessage();
        msg.what = 15;
        myHandler.sendMessage(msg);
    }

    /**
     * The handler passes the product ID unchanged to AppActivity.buy on the Handler's thread.
     */
    public static void buy(String productId) {
        Message msg = myHandler.obtainMessage();
        msg.obj = productId;
        msg.what = 16;
        myHandler.sendMessage(msg);
    }

    /**
     * Produces a JSON array with one object per product held in AppActivity's detail map, each
     * with the keys id, price, symbol, title and desc. Here "price" is the formatted string, such
     * as "¥120", and "symbol" is the currency code, such as "JPY". An empty map yields "[]".
     * JSONObject.wrap turns the list into a JSONArray and each map into a JSONObject.
     */
    public static String getSkuDetails() {
        List<Map<String, String>> skuDetails = new ArrayList<>();
        for (ProductDetails skuDetail : ((AppActivity) activity).MySkusDetailList.values()) {
            Map<String, String> skuMap = new HashMap<>();
            skuMap.put("id", skuDetail.getProductId());
            skuMap.put("price", skuDetail.getOneTimePurchaseOfferDetails().getFormattedPrice());
            skuMap.put("symbol", skuDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
            skuMap.put("title", skuDetail.getTitle());
            skuMap.put("desc", skuDetail.getDescription());
            skuDetails.add(skuMap);
        }
        return ((JSONArray) JSONObject.wrap(skuDetails)).toString();
    }

    /**
     * OK opens this app's own store page through _jumpToGPWithID, and a missing Play Store is
     * caught there; cancel only closes the dialog.
     */
    private static void _JumpToUpdate() {
        String content = activity.getResources().getString(R.string.update);
        String ok = "OK";
        String cancel = activity.getResources().getString(R.string.cancel);
        new AlertDialog.Builder(activity).setTitle("").setMessage(content).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    System.out.println("BuildConfig.APPLICATION_ID : " + "com.frogrobot.Doors");
                    _jumpToGPWithID("com.frogrobot.Doors");
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }).create().show();
    }

    public static void JumpToUpdate() {
        // Code 17 is handled before the handler's switch statements.
        Message msg = myHandler.obtainMessage();
        msg.what = 17;
        myHandler.sendMessage(msg);
    }

    /**
     * Declared native methods: calling any of them before their native library is loaded throws
     * UnsatisfiedLinkError. uploadFile calls this one with the response body, or with null on
     * failure.
     */
    public static native void onAvatarUploadSuccess(byte[] responseData);

    public static native void onIAPCallBack(String productId, String result);

    public static native void onScreenADFinished(int result);

    public static native void onTempAvatarSavedSuccess();

    public static native void onVideoADFinished(int result);

    public static native void setVideoIsReady(boolean ready);

    /**
     * Used by uploadFile to build the Api-Signature header from the package name and the value
     * returned by getMac.
     */
    public static native String getNetDecodeSignature(String bundleIdentifier, String deviceToken);

    public static native String getUploadServerUrl();
}
