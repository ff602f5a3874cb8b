/*
 * Adapter that binds a user's collected courses (MineCollectionModel) into
 * mine_collection_left_item rows and supports deleting a row. convert fills the texts, styles the
 * price and remaining-seat count, loads the image and registers child clicks. removeData is the
 * path for dropping an entry after the list is shown. It edits the list reference kept from the
 * constructor and then tells the RecyclerView what changed.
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
import com.sytabex.XWEducation.classes.mine.model.MineCollectionModel;

import java.util.List;

public class MineColletionLeftAdapter extends BaseQuickAdapter<MineCollectionModel, BaseViewHolder> {
    /**
     * Same reference that was handed to the superclass constructor, kept so removeData can edit it
     * directly.
     */
    private List<MineCollectionModel> dataList;
    public MineColletionLeftAdapter(@Nullable List<MineCollectionModel> data) {
        super(R.layout.mine_collection_left_item, data);
        this.dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCollectionModel item) {
        helper
                .setText(R.id.title_tv,item.getSubject_name())
                .setText(R.id.sign_up_tv,item.getStart_time())
                .setText(R.id.type_tv,item.getSubject())
                .setText(R.id.discount_tv,item.getSubject_money());

        TextView priceTV=helper.getView(R.id.price_tv);
        RelativeLayout discountLayout=helper.getView(R.id.discount_layout);
        // A price equal to the literal 免费 skips the span and hides the discount row. A null price
        // would throw here.
        if (item.getDiscount_price().equals("免费")){
            priceTV.setTextColor(Color.parseColor("#FF1DB9A7"));
            priceTV.setText(item.getDiscount_price());
            discountLayout.setVisibility(View.GONE);

        }else {
            priceTV.setTextColor(Color.parseColor("#FF3B35"));
            SpannableString spannableString = new SpannableString(String.format("%s", item.getDiscount_price()));
            // Enlarges only the first character, to 12dp. This needs a non-empty price string.
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTV.setText(spannableString);
            // Hides the discount row when the price is "0" or equals subject_money, so a
            // struck-through original price only appears when it differs.
            if (item.getDiscount_price().equals("0")||item.getDiscount_price().equals(item.getSubject_money())){
                discountLayout.setVisibility(View.GONE);

            }else {
                discountLayout.setVisibility(View.VISIBLE);
            }

        }
        SpannableString apply=new SpannableString(String.format("剩余%s名额", item.getRecruit_num() - item.getEnroll_num()));
        // Only the colour span is applied here, to indices 2 through length-2. For 18 seats left,
        // "剩余18名额" colours just "18".
        apply.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff6900")), 2, apply.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.apply_tv,apply);

        YLCircleImageView iv=helper.getView(R.id.avatar_img);
        Glide.with(iv).load(item.getSubject_img())
                .placeholder(R.mipmap.default_img)
                .fallback(R.mipmap.default_img)
                .into(iv);
        // Registers both child views, so taps on the row body and on the delete button reach the
        // adapter's child-click callback as separate view ids.
        helper.addOnClickListener(R.id.content_view,R.id.delete_tv);
    }
    /**
     * position must lie within dataList, or List.remove throws. When the list becomes empty, the
     * whole list is refreshed instead of animating a single removal.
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
