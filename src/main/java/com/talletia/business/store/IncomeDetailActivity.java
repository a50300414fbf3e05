/*
 * Shows the details of one money record. The intent's "intoFlag" extra chooses which of three
 * record types is read and how it is labelled. initView calls getIntentData before updateView,
 * because updateView branches on intoFlag and reads the record that getIntentData stores. Flag 0
 * reads an IncomeVo and flag 1 a BalanceDetailBean, both under the "balanceDetail" extra; flag 2
 * reads a ConsumeDetail under "cd". Any other flag leaves both the title and the fields unset.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.bean.IncomeVo;
import com.talletia.business.store.cmoney.ConsumeDetail;
import com.talletia.jfshangjia_business.bean.BalanceDetailBean;
import com.bh.biz.R;

public class IncomeDetailActivity extends BaseActivity {


    /**
     * These package-private fields are assigned by IncomeDetailActivity$$ViewBinder.bind and
     * nulled by its unbind, so they must keep these names and must not be private.
     */
    TextView money_name_tv;
    TextView balance_detail_money;
    TextView balance_detail_order_num;
    TextView balance_detail_order_type;
    TextView balance_detail_pay_type;
    TextView balance_detail_time;
    TextView balance_detail_remark;

    private int intoFlag;//0：进入我的收入，1：进入余额交易
    private IncomeVo iv;
    private BalanceDetailBean bdb;
    private ConsumeDetail cd;

    @Override
    public int getContentViewId() {
        setTranslucentStatus();
        return R.layout.activity_income_detail_layout;
    }

    @Override
    public void initView() {
        setLeftBack();
        getIntentData();
        updateView();
    }

    /**
     * Every branch fills the same six value rows. Only flags 1 and 2 change the money_name_tv
     * label, so flag 0 keeps whatever label the layout defines.
     */
    private void updateView() {

        if (intoFlag == 0) {
            if (iv != null) {
                // Only the income branch adds the "¥" prefix. For example, a number of 30 shows as
                // "¥30".
                balance_detail_money.setText("¥" + iv.getNumber());
                balance_detail_order_num.setText(iv.getOrderNum());
                balance_detail_order_type.setText(iv.getTitle());
                balance_detail_pay_type.setText(iv.getPayType());
                balance_detail_time.setText(iv.getCreateTime());
                balance_detail_remark.setText(iv.getRemark());
            }
        } else if (intoFlag == 1) {
            if (bdb != null) {
                String money = bdb.getMoney();
                // The sign of the money string chooses the label. "12.50" gets the income label,
                // while "-3" and "0" both get the expense label. A null money value makes
                // parseDouble throw NullPointerException, and non-numeric text makes it throw
                // NumberFormatException.
                if (Double.parseDouble(money) > 0) {//收入
                    money_name_tv.setText("入账金额：");
                } else {//支出
                    money_name_tv.setText("支出金额：");
                }

                // The raw string is shown with no currency prefix, so a negative amount keeps its
                // minus sign.
                balance_detail_money.setText(money);
                balance_detail_order_num.setText(bdb.getPayId());
                balance_detail_order_type.setText(bdb.getType());
                balance_detail_pay_type.setText(bdb.getPayType());
                balance_detail_time.setText(bdb.getCompleteTime());
                balance_detail_remark.setText(bdb.getRemark());
            }
        } else if (intoFlag == 2) {

            // This branch dereferences cd without a null check, so a flag-2 launch needs the "cd"
            // extra. Its label is always the expense one, whatever the amount's sign.
            money_name_tv.setText("支出金额：");
            //金额
            balance_detail_money.setText(cd.getMoney());
            // ConsumeDetail supplies no order number here, so the row shows a fixed dash.
            balance_detail_order_num.setText("-");
            balance_detail_order_type.setText(cd.getType());
            balance_detail_pay_type.setText(cd.getPayType());
            balance_detail_time.setText(cd.getCompleteTime());
            balance_detail_remark.setText(cd.getRemark());
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing extra gives 0, so the activity then takes the income-record path.
        intoFlag = intent.getIntExtra("intoFlag", 0);

        if (intoFlag == 0) {

            setCenterTxt("收入详情");
            iv = (IncomeVo) intent.getSerializableExtra("balanceDetail");

        } else if (intoFlag == 1) {

            setCenterTxt("交易详情");
            bdb = (BalanceDetailBean) intent.getSerializableExtra("balanceDetail");

        } else if (intoFlag == 2){

            setCenterTxt("交易详情");
            cd = (ConsumeDetail) intent.getSerializableExtra("cd");
        }
    }
}
