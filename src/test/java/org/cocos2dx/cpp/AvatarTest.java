/*
 * Follows a picked image from onActivityResult into dlc/tempAvatar.jpg and on to the upload
 * server. Each test starts a local UploadServer and points upload.server.url at it, and @After
 * stops the server and clears the property. pick writes the image bytes to the cache, calls
 * openPhotoLibary and answers the started request with the given result code and the file's URI.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.landerex.es.jni.JniCom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.game.ShadowJniCom;
import standin.server.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {

    /**
     * The bytes are compared whole at each step: in the saved avatar, at the server and through
     * the size and hash in the server's answer.
     */
    private final byte[] image = {(byte) 0xff, (byte) 0xd8, '\r', '\n', '-', '-', 0, (byte) 0xff, (byte) 0xd9};
    private AppActivity activity;
    private UploadServer server;

    @Before
    public void start() throws IOException {
        ShadowJniCom.calls.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        server = new UploadServer();
        System.setProperty("upload.server.url", server.url());
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so a later test does not reach a stopped server.
        System.clearProperty("upload.server.url");
    }

    private void pick(int resultCode) throws IOException {
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), image);
        JniCom.openPhotoLibary();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult matches the started request, so onActivityResult gets its request code.
        shadowOf(activity).receiveResult(request, resultCode, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void pickedImageIsSavedForUpload() throws IOException {
        File avatar = new File(activity.getFilesDir(), "dlc/tempAvatar.jpg");
        pick(Activity.RESULT_CANCELED);
        assertFalse(avatar.exists());
        // A cancelled pick stores nothing and sends no callback.
        assertFalse(ShadowJniCom.calls.contains("onTempAvatarSavedSuccess"));

        pick(Activity.RESULT_OK);
        assertArrayEquals(image, Files.readAllBytes(avatar.toPath()));
        assertEquals("onTempAvatarSavedSuccess", ShadowJniCom.lastCall());
    }

    @Test
    public void uploadHandsTheServerAnswerOn() throws IOException {
        pick(Activity.RESULT_OK);
        JniCom.uploadFile();
        assertArrayEquals(image, server.image);
        // The answer is passed to the game unchanged: size 9 is the image's length, and the hash
        // is taken from the same bytes.
        assertEquals("onAvatarUploadSuccess {\"size\":9,\"sha256\":\"" + ShadowJniCom.sha256(image) + "\"}", ShadowJniCom.lastCall());
    }

    @Test
    public void missingFileOrRefusedUploadGivesNull() throws IOException {
        JniCom.uploadFile();
        // No picked file yet, so the callback gets null.
        assertEquals("onAvatarUploadSuccess null", ShadowJniCom.lastCall());

        pick(Activity.RESULT_OK);
        // Pointing the same server at /avatar makes it refuse, so the callback gets null and the
        // server keeps no image.
        System.setProperty("upload.server.url", server.url().replace("/upload", "/avatar"));
        JniCom.uploadFile();
        assertEquals("onAvatarUploadSuccess null", ShadowJniCom.lastCall());
        assertNull(server.image);
    }
}
