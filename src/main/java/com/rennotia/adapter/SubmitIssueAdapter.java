/*
 * Shows a list of form fields, each a label with an EditText, and reports every edit back to the
 * caller. onCreateViewHolder gives each holder its own TextSwitcher watcher. onBindViewHolder
 * detaches that watcher, fills the field from the SubmitIssueBean, stores the row position as the
 * EditText tag, and then reattaches the watcher. When the user types, the watcher reads the tag
 * and passes the text and position to the OnItemClickListener. The adapter never writes the text
 * back into the bean, so the listener's owner has to do that.
 */
package com.rennotia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bh.biz.R;
import com.rennotia.bean.SubmitIssueBean;

import java.util.List;

public class SubmitIssueAdapter extends RecyclerView.Adapter<SubmitIssueAdapter.ViewHolder> {
    private Context context;
    private List<SubmitIssueBean> list;
    /**
     * Set once in the constructor and applies to every row; there is no setter, so switching modes
     * needs a new adapter.
     */
    private boolean isEnabled = true;
    private OnItemClickListener mOnItemClickListener;

    public SubmitIssueAdapter(Context context, List<SubmitIssueBean> list, boolean isEnable) {
        this.context = context;
        this.list = list;
        this.isEnabled = isEnable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_issue_layout, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        // Holders are recycled, so this watcher is created once per holder and finds its current
        // row through the EditText tag instead of storing a position.
        holder.textSwitcher = new TextSwitcher(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SubmitIssueBean submitIssueBean = list.get(position);
        holder.tv_name_submit_issue.setText(submitIssueBean.getName());
        // Detaching first keeps the setText calls below from firing afterTextChanged, which would
        // report the bean's own content as a user edit.
        holder.et_content_submit_issue.removeTextChangedListener(holder.textSwitcher);
        // Reset on every bind so a recycled holder reports its new row; for example, a holder
        // moved from row 0 to row 7 sends 7.
        holder.et_content_submit_issue.setTag(position);
        // In editable mode the bean supplies the hint, input type, maximum length and content. In
        // read-only mode getContent() is shown and the required star is never visible.
        if (isEnabled) {
            holder.et_content_submit_issue.setHint(submitIssueBean.getHint());
            holder.et_content_submit_issue.setInputType(submitIssueBean.getInputType());
            // setFilters replaces the whole filter array, so this length cap becomes the field's
            // only input filter.
            holder.et_content_submit_issue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(submitIssueBean.getLength())});
            holder.et_content_submit_issue.setText(submitIssueBean.getContent());
            holder.et_content_submit_issue.setEnabled(true);
            if (submitIssueBean.isRequired()) {
                //是否显示必填项
                holder.iv_red_star_submit_issue.setVisibility(View.VISIBLE);
            } else {
                holder.iv_red_star_submit_issue.setVisibility(View.GONE);
            }
        } else {
            holder.et_content_submit_issue.setEnabled(false);
            holder.et_content_submit_issue.setText(submitIssueBean.getContent());
            holder.iv_red_star_submit_issue.setVisibility(View.GONE);
        }
        // Attached last so that only edits made after binding reach the listener.
        holder.et_content_submit_issue.addTextChangedListener(holder.textSwitcher);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name_submit_issue;
        EditText et_content_submit_issue;
        ImageView iv_red_star_submit_issue;
        TextSwitcher textSwitcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_submit_issue = itemView.findViewById(R.id.tv_name_submit_issue);
            et_content_submit_issue = itemView.findViewById(R.id.et_content_submit_issue);
            iv_red_star_submit_issue = itemView.findViewById(R.id.iv_red_star_submit_issue);
        }
    }

    class TextSwitcher implements TextWatcher {
        private ViewHolder holder;

        public TextSwitcher(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Called after every change with the full current text; the tag holds an Integer from
            // binding, so toString and parseInt recover the position.
            mOnItemClickListener.onItemClick(s.toString(), Integer.parseInt(holder.et_content_submit_issue.getTag().toString()));
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String str, int postion);
    }


}
