/*
 * Binds each FoundLikeModel to a row that shows only the user's round avatar; the name is not
 * displayed.
 */
package com.sytabex.XWEducation.adapter;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.classes.found.model.FoundLikeModel;

import java.util.List;

public class FoundLikeAdapter extends BaseQuickAdapter<FoundLikeModel, BaseViewHolder> {
    public FoundLikeAdapter(@Nullable List<FoundLikeModel> data) {
        super(R.layout.found_like_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundLikeModel item) {
        YLCircleImageView imageView = helper.getView(R.id.avatar_img);
        // default_img shows while the avatar loads, and also when the avatar address is null,
        // since fallback covers a null model.
        Glide.with(imageView)
                .load(item.getUser_avatar())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(imageView);
    }
}
