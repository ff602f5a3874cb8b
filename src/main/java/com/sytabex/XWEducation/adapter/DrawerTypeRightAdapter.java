/*
 * Shows each CourseTypeChildrenModel label in a row and offers a method that attaches an item
 * click listener.
 */
package com.sytabex.XWEducation.adapter;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.common.model.CourseTypeChildrenModel;

import java.util.List;

public class DrawerTypeRightAdapter extends BaseQuickAdapter<CourseTypeChildrenModel, BaseViewHolder> {

    public DrawerTypeRightAdapter(@Nullable List<CourseTypeChildrenModel> data) {
        super(R.layout.drawer_recycler_right_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTypeChildrenModel item) {
        helper.setText(R.id.item_name, item.getLabel());
    }

    public void onItemClick() {
        // The listener is attached only when this method is called. It just logs the tapped
        // position, and it replaces any item click listener set on the adapter before.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.d("当前点击右边数据=", position + "行数据= ");
            }
        });
    }
}
