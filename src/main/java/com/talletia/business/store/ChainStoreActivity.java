/*
 * Menu screen for chain account management with two entries. initView labels both EntryView rows
 * and makes the activity their click listener. onClick opens the branch-balance transfer screen or
 * the ledger record screen, depending on the id of the tapped row.
 */
package com.talletia.business.store;

import android.content.Intent;
import android.view.View;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.chain_business.AllAccountRecordActivity;
import com.bh.biz.chain_business.BranchShopsBalanceTransIntoActivity;
import com.bh.biz.ui.EntryView;

/**
 * 连锁店铺
 */
public class ChainStoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both rows are filled by the matching ViewBinder rather than findViewById, so they must be
     * bound before initView uses them.
     */
    EntryView another_shop_balance_trans_into; // 分店余额转入
    EntryView all_account_list; // 总账记录

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setLeftTxt("店铺");
        setCenterTxt("连锁账户管理");

        // 分店余额转入
        another_shop_balance_trans_into.setOnClickListener(this);
        another_shop_balance_trans_into.setInfo("分店余额转入");
        // 总账记录
        all_account_list.setOnClickListener(this);
        all_account_list.setInfo("总账记录");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, which matches the ids the binder used, so each row opens its
        // own screen.
        switch (v.getId()) {
            case R.id.another_shop_balance_trans_into: // 分店余额转入
                startActivity(new Intent(this, BranchShopsBalanceTransIntoActivity.class));
                break;
            case R.id.all_account_list: // 总账记录
                startActivity(new Intent(this, AllAccountRecordActivity.class));
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chain_store;
    }

}
