/*
 * Keeps the list of open activities. BaseActivity adds each screen in onCreate and removes it in
 * onDestroy, so the list holds exactly the screens that are alive.
 */
package com.sytabex.XWEducation.other.toolclass.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseManager:
 * 管理所有打开的 activity
 */
public class BaseManager {

    private static BaseManager instance;

    private final List<Activity> activityList = new ArrayList<>();

    private BaseManager() {
    }

    public static synchronized BaseManager getInstance() {
        if (instance == null) {
            instance = new BaseManager();
        }
        return instance;
    }

    // 添加 activity
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    // 移除 activity
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}
