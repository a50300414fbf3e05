/*
 * Customer-service screen with two rows: one opens a confirm dialog for calling the service
 * number, the other opens FeedbackActivity. The activity is also the click listener for the
 * dialog's cancel and dial buttons, so all clicks go through one onClick switch.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.bh.biz.R;
import com.bh.biz.utils.DialogUtil;
import com.rennotia.activity.FeedbackActivity;

public class CustomerServicePhoneActivity extends com.talletia.business.base.BaseActivity implements OnClickListener {
	private LinearLayout ll_phone,ll_feedback;
    private Dialog dialog;

	/**
	 * Sets the title bar through the parent class helpers, then makes this activity the listener
	 * for both rows.
	 */
	@Override
	public void initView() {
        setLeftBack();
        setLeftIco(R.drawable.back);
        setCenterTxt("客服电话");

        ll_phone=(LinearLayout)findViewById(R.id.ll_phone);
        ll_feedback=(LinearLayout)findViewById(R.id.ll_feedback);
        ll_phone.setOnClickListener(this);
        ll_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        int id = v.getId();
        // Created on every click but only used by the feedback case.
        Intent intent=new Intent();
        switch (id){
            case R.id.ll_phone:
                // Passes this as the listener for both dialog buttons, so their clicks come back
                // to this method as dmb_left_btn and dmb_right_btn; the dialog field holds it for
                // those cases.
                dialog = DialogUtil.createTiDialog(CustomerServicePhoneActivity.this ,"拨打电话", "000-55501234", this,
                        "取消", this, "拨打");
                dialog.show();
                break;
            case R.id.ll_feedback:
                intent.setClass(CustomerServicePhoneActivity.this, FeedbackActivity.class);
                startActivity(intent);
                break;
            // Relies on dialog having been assigned by the ll_phone case, which is the only way
            // these buttons appear.
            case R.id.dmb_left_btn://取消
                dialog.dismiss();
                break;
            case R.id.dmb_right_btn://拨打
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-55501234"));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                dialog.dismiss();
                break;
            default:
                break;
        }

	}


	/**
	 * Supplies the layout resource used for this screen's content.
	 */
	@Override
	public int getContentViewId() {
		return R.layout.activity_customer_service_phone;
	}

}
