/*
 * Customer service menu. One row opens the after-sale screen, one opens feedback, and one shows a
 * confirm dialog before opening the phone dialer. A single onClick handles both the rows and the
 * dialog's buttons.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.R;
import com.bh.biz.activity.SaleReturnActivity;
import com.bh.biz.utils.DialogUtil;

/**
 * 客服中心
 */
public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener{

    LinearLayout after_sale_ll,problem_feedback_ll,ll_phone;
    private Dialog dialog;
    @Override
    public void initView() {
        setCenterTxt("客服中心");
        setLeftBack();
        after_sale_ll.setOnClickListener(this);
        problem_feedback_ll.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.after_sale_ll:
                startActivity(new Intent(this,SaleReturnActivity.class));
                break;
            case R.id.problem_feedback_ll:
                startActivity(new Intent(this,FeedbackActivity.class));
                break;
            case R.id.ll_phone:
                 // This activity is passed as the listener for both dialog buttons, which is why
                 // the dmb_left_btn and dmb_right_btn cases below handle their clicks.
                 dialog=DialogUtil.createTiDialog(this,"拨打电话","000-12345678",this,"取消",this,"拨打");
                dialog.show();
                break;
            case R.id.dmb_left_btn:
                dialog.dismiss();
                break;
            case R.id.dmb_right_btn:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-12345678"));
                phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phone);
                dialog.dismiss();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_customer_service;
    }
}
