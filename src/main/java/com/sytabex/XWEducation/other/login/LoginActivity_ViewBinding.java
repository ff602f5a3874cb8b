/*
 * Connects LoginActivity to its layout by looking up each annotated view by id in the source view,
 * casting it to the field's type and assigning it. It gives the close, forgot-password and
 * mode-switch views debounced click listeners that all call viewsOnclick, and keeps those three
 * views so unbind can detach the listeners. unbind clears each bound field and listener and nulls
 * target, so a second call throws IllegalStateException.
 */
package com.sytabex.XWEducation.other.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.xw.repo.XEditText;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.toolclass.countdowntimebtn.CountDownTimerButton;

import top.androidman.SuperButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewLoginType;

  private View viewRetrievePs;

  private View viewCloseImg;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's layout must
    // already be set there or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the field
    // name goes into the message, so binding fails at once instead of leaving a field null.
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", XEditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", XEditText.class);
    target.code_layout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'code_layout'", LinearLayout.class);
    target.passw_et = Utils.findRequiredViewAsType(source, R.id.passw_et, "field 'passw_et'", XEditText.class);
    target.passw_layout = Utils.findRequiredViewAsType(source, R.id.passw_layout, "field 'passw_layout'", LinearLayout.class);
    target.send_code = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'send_code'", CountDownTimerButton.class);
    target.login_sb = Utils.findRequiredViewAsType(source, R.id.login_sb, "field 'login_sb'", SuperButton.class);
    // login_type is both a field and a click target, so a single lookup serves both the cast to
    // TextView and the listener.
    view = Utils.findRequiredView(source, R.id.login_type, "field 'login_type' and method 'viewsOnclick'");
    target.login_type = Utils.castView(view, R.id.login_type, "field 'login_type'", TextView.class);
    viewLoginType = view;
    // The debouncing listener drops repeated clicks until the current one has been handled, so a
    // quick double tap does not flip loginType twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewsOnclick(v);
      }
    });
    target.mSmoothCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mSmoothCheckBox'", SmoothCheckBox.class);
    target.agreementETV = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'agreementETV'", ExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.colse_img, "method 'viewsOnclick'");
    viewCloseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewsOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.retrieve_ps, "method 'viewsOnclick'");
    viewRetrievePs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewsOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target marks the binding as cleared, so a repeated unbind throws here before
    // touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_et = null;
    target.code_et = null;
    target.code_layout = null;
    target.passw_et = null;
    target.passw_layout = null;
    target.send_code = null;
    target.login_sb = null;
    target.login_type = null;
    target.mSmoothCheckBox = null;
    target.agreementETV = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    viewLoginType.setOnClickListener(null);
    viewLoginType = null;
    viewCloseImg.setOnClickListener(null);
    viewCloseImg = null;
    viewRetrievePs.setOnClickListener(null);
    viewRetrievePs = null;
  }
}
