/*
 * Lists fitting vehicles from a FitCarBean list, one row per entry showing a brand and a type
 * description, with no click handling.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.FitCarBean;

import java.util.List;

public class FitCarAdapter extends RecyclerView.Adapter<FitCarAdapter.ViewHolder> {

    private Context context;

    private List<FitCarBean> list;

    public FitCarAdapter(Context context, List<FitCarBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fit_car_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final FitCarBean carBean = list.get(position);
        // Only row 0 sets view_ifcl visible; other rows get back the state it was inflated with.
        if (position==0){
            holder.view_ifcl.setVisibility(View.VISIBLE);
        } else {
            holder.view_ifcl.setVisibility(holder.view_ifcl_default);
        }
        holder.tv_brand_name_ifcl.setText(carBean.getBrand());
        // Every "null;" piece is removed from the type text; for example, "null;SUV;null;" becomes
        // "SUV;".
        holder.tv_desc_ifcl.setText(carBean.getCar_type().replace("null;",""));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list==null?0:list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view_ifcl;
        int view_ifcl_default;
        TextView tv_brand_name_ifcl;
        TextView tv_desc_ifcl;


        public ViewHolder(View itemView) {
            super(itemView);
            view_ifcl = itemView.findViewById(R.id.view_ifcl);
            // This is read before any bind touches the view, so it holds the layout's own
            // visibility and lets recycled rows undo the row 0 override.
            view_ifcl_default = view_ifcl.getVisibility();
            tv_brand_name_ifcl = (TextView) itemView.findViewById(R.id.tv_brand_name_ifcl);
            tv_desc_ifcl = (TextView)itemView.findViewById(R.id.tv_desc_ifcl);
        }
    }
}
