/*
 * Binds MineInfoActivity's title text, avatar image and two row views to its fields from a view
 * tree, and sends clicks on the avatar, the two rows and the left bar to the activity's
 * viewsOnclick. Each clicked view is kept so unbind can detach its listener. Unbind clears the
 * activity's fields and these references, and it can run only once per binding.
 */
package com.sytabex.XWEducation.classes.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.sytabex.XWEducation.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null value here marks the binding as already cleared.
   */
  private MineInfoActivity target;

  /**
   * Kept only so unbind can remove the listener that was set on it.
   */
  private View mineAvatarView;

  private View nameStvView;

  private View phoneStvView;

  private View leftBarView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_avatar, "field 'mine_avatar' and method 'viewsOnclick'");
    target.mine_avatar = Utils.castView(view, R.id.mine_avatar, "field 'mine_avatar'", CircleImageView.class);
    mineAvatarView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls viewsOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name_stv, "field 'name_stv' and method 'viewsOnclick'");
    target.name_stv = Utils.castView(view, R.id.name_stv, "field 'name_stv'", SuperTextView.class);
    nameStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_stv, "field 'phone_stv' and method 'viewsOnclick'");
    target.phone_stv = Utils.castView(view, R.id.phone_stv, "field 'phone_stv'", SuperTextView.class);
    phoneStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
    // The left bar only gets a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.left_bar, "method 'viewsOnclick'");
    leftBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewsOnclick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is null after the first call.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.mine_avatar = null;
    target.name_stv = null;
    target.phone_stv = null;

    // Clearing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    mineAvatarView.setOnClickListener(null);
    mineAvatarView = null;
    nameStvView.setOnClickListener(null);
    nameStvView = null;
    phoneStvView.setOnClickListener(null);
    phoneStvView = null;
    leftBarView.setOnClickListener(null);
    leftBarView = null;
  }
}
