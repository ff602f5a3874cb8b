/*
 * Tells the image picker how to draw a picked image: with Glide, from the image's file path, into
 * the ImageView the picker hands over (other views are left alone). Thumbnails are loaded at the
 * size the picker asks for; the large preview at full size.
 */
package com.sytabex.XWEducation.other.common.takephone;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

/**
 * WeChatPresenter:
 * 图片选择器的图片加载
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View view, ImageItem item, int size, boolean fromPreview) {
        if (!(view instanceof ImageView) || item == null) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(view).load(item.path);
        if (!fromPreview && size > 0) {
            request = request.override(size);
        }
        request.into((ImageView) view);
    }
}
