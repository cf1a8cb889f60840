package com.landerex.xyj.tools;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps the device UUID in a small file in the external storage directory, so that it outlives
 * the app's own data.
 */
public class FileUtil {

    private static File uuidFile() {
        return new File(Environment.getExternalStorageDirectory(), ".device_uuid");
    }

    // Returns null when no UUID has been saved or the file cannot be read.
    public static String getUuid() {
        try {
            return new String(Files.readAllBytes(uuidFile().toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }

    public static void saveUuid(String uuid) {
        try {
            Files.write(uuidFile().toPath(), uuid.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
