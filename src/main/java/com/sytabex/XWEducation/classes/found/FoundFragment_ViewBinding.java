/*
 * Binds a FoundFragment's search box and pull-to-refresh list from its root view into the
 * fragment's fields, and unbind sets both fields back to null. The constructor does both lookups
 * up front, so a missing or mismatched view id fails at bind time rather than on first use.
 */
package com.sytabex.XWEducation.classes.found;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;

public class FoundFragment_ViewBinding implements Unbinder {
  private FoundFragment target;

  @UiThread
  public FoundFragment_ViewBinding(FoundFragment target, View source) {
    this.target = target;

    target.search_bar_et = Utils.findRequiredViewAsType(source, R.id.search_bar_et, "field 'search_bar_et'", XEditText.class);
    target.found_recycler_view = Utils.findRequiredViewAsType(source, R.id.found_recycler_view, "field 'found_recycler_view'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoundFragment target = this.target;
    // unbind works only once: target is nulled before the fields, so a second call hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_bar_et = null;
    target.found_recycler_view = null;
  }
}
