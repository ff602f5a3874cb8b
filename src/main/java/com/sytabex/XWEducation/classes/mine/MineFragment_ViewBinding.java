/*
 * Connects MineFragment to its inflated layout: the constructor looks up each required view by id,
 * casts it into the fragment's matching field, and gives the seven clickable views a
 * DebouncingOnClickListener that forwards to MineFragment.viewsOnclick. Each clickable view is
 * also kept in a field of its own, so unbind can later detach its listener. unbind nulls the
 * fragment's view fields and the listeners and can run only once; a second call throws
 * IllegalStateException. The description strings passed to Utils name the field and method, so a
 * missing or mistyped view produces a readable error.
 */
package com.sytabex.XWEducation.classes.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.toolclass.sinecosinewave.WaveViewByBezier;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private MineFragment target;

    /**
     * Only views that received a click listener are kept here; name_tv, mine_login_out_layout and
     * the two wave views have no listener and are not retained.
     */
    private View view7f080180;
    private View view7f08018f;
    private View view7f080288;
    private View view7f080183;
    private View view7f080182;
    private View view7f08017f;
    private View view7f080186;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field and method when the id is absent
        // from the layout, instead of returning null.
        view = Utils.findRequiredView(source, R.id.mine_avatar, "field 'mine_avatar' and method 'viewsOnclick'");
        target.mine_avatar = Utils.castView(view, R.id.mine_avatar, "field 'mine_avatar'", CircleImageView.class);
        view7f080180 = view;
        // The debouncing listener drops repeated taps that arrive in quick succession, so one tap
        // does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
        // Views without a click handler are found and cast in one step, since no reference needs
        // to be kept for unbind.
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.name_layout, "field 'name_layout' and method 'viewsOnclick'");
        target.name_layout = Utils.castView(view, R.id.name_layout, "field 'name_layout'", LinearLayout.class);
        view7f08018f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.unLogin_layout, "field 'unLogin_layout' and method 'viewsOnclick'");
        target.unLogin_layout = Utils.castView(view, R.id.unLogin_layout, "field 'unLogin_layout'", LinearLayout.class);
        view7f080288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_course_stv, "field 'mine_course_stv' and method 'viewsOnclick'");
        target.mine_course_stv = Utils.castView(view, R.id.mine_course_stv, "field 'mine_course_stv'", SuperTextView.class);
        view7f080183 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_collection_stv, "field 'mine_collection_stv' and method 'viewsOnclick'");
        target.mine_collection_stv = Utils.castView(view, R.id.mine_collection_stv, "field 'mine_collection_stv'", SuperTextView.class);
        view7f080182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_about_stv, "field 'mine_about_stv' and method 'viewsOnclick'");
        target.mine_about_stv = Utils.castView(view, R.id.mine_about_stv, "field 'mine_about_stv'", SuperTextView.class);
        view7f08017f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_login_out_stv, "field 'mine_login_out_stv' and method 'viewsOnclick'");
        target.mine_login_out_stv = Utils.castView(view, R.id.mine_login_out_stv, "field 'mine_login_out_stv'", SuperTextView.class);
        view7f080186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewsOnclick(p0);
            }
        });
        // The last three views are bound only as fields; they take no part in click handling.
        target.mine_login_out_layout = Utils.findRequiredViewAsType(source, R.id.mine_login_out_layout, "field 'mine_login_out_layout'", LinearLayout.class);
        target.wave_bezier_sin = Utils.findRequiredViewAsType(source, R.id.wave_bezier_sin, "field 'wave_bezier_sin'", WaveViewByBezier.class);
        target.wave_bezier_cos = Utils.findRequiredViewAsType(source, R.id.wave_bezier_cos, "field 'wave_bezier_cos'", WaveViewByBezier.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // Guards against a second unbind, after which the target and view references are already
        // gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the views be released after unbinding; any later use
        // of them in MineFragment would throw NullPointerException.
        target.mine_avatar = null;
        target.name_tv = null;
        target.name_layout = null;
        target.unLogin_layout = null;
        target.mine_course_stv = null;
        target.mine_collection_stv = null;
        target.mine_about_stv = null;
        target.mine_login_out_stv = null;
        target.mine_login_out_layout = null;
        target.wave_bezier_sin = null;
        target.wave_bezier_cos = null;

        // Removing each listener drops the anonymous class's reference to the target, so the views
        // no longer keep the fragment reachable.
        view7f080180.setOnClickListener(null);
        view7f080180 = null;
        view7f08018f.setOnClickListener(null);
        view7f08018f = null;
        view7f080288.setOnClickListener(null);
        view7f080288 = null;
        view7f080183.setOnClickListener(null);
        view7f080183 = null;
        view7f080182.setOnClickListener(null);
        view7f080182 = null;
        view7f08017f.setOnClickListener(null);
        view7f08017f = null;
        view7f080186.setOnClickListener(null);
        view7f080186 = null;
    }
}
