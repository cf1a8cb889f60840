package standin.game;

import com.landerex.es.jni.JniCom;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's native (C++) side, which is not part of this project: a Robolectric
 * shadow of JniCom's native methods. The callbacks print what they get and keep it in calls.
 * getUploadServerUrl reads the system property upload.server.url, which points at this machine.
 */
@Implements(JniCom.class)
public class ShadowJniCom {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static void received(String call) {
        System.out.println("native side got: " + call);
        calls.add(call);
    }

    public static String lastCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    @Implementation
    protected static void onAvatarUploadSuccess(byte[] responseData) {
        received("onAvatarUploadSuccess " + (responseData == null ? null : new String(responseData, StandardCharsets.UTF_8)));
    }

    @Implementation
    protected static void onIAPCallBack(String productId, String result) {
        received("onIAPCallBack " + productId + " " + result);
    }

    @Implementation
    protected static void onScreenADFinished(int result) {
        received("onScreenADFinished " + result);
    }

    @Implementation
    protected static void onTempAvatarSavedSuccess() {
        received("onTempAvatarSavedSuccess");
    }

    @Implementation
    protected static void onVideoADFinished(int result) {
        received("onVideoADFinished " + result);
    }

    @Implementation
    protected static void setVideoIsReady(boolean ready) {
        received("setVideoIsReady " + ready);
    }

    // The signature is the SHA-256 of the bundle id and the device token joined by a colon.
    @Implementation
    public static String getNetDecodeSignature(String bundleIdentifier, String deviceToken) {
        return sha256((bundleIdentifier + ":" + deviceToken).getBytes(StandardCharsets.UTF_8));
    }

    @Implementation
    protected static String getUploadServerUrl() {
        return System.getProperty("upload.server.url", "http://127.0.0.1:8080/upload");
    }

    public static String sha256(byte[] data) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
