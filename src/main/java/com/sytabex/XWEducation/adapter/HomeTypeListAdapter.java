/*
 * Adapter that turns each HomeLikeModel into a course card for a BaseQuickAdapter list, inflating
 * home_type_item for every row. All the work happens in convert, which fills the title, type and
 * list price, then styles the price and the remaining-seat count.
 */
package com.sytabex.XWEducation.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.library.YLCircleImageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.classes.home.model.HomeLikeModel;

import java.util.List;

public class HomeTypeListAdapter extends BaseQuickAdapter<HomeLikeModel, BaseViewHolder> {

    public HomeTypeListAdapter(@Nullable List<HomeLikeModel> data) {
        super(R.layout.home_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeLikeModel item) {
        helper
                .setText(R.id.title_tv,item.getSubject_name())
                .setText(R.id.type_tv,item.getSubject_type())
                .setText(R.id.discount_tv,item.getSubject_money());

        TextView priceTV=helper.getView(R.id.price_tv);
        RelativeLayout discountLayout=helper.getView(R.id.discount_layout);
        // The literal 免费 price is shown as plain text in its own color and hides the discount row.
        // getDiscount_price must be non-null, because equals is called on it.
        if (item.getDiscount_price().equals("免费")){
            priceTV.setTextColor(Color.parseColor("#FF1DB9A7"));
            priceTV.setText(item.getDiscount_price());
            discountLayout.setVisibility(View.GONE);

        }else {
            priceTV.setTextColor(Color.parseColor("#FF3B35"));
            SpannableString spannableString = new SpannableString(String.format("%s", item.getDiscount_price()));
            // The first character is shrunk to 10dp. The price must therefore have at least one
            // character, since a span ending past the text length is rejected.
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTV.setText(spannableString);
            // The discount row only shows when there is a real reduction: a price of "0" or one
            // equal to subject_money hides it.
            if (item.getDiscount_price().equals("0")||item.getDiscount_price().equals(item.getSubject_money())){
                discountLayout.setVisibility(View.GONE);

            }else {
                discountLayout.setVisibility(View.VISIBLE);
            }
        }
        // Example: recruit 30 and enroll 12 give "剩余18名额". That text has length 6, so both spans
        // below cover indices 2 to 4, which is exactly the digits of the count.
        SpannableString apply = new SpannableString(String.format("剩余%s名额", item.getRecruit_num() - item.getEnroll_num()));
        apply.setSpan(new AbsoluteSizeSpan(12, true), 2, apply.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        apply.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff6900")), 2, apply.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.apply_tv,apply);

        YLCircleImageView thumb=helper.getView(R.id.avatar_img);
        // The placeholder shows while loading, and the fallback shows when getSubject_img returns
        // null.
        Glide.with(thumb).load(item.getSubject_img())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(thumb);
    }
}
