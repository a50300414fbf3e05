/*
 * Collects a new settlement bank card from the merchant and saves it on the server after two
 * checks. From onCreate, initView binds the form and initData loads the bank list into banks,
 * showing the first bank's name as the default. The bank picker receives that list, and its result
 * is an index back into it. Pressing save runs local validation in onClick, which stores trimmed
 * input in package fields. Then verifyCardInfo asks the server whether the card number is already
 * bound, and only a zero count leads to saveCard. All three requests go through the shared
 * BaseClient instance to one controller endpoint, and each picks its server action with the ids
 * parameter.
 */
package com.bh.biz.activity.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.domain.Banks;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.widget.CustomListView;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDebitCardActivity extends BaseActivity implements BaseInitData {
	private ScrollView sv_add_card;
	private LinearLayout selectBtn;
	private TextView bankName;
	private EditText cardNum, phoneNum, userName, openingBank;
	private CustomListView cardList;
	private CommonAdapter<Banks> adapter;
	/**
	 * Bank list from getAllBankList; null until that request succeeds. It is sent to the picker
	 * and later indexed by the position the picker returns.
	 */
	private List<Banks> banks;
	private Dialog loadingDialog;
	private ImageView iv_bank_photo2;
	private BaseClient client = new BaseClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_debitcard_activity);
		initView();
	}

	@Override
	public void onClick(View v) {
		// Handles both the selectBtn id and the title-bar save button that initView registers with
		// this activity.
		int id = v.getId();
		if (id == R.id.selectBtn) {
			selectBtn.setVisibility(View.GONE);
			cardList.setVisibility(View.VISIBLE);
		} else if (id == R.id.title_select_tv) {

			// Trimmed copies are kept in fields so that verifyCardInfo can send the card number
			// after validation succeeds.
			cardNumString = cardNum.getText().toString().trim();
			usernameString = userName.getText().toString().trim();
			phoneNumString = phoneNum.getText().toString().trim();
			openingBankString = openingBank.getText().toString().trim();
			// Checks run in form order, and the first failure shows one toast and returns, so no
			// request is sent until every field passes.
			if (cardNumString == null || cardNumString.equals("")) {
				Toast.makeText(this, "银行卡号不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// matches() tests the whole string, so only 16 to 19 digits pass; 15 or 20 digits, or
			// any space or dash, are rejected.
			Pattern p = Pattern.compile("[0-9]{16,19}");
			Matcher m = p.matcher(cardNumString);
			if (m.matches() == false) {
				Toast.makeText(this, "银行卡格式错误", Toast.LENGTH_SHORT).show();
				return;
			}
			if (usernameString == null || usernameString.equals("")) {
				Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			if (phoneNumString == null || phoneNumString.equals("")) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Whether the phone number is accepted is decided by StringUtil.isMobile.
			if (!StringUtil.isMobile(phoneNumString)) {
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			if (openingBankString == null || openingBankString.equals("")) {
				Toast.makeText(this, "开户行不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Saving does not happen here; verifyCardInfo checks for an existing binding first and
			// calls saveCard only if there is none.
			verifyCardInfo();
		}
	}

	@Override
	public void initView() {
		setColorTitleBar(R.color.blue_color, false);
		setLeftBtn("新的结算卡");
		setRightBtn("保存", this);
		selectBtn = (LinearLayout) findViewById(R.id.selectBtn);
		iv_bank_photo2 = (ImageView) findViewById(R.id.iv_bank_photo2);
		bankName = (TextView) findViewById(R.id.bankName);
		cardNum = (EditText) findViewById(R.id.cardNum);
		phoneNum = (EditText) findViewById(R.id.phoneNum);
		userName = (EditText) findViewById(R.id.userName);
		openingBank = (EditText) findViewById(R.id.et_openingBank);
		// Opens the bank picker with the current list under request code 105; on return only the
		// result code is checked.
		selectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(AddDebitCardActivity.this,
						ChooseDebitCardActivity.class);
				Bundle bundle = new Bundle();
				// Sends banks as it stands, which is still null if getAllBankList has not returned
				// yet.
				bundle.putSerializable("banks", (Serializable) banks);
				intent.putExtras(bundle);
				startActivityForResult(intent, 105);
			}
		});

		selectBtn.setVisibility(View.VISIBLE);
		// Loads the bank list at once; the argument is not used by initData.
		initData(null);
	}
	  @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        // A result is accepted on result code 104 alone. bank_position indexes the same banks
	        // list that was sent to the picker, e.g. 2 selects the third bank.
	        if (104 == resultCode) {
	        	int position=data.getExtras().getInt("bank_position");
	        	bankName.setText(banks.get(position).getName());
				// The logo is loaded only when the bank has a URL, with gongshang_bank as the
				// placeholder; otherwise the previous image stays.
				if(banks.get(position).getLogo_url()!=null){
					ImageLoaders.display(this, iv_bank_photo2,banks.get(position).getLogo_url(),R.drawable.gongshang_bank);
				}
	        }
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	/**
	 * Asks the server, under ids verifyBindingBankcard, about the validated card number together
	 * with the current user id.
	 */
	private void verifyCardInfo() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "verifyBindingBankcard");
		params.put("uId", App.user.getUserId());
		params.put("num", cardNumString);
		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute",
				params, new Response() {

					@Override
					public void onSuccess(Object result) {
						try {
							java.util.Map<String, Object> json = JsonUtil.getValues(result
									.toString(), "verifyBindingBankcard");
							// count(1) is read from the verifyBindingBankcard result. "0" means
							// the card is free and leads to saveCard; any other count stops with a
							// toast.
							if (json.get("count(1)").toString().equals("0")) {
								saveCard();
							} else {
								Toast.makeText(AddDebitCardActivity.this,
										"银行卡已被绑定", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(AddDebitCardActivity.this,
									"添加失败", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(AddDebitCardActivity.this,
								"添加失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Sends the card under ids InsertBankCard and reads every value from the views again at this
	 * moment. The bank name is therefore whatever bankName shows: the first bank from initData or
	 * the one picked.
	 */
	public void saveCard() {
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();

		params.put("ids", "InsertBankCard");
		params.put("userId", App.getUserId());
		params.put("bankName", bankName.getText().toString());
		params.put("cardNo", cardNum.getText().toString());
		params.put("userName", userName.getText().toString());
		params.put("phone", phoneNum.getText().toString());
		params.put("openingBank", openingBank.getText().toString().trim());
		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute",
				params, new Response() {

					@Override
					public void onSuccess(Object result) {
						// Any successful response closes the screen; the body is not inspected.
						finish();
						Toast.makeText(AddDebitCardActivity.this, "添加成功",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(AddDebitCardActivity.this, "添加失败",
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Written by onClick before validation; of these four, only cardNumString is sent, by
	 * verifyCardInfo.
	 */
	String cardNumString, usernameString, phoneNumString, openingBankString;

	@Override
	public void initData(Object result) {
		// Fetches every bank under ids getAllBankList; the result is parsed into List<Banks>
		// through a Gson TypeToken.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getAllBankList");

		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute",
				params, new Response() {

					@Override
					public void onSuccess(Object result) {

						try {
							banks = JsonUtil.getList(result.toString(),
									"getAllBankList",
									new TypeToken<List<Banks>>() {
									});
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							// Shows the first bank as the default choice. An empty list throws
							// here, the catch only prints it, and bankName stays unchanged.
							bankName.setText(banks.get(0).getName());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A failed list request is ignored, so banks stays null.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

}
