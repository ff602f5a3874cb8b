/*
 * Binds each HomeLikeModel to a course card with title, type, original price, styled current
 * price, open seat count and cover image. It uses the same price and seat rules as
 * CourseListAdapter but shows no start time.
 */
package com.sytabex.XWEducation.adapter;

import android.graphics.Color;
import android.text.Spannable;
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

public class HomeLikeListAdapter extends BaseQuickAdapter<HomeLikeModel, BaseViewHolder> {

    public HomeLikeListAdapter(@Nullable List<HomeLikeModel> data) {
        super(R.layout.home_like_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeLikeModel item) {
        helper.setText(R.id.title_tv, item.getSubject_name());
        helper.setText(R.id.type_tv, item.getSubject_type());
        helper.setText(R.id.discount_tv, item.getSubject_money());
        TextView priceTV = helper.getView(R.id.price_tv);
        RelativeLayout discountLayout = helper.getView(R.id.discount_layout);
        // A price equal to the text 免费 is shown plainly in green and the original-price area is
        // hidden. Other prices are red, with only the first character sized 10 dp.
        if (item.getDiscount_price().equals("免费")) {
            priceTV.setTextColor(Color.parseColor("#FF1DB9A7"));
            priceTV.setText(item.getDiscount_price());
            discountLayout.setVisibility(View.GONE);
        } else {
            priceTV.setTextColor(Color.parseColor("#FF3B35"));
            SpannableString price = new SpannableString(String.format("%s", item.getDiscount_price()));
            price.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTV.setText(price);

            // Strings are compared exactly. A price of "0", or one matching subject_money such as
            // "99" against "99", hides the original-price area, while "59" against "99" shows it.
            if (item.getDiscount_price().equals("0") || item.getDiscount_price().equals(item.getSubject_money())) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountLayout.setVisibility(View.VISIBLE);
            }

        }

        // Example: 50 recruits and 47 enrolled leave 3, giving 剩余3名额 of length 5, so both spans
        // run from 2 to 3 and style only the digit. The span bounds follow the number's length,
        // whatever it is.
        int applyNum = item.getRecruit_num() - item.getEnroll_num();
        SpannableString applyName = new SpannableString(String.format("剩余%s名额", applyNum));
        applyName.setSpan(new AbsoluteSizeSpan(12, true), 2, applyName.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyName.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff6900")), 2, applyName.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.apply_tv, applyName);

        YLCircleImageView img = helper.getView(R.id.avatar_img);
        Glide.with(img)
                .load(item.getSubject_img())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(img);
    }
}
