/*
 * Screen shown after a balance recharge succeeds, displaying the recharged amount and a second
 * total that arrive as intent extras.
 */
package com.talletia.business.store.cmoney;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.R;

public class CMoneySuccessActivity extends BaseActivity {

	TextView cmoney_txt;
	TextView cmoney_info;
	View ok_btn;

	@Override
	public void initView() {
		setTranslucentStatus();
		setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Result code 1 goes back to the activity that started this screen for a result.
				setResult(1);
				finish();
			}
		});
		setLeftIco(R.drawable.back);
		setCenterTxt("付款成功");
		// Both extras must be present and numeric, or parseDouble throws and the screen fails to
		// open.
		String money=getIntent().getStringExtra("money");
		String info=getIntent().getStringExtra("info");
		double data1 = Double.parseDouble(money);
		double data2 = Double.parseDouble(info);
		cmoney_txt.setText("成功充值 "+ShopCart.getTowDouble(data1)+" 元");
		cmoney_info.setText(ShopCart.getTowDouble(data2)+" 元");
		ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the static CMoneyActivity2.refresh flag before opening the detail list with
				// type 0; unlike the back button, this path sets no result.
				CMoneyActivity2.refresh=true;
				startActivity(new Intent(CMoneySuccessActivity.this, CMoneyDetailListActivity.class).putExtra("type", 0));
				finish();
			}
		});
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_cmoney_success;
	}
}
