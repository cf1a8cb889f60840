/*
 * Lazily created singleton whose apkInstalled asks the package manager for a package's info,
 * giving true when it is found and false on NameNotFoundException.
 */
package com.landerex.xyj.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceTool {

    private static DeviceTool instance;

    public static DeviceTool getInstance() {
        if (instance == null) {
            instance = new DeviceTool();
        }
        return instance;
    }

    public boolean apkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
