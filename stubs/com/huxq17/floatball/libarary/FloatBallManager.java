/*
 * Stand-in for the FloatBall library (com.huxq17.floatball.libarary): a round icon floating over
 * other windows at one screen edge, added to the WindowManager as an application overlay. show()
 * adds it only when the permission object says the overlay is allowed, else it asks that object to
 * request the permission; a tap calls the click listener; hide() removes it.
 */
package com.huxq17.floatball.libarary;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huxq17.floatball.libarary.floatball.FloatBallCfg;

public class FloatBallManager {
    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    public interface IFloatBallPermission {
        /** Called when show() finds no permission; returns whether a request was made. */
        boolean onRequestFloatBallPermission();

        boolean hasFloatBallPermission(Context context);

        void requestFloatBallPermission(Activity activity);
    }

    private static final long HIDE_HALF_DELAY = 3000;

    private final Context context;
    private final FloatBallCfg cfg;
    private final WindowManager windowManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IFloatBallPermission permission;
    private OnFloatBallClickListener clickListener;
    private ImageView ball;
    private boolean showing;

    private final Runnable hideHalf = new Runnable() {
        @Override
        public void run() {
            if (ball != null) {
                int half = cfg.size / 2;
                ball.setTranslationX(cfg.gravity == FloatBallCfg.Gravity.RIGHT_CENTER ? half : -half);
            }
        }
    };

    public FloatBallManager(Context context, FloatBallCfg cfg) {
        this.context = context;
        this.cfg = cfg;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setPermission(IFloatBallPermission permission) {
        this.permission = permission;
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        this.clickListener = listener;
    }

    public void show() {
        if (showing) {
            return;
        }
        if (permission != null && !permission.hasFloatBallPermission(context)) {
            permission.onRequestFloatBallPermission();
            return;
        }
        if (ball == null) {
            ball = new ImageView(context);
            ball.setImageDrawable(cfg.icon);
            ball.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // This stub's ball answers taps only and stays at the edge set in cfg; the library's
            // ball can also be dragged around the screen.
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cfg.hideHalfLater) {
                        ball.setTranslationX(0);
                        handler.removeCallbacks(hideHalf);
                        handler.postDelayed(hideHalf, HIDE_HALF_DELAY);
                    }
                    if (clickListener != null) {
                        clickListener.onFloatBallClick();
                    }
                }
            });
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                cfg.size, cfg.size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = cfg.gravity.value;
        windowManager.addView(ball, params);
        showing = true;
        if (cfg.hideHalfLater) {
            handler.postDelayed(hideHalf, HIDE_HALF_DELAY);
        }
    }

    public void hide() {
        handler.removeCallbacks(hideHalf);
        if (showing) {
            windowManager.removeView(ball);
            ball.setTranslationX(0);
            showing = false;
        }
    }
}
