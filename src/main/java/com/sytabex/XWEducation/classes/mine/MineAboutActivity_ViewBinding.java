/*
 * Finds MineAboutActivity's five bound views in the given root and assigns them to its fields. It
 * attaches debouncing click listeners to contact_tv and join_tv, and both listeners call
 * viewsOnclick, which tells them apart by view id. The two clickable views are kept here so unbind
 * can detach their listeners. unbind nulls everything and throws if it runs twice.
 */
package com.sytabex.XWEducation.classes.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.library.YLCircleImageView;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.common.toolbar.TitleToolbar;

public class MineAboutActivity_ViewBinding implements Unbinder {
  private MineAboutActivity target;

  private View view7f080168;

  private View view7f080161;

  @UiThread
  public MineAboutActivity_ViewBinding(MineAboutActivity target) {
    // Searches the window's decor view, so every bound id must be present in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineAboutActivity_ViewBinding(final MineAboutActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleToolbar.class);
    target.app_img = Utils.findRequiredViewAsType(source, R.id.app_img, "field 'app_img'", YLCircleImageView.class);
    target.app_name_tv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'app_name_tv'", TextView.class);
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    // contact_tv is both a field and a click source, so it is fetched once as a View and then
    // type-checked by castView.
    view = Utils.findRequiredView(source, R.id.contact_tv, "field 'contact_tv' and method 'viewsOnclick'");
    target.contact_tv = Utils.castView(view, R.id.contact_tv, "field 'contact_tv'", TextView.class);
    view7f080168 = view;
    // Rapid repeated taps are debounced, so one quick double tap starts at most one call attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    // join_tv has no activity field; the only reference to it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.join_tv, "method 'viewsOnclick'");
    view7f080161 = view;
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
    MineAboutActivity target = this.target;
    // Nulling target right after this check makes any second unbind throw instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.app_img = null;
    target.app_name_tv = null;
    target.version_tv = null;
    target.contact_tv = null;

    // Removing the listeners ensures the views no longer hold listeners that reference the
    // activity after unbind.
    view7f080168.setOnClickListener(null);
    view7f080168 = null;
    view7f080161.setOnClickListener(null);
    view7f080161 = null;
  }
}
