/*
 * Lets a merchant create or edit a goods category and its packing charge, then posts it to the
 * server. initView reads optional extras. When a category name is passed in, it prefills the
 * fields and clears flag, which makes confirmMenuTypeName send the typeId and use the update
 * endpoint instead of the add one. The Save button in the title bar runs the input checks in order
 * and calls confirmMenuTypeName only when all of them pass. A successful reply closes the screen.
 */
package com.talletia.business.merchant.goods;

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

public class AddOrEditGoodsTypeActivity extends BaseActivity {

	private EditText et_menuTypeName;
	private TextView et_packingCharges;
	/**
	 * True means a new category is being added. initView sets it false when a menuName extra is
	 * present, which puts the screen in edit mode.
	 */
	private boolean flag=true;
	/**
	 * Category id taken from the typeId extra. It is sent only when flag is false, and it is null
	 * if the caller omits the extra.
	 */
	private String id="";
	private BaseClient client;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTranslucentStatus();
		setContentView(R.layout.activity_add_menu_type);
		
		initView();
	}
	@Override
	public void initView() {
		client=new BaseClient();
		Intent intent=getIntent();
		String typeName=intent.getStringExtra("menuName");
		String money=intent.getStringExtra("money");
		id=intent.getStringExtra("typeId");
		setLeftBtn("");
		setCenterBtn("商品分类");
		setRightBtn("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The checks run in this order, and the first failure shows its toast and stops:
                // empty name, emoji in the name, name over 15 characters, charge not numeric, then
                // the amount pattern in check().
                if ("".equals(et_menuTypeName.getText().toString().trim())) {
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "请填写商品分类名称");
                    return;
                }else if (DataUtil.containsEmoji(et_menuTypeName.getText().toString().trim())) {
					ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "商品分类名称不能含有表情");
					return;
				}else if (et_menuTypeName.getText().toString().trim().length() > 15) {
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "商品分类名称不能超过15个字哟!");
                    return;
                } else if (!StringUtil.isNumber(et_packingCharges.getText().toString().trim())) {
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "请输入正确的格式,如(1,1.5)");
                    return;
                }
                if (check()) {
                    ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "金额输入错误");
                    return;
                }

				confirmMenuTypeName(et_menuTypeName.getText().toString().trim(),et_packingCharges.getText().toString().trim());
			}
		});
		

		// The views are looked up after the Save listener is registered. This works because the
		// listener reads them only on click, after initView has returned.
		et_menuTypeName = (EditText) findViewById(R.id.et_menuTypeName);
		et_packingCharges = (TextView) findViewById(R.id.et_packingCharges);
		if(typeName!=null){
			et_menuTypeName.setText(typeName);
			et_packingCharges.setText(money);
			flag=false;
		}
	}

	/**
	 * Returns true when the charge is rejected, so callers treat true as an error. For example,
	 * "12", "1.5" and "1,234.5" pass, while "1.234" fails because at most two digits may follow
	 * the last separator.
	 */
	public boolean check() {

		Pattern pattern = Pattern.compile("^([0-9]+|[0-9]{1,3}(,[0-9]{3})*)(.[0-9]{1,2})?$");

		Matcher matcher = pattern.matcher(et_packingCharges.getText().toString().trim());

		boolean isInvalid = !matcher.matches();
		return isInvalid;

	}
	 public void confirmMenuTypeName(String menuName,String packingCharges) {
		 BaseClient.NetRequestParams params=new BaseClient.NetRequestParams();
		 String url;
		 params.put("merchantId", App.getMerchantId());
		 params.put("merchantSource", App.user.getMerchantSource());
		 	params.put("name", menuName);
		 	params.put("costLunchBox", packingCharges);
		 	params.put("sortNum", 1);
		 if(!flag){
		 	params.put("id",id);
			 url="/ci/offerClassify.do?updateDishes";
		 }else{
			 url="/ci/offerClassify.do?addishes";
		 }
		 client.httpRequest(this, "http://203.0.113.10:8600"+url, params, new Response() {
			@Override
			public void onSuccess(Object result) {
				try {
					JSONObject o=new JSONObject(result.toString());
					// A missing success field counts as failure, so the screen closes only on an
					// explicit true.
					boolean success=o.optBoolean("success",false);
					if(success){
						finish();
					}else{
						ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "保存失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "保存失败");
				}
			}
			@Override
			public void onFailure(HttpException ex, String msg) {
				ToastManager.makeToast(AddOrEditGoodsTypeActivity.this, "保存失败");
			}
		});
	 }
	@Override
	public void onClick(View v) {}
}
