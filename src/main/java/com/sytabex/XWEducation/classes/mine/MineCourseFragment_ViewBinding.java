/*
 * Binds MineCourseFragment's refresh_view and swipe_RecyclerView by id from the given root view
 * and throws if either view is absent. unbind sets both fields back to null and clears the target,
 * so a second unbind throws. No click handlers are bound for this fragment.
 */
package com.sytabex.XWEducation.classes.mine;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.sytabex.XWEducation.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MineCourseFragment_ViewBinding implements Unbinder {
  private MineCourseFragment target;

  /**
   * This binding has only this constructor, so the caller must supply the fragment's root view
   * explicitly.
   */
  @UiThread
  public MineCourseFragment_ViewBinding(MineCourseFragment target, View source) {
    this.target = target;

    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", XRefreshView.class);
    target.swipe_RecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_RecyclerView, "field 'swipe_RecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_view = null;
    target.swipe_RecyclerView = null;
  }
}
