/*
 * Wires FoundDetailsActivity's layout: twelve fields are assigned from views. Five views send
 * their clicks to the single viewsOnclick method, which must tell them apart by view id:
 * like_layout, evaluation_layout, share_layout, send_comment_tv and left_bar. Each clickable view
 * is also stored privately so unbind can detach its listener. unbind then nulls every field and
 * may run only once.
 */
package com.sytabex.XWEducation.classes.found;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.sytabex.XWEducation.R;

public class FoundDetailsActivity_ViewBinding implements Unbinder {
  private FoundDetailsActivity target;

  /**
   * Each of these holds one clickable view found in the constructor. The constructor is their only
   * writer and unbind clears them, so they are non-null between the two calls.
   */
  private View view7f080131;

  private View view7f0800df;

  private View view7f0801fa;

  private View view7f0801f6;

  private View view7f080125;

  @UiThread
  public FoundDetailsActivity_ViewBinding(FoundDetailsActivity target) {
    // Uses the decor view as the search root, which requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoundDetailsActivity_ViewBinding(final FoundDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
    target.list_recycler_view = Utils.findRequiredViewAsType(source, R.id.list_recycler_view, "field 'list_recycler_view'", PullLoadMoreRecyclerView.class);
    // findRequiredView throws, with a message naming the field and method, when the id is missing
    // from the layout. castView then checks the type, so changing like_layout away from
    // LinearLayout breaks binding when the screen opens.
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout' and method 'viewsOnclick'");
    target.like_layout = Utils.castView(view, R.id.like_layout, "field 'like_layout'", LinearLayout.class);
    view7f080131 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // viewsOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    target.like_img = Utils.findRequiredViewAsType(source, R.id.like_img, "field 'like_img'", ImageView.class);
    target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluation_layout, "field 'evaluation_layout' and method 'viewsOnclick'");
    target.evaluation_layout = Utils.castView(view, R.id.evaluation_layout, "field 'evaluation_layout'", LinearLayout.class);
    view7f0800df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    target.evaluation_tv = Utils.findRequiredViewAsType(source, R.id.evaluation_tv, "field 'evaluation_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_layout, "field 'share_layout' and method 'viewsOnclick'");
    target.share_layout = Utils.castView(view, R.id.share_layout, "field 'share_layout'", LinearLayout.class);
    view7f0801fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    target.comment_bottom_et = Utils.findRequiredViewAsType(source, R.id.comment_bottom_et, "field 'comment_bottom_et'", EditText.class);
    // send_comment_tv is bound both as a field and as a click source, while comment_bottom_et
    // above it is a field only.
    view = Utils.findRequiredView(source, R.id.send_comment_tv, "field 'send_comment_tv' and method 'viewsOnclick'");
    target.send_comment_tv = Utils.castView(view, R.id.send_comment_tv, "field 'send_comment_tv'", TextView.class);
    view7f0801f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    target.comment_bottom_layout = Utils.findRequiredViewAsType(source, R.id.comment_bottom_layout, "field 'comment_bottom_layout'", LinearLayout.class);
    target.like_bottom_layout = Utils.findRequiredViewAsType(source, R.id.like_bottom_layout, "field 'like_bottom_layout'", LinearLayout.class);
    // left_bar has no field in FoundDetailsActivity; its view is kept only for unbind.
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
    FoundDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call hits the check above and throws.
    this.target = null;

    target.title_bar = null;
    target.list_recycler_view = null;
    target.like_layout = null;
    target.like_img = null;
    target.like_tv = null;
    target.evaluation_layout = null;
    target.evaluation_tv = null;
    target.share_layout = null;
    target.comment_bottom_et = null;
    target.send_comment_tv = null;
    target.comment_bottom_layout = null;
    target.like_bottom_layout = null;

    // Listeners are removed through the stored views rather than the activity's fields, because
    // left_bar has no field and the fields were just nulled.
    view7f080131.setOnClickListener(null);
    view7f080131 = null;
    view7f0800df.setOnClickListener(null);
    view7f0800df = null;
    view7f0801fa.setOnClickListener(null);
    view7f0801fa = null;
    view7f0801f6.setOnClickListener(null);
    view7f0801f6 = null;
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
