/*
 * Binds each TypeCategoriesModel to a module entry showing its title and an icon that Glide loads
 * from getDrawable_icon.
 */
package com.sytabex.XWEducation.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.classes.home.model.TypeCategoriesModel;

import java.util.List;

public class HomeModuleAdapter extends BaseQuickAdapter<TypeCategoriesModel, BaseViewHolder> {

    public HomeModuleAdapter(@Nullable List<TypeCategoriesModel> data) {
        super(R.layout.home_module_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeCategoriesModel item) {
        helper.setText(R.id.item_name, item.getTitle());
        ImageView imageView = helper.getView(R.id.item_img);
        // default_img shows while the icon loads and when getDrawable_icon returns null.
        Glide.with(imageView)
                .load(item.getDrawable_icon())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(imageView);
    }

}
