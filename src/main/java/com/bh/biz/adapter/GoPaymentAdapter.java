/*
 * Lists merchants with their outstanding debt and an editable repayment amount per row, prefilled
 * with the full debt. Each bind swaps the row's TextWatcher: the old one is detached before the
 * text is reset, and a new one bound to the current position is attached afterwards. Every edit
 * reports the typed text and position to the OnItemClickListener. The row turns red, with a toast,
 * when the amount exceeds the debt.
 */
package com.bh.biz.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.bean.PaymentBean;
import com.bh.biz.utils.MoneyUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;

import java.util.List;

public class GoPaymentAdapter extends RecyclerView.Adapter<GoPaymentAdapter.ViewHolder> {

    private Context context;
    private List<PaymentBean> list;

    public GoPaymentAdapter(Context context, List<PaymentBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_go_payment_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PaymentBean paymentBean = list.get(position);

        holder.tv_name_merchant.setText(paymentBean.getSettledName());
        holder.tv_paied_merchant.setText("欠款¥" + StringUtil.getAmountFormat(paymentBean.getPaied()));

        MoneyUtil.setPricePoint(holder.et_money_merchant);
        // The debt is parsed once per bind and captured by the watcher as this row's upper limit.
        final double paid = StringUtil.parseDouble(paymentBean.getPaied());
        // Detaching the previous watcher first keeps the setText below from firing it, which would
        // report this row's prefilled amount under the position the holder was bound to before.
        if (holder.moneyWatcher != null) {
            holder.et_money_merchant.removeTextChangedListener(holder.moneyWatcher);
        }
        holder.et_money_merchant.setText(StringUtil.getAmountFormat(paid));

        // Built after setText and attached last, so the initial prefill never reaches the
        // listener; only later edits do.
        holder.moneyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                final String money = holder.et_money_merchant.getText().toString();
                double moneyDouble = StringUtil.parseDouble(money);
                // The amount is reported on every change, including values over the limit, so the
                // listener receives exactly what is typed.
                mOnItemClickListener.onItemClick(money, position);
                // Example: with a debt of 100.00, typing 120 gives 120 > 100, so the toast shows
                // and the tip and field turn red; typing 80 restores 0xFF333333.
                if (moneyDouble > paid) {
                    ToastUtil.show(context, "回款金额不能超过欠款金额");
                    holder.tv_tip_payment.setTextColor(context.getResources().getColor(R.color.red));
                    holder.et_money_merchant.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.tv_tip_payment.setTextColor(0xFF333333);
                    holder.et_money_merchant.setTextColor(0xFF333333);
                }
            }
        };
        holder.et_money_merchant.addTextChangedListener(holder.moneyWatcher);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void refreshData(List<PaymentBean> listdata) {
        this.list = listdata;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name_merchant, tv_paied_merchant, tv_tip_payment;
        EditText et_money_merchant;
        /**
         * The watcher currently attached to et_money_merchant, kept so the next bind of this
         * holder can remove it.
         */
        TextWatcher moneyWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name_merchant = itemView.findViewById(R.id.tv_name_merchant);
            tv_paied_merchant = itemView.findViewById(R.id.tv_paied_merchant);
            et_money_merchant = itemView.findViewById(R.id.et_money_merchant);
            tv_tip_payment = itemView.findViewById(R.id.tv_tip_payment);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(String money, int position);

    }
}
