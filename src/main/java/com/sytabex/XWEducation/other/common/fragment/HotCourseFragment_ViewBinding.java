/*
 * Butter Knife binding for HotCourseFragment: the constructor looks up list_recycler_view in the
 * inflated view and throws if the id is missing or the view has the wrong type, and unbind clears
 * the field again.
 */
package com.sytabex.XWEducation.other.common.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;

public class HotCourseFragment_ViewBinding implements Unbinder {
  private HotCourseFragment target;

  @UiThread
  public HotCourseFragment_ViewBinding(HotCourseFragment target, View source) {
    this.target = target;

    target.list_recycler_view = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'list_recycler_view'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCourseFragment target = this.target;
    // unbind may run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_recycler_view = null;
  }
}
