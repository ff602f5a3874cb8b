/*
 * Small helpers shared by screens: the one-turn rotation of the "换一批" refresh icons.
 */
package com.sytabex.XWEducation.other.toolclass.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * GeneralMethodUtil:
 * 通用方法
 */
public class GeneralMethodUtil {

    /**
     * 绕自身中心匀速转一圈（500 毫秒）
     */
    public static Animation rotatingAnimation() {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
