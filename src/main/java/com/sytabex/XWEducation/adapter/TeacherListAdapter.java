/*
 * Adapter that shows TeacherModel entries in teacher_item rows. convert sets the name, post and
 * introduction texts, then loads the avatar through Glide into the round image view.
 */
package com.sytabex.XWEducation.adapter;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.common.model.TeacherModel;

import java.util.List;

public class TeacherListAdapter extends BaseQuickAdapter<TeacherModel, BaseViewHolder> {

    public TeacherListAdapter(@Nullable List<TeacherModel> data) {
        super(R.layout.teacher_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherModel item) {
            helper
                    .setText(R.id.name_tv,item.getName())
                    .setText(R.id.type_tv,item.getPost())
                    .setText(R.id.content_tv,item.getIntroduction());

        YLCircleImageView iv  = helper.getView(R.id.avatar_img);
        // The placeholder is displayed until the avatar loads, and the fallback is used when
        // getAvatar returns null, so the row never shows an empty image.
        Glide.with(iv)
                .load(item.getAvatar())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(iv);
    }
}
