/*
 * Wires a course details screen's views to fields of its activity and routes clicks on three of
 * those views to the activity's viewsOnclick method. The constructor looks each view up under a
 * root view, stores it on the activity and keeps the clickable ones in its own fields. unbind must
 * be called at most once; it nulls the activity's fields and detaches the click listeners so the
 * views stop calling back into the activity.
 */
package com.sytabex.XWEducation.other.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;

import top.androidman.SuperButton;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
    private CourseDetailsActivity target;

    /**
     * These three fields hold the views that received click listeners, so unbind can detach them
     * later.
     */
    private View view7f0801f7;
    private View view7f0800a0;
    private View view7f080125;

    @UiThread
    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view has another type; the quoted text only names the
        // field in that error.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
        target.list_recycler_view = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'list_recycler_view'", PullLoadMoreRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.service_layout, "field 'service_layout' and method 'viewsOnclick'");
        target.service_layout = Utils.castView(view, R.id.service_layout, "field 'service_layout'", LinearLayout.class);
        view7f0801f7 = view;
        // The debouncing listener drops a repeat click that arrives before the previous click's
        // handling is re-enabled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
        target.collect_img = Utils.findRequiredViewAsType(source, R.id.collect_img, "field 'collect_img'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.collect_layout, "field 'collect_layout' and method 'viewsOnclick'");
        target.collect_layout = Utils.castView(view, R.id.collect_layout, "field 'collect_layout'", LinearLayout.class);
        view7f0800a0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
        target.sign_up_sb = Utils.findRequiredViewAsType(source, R.id.sign_up_sb, "field 'sign_up_sb'", SuperButton.class);
        // The left bar only gets a listener and no activity field, so only the listener's view is
        // kept here.
        view = Utils.findRequiredView(source, R.id.left_bar, "method 'viewsOnclick'");
        view7f080125 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind fail at the check above instead of
        // running again.
        this.target = null;

        target.title_bar = null;
        target.list_recycler_view = null;
        target.service_layout = null;
        target.collect_img = null;
        target.collect_layout = null;
        target.sign_up_sb = null;

        // Removing each listener drops the anonymous class's reference to the activity held by the
        // view.
        view7f0801f7.setOnClickListener(null);
        view7f0801f7 = null;
        view7f0800a0.setOnClickListener(null);
        view7f0800a0 = null;
        view7f080125.setOnClickListener(null);
        view7f080125 = null;
    }
}
