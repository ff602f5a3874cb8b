/*
 * Facts about the app and its permissions: the runtime permission check used before dialling,
 * and the app's name and version for the about page.
 */
package com.sytabex.XWEducation.other.toolclass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * ProjectInforUtil:
 * 项目信息和权限工具
 */
public class ProjectInforUtil {

    /**
     * 检查权限：已授予时返回 true；否则向用户申请并返回 false，
     * 结果由 activity 的 onRequestPermissionsResult 按 requestCode 收到
     */
    public static boolean checkReadPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    // 应用名称
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    // 版本名称，读不到时为空字符串
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
