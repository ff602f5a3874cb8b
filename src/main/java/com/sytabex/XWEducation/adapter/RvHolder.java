/*
 * Base ViewHolder that binds one CourseTypeCategoriesModel per row and reports whole-row taps to
 * an RvListener. The listener must be non-null, since it is called without a check.
 */
package com.sytabex.XWEducation.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sytabex.XWEducation.other.common.model.CourseTypeCategoriesModel;

public abstract class RvHolder<T> extends RecyclerView.ViewHolder {

    protected RvListener mListener;

    public RvHolder(View itemView, int viewType, RvListener listener) {
        super(itemView);
        this.mListener = listener;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the clicked root view's id. getAdapterPosition can be -1 (NO_POSITION)
                // while the row is being removed or laid out.
                mListener.onItemClick(v.getId(), getAdapterPosition());
            }
        });

    }

    public abstract void bindHolder(CourseTypeCategoriesModel item, int position);
}
