/*
 * RecyclerView adapter that shows a brand name for each signing-policy item and forwards row taps.
 * Each bind attaches a handler to the row's root that passes the bound bean and position to the
 * registered OnItemClickListener.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.domain.SigningPolicyBean;

import java.util.List;

public class SigningPolicyAdapter extends RecyclerView.Adapter<SigningPolicyAdapter.ViewHolder> {

    private Context context;
    private List<SigningPolicyBean> list;
    private OnItemClickListener mOnItemClickListener;

    public SigningPolicyAdapter(Context context, List<SigningPolicyBean> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_signing_policy_layout,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SigningPolicyBean bean = list.get(position);
        holder.tv_name_singing_policy.setText(bean.getBrandName());
        // The listener is read at click time, so setOnItemClickListener must be called before any
        // row is tapped. The position passed is the one from bind time.
        holder.ll_root_parent_signing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Appends instead of replacing, so the constructor's list must be non-null; a list of 10 plus
     * 5 new items shows 15 rows.
     */
    public void refreshData(List<SigningPolicyBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name_singing_policy;
        private LinearLayout ll_root_parent_signing;

        public ViewHolder(View view) {
            super(view);
            tv_name_singing_policy = (TextView) view.findViewById(R.id.tv_name_singing_policy);
            ll_root_parent_signing = (LinearLayout) view.findViewById(R.id.ll_root_parent_signing);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SigningPolicyBean shopeBean, int position);
    }
}
