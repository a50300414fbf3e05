/*
 * Provides a cash-register keypad for collecting money. Digit keys append to the input field
 * through codeClick. The plus key commits the current entry into a running total and item count. A
 * TextWatcher on the input keeps the shown grand total (committed total plus pending input) and
 * the collect button's enabled state current. At setup the merchant's payment channels are loaded
 * over HTTP into itemList, which is handed to the pay-type screen; that screen and the remark
 * editor report back through onActivityResult, and a confirmed payment resets all totals.
 */
package com.bh.biz.getmoney;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseFragment;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.activity.MipcaActivityCapture;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.domain.ItemBankBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收款模块计算盘界面
 */
public class ShangMiGetMoneyFragment extends BaseFragment implements
		BaseInitData, View.OnClickListener {
	/**
	 * onClick starts activities with the literals 1 and 2, which equal ADD_EDIT_REQUEXT_CODE and
	 * GO_GET_MONEY; onActivityResult matches on these constants, so their values must stay in step
	 * with those literals.
	 */
	public static final int BASE_REQUEST_CODE = 0x0;
	public static final int ADD_EDIT_REQUEXT_CODE = BASE_REQUEST_CODE + 1;
	public static final int GO_GET_MONEY = BASE_REQUEST_CODE + 2;
	private TextView show_all_money_tv, current_count_tv, show_input_tv;
	private ImageView edit_iv, clear_input_iv, clear_all_bu;
	private Button input_bu_num1, input_bu_num2, input_bu_num3, input_bu_num4,
			input_bu_num5, input_bu_num6, input_bu_num7, input_bu_num8,
			input_bu_num9, input_bu_dot, input_bu_num0, input_bu_add,
			go_get_money;
	private View wx_scan,title_left,title_right;
	/**
	 * Sum of committed entries, kept rounded to two decimals; the pending input is added only when
	 * plus is pressed.
	 */
	private double totalMoney = 0d;
	/**
	 * Last amount sent to the scan screen in cents, e.g. 12.34 becomes 1234.
	 */
	int moneyf = 0;
	String money = null;
	/**
	 * Number of entries committed with the plus key; the display adds one while a valid entry is
	 * pending.
	 */
	private int totalCount = 0;
	private String remark = "";
	private OnCodeClickListener occ;
	/**
	 * True when code changes the input (plus, backspace, clear) and false after a keypad press;
	 * the TextWatcher only shows the format toast when it is false, so clearing the field to an
	 * empty string, which fails to parse, stays silent.
	 */
	private boolean isUnUsually;
	/** 收款通道 */
	ArrayList<ItemBankBean> itemList = new ArrayList<ItemBankBean>();
	BaseClient client = new BaseClient();
	private Dialog waitDialog = null;// 等待框
	/**
	 * Static pay type for the scan flow; when null, a fixed default type is sent instead.
	 */
	public static String wx_scan_payType;
	/**
	 * The keypad buttons share occ, so occ must be created before this runs, as initView does.
	 */
	private void setListener() {
		input_bu_num1.setOnClickListener(occ);
		input_bu_num2.setOnClickListener(occ);
		input_bu_num3.setOnClickListener(occ);
		input_bu_num4.setOnClickListener(occ);
		input_bu_num5.setOnClickListener(occ);
		input_bu_num6.setOnClickListener(occ);
		input_bu_num7.setOnClickListener(occ);
		input_bu_num8.setOnClickListener(occ);
		input_bu_num9.setOnClickListener(occ);
		input_bu_dot.setOnClickListener(occ);
		input_bu_num0.setOnClickListener(occ);
		wx_scan.setOnClickListener(this);
		input_bu_add.setOnClickListener(this);
		clear_input_iv.setOnClickListener(this);
		clear_all_bu.setOnClickListener(this);
		edit_iv.setOnClickListener(this);
		go_get_money.setOnClickListener(this);
		show_input_tv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 获取编辑框的内容并且判断是否有效
				double currentInputMoney = 0d;
				try {
					// Empty text throws here, leaving the pending amount at 0 and the count at
					// totalCount; a parsable entry counts as one more item, e.g. two committed
					// plus "5" shows 3.
					currentInputMoney = Double.valueOf(show_input_tv.getText()
							.toString());
					current_count_tv.setText("当前合计共" + (totalCount + 1) + "项");
				} catch (Exception e) {
					if (!isUnUsually) {
						ToastUtil.show(getActivity(), "您输入的金额格式有误，请重新输入",
								true);
					}
					current_count_tv.setText("当前合计共" + totalCount + "项");
				}
				// Example: totalMoney 10.5 and input "0.25" give 10.75, which enables the collect
				// button; a zero total disables it.
				double dd = getTwoDouble(totalMoney + currentInputMoney);
				if (dd > 0d) {
					show_all_money_tv.setTextColor(getResources().getColor(
							R.color.red));
					go_get_money.setEnabled(true);
					
				} else {
					show_all_money_tv.setTextColor(getResources().getColor(
							R.color.grey_normal_text_color));
					go_get_money.setEnabled(false);
					
				}
				show_all_money_tv.setText("¥" + getTwoDouble(totalMoney + currentInputMoney));
			}
		});
	}

	@Override
	public int getContentViewId() {
		return R.layout.fragment_shangmi_get_money_layout;
	}

	@Override
	public void initView() {
		occ = new OnCodeClickListener();
		wx_scan = view.findViewById(R.id.wx_scan);
		wx_scan.setVisibility(View.GONE);
		go_get_money = (Button) view.findViewById(R.id.go_get_money);
		show_all_money_tv = (TextView) view.findViewById(R.id.show_all_money_tv);
		current_count_tv = (TextView) view.findViewById(R.id.current_count_tv);
		edit_iv = (ImageView) view.findViewById(R.id.edit_iv);
		clear_all_bu = (ImageView) view.findViewById(R.id.clear_all_bu);
		show_input_tv = (TextView) view.findViewById(R.id.show_input_tv);
		clear_input_iv = (ImageView) view.findViewById(R.id.clear_input_iv);
		input_bu_num1 = (Button) view.findViewById(R.id.input_bu_num1);
		input_bu_num2 = (Button) view.findViewById(R.id.input_bu_num2);
		input_bu_num3 = (Button) view.findViewById(R.id.input_bu_num3);
		input_bu_num4 = (Button) view.findViewById(R.id.input_bu_num4);
		input_bu_num5 = (Button) view.findViewById(R.id.input_bu_num5);
		input_bu_num6 = (Button) view.findViewById(R.id.input_bu_num6);
		input_bu_num7 = (Button) view.findViewById(R.id.input_bu_num7);
		input_bu_num8 = (Button) view.findViewById(R.id.input_bu_num8);
		input_bu_num9 = (Button) view.findViewById(R.id.input_bu_num9);
		input_bu_dot = (Button) view.findViewById(R.id.input_bu_dot);
		input_bu_num0 = (Button) view.findViewById(R.id.input_bu_num0);
		input_bu_add = (Button) view.findViewById(R.id.input_bu_add);
		title_left = view.findViewById(R.id.title_left);
		title_left.setOnClickListener(this);
		title_right = view.findViewById(R.id.title_right);
		title_right.setOnClickListener(this);
		waitDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
		setListener();
		// Channels are requested once per initView; itemList stays empty until the response
		// arrives.
		getPayChanelConf();
	}

	@Override
	public void initData(Object object) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.input_bu_add) {// 加号按钮
			// The flag is set before setText("") below so the watcher's parse failure on the empty
			// field raises no toast.
			isUnUsually = true;
			double doubleInput = 0d;
			try {
				doubleInput = Double.valueOf(show_input_tv.getText().toString());
				totalCount++;
				current_count_tv.setText("当前合计" + totalCount + "项");
			} catch (Exception e) {
				ToastUtil.show(getActivity(), "您输入的金额格式有误，请重新输入", true);
			}
			// On unparsable input doubleInput stays 0, so the total is only re-rounded and the
			// count is unchanged.
			totalMoney += doubleInput;
			totalMoney = getTwoDouble(totalMoney);
			show_input_tv.setText("");
		} else if (v.getId() == R.id.clear_input_iv) {// 输入框内清空按钮
			String str = show_input_tv.getText().toString();
			// Backspace on an empty field re-sets the empty text and stops, avoiding substring on
			// length 0.
			if ("".equalsIgnoreCase(str)) {
				isUnUsually = true;
				show_input_tv.setText(str);
				return;
			}
			isUnUsually = true;
			show_input_tv.setText(str.substring(0, str.length() - 1));
		} else if (v.getId() == R.id.clear_all_bu) {// 清除显示总金额的按钮
			clearAllMoney();// 清除金额总额
		} else if (v.getId() == R.id.edit_iv) {// 备注编辑跳转页面的按钮
			Intent intent = new Intent(getActivity(), AddEditActivity.class);
			// Request code 1 equals ADD_EDIT_REQUEXT_CODE, so the edited remark arrives in
			// onActivityResult.
			startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.go_get_money) {// 跳转收款详细页面的按钮
			// checkInputMoney returns 0 after showing a toast for bad input or a zero total, so
			// nothing is opened.
			double money = checkInputMoney();
			if (money == 0d) {
				return;
			}
			this.money = String.valueOf(money);
			Intent intent = new Intent(getActivity(), InMoneyPayTypeActivity.class).putExtra("remark", remark).putExtra("money", money).putExtra("itemList", itemList);
			startActivityForResult(intent, 2);
		} else if(v.getId() == R.id.wx_scan){//微信扫码支付
			double money =checkInputMoney();
			if(money==0)return;
			this.money=String.valueOf(money);//金额
			// Rounding instead of casting keeps cents exact: 0.29 * 100 is 28.999999999999996 in
			// double, which a cast would turn into 28.
			moneyf = (int)Math.round(money*100);//金额 （分）
			Intent intent = new Intent();
			intent.putExtra("intoFlag", 100);
			intent.putExtra("moneyf", moneyf);
			intent.putExtra("money", money+"");
			if(wx_scan_payType == null){
				intent.putExtra("payType", "ucf_drweixin");
			}else{
				intent.putExtra("payType", wx_scan_payType);
			}
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			// Started without a request code, so returning from the scan screen does not reset the
			// totals.
			getActivity().startActivity(intent);
		} else if (v.getId() == R.id.title_left) {
			MainActivity.showFxActivity();
		} else if (v.getId() == R.id.title_right) {
			Intent intent = new Intent(getActivity(),TwoCodeGetActivity.class);
			startActivity(intent);
		}
	}

	/** 清空总金额数据 */
	private void clearAllMoney() {
		isUnUsually = true;
		totalMoney = 0d;
		totalCount = 0;
		show_all_money_tv.setText("");
		show_input_tv.setText("");
		current_count_tv.setText("当前合计共" + 0 + "项");
		remark = "";
	}

	class OnCodeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The cast holds because occ is attached only to the keypad Buttons, which are
			// TextViews.
			TextView tv = (TextView) v;
			String str = tv.getText().toString();
			codeClick(str);
		}
	}

	private void codeClick(String str) {
		isUnUsually = false;
		String tvStr = show_input_tv.getText().toString();
		// A dot typed into an empty field yields "0." rather than ".".
		if (tvStr.equalsIgnoreCase("") && ".".equalsIgnoreCase(str)) {
			tvStr = "0";
		}
		if (".".equalsIgnoreCase(str)) {
			// 已有小数点时不再追加
			if (!tvStr.contains(".")) {
				str = tvStr + str;
			} else {
				str = tvStr;
			}
		} else {
			str = tvStr + str;
		}
		// The proposed text is checked, not the key: once the entry holds 10 characters further
		// keys are ignored, while backspace still works.
		if (str.length() > 10) {
			return;
		}
		show_input_tv.setText(str);

	}

	/** 四舍五入保留小数点后两位 */
	private double getTwoDouble(double input) {
		// BigDecimal.valueOf uses the double's shortest decimal string, so 2.345 rounds half-up to
		// 2.35 and 0.1 + 0.2 (0.30000000000000004) becomes 0.3.
		return BigDecimal.valueOf(input).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ADD_EDIT_REQUEXT_CODE) {
			if (data != null) {
				remark = data.getStringExtra("editStr");
			}
		} else if (requestCode == GO_GET_MONEY) {
			boolean payState = false;
			if (data != null) {
				payState = data.getBooleanExtra("payState", false);
				// Only a reported successful payment resets totals and remark; otherwise they are
				// kept.
				if (payState) {
					clearAllMoney();
				}
			}
		}
	}

	private double checkInputMoney() {
		String str = show_input_tv.getText().toString().trim();
		double input = 0;
		try {
			// Empty input counts as 0, so the committed total alone can still be collected.
			if (!"".equalsIgnoreCase(str)) {
				input = Double
						.valueOf(show_input_tv.getText().toString().trim());
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "你输入的金额格式有误，请重新输入",
					Toast.LENGTH_SHORT).show();
			return 0;
		}
		// 输入框的金额加上已累加的金额
		double currentTotalMoney = input + totalMoney;
		// 买单总的金额，输入框的值加上未买单加入消费界面的钱
		currentTotalMoney = getTwoDouble(currentTotalMoney);
		// A zero total shows the toast and returns 0, which both callers treat as a signal to
		// stop.
		if (currentTotalMoney == 0d) {
			Toast.makeText(getActivity(), "你输入的金额格式有误，请重新输入",
					Toast.LENGTH_SHORT).show();
		}
		return currentTotalMoney;
	}

	// 获取收款通道
	private void getPayChanelConf() {
		// Shown here and dismissed in both the success and failure callbacks.
		waitDialog.show();
		BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.getMerchantId());
		String url = "http://203.0.113.10:8600" + "/ci/payChanelController.do?getPayChanelConf";
		client.httpRequest(getActivity(), HttpRequest.HttpMethod.POST, url, params,
				new Response() {

					@Override
					public void onSuccess(Object t) {
						waitDialog.dismiss();
						JSONObject json;
						try {
							Log.e("cqjf", "收款结果：" + (String) t);
							json = new JSONObject((String) t);
							boolean success = json.optBoolean("success", false);
							if (success) {
								List<ItemBankBean> dataList = new Gson()
										.fromJson(json.optString("obj"),
												new TypeToken<List<ItemBankBean>>() {
												}.getType());
								// Cleared only after a successful response, so a failed request
								// keeps the previous list.
								itemList.clear();

								// The null check covers a response whose obj field is absent or
								// empty.
								for (int i = 0; dataList != null && i < dataList.size(); i++) {
									ItemBankBean item = dataList.get(i);
									// 渠道类型为5的通道不予显示
									if (item.getChannelType() != 5) {
										itemList.add(item);
									}
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						waitDialog.dismiss();
						// A failure with an empty message only closes the dialog.
						if (arg1 != null && arg1.length() > 0) {
							ToastUtil.show(getActivity(), arg1, true);
						}
					}
				});
	}
	
	
}
