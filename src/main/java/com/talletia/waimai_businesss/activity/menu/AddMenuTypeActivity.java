/*
 * Lets the merchant create a product category, or edit one when the launching intent carries a
 * "menuName" extra, with a name and a packing charge. initView reads the extras and sets the flag
 * field to choose the mode. The save button checks both inputs in a fixed order.
 * confirmMenuTypeName then posts them to the add or update endpoint and closes the screen once the
 * server reports success.
 */
package com.talletia.waimai_businesss.activity.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DataUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastManager;
import com.lidroid.xutils.exception.HttpException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMenuTypeActivity extends BaseActivity{

	private EditText et_menuTypeName;
	private TextView et_packingCharges;
	private BaseClient client;

	/**
	 * true means add mode; initView sets it to false only when a "menuName" extra arrives, and
	 * confirmMenuTypeName then uses the update path and sends id.
	 */
	private boolean flag = true;
	/**
	 * Category id from the "typeId" extra; it is sent only in edit mode, and it is null if the
	 * extra is absent.
	 */
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.activity_add_menu_type);
		initView();
	}

	@Override
	public void initView() {
		client = new BaseClient();
		Intent intent = getIntent();
		String menuName = intent.getStringExtra("menuName");
		String money = intent.getStringExtra("money");
		id = intent.getStringExtra("typeId");

		setLeftBtn("");
		setCenterBtn("商品分类");
		// The listener reads the two fields that are looked up below; it only runs on a click,
		// after initView has assigned them. The checks stop at the first failure, in this order:
		// empty name, emoji, more than 15 characters, StringUtil.isNumber, then the amount pattern
		// in check().
		setRightBtn("保存", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("".equals(et_menuTypeName.getText().toString().trim())) {
					ToastManager.makeToast(AddMenuTypeActivity.this,"请填写商品分类名称");
					return;
				} else if (DataUtil.containsEmoji(et_menuTypeName.getText().toString().trim())) {
					ToastManager.makeToast(AddMenuTypeActivity.this,"商品分类名称不能含有表情");
					return;
				}else if (et_menuTypeName.getText().toString().trim().length()>15) {
					ToastManager.makeToast(AddMenuTypeActivity.this,"商品分类名称不能超过15个字哟!");
					return;
				}else if(!StringUtil.isNumber(et_packingCharges.getText().toString().trim())) {
					ToastManager.makeToast(AddMenuTypeActivity.this,"请输入正确的格式,如(1,1.5)");
					return;
				}
				// check() returns true for an invalid amount, so "1.5" goes on to be saved while
				// "1.555" is rejected here.
				if (check()) {
					ToastManager.makeToast(AddMenuTypeActivity.this,"金额输入错误");
					return;
				}else{
					confirmMenuTypeName(et_menuTypeName.getText().toString().trim(),et_packingCharges.getText().toString().trim());
				}

			}
		});
		et_menuTypeName = (EditText) findViewById(R.id.et_menuTypeName);
		et_packingCharges = (TextView) findViewById(R.id.et_packingCharges);
		// 传入分类名时为编辑模式
    	if (menuName != null) {
    		et_menuTypeName.setText(menuName);
    		et_packingCharges.setText(money);
    		flag = false;
		}
	}

	/**
	 * Returns true when the trimmed packing charge does not match the pattern: plain digits or
	 * comma-grouped thousands such as "1,000", with at most two digits after the separator. For
	 * example, "12" and "1.5" match, while "abc" does not.
	 */
	public boolean check() {
		String et_packingChargesStr = et_packingCharges.getText().toString().trim();
		Pattern p = Pattern.compile("^([0-9]+|[0-9]{1,3}(,[0-9]{3})*)(.[0-9]{1,2})?$");
		Matcher matcher = p.matcher(et_packingChargesStr );
		return !matcher.matches();
	}
	
	public void confirmMenuTypeName(String name,String recommendPrice) {
		String url = "http://203.0.113.10:8600";
		String addUrl = "";
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("merchantId", App.getMerchantId());
		params.put("merchantSource", App.user.getMerchantSource());
		params.put("name", name);
		params.put("costLunchBox", recommendPrice);
		// sortNum is always sent as 1, for both add and update.
		params.put("sortNum", 1);
		if (!flag) {
			addUrl = "/ci/offerClassify.do?updateDishes";
			params.put("id", id);
		}else {
			addUrl = "/ci/offerClassify.do?addishes";
		}
		client.httpRequest(this, url + addUrl, params,new Response() {

			@Override
			public void onSuccess(Object response) {
				try {
					JSONObject dataJson = new JSONObject(response.toString());
					// A reply without a "success" key counts as a failure, so the screen stays
					// open and the user can retry.
					boolean success = dataJson.optBoolean("success",false);
					if(success){
						AddMenuTypeActivity.this.finish();
					} else {
						ToastManager.makeToast(AddMenuTypeActivity.this,"保存失败,请重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager.makeToast(AddMenuTypeActivity.this,"保存失败,请重试");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastManager.makeToast(AddMenuTypeActivity.this,"网络异常,保存失败");
			}
		});

	}

	@Override
	public void onClick(View v) {
	}

}
