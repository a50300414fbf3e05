/*
 * Shows the merchant's income screen. On creation it binds the layout's rows and counters,
 * registers itself as their click listener, and requests the money summary from the server. The
 * reply fills the balance, monthly income and bank-card count, keeps the balance text in moneyTxt,
 * and shows whether a payment password is set. Clicks open the record, transfer, withdrawal, cash
 * account, bank card, settings and income detail screens, and the transfer and withdrawal screens
 * receive moneyTxt once it has loaded. When a launched screen returns result code 104 with a
 * success flag, the summary is requested again.
 */
package com.bh.biz.activity.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.activity.income.IncomeMoneyActivity;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.CustomDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoldIngotActivity extends BaseActivity implements BaseInitData {

	/**
	 * Clickable rows that initView registers with this activity; onClick tells them apart by view
	 * id.
	 */
	private LinearLayout order, transfer, submit,layout_mycash,bankcardBtn,ll_payPassWord,ll_moneyDetails;
	private Intent intent;
	private Bundle bundle;
	private BaseClient client = new BaseClient();
	private TextView incomeMoney,money,num,tv_payIsSetting,tv_income,tv_moneyCount,tv_takeMoneyCount,tv_pay;

	private Dialog tipsDialog;
	/**
	 * Balance string from the last successful summary reply. It is null until that reply arrives,
	 * and until then the transfer and withdrawal screens open with no amount extra.
	 */
	private String moneyTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTranslucentStatus();
		setContentView(R.layout.goldingot);
		// initView must follow setContentView, because each of its findViewById lookups needs the
		// inflated layout. It also starts the first data request.
		initView();
	}
	
	/**
	 * 
	 * 类目：点击事件处理
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.order_record: // 提现记录
			startActivity(new Intent(this, CashRecordActivity.class));
			break;
		case R.id.submit: // 本店内转账
			intent = new Intent(this, com.bh.biz.account.TransferMoneyActivity2.class);
			bundle = new Bundle();
			// The amount is added only after the balance has loaded; before that the transfer
			// screen gets an empty bundle.
			if (!TextUtils.isEmpty(moneyTxt)) {
				bundle.putString("money", moneyTxt);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.transfer: // 提现
			intent = new Intent(this, WithdrawActivity.class);
			bundle = new Bundle();
			if (!TextUtils.isEmpty(moneyTxt)) {
				// The withdrawal screen gets the same balance under the key "currentCash", not the
				// "money" key the transfer screen uses.
				bundle.putString("currentCash", moneyTxt);
			}
			intent.putExtras(bundle);
			// onActivityResult checks only the result code, not request code 103, when deciding
			// whether to refresh.
			startActivityForResult(intent, 103);
			break;
		case R.id.layout_mycash: // 我的现金账户
			startActivity(new Intent(this, MyCashActivity.class));
			break;
		case R.id.bankcardBtn: // 本人的银行卡
			startActivity(new Intent(this, DebitCardActivity.class));
			break;
		case R.id.ll_payPassWord: // 设置
			startActivity(new Intent(this, GoldIngotSettingActivity.class));
			break;
		case R.id.ll_moneyDetails: // 查看具体收入
			intent = new Intent(this, IncomeMoneyActivity.class);
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void initView() {
		setLeftBtn("");
		setCenterBtn("我的收入");
		
		order = (LinearLayout) this.findViewById(R.id.order_record);
		transfer = (LinearLayout) this.findViewById(R.id.transfer);
		submit = (LinearLayout) this.findViewById(R.id.submit);
		layout_mycash = (LinearLayout) this.findViewById(R.id.layout_mycash);
		bankcardBtn = (LinearLayout) findViewById(R.id.bankcardBtn);
		tv_payIsSetting = (TextView) findViewById(R.id.tv_payIsSetting);
		ll_payPassWord = (LinearLayout) findViewById(R.id.ll_payPassWord);

		tv_income = (TextView) findViewById(R.id.tv_income);
		tv_moneyCount = (TextView) findViewById(R.id.tv_moneyCount);
		tv_takeMoneyCount = (TextView) findViewById(R.id.tv_takeMoneyCount);
		ll_moneyDetails = (LinearLayout) findViewById(R.id.ll_moneyDetails);
		tv_pay = (TextView) findViewById(R.id.tv_pay);

		order.setOnClickListener(this);
		transfer.setOnClickListener(this);
		submit.setOnClickListener(this);
		layout_mycash.setOnClickListener(this);
		bankcardBtn.setOnClickListener(this);
		ll_payPassWord.setOnClickListener(this);
		ll_moneyDetails.setOnClickListener(this);

		money = (TextView) this.findViewById(R.id.money);
		incomeMoney = (TextView) this.findViewById(R.id.incomemoney);
		num = (TextView) this.findViewById(R.id.num);

		// The argument is null because initData never reads its parameter.
		initData(null);

	}
	
	/**
	 * @fun 获取具体的收支账目统计
	 */
	public void getMeachantMoneyInfo() {
		// Posts the merchant id and reads the reply's "obj" object into the income, withdrawal and
		// deduction totals. optString turns a missing key into an empty string. Parse errors are
		// only logged and failures are ignored, so the views keep their previous text.
		BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
		params.put("userId", App.getMerchantId());
		client.httpRequest(GoldIngotActivity.this,
				"http://203.0.113.1:8600ci/wUserController.do？getBalanceNew",
				params, new Response() {
					@Override
					public void onSuccess(Object t) {
						if (t != null) {
							JSONObject object;
							try {
								object = new JSONObject(t.toString()).getJSONObject("obj");
								tv_income.setText(object.optString("balance"));
								tv_moneyCount.setText(object.optString("withdrawal"));
								tv_takeMoneyCount.setText(object.optString("deduct"));					
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}

					@Override
					public void onFailure(HttpException error,
							String strMsg) {

					}
				});
	}
	
	/**
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The summary reloads only for result code 104 with transferSuccess set to true in the
		// returned extras. Any other result leaves the shown figures as they are.
		if ((104 == resultCode) && data.getExtras().getBoolean("transferSuccess")) {
			initData(null);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void initData(Object data) {
		LogUtils.i("initData--22--"+ "<<>>");
		// The query name "getMyMoneyMessage" is sent under ids, and the same name is used below to
		// pick the values out of the reply.
		BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
		netRequestParams.put("ids", "getMyMoneyMessage");
		netRequestParams.put("userId", App.getUserId());
		client.httpRequest(GoldIngotActivity.this,
				"http://203.0.113.1:8600/controller.do?execute", 
				netRequestParams,
				new Response() {
					@Override
					public void onSuccess(Object t) {
						try {
							if (t != null) {
								// Each value taken from the map is cast to String, so a value of
								// another type throws ClassCastException. The catch at the end
								// handles it, and the views after the failing line stay unchanged.
								Map values = JsonUtil.getValues((String)t, "getMyMoneyMessage");
								String incomeMonthS = (String) values.get("incomeMonth");
								moneyTxt  = (String)values.get("money");
								String numBankcard = (String)values.get("num_bankcard");
								String   payPasswordFlag = (String) values.get("pay_password_flag");
							
								// toString is called on the value, so if incomeMoney is missing
								// this throws and every update below is skipped.
								tv_income.setText(values.get("incomeMoney").toString() + "元");
								
								// The reply may hold the text "null". Both that text and a real
								// null clear the balance view instead of showing the word.
								if (moneyTxt != null && !moneyTxt.equals("null")) {
									money.setText( ""+moneyTxt);
								}else{
									money.setText("");
								}

								if (incomeMonthS != null && !incomeMonthS.equals("null")) {
									incomeMoney.setText( ""+incomeMonthS);
								}else{
									incomeMoney.setText("");
								}
								if (numBankcard != null && !numBankcard.equals("null")) {
									num.setText( ""+numBankcard);
								}else{
									// A missing card count shows "0", not an empty field like the
									// two values above.
									num.setText("0");
								}
					
								//设置是否有密码
								if (payPasswordFlag.equals("0")) {
									tv_payIsSetting.setText("未设置");
									tipsDialog = CustomDialog.tipsDialog(GoldIngotActivity.this, "付款密码未设置,您要设置吗？", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											startActivity(new Intent(GoldIngotActivity.this, GoldIngotSettingActivity.class));
											// tipsDialog is read only when the button is clicked,
											// and by then the assignment above has finished.
											tipsDialog.dismiss();
										}
									});
								} else if (payPasswordFlag.equals("1")) {
									tv_payIsSetting.setText("已设置");
								}
							} else {
								// A null reply is treated as a zero balance. A toast is shown, and
								// the withdrawal and transfer rows stop taking clicks for the rest
								// of this screen's life.
								ToastManager.makeToast(GoldIngotActivity.this, "您的余额为0不能提现");
								transfer.setClickable(false);
								submit.setClickable(false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Network failures are ignored, so the screen keeps its earlier or empty
					// values.
					@Override
					public void onFailure(HttpException error, String strMsg) {
					}
		});
	}
}
