/*
 * Lists CourseTypeCategoriesModel labels and highlights the one row whose position equals
 * checkedPosition. setCheckedPosition moves the highlight and redraws every row.
 */
package com.sytabex.XWEducation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sytabex.XWEducation.R;
import com.sytabex.XWEducation.other.common.model.CourseTypeCategoriesModel;

import java.util.List;

public class DrawerTypeLeftAdapter extends RvAdapter {

    /**
     * Starts at 0, so the first row is highlighted until setCheckedPosition is called. A value
     * outside the list highlights no row.
     */
    private int checkedPosition;

    public DrawerTypeLeftAdapter(Context mContext, List<CourseTypeCategoriesModel> mList, RvListener mListener) {
        super(mContext, mList, mListener);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.drawer_recycler_left_item;
    }

    @Override
    protected RvHolder getHolder(View view, int viewType) {
        return new SortHolder(view, viewType, listener);
    }

    public void setCheckedPosition(int pos) {
        checkedPosition = pos;
        // Rebinding the whole list refreshes both the row losing the highlight and the row gaining
        // it.
        notifyDataSetChanged();
    }

    private class SortHolder extends RvHolder<CourseTypeCategoriesModel> {

        private TextView item_name;
        private View lineV;
        private View mView;

        SortHolder(View v, int viewType, RvListener vListener) {
            super(v, viewType, vListener);
            mView = v;
            lineV = mView.findViewById(R.id.item_line);
            item_name = mView.findViewById(R.id.item_name);
        }

        @Override
        public void bindHolder(CourseTypeCategoriesModel beans, int position) {
            item_name.setText(beans.getLabel());
            // Both branches set the line, background and text colour, so a reused holder does not
            // keep the look of the row it showed before. INVISIBLE keeps the line's space, so the
            // text does not shift between states.
            if (position == checkedPosition) {
                lineV.setVisibility(View.VISIBLE);
                mView.setBackgroundColor(Color.parseColor("#FFFFFF"));//选中后背景
                item_name.setTextColor(Color.parseColor("#FB544F"));
            } else {
                lineV.setVisibility(View.INVISIBLE);
                mView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                item_name.setTextColor(Color.parseColor("#666666"));
            }
        }
    }
}
