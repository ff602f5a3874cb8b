/*
 * Connects FoundCommentsActivity's title_bar and list_recycler_view fields to views in its layout.
 * It also routes left_bar clicks to viewsOnclick through a debouncing listener, and unbind undoes
 * all of this exactly once.
 */
package com.sytabex.XWEducation.classes.found;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;

public class FoundCommentsActivity_ViewBinding implements Unbinder {
  private FoundCommentsActivity target;

  private View view7f080125;

  @UiThread
  public FoundCommentsActivity_ViewBinding(FoundCommentsActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundCommentsActivity_ViewBinding(final FoundCommentsActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
    target.list_recycler_view = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'list_recycler_view'", PullLoadMoreRecyclerView.class);
    // left_bar has no field in the activity, so its view is kept here only so unbind can remove
    // the listener.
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
    FoundCommentsActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.list_recycler_view = null;

    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
