/*
 * Runs the screen for withdrawing the account balance to a bound bank card. initView finds the
 * views and starts loading the card list, then initListener and initData attach handlers. The
 * balance arrives as the launching intent's "money" extra. A withdrawal takes three steps:
 * checkData checks the form locally, getMoney asks the server to verify the SMS code and then
 * opens InputPasswdActivity, and onActivityResult calls goToGetCash to submit the request.
 * editString carries the amount between these steps, and a Handler with TimeCountRunnable drives
 * the resend countdown on bt_send.
 */
package com.talletia.business.supplierlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.InputPasswdActivity;
import com.bh.biz.adapter.BaseGenericAdapter;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.Bank;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastManager;
import com.bh.biz.widget.alertDialog.NiftyDialogBuilder;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/** 提现 挑战提现密码 */
public class SupplyTransferMoneyActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_choose_card;
	private Button bt_confirm_apply, bt_send;
	private ListView lv_my_bank;
	/**
	 * True while the card dropdown lv_my_bank is shown; tv_choose_card toggles it, and picking a
	 * card clears it.
	 */
	private boolean isOpen = false;
	/**
	 * The adapter starts with this empty list, and getData later reassigns the field; getView and
	 * the item click both index this field, not the adapter's own list.
	 */
	private List<Bank> bankList = new ArrayList<Bank>();
	private BaseClient client;
	private CheckBox get_method_cb;
	private TextView all_get_tv, account_balance_tv;
	private EditText part_get_et, et_code;
	/**
	 * 0 means withdraw the whole balance, 1 means withdraw the amount typed in part_get_et; it is
	 * 0 until the checkbox first changes.
	 */
	private int getMethod;// 提现方式
	/**
	 * Replaced in initView by the intent extra, which may be null if the extra is absent.
	 */
	private String money = "0.00";
	private Bank currentSelectBank;
	private NiftyDialogBuilder tipsDialog;
	/**
	 * num1 holds the typed amount and num2 the balance parsed in initData; the text watcher
	 * compares them.
	 */
	private double num1;
	private double num2;
	/**
	 * The amount to withdraw. The text watcher and checkData write it; getMoney and goToGetCash
	 * send it.
	 */
	private String editString;
	private CardListAdapter adapter;
	private HttpHandler<String> httpHandler;
	private String shortCardNum;
	private static final int CIRCLE_TIME = 11;
	private static final int FINISH_TIME = 12;
	/**
	 * Seconds left before the code can be resent; it is reset to 60 on FINISH_TIME.
	 */
	private int time = 60;

	/**
	 * Each run is one tick. While time is above zero it decrements and posts CIRCLE_TIME; at zero
	 * it posts FINISH_TIME.
	 */
	class TimeCountRunnable implements Runnable {

		@Override
		public void run() {
			if (time > 0) {
				time--;
				Message msg = handler.obtainMessage();
				msg.what = CIRCLE_TIME;
				handler.sendMessage(msg);

			} else {
				Message msg = handler.obtainMessage();
				msg.what = FINISH_TIME;
				handler.sendMessage(msg);
			}

		}
	}

	/**
	 * Created during construction on the main thread, so its messages update the views on that
	 * thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CIRCLE_TIME:
				bt_send.setText("(" + time + ")" + "重新发送");
				// Posting a fresh runnable on every tick keeps the countdown going. From 60, the
				// first tick shows "(59)", and the tick after time reaches 0 sends FINISH_TIME,
				// about 61 seconds in all.
				handler.postDelayed(new TimeCountRunnable(), 1000);
				break;
			case FINISH_TIME:
				time = 60;
				// Drops any pending tick so an older loop stops; this also applies when an SMS
				// failure ends the countdown early.
				handler.removeCallbacksAndMessages(null);
				bt_send.setText("重新发送");
				bt_send.setClickable(true);
				break;
			default:
				break;
			}
		}
	};

	private void initListener() {
		bt_confirm_apply.setOnClickListener(this);
		bt_send.setOnClickListener(this);
		tv_choose_card.setOnClickListener(this);
		lv_my_bank.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Assumes card_no has at least four characters; the label shows the bank name plus
				// the last four digits.
				currentSelectBank = bankList.get(position);
				shortCardNum = currentSelectBank.getCard_no().substring(currentSelectBank.getCard_no().length() - 4,
						currentSelectBank.getCard_no().length());

				tv_choose_card.setText(currentSelectBank.getName() + "(" + shortCardNum + ")");

				isOpen = false;
				lv_my_bank.setVisibility(View.GONE);
			}
		});

		get_method_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// In whole-balance mode the amount is money itself, so the typed amount is ignored
				// and confirm is enabled.
				if (isChecked == true) {
					getMethod = 0;
					bt_confirm_apply.setEnabled(true);
					all_get_tv.setVisibility(View.VISIBLE);
					part_get_et.setVisibility(View.GONE);

				} else {
					getMethod = 1;
					// Setting the text to itself fires onTextChanged, so the confirm button again
					// reflects the typed amount.
					part_get_et.setText(part_get_et.getText());// 重新校验已输入的金额
					part_get_et.setVisibility(View.VISIBLE);
					all_get_tv.setVisibility(View.GONE);

				}
			}
		});
	}

	private void initData() {
		// When money is null or the literal "null", the labels stay unset and num2 stays 0, so any
		// positive typed amount counts as over the balance.
		if (money != null && !money.equals("null")) {
			account_balance_tv.setText("¥" + money);
			all_get_tv.setText(money);
			num2 = Double.valueOf(money);
		}
		part_get_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An empty field enables confirm here; in partial mode checkData then rejects the
				// empty amount.
				editString = part_get_et.getText().toString().trim();
				if (!TextUtils.isEmpty(editString)) {
					try {
						// Input that is not a number, such as ".", disables confirm without a
						// toast.
						num1 = Double.valueOf(editString);
					} catch (NumberFormatException e) {
						bt_confirm_apply.setEnabled(false);
						return;
					}
					// With balance "100.00", num2 is 100.0: typing "150" disables confirm, "0"
					// fails the lower bound, and "50.5" enables it.
					if (num1 > num2) {
						ToastManager.makeToast(SupplyTransferMoneyActivity.this, "提现金额超过当前余额");
						bt_confirm_apply.setEnabled(false);
					} else if (num1 < 0.0001) {
						ToastManager.makeToast(SupplyTransferMoneyActivity.this, "提现金额不能小于0");
						bt_confirm_apply.setEnabled(false);
					} else {
						bt_confirm_apply.setEnabled(true);
					}
				} else {
					bt_confirm_apply.setEnabled(true);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	// 获取已绑定的银行卡列表
	public void getData() {
		// Asks for the user's bound cards. On success the "obj" array is parsed into Bank objects
		// and given to the adapter; any parse error or network failure shows a toast.
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("ids", "getMyBankcardList");
		params.put("userId", Integer.valueOf(App.user.getUserId()));
		client.httpRequest(this, "http://203.0.113.10:8600/controller.do?execute", params, new Response() {

			@Override
			public void onSuccess(Object object) {
				try {
					bankList = JsonUtil.getList(object.toString(), "obj", new TypeToken<List<Bank>>() {
					});
					adapter.addList(bankList);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					ToastManager.makeToast(SupplyTransferMoneyActivity.this, "获取银行卡列表失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastManager.makeToast(SupplyTransferMoneyActivity.this, "获取银行卡列表失败");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The requestCode is not checked. Result 101 from the password screen carries two flags:
		// "correct" submits the withdrawal and "exit" closes this screen.
		if (101 == resultCode) {
			boolean correct = data.getExtras().getBoolean("correct");
			boolean exit = data.getExtras().getBoolean("exit");

			if (correct) {
				goToGetCash();
			}
			if (exit) {
				bt_confirm_apply.setEnabled(true);
				finish();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm_apply:
			// Local checks come first; getMoney then checks the code on the server.
			if (checkData()) {
				getMoney();
			}
			break;
		case R.id.bt_send:
			//发送短信，获取验证码
			bt_send.setClickable(false);
			handler.postDelayed(new TimeCountRunnable(), 1000);
			BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
			params.put("phone", App.user.getMobile());
			httpHandler = client.httpRequest(this, "http://203.0.113.10:8600/ci/smsController.do?sendSms", params, new Response() {

				@Override
				public void onSuccess(Object object) {

					try {
						// Only stateCode "00" counts as sent; any other value, or a parse error,
						// ends the countdown.
						if (!"00".equals(JsonUtil.getRootValueByAction(object.toString(), "stateCode").toString())) {
							ToastManager.makeToast(SupplyTransferMoneyActivity.this, "验证码发送失败");
							handler.sendEmptyMessage(FINISH_TIME);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastManager.makeToast(SupplyTransferMoneyActivity.this, "验证码发送失败");
						handler.sendEmptyMessage(FINISH_TIME);
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					LogUtils.i("exception---->>>" + error);
					LogUtils.i("strMsg---->>>" + msg);
					ToastManager.makeToast(SupplyTransferMoneyActivity.this, "验证码发送失败");
					handler.sendEmptyMessage(FINISH_TIME);
				}
			});
			break;
			
		// 选择银行卡
		case R.id.tv_choose_card:
			// Opens the dropdown only once cards have loaded; with no cards it shows a dialog
			// instead.
			if (isOpen == false) {
				if (bankList != null && bankList.size() != 0) {
					isOpen = true;
					lv_my_bank.setVisibility(View.VISIBLE);
				}else {
					PublicDialogUitl.showDialog(SupplyTransferMoneyActivity.this, "温馨提示", "您还没有绑定银行卡，请与相关业务员联系！", null, "确定", null);
				}
			}else {
				if (isOpen == true) {
					isOpen = false;
					lv_my_bank.setVisibility(View.GONE);
				}

			}
			break;
		default:
			break;
		}

	}

	/**
	 * Checks, in order: the code has four characters and is numeric, a card is picked (the label
	 * still reading "选取" means none was), and an amount exists in partial mode. As a side effect
	 * it sets editString, to money or to the typed text; the upper and lower bounds were already
	 * enforced through the button's enabled state.
	 */
	private boolean checkData() {

		if (et_code.getText().toString().trim().length() != 4) {
			Toast.makeText(this, "验证码为四位数字..", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!StringUtil.isNumeric(et_code.getText().toString().trim())) {
			Toast.makeText(this, "验证码为四位数字..", Toast.LENGTH_SHORT).show();
			return false;

		}
		if (tv_choose_card.getText().toString().trim().equals("选取")) {
			Toast.makeText(this, "请选取您的银行卡", Toast.LENGTH_SHORT).show();
			return false;
		}

			if (getMethod == 0) {
				editString = money;
			} else if (getMethod == 1) {
				editString = part_get_et.getText().toString().trim();
				if (TextUtils.isEmpty(editString)) {
					Toast.makeText(this, "请输入您要提现的金额", Toast.LENGTH_SHORT).show();
					return false;
				}

			}

		return true;
	}

	// 第一步验证发送的验证码是否正确
	private void getMoney() {

		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		// Sends the mobile number with the four-digit code appended directly after it, as one
		// string.
		params.put("validateCodeStr", App.user.getMobile() + et_code.getText().toString().trim());
		client.httpRequest(this, "http://203.0.113.10:8600/ci/validateCodeController.do?validateCode", params, new Response() {

			@Override
			public void onSuccess(Object object) {

				try {
					LogUtils.i("object---->>>" + object.toString());
					String rootValueByAction = (String) JsonUtil.getRootValueByAction(object.toString(), "msg");

					// Only this exact message counts as failure; any other msg opens the password
					// screen with request code 100, passing editString and type "getcash".
					if (rootValueByAction.equals("验证码验证失败")) {
						ToastManager.makeToast(SupplyTransferMoneyActivity.this, rootValueByAction);
					} else {
						Intent intent = new Intent(SupplyTransferMoneyActivity.this, InputPasswdActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("money", editString);
						bundle.putString("type", "getcash");
						intent.putExtras(bundle);
						startActivityForResult(intent, 100);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.i("exception---->>>" + error);
				LogUtils.i("strMsg---->>>" + msg);
				// Shows the failure text only when it is not blank.
				if (msg != null && msg.trim().length() > 0) {
					ToastUtil.showToast(SupplyTransferMoneyActivity.this, msg);
				}

			}
		});

	}

	// 提现申请
	private void goToGetCash() {

		// Relies on checkData having set editString and on a card having been picked. Any msg
		// other than "提现失败" is treated as success and closes the screen.
		final BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", Integer.valueOf(App.user.getMerchantId()));
		params.put("money", editString);
		params.put("cardId", Integer.valueOf(currentSelectBank.getCardId()));
		client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantController.do?merchantWithdraw", params, new Response() {

			@Override
			public void onSuccess(Object object) {

				try {
					String strMsg = (String) JsonUtil.getRootValueByAction(object.toString(), "msg");
					if (strMsg.equals("提现失败")) {
						ToastManager.makeToast(SupplyTransferMoneyActivity.this, strMsg);
					} else {
						ToastManager.makeToast(SupplyTransferMoneyActivity.this, "提现成功");
						finish();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtils.i("exception---->>>" + error);
				LogUtils.i("strMsg---->>>" + msg);
				ToastManager.makeToast(SupplyTransferMoneyActivity.this, "提现失败");
			}
		});
	}

	@Override
	public void initView() {
		// The order matters: money is read before initData parses it, the adapter is set before
		// getData fills it, and all views are found before listeners attach.
		setTranslucentStatus();
		setCenterTxt("提现");
		setRightTxt("提现说明");
		Intent intent = getIntent();
		if (intent != null) {
			money = intent.getStringExtra("money");
		}

		client = new BaseClient();
		lv_my_bank = (ListView) findViewById(R.id.lv_my_bank);
		adapter = new CardListAdapter(this, bankList);
		lv_my_bank.setAdapter(adapter);
		account_balance_tv = (TextView) findViewById(R.id.account_balance_tv);
		tv_choose_card = (TextView) findViewById(R.id.tv_choose_card);// 选取银行卡
		get_method_cb = (CheckBox) findViewById(R.id.get_method_cb);
		all_get_tv = (TextView) findViewById(R.id.all_get_tv);
		part_get_et = (EditText) findViewById(R.id.part_get_et);
		et_code = (EditText) findViewById(R.id.et_code);
		bt_confirm_apply = (Button) findViewById(R.id.bt_confirm_apply);
		bt_send = (Button) findViewById(R.id.bt_send);
		// The request is asynchronous, so the dropdown stays empty until it returns.
		getData();

		initListener();
		initData();

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown loop so no tick updates bt_send after the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_supply_transfermoney;
	}

	/**
	 * Rows reuse recycled views through Holder, which caches the two TextViews; data is read from
	 * the outer bankList.
	 */
	private class CardListAdapter extends BaseGenericAdapter<Bank> {

		public CardListAdapter(Context context, List<Bank> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(context).inflate(R.layout.bank_list2, null);
				convertView.setTag(holder);
				holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
				holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Bank bank = bankList.get(position);
			holder.tv_bank_name.setText("开户银行:          " + bank.getName());
			// Shows only the last four characters of card_no, so card_no must be at least four
			// characters long.
			holder.tv_card_num.setText("银行尾号:          " + (bank.getCard_no().substring(bank.getCard_no().length() - 4,
					bank.getCard_no().length())));
			return convertView;
		}

		class Holder {
			TextView tv_bank_name, tv_card_num;
		}
	}
}
