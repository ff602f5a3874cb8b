/*
 * ButterKnife binding for WebViewActivity: it looks up only the title toolbar under the root view,
 * which defaults to the window's decor view, and assigns it to mTitleToolbar; the activity finds
 * its WebView itself. unbind clears the field.
 */
package com.sytabex.XWEducation.other.common.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.common.toolbar.TitleToolbar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mTitleToolbar = Utils.findRequiredViewAsType(source, R.id.webview_toolbar, "field 'mTitleToolbar'", TitleToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleToolbar = null;
  }
}
