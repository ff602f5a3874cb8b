/*
 * A LinearLayoutManager whose scrolling can be switched off, for lists placed inside a scrolling
 * page (the course and teacher lists of the institution page) so that only the page scrolls.
 */
package com.sytabex.XWEducation.other.common.recycleview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * CustomRecycleviewManager:
 * 可禁止滑动的 LinearLayoutManager
 */
public class CustomRecycleviewManager extends LinearLayoutManager {

    private boolean isScrollEnabled = true;

    public CustomRecycleviewManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
