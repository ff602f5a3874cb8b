/*
 * The permission the floating call button needs to draw over other apps: checkPermission tells
 * whether the app has it (always true before Android 6), applyPermission opens the system screen
 * where the user grants it for this app.
 */
package com.sytabex.XWEducation.other.toolclass.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * FloatPermissionManager:
 * 悬浮窗权限
 */
public class FloatPermissionManager {

    // 是否可以显示在其他应用上层
    public boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    // 打开系统的悬浮窗权限设置页
    public void applyPermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
