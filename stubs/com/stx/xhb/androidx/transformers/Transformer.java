/* Stand-in for XBanner (com.stx.xhb.androidx): the page-turn effects a banner can use, each a
 * plain ViewPager.PageTransformer. Flip turns pages around their vertical axis; Depth lets the
 * leaving page slide away while the next one grows and fades in from behind it. */
package com.stx.xhb.androidx.transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public enum Transformer {
    Flip, Depth;

    public ViewPager.PageTransformer create() {
        return this == Flip ? Transformer::flip : Transformer::depth;
    }

    /** position: -1 is one page to the left, 0 centred, 1 one page to the right. */
    private static void flip(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(page.getWidth() * 12f);
        if (Math.abs(position) < 0.5f) {
            page.setVisibility(View.VISIBLE);
            page.setRotationY(180f * position);
        } else {
            page.setVisibility(View.INVISIBLE);
        }
    }

    private static void depth(View page, float position) {
        if (position <= 0f || position >= 1f) {
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            float scale = 0.75f + 0.25f * (1f - position);
            page.setAlpha(1f - position);
            page.setTranslationX(-position * page.getWidth());
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
