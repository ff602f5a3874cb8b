/*
 * Binds a HomeFragment's toolbar, left and middle title views and pull-to-refresh list from its
 * root view into the fragment's fields, and unbind sets all four back to null. Every lookup runs
 * in the constructor, so a missing id or a view of the wrong class fails at bind time. unbind
 * nulls target first, so only the first call succeeds and any later call throws.
 */
package com.sytabex.XWEducation.classes.home;

import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;

import me.grantland.widget.AutofitTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // This is android.widget.Toolbar, so the view under R.id.toolbar has to be of that class for
    // the typed lookup to pass.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.left_AutofitTV = Utils.findRequiredViewAsType(source, R.id.left_bar_title, "field 'left_AutofitTV'", AutofitTextView.class);
    target.middle_bar_TextView = Utils.findRequiredViewAsType(source, R.id.middle_bar_title, "field 'middle_bar_TextView'", TextView.class);
    target.likeRecyclerView = Utils.findRequiredViewAsType(source, R.id.like_recycler_view, "field 'likeRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.left_AutofitTV = null;
    target.middle_bar_TextView = null;
    target.likeRecyclerView = null;
  }
}
