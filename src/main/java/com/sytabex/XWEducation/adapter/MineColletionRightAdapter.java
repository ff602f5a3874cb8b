/*
 * Adapter that binds collected institutions (MineCollectionModel) into mine_collection_right_item
 * rows and supports deleting them. convert sets the name and a prefixed type, builds the course
 * and collection counts with a grey label, loads the image and registers child clicks. removeData
 * edits the list kept from the constructor and then notifies the RecyclerView.
 */
package com.sytabex.XWEducation.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.classes.mine.model.MineCollectionModel;

import java.util.List;

public class MineColletionRightAdapter extends BaseQuickAdapter<MineCollectionModel, BaseViewHolder> {
    private List<MineCollectionModel> dataList;

    public MineColletionRightAdapter(@Nullable List<MineCollectionModel> data) {
        super(R.layout.mine_collection_right_item, data);
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCollectionModel item) {
        helper.setText(R.id.title_tv, item.getServices_name());
        helper.setText(R.id.type_tv, "机构性质：" + item.getServices_type());

        String course_tv = "课程数：" + item.getSubject_num();
        SpannableString course_span = new SpannableString(course_tv);
        // Indices 0 to 4 cover the four-character label "课程数：", so only the label is greyed. For 5
        // courses the text is "课程数：5" and the "5" keeps the view's own colour.
        course_span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.course_tv, course_span);

        String collecton_tv = "收藏数：" + item.getCollection_num();
        SpannableString collection_span = new SpannableString(collecton_tv);
        // Uses the same 0 to 4 range, because "收藏数：" is also four characters long.
        collection_span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.collecton_tv, collection_span);

        YLCircleImageView iv = helper.getView(R.id.avatar_img);
        Glide.with(iv).load(item.getSubject_img())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(iv);
        // The row body and the delete button report separately through the adapter's child-click
        // callback.
        helper.addOnClickListener(R.id.content_view,R.id.delete_tv);
    }
    /**
     * position must be a valid index into dataList. Emptying the list triggers a full refresh, and
     * any other removal animates just that row.
     */
    public void removeData(int position) {
        dataList.remove(position);
        if (dataList.size()==0){
            notifyDataSetChanged();
        }else {
            notifyItemRemoved(position);
        }

    }
}
