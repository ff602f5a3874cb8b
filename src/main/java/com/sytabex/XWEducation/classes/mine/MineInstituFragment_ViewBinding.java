/*
 * Binds MineInstituFragment's refresh view and swipe recycler view from a given view tree, and
 * clears both fields on unbind. Only the two-argument constructor exists, so the caller supplies
 * the root view. Unbind can run once; a second call throws IllegalStateException.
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

public class MineInstituFragment_ViewBinding implements Unbinder {
  private MineInstituFragment target;

  @UiThread
  public MineInstituFragment_ViewBinding(MineInstituFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view is of another type.
    target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", XRefreshView.class);
    target.swipe_RecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_RecyclerView, "field 'swipe_RecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInstituFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh_view = null;
    target.swipe_RecyclerView = null;
  }
}
