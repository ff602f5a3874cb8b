/*
 * Binds each FoundCommentsModel to a comment row showing the author's name, creation time, text
 * and round avatar.
 */
package com.sytabex.XWEducation.adapter;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.classes.found.model.FoundCommentsModel;

import java.util.List;

public class FoundCommentsAdapter extends BaseQuickAdapter<FoundCommentsModel, BaseViewHolder> {
    public FoundCommentsAdapter(@Nullable List<FoundCommentsModel> data) {
        super(R.layout.found_comments_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundCommentsModel item) {
        helper.setText(R.id.name_tv, item.getUser_name());
        helper.setText(R.id.time_tv, item.getCreate_time());
        helper.setText(R.id.content_tv, item.getContent());

        YLCircleImageView imageView = helper.getView(R.id.avatar_img);
        // Glide shows default_img while the avatar loads and, through fallback, when the avatar
        // address is null. The request is tied to the view, so Glide cancels an older load when
        // the row is reused.
        Glide.with(imageView)
                .load(item.getUser_avatar())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(imageView);
    }
}
