/*
 * The header that the pull-to-refresh lists (XRefreshView) show while they refresh: a small
 * spinner next to the words "正在刷新...", centred in a row. It is built in code, so it needs no
 * layout file.
 */
package com.sytabex.XWEducation.other.toolclass.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * CustomGifHeader:
 * 下拉刷新头部
 */
public class CustomGifHeader extends LinearLayout {

    public CustomGifHeader(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * density);
        setPadding(0, padding, 0, padding);

        ProgressBar progressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        addView(progressBar, new LayoutParams(size, size));

        TextView textView = new TextView(context);
        textView.setText("正在刷新...");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setPadding((int) (8 * density), 0, 0, 0);
        addView(textView);
    }
}
