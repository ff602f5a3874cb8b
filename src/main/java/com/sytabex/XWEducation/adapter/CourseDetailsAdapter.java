/*
 * Binds each CourseModel to a row holding one image whose height follows the downloaded picture.
 * convert first fetches the subject image as a bitmap through Glide. Once the bitmap arrives, it
 * sets the image view's height to the bitmap's height and starts a second, ordinary Glide load of
 * the same address into the view.
 */
package com.sytabex.XWEducation.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.common.model.CourseModel;

import java.util.List;

public class CourseDetailsAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    public CourseDetailsAdapter(@Nullable List<CourseModel> data) {
        super(R.layout.course_img_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseModel item) {
        ImageView imgV = helper.getView(R.id.avatar_img);
        // The row keeps the item it shows, so a bitmap that arrives after the row was reused for
        // another item is dropped.
        imgV.setTag(R.id.avatar_img, item);
        // This first request goes to a SimpleTarget rather than to the view, so it only hands over
        // the bitmap and draws nothing. The placeholder and fallback in this chain go to that
        // target, which does not display them.
        Glide.with(imgV)
                .asBitmap()
                .load(item.getSubject_img())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (imgV.getTag(R.id.avatar_img) != item) return;
                        // size the view to the bitmap height before loading it for display
                        int h = resource.getHeight();
                        ViewGroup.LayoutParams para = imgV.getLayoutParams();
                        // Example: a bitmap 480 pixels tall sets para.height to 480, so the second
                        // load fills a view already sized for it. The width stays as the layout
                        // gave it.
                        para.height = h;
                        imgV.setLayoutParams(para);
                        Glide.with(imgV)
                                .load(item.getSubject_img())
                                .placeholder(R.mipmap.default_img)
                                .fallback(R.mipmap.default_img)
                                .into(imgV);
                    }
                });
    }
}
