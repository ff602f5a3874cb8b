/* Stand-in for GoodView (com.wx.goodview): shows an image that floats up from a view and fades
 * out, in a PopupWindow over the view. */
package com.wx.goodview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class GoodView {

    private static final long DURATION = 800;

    private final Context context;
    private Drawable image;

    public GoodView(Context context) {
        this.context = context;
    }

    public void setImage(Drawable drawable) {
        image = drawable;
    }

    public void show(View view) {
        int distance = (int) (60 * context.getResources().getDisplayMetrics().density);
        int imageWidth = image == null ? 0 : image.getIntrinsicWidth();
        int width = Math.max(view.getWidth(), imageWidth);
        int height = Math.max(view.getHeight(), image == null ? 0 : image.getIntrinsicHeight()) + distance;

        FrameLayout frame = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(image);
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        final PopupWindow popup = new PopupWindow(frame, width, height);
        popup.setTouchable(false);
        popup.setClippingEnabled(false);
        // Bottom of the window on the view's bottom; the image starts over the view and rises.
        popup.showAsDropDown(view, (view.getWidth() - width) / 2, -height);
        imageView.animate()
                .translationY(-distance)
                .alpha(0f)
                .setDuration(DURATION)
                .withEndAction(popup::dismiss)
                .start();
    }
}
