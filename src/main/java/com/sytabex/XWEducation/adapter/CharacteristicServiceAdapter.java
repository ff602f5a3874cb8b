/*
 * Binds each FoundLikeModel to a row that shows its user name as a title on a rounded background
 * picked at random from three colour shapes.
 */
package com.sytabex.XWEducation.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.classes.found.model.FoundLikeModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CharacteristicServiceAdapter extends BaseQuickAdapter<FoundLikeModel, BaseViewHolder> {
    private List<Integer> list = new ArrayList<>();
    private Random random = new Random();
    public CharacteristicServiceAdapter(@Nullable List<FoundLikeModel> data) {
        super(R.layout.characteristic_service_item, data);
        list.clear();
        list.add(R.drawable.rounded_shape_blue);
        list.add(R.drawable.rounded_shape_yellow);
        list.add(R.drawable.rounded_shape_red);
    }

    @Override
    protected void convert(BaseViewHolder helper, FoundLikeModel item) {
        helper.setText(R.id.title_tv, item.getUser_name());
        // nextInt(3) returns 0, 1 or 2, one index for each drawable added in the constructor. The
        // pick is made again on every bind, so a row may change colour when it scrolls back into
        // view.
        helper.setBackgroundRes(R.id.item_layout, list.get(random.nextInt(3)));
    }
}
