/*
 * Abstract RecyclerView adapter over a list of CourseTypeCategoriesModel. Subclasses only supply a
 * layout id and an RvHolder. Rows are created by inflating that layout and handing the view to
 * getHolder. Binding passes each item and its position to the holder's bindHolder. The listener is
 * stored for subclasses to pass into their holders.
 */
package com.sytabex.XWEducation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytabex.XWEducation.other.common.model.CourseTypeCategoriesModel;

import java.util.List;

public abstract class RvAdapter extends RecyclerView.Adapter<RvHolder> {

    protected Context mContext;

    protected LayoutInflater mInflater;

    private RecyclerView mRecyclerView;

    protected List<CourseTypeCategoriesModel> list;

    protected RvListener listener;

    public RvAdapter(Context context, List<CourseTypeCategoriesModel> list, RvListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, because RecyclerView attaches the view itself. The parent is
        // still passed so the layout's own layout params are applied.
        View holderView = mInflater.inflate(getLayoutId(viewType), parent, false);
        return getHolder(holderView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RvHolder holder, int position) {
        holder.bindHolder(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type: getLayoutId and getHolder always receive 0.
        return 0;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract RvHolder getHolder(View holderView, int viewType);
}
