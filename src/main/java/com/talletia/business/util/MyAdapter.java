/*
 * RecyclerView adapter that shows a list of strings, one per row, in the text_content view of the
 * list_item layout. setData supplies the list, and the view holder keeps the row's text view for
 * reuse.
 */
package com.talletia.business.util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {
    private List<String> data;

    /**
     * Stores the caller's list itself, not a copy. It does not notify the RecyclerView of the
     * change.
     */
    public void setData(List<String> deta) {
        data = deta;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = ((ViewHolder) holder).mTextView;
        tv.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the view shows no rows.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.text_content);
        }
    }
}
