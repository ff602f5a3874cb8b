/*
 * Binds MineInstitutionsInActivity's title, three input fields and submit button from a view tree,
 * and sends clicks on the left bar and the service text to viewsOnclick. The two clicked views are
 * kept only so unbind can detach their listeners. Unbind clears every bound field and can run only
 * once. No click handler is attached to the submit button here.
 */
package com.sytabex.XWEducation.classes.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;

import top.androidman.SuperButton;

public class MineInstitutionsInActivity_ViewBinding implements Unbinder {
  private MineInstitutionsInActivity target;

  private View leftBarView;

  private View serviceTvView;

  /**
   * The decor view serves as the root, so the content view must already be set before this runs.
   */
  @UiThread
  public MineInstitutionsInActivity_ViewBinding(MineInstitutionsInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any required view missing from source or of the wrong type makes its lookup throw, naming the
   * field or method from the quoted text.
   */
  @UiThread
  public MineInstitutionsInActivity_ViewBinding(final MineInstitutionsInActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", XEditText.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", XEditText.class);
    target.address_et = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'address_et'", XEditText.class);
    target.appoint_sb = Utils.findRequiredViewAsType(source, R.id.appoint_sb, "field 'appoint_sb'", SuperButton.class);
    view = Utils.findRequiredView(source, R.id.left_bar, "method 'viewsOnclick'");
    leftBarView = view;
    // Debounced, so a second tap that arrives before the first is handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "method 'viewsOnclick'");
    serviceTvView = view;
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
    MineInstitutionsInActivity target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.name_et = null;
    target.phone_et = null;
    target.address_et = null;
    target.appoint_sb = null;

    // Detaching the listeners removes the views' hold on the anonymous listeners, which capture
    // the activity.
    leftBarView.setOnClickListener(null);
    leftBarView = null;
    serviceTvView.setOnClickListener(null);
    serviceTvView = null;
  }
}
