/*
 * Binds each FoundListModel to a post card with description, author name and avatar, like count,
 * like icon and cover image. Taps on the like area are passed on as child clicks rather than
 * handled here.
 */
package com.sytabex.XWEducation.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.classes.found.model.FoundListModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FoundListAdapter extends BaseQuickAdapter<FoundListModel, BaseViewHolder> {

    public FoundListAdapter(@Nullable List<FoundListModel> data) {
        super(R.layout.found_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundListModel item) {
        helper.setText(R.id.title_tv, item.getDescription());
        helper.setText(R.id.author_tv, item.getName());
        // String.valueOf is needed because an int argument would pick the string-resource overload
        // of setText.
        helper.setText(R.id.liked_tv, String.valueOf(item.getLiked()));
        // Registers liked_layout so its taps reach the adapter's item-child click listener with
        // this row's position.
        helper.addOnClickListener(R.id.liked_layout);
        ImageView likedImg = helper.getView(R.id.liked_img);
        // Both branches set an icon, so a reused row never shows the previous post's like state.
        if (item.getIsLiked()) {
            likedImg.setImageResource(R.mipmap.liked);
        } else {
            likedImg.setImageResource(R.mipmap.unliked);
        }

        YLCircleImageView avatarImg = helper.getView(R.id.avatar_img);
        Glide.with(avatarImg)
                .load(item.getImg_url())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(avatarImg);

        CircleImageView authorImg = helper.getView(R.id.author_img);
        Glide.with(avatarImg)
                .load(item.getAvatar())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(authorImg);
    }
}
