/* Stand-in for the FloatBall library (com.huxq17.floatball.libarary): size, icon and screen edge of the floating ball. */
package com.huxq17.floatball.libarary.floatball;

import android.graphics.drawable.Drawable;

public class FloatBallCfg {
    public enum Gravity {
        LEFT_CENTER(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL),
        RIGHT_CENTER(android.view.Gravity.RIGHT | android.view.Gravity.CENTER_VERTICAL);

        public final int value;

        Gravity(int value) {
            this.value = value;
        }
    }

    public final int size;
    public final Drawable icon;
    public final Gravity gravity;
    public boolean hideHalfLater = true;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        this.size = size;
        this.icon = icon;
        this.gravity = gravity;
    }

    /** true: some seconds after it shows, the ball slides half behind its screen edge. */
    public void setHideHalfLater(boolean hideHalfLater) {
        this.hideHalfLater = hideHalfLater;
    }
}
