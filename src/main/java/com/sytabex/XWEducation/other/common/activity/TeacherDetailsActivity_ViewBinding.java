/*
 * ButterKnife binding for TeacherDetailsActivity: the constructors look up the five bound views
 * under a root view, which defaults to the window's decor view, assign them to the activity's
 * fields, and attach a debounced click listener to left_bar that forwards to viewsOnclick. unbind
 * clears those fields and the listener, and can run only once.
 */
package com.sytabex.XWEducation.other.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytabex.XWEducation.R;

public class TeacherDetailsActivity_ViewBinding implements Unbinder {
  private TeacherDetailsActivity target;

  /**
   * Keeps the left_bar view so unbind can still detach its click listener after the activity's
   * field has been cleared.
   */
  private View view7f080125;

  @UiThread
  public TeacherDetailsActivity_ViewBinding(TeacherDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDetailsActivity_ViewBinding(final TeacherDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw, with the given field description, when the id is missing
    // from the root or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.left_bar, "field 'left_bar' and method 'viewsOnclick'");
    target.left_bar = Utils.castView(view, R.id.left_bar, "field 'left_bar'", ImageView.class);
    view7f080125 = view;
    // The debouncing listener ignores repeat clicks until it is re-enabled on the main thread, so
    // a quick double tap calls viewsOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewsOnclick(v);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
    target.title_line = Utils.findRequiredView(source, R.id.title_line, "field 'title_line'");
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.left_bar = null;
    target.title_bar = null;
    target.title_line = null;
    target.recycler_view = null;

    // Removing the listener drops its reference to the activity held through target.
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
