/*
 * Builds category cards from TypeCategoriesModel titles, where the card background and text
 * alignment depend on the row's position, not on the item. Fifteen positions are mapped: 0 to 4
 * use the module_1 images, 5 to 9 use module_2 and 10 to 14 use module_3.
 */
package com.sytabex.XWEducation.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.classes.home.model.TypeCategoriesModel;

import java.util.List;

public class HomeCardAdapter extends BaseQuickAdapter<TypeCategoriesModel, BaseViewHolder> {
    public HomeCardAdapter(@Nullable List<TypeCategoriesModel> data) {
        super(R.layout.home_card_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeCategoriesModel item) {
        LinearLayout layout = helper.getView(R.id.item_layout);
        TextView nameTV = helper.getView(R.id.item_name);
        nameTV.setText(item.getTitle());
        // Centring first resets gravity on every bind. Without it, a reused view that last held
        // position 0 or 8 would carry its right alignment into a centred position such as 2.
        nameTV.setGravity(Gravity.CENTER);
        // Example: position 8 gets module_2_4 with right-aligned text, and position 12 gets
        // module_3_3 with centred text. Positions past 14 match no case, so no background is set
        // here and the card keeps the layout's own background or whatever an earlier bind left.
        switch (helper.getLayoutPosition()) {
            case 0:
                layout.setBackgroundResource(R.mipmap.module_1_1);
                // Gravity is set only for cases 0, 1, 8, 9, 10 and 11. The other cases keep the
                // centred text set above.
                nameTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case 1:
                layout.setBackgroundResource(R.mipmap.module_1_2);
                nameTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                layout.setBackgroundResource(R.mipmap.module_1_3);
                break;
            case 3:
                layout.setBackgroundResource(R.mipmap.module_1_4);
                break;
            case 4:
                layout.setBackgroundResource(R.mipmap.module_1_5);
                break;

            case 5:
                layout.setBackgroundResource(R.mipmap.module_2_1);
                break;
            case 6:
                layout.setBackgroundResource(R.mipmap.module_2_2);
                break;
            case 7:
                layout.setBackgroundResource(R.mipmap.module_2_3);
                break;
            case 8:
                layout.setBackgroundResource(R.mipmap.module_2_4);
                nameTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case 9:
                layout.setBackgroundResource(R.mipmap.module_2_5);
                nameTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;

            case 10:
                layout.setBackgroundResource(R.mipmap.module_3_1);
                nameTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            case 11:
                layout.setBackgroundResource(R.mipmap.module_3_2);
                nameTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 12:
                layout.setBackgroundResource(R.mipmap.module_3_3);
                break;
            case 13:
                layout.setBackgroundResource(R.mipmap.module_3_4);
                break;
            case 14:
                layout.setBackgroundResource(R.mipmap.module_3_5);
                break;

        }
    }
}
