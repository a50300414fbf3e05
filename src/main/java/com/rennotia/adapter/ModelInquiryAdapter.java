/*
 * Feeds a RecyclerView with inquiry rows that take one of two forms: a title with its value
 * inline, or, when the value is empty, the title above a stack of child name rows built during
 * binding. The list stays null until updataAdapter supplies it, and getItemCount reports zero rows
 * until then. Each click handler forwards to the single OnItemClickListener, passing a flag that
 * tells a child-row click (0, with the child's index) from a whole-row click (1, with child index
 * 0). setOnItemClickListener must be called before any row can be tapped, because the handlers
 * call the listener directly.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.ModelInquiryBean;

import java.util.List;

public class ModelInquiryAdapter extends RecyclerView.Adapter<ModelInquiryAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<ModelInquiryBean> list;
    private OnItemClickListener mOnItemClickListener;//点击子项的监听

    public ModelInquiryAdapter(Context context) {
        this.context = context;
        // The inflater built here is used only for the child name rows added in onBindViewHolder;
        // the row views themselves are inflated from the parent's context.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout params resolve while leaving
        // it to RecyclerView to add the view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_inquiry_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ModelInquiryBean bean = list.get(position);
        String value = bean.getValue();
        // Holders are reused, so the child rows from a previous bean must be cleared first;
        // without this a recycled row would keep its old children and append the new ones after
        // them.
        holder.ll_model_layout.removeAllViews();
        // A null or empty value selects the expandable form: a bare title, a blank value text and
        // child rows below it. Otherwise the title gets a full-width colon and the value is shown
        // inline, with no children.
        if (value == null || "".equals(value)) {
            holder.tv_title_model_inquiry.setText(bean.getTitle());
            // Blanking the value text clears any value left over in a reused holder.
            holder.tv_value_model_inquiry.setText("");

            List<ModelInquiryBean.ModelStructuresBean> beans = bean.getModelStructures();
            if (beans != null && beans.size() > 0) {
                for (int i = 0; i < beans.size(); i++) {

                    final ModelInquiryBean.ModelStructuresBean b = beans.get(i);
                    View itemView = inflater.inflate(R.layout.item_name_model_layout, holder.ll_model_layout, false);
                    TextView tv_name_model = (TextView) itemView.findViewById(R.id.tv_name_model);
                    tv_name_model.setText(b.getName());
                    // Even child indexes get one background color and odd indexes the other, so
                    // children 0, 1 and 2 show first, second, first.
                    if (i % 2 == 0) {
                        tv_name_model.setBackgroundColor(0xffeaeaea);
                    } else {
                        tv_name_model.setBackgroundColor(0xffffffff);
                    }
                    // The loop index is copied into a final local so the anonymous listener
                    // captures this child's index rather than the changing loop variable.
                    final int mPosition = i;
                    tv_name_model.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The value of mPosition is the child's index in getModelStructures,
                            // so a click on the third name reports 2 with flag 0.
                            mOnItemClickListener.onItemClick(bean, position, mPosition,0);
                        }
                    });
                    holder.ll_model_layout.addView(itemView);
                }
                holder.ll_model_layout.setVisibility(View.VISIBLE);
            } else {
                // With no children the container is hidden so that it takes no space.
                holder.ll_model_layout.setVisibility(View.GONE);
            }
        } else {
            holder.tv_title_model_inquiry.setText(bean.getTitle() + "：");
            holder.tv_value_model_inquiry.setText(value);
            holder.ll_model_layout.setVisibility(View.GONE);
        }

        // This is set on every bind and for both forms, so a whole-row click always reports flag 1
        // with child index 0.
        holder.ll_root_parent_model_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClick(bean, position, 0,1);
            }
        });

    }

    /**
     * 刷新列表
     *
     * @param mList
     */
    public void updataAdapter(List<ModelInquiryBean> mList) {
        // The caller's list object itself is stored, so later edits the caller makes to it show up
        // at the next bind.
        list = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before updataAdapter is called, yields zero rows rather than an exception.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_root_parent_model_inquiry;
        LinearLayout ll_model_layout;
        TextView tv_title_model_inquiry, tv_value_model_inquiry;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_parent_model_inquiry = (LinearLayout) itemView.findViewById(R.id.ll_root_parent_model_inquiry);
            ll_model_layout = (LinearLayout) itemView.findViewById(R.id.ll_model_layout);
            tv_title_model_inquiry = (TextView) itemView.findViewById(R.id.tv_title_model_inquiry);
            tv_value_model_inquiry = (TextView) itemView.findViewById(R.id.tv_value_model_inquiry);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(ModelInquiryBean bean, int position, int childPositon, int flag);//flag=0 点击son  flag=1 点击整个item
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
