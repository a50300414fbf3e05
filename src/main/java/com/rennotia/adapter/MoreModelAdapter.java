/*
 * Shows a RecyclerView of chips and highlights each chip whose displacement key, turned into text,
 * equals the adapter's current flag. Tapping a chip only forwards the bean and position to the
 * listener. The highlight moves only when the caller passes the new key to setFlag, which redraws
 * every chip. setShowMore likewise stores a boolean and redraws.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.MoreModelBean;

import java.util.List;

public class MoreModelAdapter extends RecyclerView.Adapter<MoreModelAdapter.ViewHolder> {

    private Context context;
    private List<MoreModelBean> list;
    /**
     * This holds the selected key as text; it is compared against each bean's displacement key
     * during binding.
     */
    private String flag = "";
    private boolean isShowMore = false;


    private OnItemClickListener mOnItemClickListener;//点击子项的监听

    public MoreModelAdapter(Context context, List<MoreModelBean> list, String flag) {
        this.context = context;
        this.flag = flag;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_model_supply, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Appending "" below turns the key into a string, so a key of 3 matches a flag of "3". The
        // flag must be non-null, since equals is called on it.
        final MoreModelBean bean = list.get(position);
        //根据flag来 判断当item 点击时候 选择了哪一个 规格
        if (flag.equals(bean.getDisplacementKey() + "")) {
            //选择
            holder.tv_model_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_76bdf0));
            holder.tv_model_name_supply.setTextColor(0xff108ee9);
        } else {//未选择  默认状态
            // Both branches set the background and the text color, so a recycled holder never
            // keeps the styling of its previous row.
            holder.tv_model_name_supply.setBackground(context.getResources().getDrawable(R.drawable.bg_supply_cccccc));
            holder.tv_model_name_supply.setTextColor(0xff777777);
        }

        holder.tv_model_name_supply.setText(bean.getCarType());
        holder.tv_model_name_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does not change the flag itself; the receiver decides the new
                // selection and calls setFlag.
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero chips.
        return list == null ? 0 : list.size();
    }

    /**
     * 外部修改 规格选择项
     *
     * @param f
     */
    public void setFlag(String f) {
        // All rows are redrawn because neither the old nor the new selected position is tracked.
        this.flag = f;
        notifyDataSetChanged();
    }

    public String getFlag() {
        return flag;
    }

    public void setShowMore(boolean isShow) {
        this.isShowMore = isShow;
        notifyDataSetChanged();
    }

    public boolean getShowMore() {
        return isShowMore;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_model_name_supply;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_model_name_supply = (TextView) itemView.findViewById(R.id.tv_model_name_supply);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(MoreModelBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
