/*
 * Binds each CourseModel to a course card showing title, start time, subject, original price, a
 * styled current price, the seats still open and a cover image. The price branch decides the price
 * colour and whether the original-price area is shown. The seat count is the difference of two
 * model fields.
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
import com.sytabex.XWEducation.other.common.model.CourseModel;

import java.util.List;

public class CourseListAdapter extends BaseQuickAdapter<CourseModel, BaseViewHolder> {

    public CourseListAdapter(@Nullable List<CourseModel> data) {
        super(R.layout.course_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseModel item) {
        helper.setText(R.id.title_tv, item.getSubject_name());
        helper.setText(R.id.sign_up_tv, item.getStart_time());
        helper.setText(R.id.type_tv, item.getSubject());
        helper.setText(R.id.discount_tv, item.getSubject_money());
        TextView priceTV = helper.getView(R.id.price_tv);
        RelativeLayout discountLayout = helper.getView(R.id.discount_layout);
        // The literal text 免费 is shown as it is, in green, with the original-price area hidden.
        // Any other value is red, with its first character drawn at 10 dp.
        if (item.getDiscount_price().equals("免费")) {
            priceTV.setTextColor(Color.parseColor("#FF1DB9A7"));
            priceTV.setText(item.getDiscount_price());
            discountLayout.setVisibility(View.GONE);
        } else {
            priceTV.setTextColor(Color.parseColor("#FF3B35"));
            SpannableString price = new SpannableString(String.format("%s", item.getDiscount_price()));
            price.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTV.setText(price);

            // The comparison is by string, so "88" against "128" shows the original-price area,
            // while "128" against "128", or a price of "0", hides it. Both branches set
            // visibility, so a reused row never keeps the previous row's choice.
            if (item.getDiscount_price().equals("0") || item.getDiscount_price().equals(item.getSubject_money())) {
                discountLayout.setVisibility(View.GONE);
            } else {
                discountLayout.setVisibility(View.VISIBLE);
            }

        }

        // Example: recruit 30 and enroll 12 give 18, formatted as 剩余18名额 of length 6. The spans
        // from 2 to 4 cover exactly "18", so only the number gets 12 dp and the colour. A negative
        // result such as -2 is covered the same way.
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
