// Stand-in for the NetEase IM UIKit's IMKitUtils: tells whether this is the app's main process.
package com.netease.yunxin.kit.corekit.im.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public final class IMKitUtils {
    private IMKitUtils() {}

    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
