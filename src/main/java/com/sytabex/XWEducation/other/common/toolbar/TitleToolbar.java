/*
 * Builds a title bar by inflating a fixed layout into this Toolbar and keeping references to five
 * child views: a left image, a middle title, a right text and two right images. Every constructor
 * chains to the three-argument one, which calls init, so the child references are set before any
 * public setter can run. The setters only change the visibility, text, color, drawable or click
 * listener of those children. setRightTitleText and setShowRightImg swap the right text and the
 * right image, so showing one through them hides the other.
 */
package com.sytabex.XWEducation.other.common.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.sytabex.XWEducation.R;

public class TitleToolbar extends Toolbar {
    private ImageView left_ImageView;
    private TextView title_TextView;
    private TextView right_TextView;
    private ImageView rightOne_ImageView,right_ImageView;

    public TitleToolbar(Context context) {
        this(context, null);
    }

    public TitleToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 绑定布局
        LayoutInflater.from(context).inflate(R.layout.title_more_toolbar, this);
        // The layout is inflated with this toolbar as its parent, so the ids below are looked up
        // among the inflated children; an id absent from the layout leaves its field null.
        left_ImageView = findViewById(R.id.left_bar_title);
        title_TextView = findViewById(R.id.middle_bar_title);
        right_TextView = findViewById(R.id.right_bar_title);
        rightOne_ImageView = findViewById(R.id.rightOne_bar_img);
        right_ImageView = findViewById(R.id.right_bar_img);
    }

    public void setHiddenLeftImg() {
        // INVISIBLE hides the image but keeps its space in the layout, unlike the GONE used for
        // the right-side views.
        left_ImageView.setVisibility(INVISIBLE);
    }

    public void setMiddleTitleText(String str) {
        title_TextView.setText(str);
    }

    public void setMiddleTitleColor(int color) {
        title_TextView.setTextColor(color);
    }

    /**
     * Only shows the right text; unlike setRightTitleText it leaves the right image's visibility
     * unchanged.
     */
    public void setShowRightTitle() {
        right_TextView.setVisibility(VISIBLE);
    }

    public void setRightTitleText(String str) {
        right_ImageView.setVisibility(GONE);
        right_TextView.setVisibility(VISIBLE);
        right_TextView.setText(str);
    }

    public void setRightTitleColor(int color) {
        right_TextView.setTextColor(color);
    }

    public void setShowRightImg() {
        right_TextView.setVisibility(GONE);
        right_ImageView.setVisibility(VISIBLE);
    }

    /**
     * Shows both right images and hides the right text; this is the only setter that makes
     * rightOne_ImageView visible.
     */
    public void setShowRightOneImg() {
        right_TextView.setVisibility(GONE);
        rightOne_ImageView.setVisibility(VISIBLE);
        right_ImageView.setVisibility(VISIBLE);
    }

    public void setLeftImgDrawable(int resId) {
        // The resource id is resolved against the toolbar's own context, so it must name a
        // drawable resource.
        Drawable img_Leftbar = ContextCompat.getDrawable(getContext(), resId);
        left_ImageView.setImageDrawable(img_Leftbar);
    }

    public void setRightImgOneDrawable(int resId) {
        Drawable img_RightOnebar = ContextCompat.getDrawable(getContext(), resId);
        rightOne_ImageView.setImageDrawable(img_RightOnebar);
    }

    public void setRightImgDrawable(int resId) {
        Drawable img_Rightbar = ContextCompat.getDrawable(getContext(), resId);
        right_ImageView.setImageDrawable(img_Rightbar);
    }

    public void setLeftTitleClickListener(OnClickListener onClickListener) {
        left_ImageView.setOnClickListener(onClickListener);
    }

    public void setRightTitleClickListener(OnClickListener onClickListener) {
        // The listener goes on the right text only; the right images take theirs through the two
        // methods below.
        right_TextView.setOnClickListener(onClickListener);
    }

    public void setRightImgOneClickListener(OnClickListener onClickListener) {
        rightOne_ImageView.setOnClickListener(onClickListener);
    }

    public void setRightImgClickListener(OnClickListener onClickListener) {
        right_ImageView.setOnClickListener(onClickListener);
    }

}
