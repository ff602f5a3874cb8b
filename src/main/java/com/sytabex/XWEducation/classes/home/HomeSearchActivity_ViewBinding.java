/*
 * Finds the search screen's views under a root view, stores them in HomeSearchActivity's fields,
 * and sends clicks on four of those views to the activity's single viewsOnclick handler. The views
 * that get listeners are also kept in this object so unbind can detach the listeners later. Each
 * lookup is required, so a missing id or a wrong view type throws while binding. unbind clears the
 * fields and the listeners, and calling it a second time throws IllegalStateException.
 */
package com.sytabex.XWEducation.classes.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;

public class HomeSearchActivity_ViewBinding implements Unbinder {
  private HomeSearchActivity target;

  /**
   * Holds the type_tv view so unbind can remove its listener; the next three View fields do the
   * same for sorting_layout, search_bar_left and close_img.
   */
  private View view7f080193;

  private View view7f080178;

  private View view7f080181;

  private View view7f080038;

  @UiThread
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    // Uses the window's decor view as the search root, so every id must be present somewhere in
    // the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSearchActivity_ViewBinding(final HomeSearchActivity target, View source) {
    this.target = target;

    View view;
    target.search_bar_et = Utils.findRequiredViewAsType(source, R.id.search_bar_et, "field 'search_bar_et'", XEditText.class);
    // Fetched as a plain View first because it is both a field and a click source; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'type_tv' and method 'viewsOnclick'");
    target.type_tv = Utils.castView(view, R.id.type_tv, "field 'type_tv'", TextView.class);
    view7f080193 = view;
    // DebouncingOnClickListener ignores clicks that follow immediately after an accepted one, so a
    // quick double tap reaches viewsOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sorting_layout, "field 'sorting_layout' and method 'viewsOnclick'");
    target.sorting_layout = Utils.castView(view, R.id.sorting_layout, "field 'sorting_layout'", LinearLayout.class);
    view7f080178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    target.sorting_img = Utils.findRequiredViewAsType(source, R.id.sorting_img, "field 'sorting_img'", ImageView.class);
    target.course_recyclerView = Utils.findRequiredViewAsType(source, R.id.course_recyclerView, "field 'course_recyclerView'", PullLoadMoreRecyclerView.class);
    // The field name differs from the layout id: drawer_goods_left is bound to release_drawer.
    target.drawer_goods_left = Utils.findRequiredViewAsType(source, R.id.release_drawer, "field 'drawer_goods_left'", DrawerLayout.class);
    target.recycler_goods_left = Utils.findRequiredViewAsType(source, R.id.recycler_goods_left, "field 'recycler_goods_left'", RecyclerView.class);
    target.recycler_goods_right = Utils.findRequiredViewAsType(source, R.id.recycler_goods_right, "field 'recycler_goods_right'", RecyclerView.class);
    // search_bar_left and close_img get only listeners and no activity field, so this object is
    // the only holder of their views.
    view = Utils.findRequiredView(source, R.id.search_bar_left, "method 'viewsOnclick'");
    view7f080181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_img, "method 'viewsOnclick'");
    view7f080038 = view;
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
    HomeSearchActivity target = this.target;
    // Clearing target first marks the binding as used, so a repeated unbind fails here instead of
    // running on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_bar_et = null;
    target.type_tv = null;
    target.sorting_layout = null;
    target.sorting_img = null;
    target.course_recyclerView = null;
    target.drawer_goods_left = null;
    target.recycler_goods_left = null;
    target.recycler_goods_right = null;

    // Removing the listeners ensures the views no longer reference the anonymous listeners, which
    // in turn hold the activity.
    view7f080193.setOnClickListener(null);
    view7f080193 = null;
    view7f080178.setOnClickListener(null);
    view7f080178 = null;
    view7f080181.setOnClickListener(null);
    view7f080181 = null;
    view7f080038.setOnClickListener(null);
    view7f080038 = null;
  }
}
