/*
 * Settings screen for the payment password. After the layout loads and the title bar is colored,
 * initView binds two rows, one opening the recover-password screen and the other the
 * change-password screen.
 */
package com.bh.biz.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;

public class GoldIngotSettingActivity extends BaseActivity{
	private LinearLayout change_paypw, found_paypw;
	private BaseClient client = new BaseClient();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldingotsetting);
		setColorTitleBar(R.color.blue_color, false);
		initView();
	}

	@Override
	public void onClick(View v) {
		// Only the two rows registered in initView reach this switch. An id matching neither case
		// does nothing.
		switch (v.getId()) {
		case R.id.found_paypw:
			startActivity(new Intent(this, FoundPayPassWordActivity.class));
			break;
		case R.id.change_paypw:
			startActivity(new Intent(this, ChangePayPassWordActivity.class));
			break;
		}
	}

	@Override
	public void initView() {
		setLeftBtn("设置");
		
		change_paypw = (LinearLayout) this.findViewById(R.id.change_paypw);
		found_paypw = (LinearLayout) this.findViewById(R.id.found_paypw);
		
		change_paypw.setOnClickListener(this);
		found_paypw.setOnClickListener(this);
	}
}
