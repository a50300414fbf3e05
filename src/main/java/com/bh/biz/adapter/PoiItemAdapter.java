/*
 * Lists map search results as rows of place name and address and reports a tapped row to one
 * listener. The constructor and updateData both store the given list reference as is; updateData
 * swaps it and redraws all rows, so the adapter shows whatever list was passed last.
 */
package com.bh.biz.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bh.biz.R;

import java.util.List;

/**
 * 地图选点下方的地点列表：名称和地址，点击回调所选地点
 */
public class PoiItemAdapter extends RecyclerView.Adapter<PoiItemAdapter.ViewHolder> {

    private List<PoiInfo> list;
    private MyOnItemClickListener mOnItemClickListener;

    public PoiItemAdapter(List<PoiInfo> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poi_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final PoiInfo poiInfo = list.get(position);
        holder.tv_name_poi.setText(poiInfo.name);
        holder.tv_address_poi.setText(poiInfo.address);
        // The handler closes over this bind's position and PoiInfo, so the listener receives
        // exactly the place shown in the row; the listener field itself is read when the tap
        // happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, poiInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so updateData(null) shows an empty list.
        return list == null ? 0 : list.size();
    }

    public void updateData(List<PoiInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface MyOnItemClickListener {
        void onItemClick(int position, PoiInfo poiInfo);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_poi;
        TextView tv_address_poi;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_poi = itemView.findViewById(R.id.tv_name_poi);
            tv_address_poi = itemView.findViewById(R.id.tv_address_poi);
        }
    }
}
