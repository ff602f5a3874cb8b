/*
 * Butter Knife binding for TeacherTeamFragment: the constructor looks up list_recycler_view in the
 * inflated view and throws if it is missing or not a PullLoadMoreRecyclerView. unbind sets the
 * field back to null so the fragment holds no stale view.
 */
package com.sytabex.XWEducation.other.common.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;

public class TeacherTeamFragment_ViewBinding implements Unbinder {
  private TeacherTeamFragment target;

  @UiThread
  public TeacherTeamFragment_ViewBinding(TeacherTeamFragment target, View source) {
    this.target = target;

    target.list_recycler_view = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'list_recycler_view'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherTeamFragment target = this.target;
    // Guards against a second unbind call, which throws once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_recycler_view = null;
  }
}
