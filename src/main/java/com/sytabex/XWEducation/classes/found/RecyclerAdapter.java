/*
 * Shows each AdapterInfo of the given list as one row: onCreateViewHolder inflates recycler_item,
 * the ViewHolder finds its item_tv once, and onBindViewHolder writes that position's message into
 * it.
 */
package com.sytabex.XWEducation.classes.found;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytabex.XWEducation.R;

import java.util.List;

/**
 * TestActivity 的列表适配器：每个条目显示一条 message
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private List<AdapterInfo> dataList;

    /**
     * The list is kept by reference, so rows the caller adds to it later show up after the adapter
     * is notified.
     */
    public RecyclerAdapter(List<AdapterInfo> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.item_tv.setText(dataList.get(position).message);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads from a null list.
        return dataList == null ? 0 : dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv;

        ViewHolder(View itemView) {
            super(itemView);
            item_tv = itemView.findViewById(R.id.item_tv);
        }
    }
}
