/*
 * Connects InstitutionsDetailsActivity's @BindView fields and its @OnClick handler to the views of
 * a layout, and releases them again. The constructor finds toolbar, left_bar, title_bar,
 * title_line and list_recycler_view under the source view and fails on any missing id. It routes
 * left_bar taps to viewsOnclick through a debouncing listener. unbind() nulls those fields and
 * detaches the listener, and it may run only once.
 */
package com.sytabex.XWEducation.other.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;

public class InstitutionsDetailsActivity_ViewBinding implements Unbinder {
  private InstitutionsDetailsActivity target;

  /**
   * Holds the left_bar view so that unbind() can remove the click listener given to it.
   */
  private View view7f080125;

  @UiThread
  public InstitutionsDetailsActivity_ViewBinding(InstitutionsDetailsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstitutionsDetailsActivity_ViewBinding(final InstitutionsDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the handler, so a missing view reports both things
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.left_bar, "field 'left_bar' and method 'viewsOnclick'");
    target.left_bar = Utils.castView(view, R.id.left_bar, "field 'left_bar'", ImageView.class);
    view7f080125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
    target.title_line = Utils.findRequiredView(source, R.id.title_line, "field 'title_line'");
    target.list_recycler_view = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'list_recycler_view'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitutionsDetailsActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.left_bar = null;
    target.title_bar = null;
    target.title_line = null;
    target.list_recycler_view = null;

    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
