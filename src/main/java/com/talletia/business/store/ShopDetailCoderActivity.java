/*
 * Shows one payment QR code passed in as a CodeBean: its name, its id and its image. The user can
 * save the card layout to the device or open a rename screen. A rename result updates both the
 * label and the shared bean. The back button returns that bean as RESULT_OK, so the caller
 * receives any new name.
 */
package com.talletia.business.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.bean.CodeBean;
import com.talletia.business.util.ImageUtil;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.CreateQRImage;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Util;

public class ShopDetailCoderActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.iv_store_code)
	ImageView iv_store_code;

	@Bind(R.id.savaToPhone)
	Button savaToPhone;

	@Bind(R.id.name_tv)
	TextView name_tv;
	@Bind(R.id.code_tv)
	TextView code_tv;
	@Bind(R.id.name_alert_l)
	RelativeLayout name_alert_l;
	@Bind(R.id.code_get_money_save_to_local_ll)
	LinearLayout code_get_money_save_to_local_ll;

	private BaseClient client;
	private DisplayMetrics dm;
	private CreateQRImage cq;
	private String name;
	private CodeBean codeBean;
	private String url = "";

	/**
	 * Request code that tags the rename screen, so onActivityResult handles only results coming
	 * back from it.
	 */
	private final int REQUEST_CODE = 10;

	@Override
	public void initView() {
		setTranslucentStatus();
		setCenterTxt("收款码详情");
		setLeftBack();
		setLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the current bean back to the caller, including a name changed by an
				// earlier rename, rather than letting the back button finish with no result.
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("CodeBean", codeBean);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		dm = new DisplayMetrics();
		cq = new CreateQRImage();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		client = new BaseClient();
		savaToPhone.setOnClickListener(this);
		name_alert_l.setOnClickListener(this);

		if (getIntent() != null) {
			// The launching intent must carry a CodeBean under the "CodeBean" key; both labels and
			// the image URL are read from it.
			codeBean = (CodeBean) getIntent().getExtras().get("CodeBean");
			name = codeBean.getCodeName();
			name_tv.setText(codeBean.getCodeName());
			code_tv.setText(codeBean.getCodeId());
			WindowManager wm = this.getWindowManager();
			DisplayMetrics dm = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(dm);
			// Scales the image to five sevenths of the screen width at a 5:3 height-to-width ratio
			// (1890/1134 = 5/3); a 1080 px wide screen gives 771 × 1285 px.
			int width = dm.widthPixels * 5 / 7;
			int height = width * 1890 / 1134;

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
			iv_store_code.setLayoutParams(lp);
			ImageLoaders.display(this, iv_store_code, codeBean.getCodeUrl(), R.mipmap.app_icon);

		}

	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_shop_detail_encoder;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.savaToPhone:
			// The card layout is saved only when the storage permission check passes, and the file
			// title is the code's name followed by a fixed suffix.
			if (Util.isHavaStorPermission(this)) {
				ImageUtil.saveToPhone(this, code_get_money_save_to_local_ll, name + "收款码");
			}
			break;
		case R.id.name_alert_l:
			// 修改收款码名称
			if (codeBean != null) {
				Intent intent = new Intent(this, ShopAlertCoderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("CodeBean", codeBean);
				intent.putExtras(bundle);
				// Passes the whole bean to the rename screen and waits for its result under
				// REQUEST_CODE.
				startActivityForResult(intent, REQUEST_CODE);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
			// Expects the new name under the "name" extra; it replaces both the cached name used
			// for saving and the name on the bean returned on back.
			name = data.getStringExtra("name");
			codeBean.setCodeName(name);
			name_tv.setText(codeBean.getCodeName());
		}
	}

}
