/*
 * Binds MineCourseActivity's views by id: it fills title_bar and course_recyclerView on the target
 * and sends clicks on left_bar to viewsOnclick through a debouncing listener. unbind clears those
 * fields and removes the click listener, and it may be called only once, because a second call
 * finds the target already cleared and throws.
 */
package com.sytabex.XWEducation.classes.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;

public class MineCourseActivity_ViewBinding implements Unbinder {
  private MineCourseActivity target;

  private View leftBarView;

  @UiThread
  public MineCourseActivity_ViewBinding(MineCourseActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCourseActivity_ViewBinding(final MineCourseActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
    target.course_recyclerView = Utils.findRequiredViewAsType(source, R.id.course_recyclerView, "field 'course_recyclerView'", PullLoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_bar, "method 'viewsOnclick'");
    // The left_bar view is kept only so that unbind can remove its click listener.
    leftBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewsOnclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.course_recyclerView = null;

    leftBarView.setOnClickListener(null);
    leftBarView = null;
  }
}
