/*
 * A view filled from a moving wave line down to its bottom edge, drawn with quadratic Bezier
 * curves: each half wavelength is one curve whose control point lies twice the amplitude above or
 * below the middle line. A ValueAnimator shifts the wave by one wavelength per period, endlessly,
 * so it seems to flow sideways. Type 0 starts the wave like a sine, type 1 a quarter wavelength
 * earlier, like a cosine; two overlapping views of different type and period look like water.
 * The wave is translucent white, made to lie on a coloured header.
 */
package com.sytabex.XWEducation.other.toolclass.sinecosinewave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * WaveViewByBezier:
 * 贝塞尔曲线画的正弦/余弦波浪
 */
public class WaveViewByBezier extends View {

    // 0 正弦 1 余弦
    private int waveType = 0;
    // 波浪移动一个波长的时间
    private long waveDuration = 4000L;
    // 当前偏移，占一个波长的比例 0~1
    private float offsetFraction;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public WaveViewByBezier(Context context) {
        this(context, null);
    }

    public WaveViewByBezier(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x66FFFFFF);
    }

    public void setWaveType(int waveType) {
        this.waveType = waveType;
        invalidate();
    }

    public void setWaveDuration(long waveDuration) {
        this.waveDuration = waveDuration;
        if (animator != null) {
            animator.setDuration(waveDuration);
        }
    }

    // 开始摇摆
    public void startAnimation() {
        stopAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(waveDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // 暂停摇摆
    public void pauseAnimation() {
        if (animator != null) {
            animator.pause();
        }
    }

    // 恢复摇摆
    public void resumeAnimation() {
        if (animator != null) {
            animator.resume();
        }
    }

    // 停止摇摆
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float waveLength = width;
        float amplitude = height / 4f;
        float middle = height / 2f;
        // 余弦比正弦提前四分之一个波长
        float phase = waveType == 1 ? waveLength / 4f : 0f;
        // 从左边界外开始画，保证整个宽度都被波浪覆盖
        float startX = -waveLength + offsetFraction * waveLength - phase;
        float half = waveLength / 2f;
        path.reset();
        path.moveTo(startX, middle);
        int i = 0;
        for (float x = startX; x < width; x += half, i++) {
            // 偶数段为波峰（向上），奇数段为波谷
            float controlY = i % 2 == 0 ? middle - 2 * amplitude : middle + 2 * amplitude;
            path.quadTo(x + half / 2f, controlY, x + half, middle);
        }
        path.lineTo(width, height);
        path.lineTo(startX, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
