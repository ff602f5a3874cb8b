/*
 * Connects MineModifyInfoActivity's annotated fields to the views of its layout and routes
 * left_bar clicks to viewsOnclick. The constructor looks up each view by id, and unbind later
 * nulls those fields and removes the click listener, so the activity no longer holds view
 * references.
 */
package com.sytabex.XWEducation.classes.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.toolclass.countdowntimebtn.CountDownTimerButton;

import top.androidman.SuperButton;

public class MineModifyInfoActivity_ViewBinding implements Unbinder {
  private MineModifyInfoActivity target;

  /**
   * Kept only so unbind can detach the left_bar listener.
   */
  private View view7f080125;

  @UiThread
  public MineModifyInfoActivity_ViewBinding(MineModifyInfoActivity target) {
    // With no root given, lookups search the activity window's decor view, which holds its whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineModifyInfoActivity_ViewBinding(final MineModifyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
    target.phone_laout = Utils.findRequiredViewAsType(source, R.id.phone_laout, "field 'phone_laout'", LinearLayout.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", XEditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", XEditText.class);
    target.send_code = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'send_code'", CountDownTimerButton.class);
    target.name_laout = Utils.findRequiredViewAsType(source, R.id.name_laout, "field 'name_laout'", LinearLayout.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", XEditText.class);
    target.finish_sb = Utils.findRequiredViewAsType(source, R.id.finish_sb, "field 'finish_sb'", SuperButton.class);
    view = Utils.findRequiredView(source, R.id.left_bar, "method 'viewsOnclick'");
    view7f080125 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls viewsOnclick once.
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
    MineModifyInfoActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.phone_laout = null;
    target.phone_et = null;
    target.code_et = null;
    target.send_code = null;
    target.name_laout = null;
    target.name_et = null;
    target.finish_sb = null;

    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
