/* Stand-in for SuperButton (top.androidman): a TextView-based button with a rounded background
 * colour (setColorNormal) that can be made unclickable (setButtonClickable(false): taps do nothing
 * and it looks disabled). android:text and android:onClick work as on any TextView. */
package top.androidman;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperButton extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();
    private boolean buttonClickable = true;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        if (getBackground() == null) {
            background.setColor(Color.parseColor("#CCCCCC"));
            setBackground(background);
        }
    }

    public void setColorNormal(int color) {
        background.setColor(color);
        setBackground(background);
    }

    public void setButtonClickable(boolean clickable) {
        buttonClickable = clickable;
        setEnabled(clickable);
        setAlpha(clickable ? 1f : 0.6f);
    }

    @Override
    public boolean performClick() {
        return buttonClickable && super.performClick();
    }
}
