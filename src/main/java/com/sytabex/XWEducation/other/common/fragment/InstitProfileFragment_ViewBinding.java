/*
 * Butter Knife binding for InstitProfileFragment: the constructor assigns the text view and both
 * banners from the inflated view, and each lookup throws if the id is missing or the view has the
 * wrong type. unbind sets all three fields back to null.
 */
package com.sytabex.XWEducation.other.common.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stx.xhb.androidx.XBanner;
import com.sytabex.XWEducation.R;

public class InstitProfileFragment_ViewBinding implements Unbinder {
  private InstitProfileFragment target;

  @UiThread
  public InstitProfileFragment_ViewBinding(InstitProfileFragment target, View source) {
    this.target = target;

    target.text_tv = Utils.findRequiredViewAsType(source, R.id.text_tv, "field 'text_tv'", TextView.class);
    target.two_banner = Utils.findRequiredViewAsType(source, R.id.two_banner, "field 'two_banner'", XBanner.class);
    target.three_banner = Utils.findRequiredViewAsType(source, R.id.three_banner, "field 'three_banner'", XBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstitProfileFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_tv = null;
    target.two_banner = null;
    target.three_banner = null;
  }
}
