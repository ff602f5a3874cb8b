/*
 * Shows each FoundLikeModel's user name in the type label of a simple row; convert reads no other
 * field of the model.
 */
package com.sytabex.XWEducation.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.classes.found.model.FoundLikeModel;

import java.util.List;

public class FoundShareTypeAdapter extends BaseQuickAdapter<FoundLikeModel, BaseViewHolder> {
    public FoundShareTypeAdapter(@Nullable List<FoundLikeModel> data) {
        super(R.layout.found_share_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundLikeModel item) {
        helper.setText(R.id.type_tv, item.getUser_name());
    }
}
