/*
 * Runs a recharge screen. It loads the balance, minimum amount, preset denominations and gift
 * rules from the server, lets the user pick a preset in the grid or type an amount, and works out
 * the gift and total shown before payment. selectType tracks the mode (1 preset, 0 typed).
 * selectCmb, selectRule, okMoney, inputMoney and activityId are the shared state that onClick
 * hands to CMoneyDialog. That dialog runs wx_callback or ali_callback, which post the amount to
 * the server and start payment; payCallBack then reloads the balance and opens the success screen.
 */
package com.talletia.business.store.cmoney;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.SubmitOrderActivity2;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.util.AlipayUtil;
import com.talletia.business.util.PayCallBack;
import com.talletia.business.util.SoftKeyboardStateHelper;
import com.talletia.business.util.SoftKeyboardStateHelper.SoftKeyboardStateListener;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.PublicDialogUitl.PublicDialogListener;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.BaseClient.NetRequestParams;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.webview.PublicWebViewActivity;
import com.bh.biz.wxapi.WXPayEntryActivity;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CMoneyActivity2 extends BaseActivity implements OnClickListener {

	/**
	 * The view fields are filled by CMoneyActivity2$$ViewBinder.bind, so each id must exist in the
	 * layout before initView touches them.
	 */
	TextView c_money;
	TextView c_r;
	TextView a_tip;
	GridView ac_gv;

	View listener_txt;

	View r_btn;

	EditText input_c;

	View input_bg;

	View okbtn;

	View zlayout;

	TextView merMoney;

	/**
	 * cmBeans is the same list object the adapter was built with, so refreshData refills it in
	 * place rather than replacing it.
	 */
	CMoneyAdapter cmAdapter;
	List<RechargeDenomination> cmBeans;
	BaseClient client;
	Dialog loadingDialog;

	/**
	 * The total the user ends up with (amount plus gift) as text; it is passed to the payment
	 * dialog and the success screen.
	 */
	String okMoney;

	PopupWindow mPopupWindow;
	/**
	 * Screen position of r_btn, recorded once when the popup is first built and reused on later
	 * showPop calls.
	 */
	int pop_x;
	int pop_y;
	// 对话框
	Dialog cDialog;
	View c_top;

	/**
	 * Both are static, so other screens can read or set them; setting refresh makes the next
	 * onResume reload the data.
	 */
	public static String orderId;
	public static boolean refresh;

	/**
	 * selectCmb is the chosen preset in preset mode; selectRule is the gift rule matched by a
	 * typed amount, or null.
	 */
	RechargeDenomination selectCmb;
	ActivityRuleList selectRule;

	/**
	 * 1 means a preset is the amount source and 0 means the text field is; the screen starts in
	 * preset mode.
	 */
	int selectType = 1;
	RechargeList recharge;

	SoftKeyboardStateHelper softKeyboardStateHelper;

	@Override
	public int getContentViewId() {
		return R.layout.activity_cmoney2;
	}

	@Override
	public void initView() {
		setLeftIco(R.drawable.back_gray);
		setLeftListener(this);
		setRightIco(R.drawable.unfold_gray);
		setRightListener(this);
		setCenterTxt("充值");
		TextView titleCenter = (TextView) findViewById(R.id.title_center_txt);
		titleCenter.setTextColor(Color.BLACK);
		findViewById(R.id.tlayout).setBackgroundColor(Color.WHITE);

		// c_r stays hidden until refreshData finds the shop address incomplete.
		c_r.setVisibility(View.INVISIBLE);
		r_btn.setOnClickListener(this);
		listener_txt.setOnClickListener(this);
		okbtn.setOnClickListener(this);
		c_r.setOnClickListener(this);

		cmBeans = new ArrayList<RechargeDenomination>();

		cmAdapter = new CMoneyAdapter(this, cmBeans);
		ac_gv.setAdapter(cmAdapter);

		ac_gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes cmBeans directly because the adapter wraps that same list.
				setSelectCmb(cmBeans.get(position));
			}
		});
		softKeyboardStateHelper = new SoftKeyboardStateHelper(zlayout);
		softKeyboardStateHelper
				.addSoftKeyboardStateListener(new SoftKeyboardStateListener() {
					@Override
					public void onSoftKeyboardOpened(int keyboardHeightInPx) {
						System.err.println("onSoftKeyboardOpened");
					}

					@Override
					public void onSoftKeyboardClosed() {
						System.err.println("onSoftKeyboardClosed");
						// Validation runs only in typed mode and only when a user gesture set
						// handlerKeyboardClose. closeKeyboard clears the flag, so switching to a
						// preset or confirming does not pop the minimum-amount dialog.
						if (selectType == 0 && handlerKeyboardClose) {
							checkInput();
						}
					}
				});
		input_c.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus drops any preset selection, so only one source of the amount is
				// active at a time.
				if (hasFocus) {
					input_bg.setBackgroundResource(R.drawable.pitch_on);
					if (selectCmb != null) {
						selectCmb.setSelect(false);
						selectCmb = null;
						cmAdapter.notifyDataSetChanged();
					}

					selectType = 0;

					System.err.println("获得焦点");
				} else {
					input_bg.setBackgroundResource(R.drawable.btn_address_label_white);

					System.err.println("失去焦点");
				}
			}
		});

		c_top.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN: {
					System.err.println("顶部，按下了，让其获得焦点");
					// Every branch returns true, so touches on the top area are always consumed;
					// in preset mode they do nothing else.
					if (selectType != 0) {
						return true;
					}

					// The flag is set before hiding, so the keyboard-closed callback that follows
					// runs checkInput.
					handlerKeyboardClose = true;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(input_c.getWindowToken(), 0);

					break;
				}
				default:
					break;
				}

				return true;
			}
		});

		input_c.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				handlerInputMoney();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		input_c.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN: {
					System.err.println("按下了，让其获得焦点");

					// The listener returns true, so the field's own touch handling never runs;
					// focus and the keyboard are driven by hand. Coming from preset mode also
					// empties the field.
					if (selectType != 0) {
						selectType = 0;
						input_c.setFocusable(true);
						input_c.setFocusableInTouchMode(true);
						input_c.requestFocus();
						input_c.setText("");
						
					}
					handlerKeyboardClose = true;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);

					break;
				}

				case MotionEvent.ACTION_UP: {
					break;
				}

				case MotionEvent.ACTION_MOVE: {
					break;
				}
				}

				return true;
			}
		});

		// Start without focus so the screen stays in preset mode until the field is touched.
		input_c.clearFocus();
		input_c.setSelected(false);

		moneyDialog = new CMoneyDialog(this);
		// The runnables read inputMoney and activityId, which only the ok_btn branch of onClick
		// fills in before showing this dialog.
		moneyDialog.wx_callbackRun = wx_callback;
		moneyDialog.ali_callbackRun = ali_callback;
		loadingDialog = DialogUtil.createLoadingDialog(this, "请稍后");
		client = new BaseClient();
		// The load is started last so the views, adapter and dialogs exist when the response
		// arrives.
		loadingData();
	}

	/**
	 * While false, the next text change is swallowed and the flag turns true. setSelectCmb clears
	 * it before emptying the field, so that clearing does not redraw the amount and tip.
	 */
	boolean handlerInputTxtBool = false;

	boolean canCong = true;

	/**
	 * Returns true only for a non-empty amount of at least minRecharge. Empty text returns false
	 * with no message, and a lower amount shows the minimum dialog. It also clears
	 * handlerKeyboardClose.
	 */
	boolean checkInput() {
		handlerKeyboardClose = false;
		String txt = input_c.getText().toString().trim();
		if (txt.length() < 1) {
			return false;
		}
		double moneys = Double.parseDouble(txt);
		if (moneys >= minRecharge) {

			return true;
		} else {
			// The minimum is shown without decimals by casting, so a minimum of 100.0 reads as
			// 100.
			int min = (int) minRecharge;
			try {
				PublicDialogUitl.showDialog(CMoneyActivity2.this, null,
						"充值金额要大于等于" + min + "元", null, "确定",
						new PublicDialogListener() {

							@Override
							public void DialogOption(boolean flag) {

							}
						});
			} catch (Exception e) {
				e.printStackTrace();
				PublicDialogUitl.showDialog(CMoneyActivity2.this, null,
						"充值金额要大于等于" + minRecharge + "元", null, "确定",
						new PublicDialogListener() {

							@Override
							public void DialogOption(boolean flag) {

							}
						});
			}
		}
		return false;
	}

	/**
	 * Recomputes the display for a typed amount. It matches a gift rule, sets okMoney and the tip,
	 * and enables or disables the confirm button.
	 */
	void handlerInputMoney() {

		if (!handlerInputTxtBool) {
			handlerInputTxtBool = true;
			return;
		}

		List<ActivityRuleList> ruleLists = null;
		if (recharge != null) {
			ruleLists = recharge.getActivityRuleList();
		}

		String input = input_c.getText().toString().trim();

		if (input.length() < 1) {
			if (ruleLists != null && ruleLists.size() > 0) {
				// With no input, the tip shows the threshold of the last rule in the list, or is
				// hidden when there are no rules.
				ActivityRuleList r = ruleLists.get(ruleLists.size() - 1);
				a_tip.setText(r.getMoney() + "元以上才有赠送");
			} else {
				a_tip.setVisibility(View.INVISIBLE);
			}

			c_money.setText("0");

			okbtn.setBackgroundResource(R.drawable.btn_invalid);
			selectRule = null;
			return;
		}

		double cc = 0;
		try {
			cc = Double.parseDouble(input);
		} catch (Exception e) {
			e.printStackTrace();

		}
		if (cc > 999999) {

			// Keeps only the first six characters, e.g. "1234567" becomes "123456". The setText
			// call re-enters this method through the watcher with the shorter text, so this pass
			// stops here.
			String s = input.substring(0, 6);
			input_c.setText(s);
			input_c.setSelection(6);
			return;
		}

		// Cleared before matching so a rule from an earlier amount never survives a new one.
		selectRule = null;
		try {
			// Only whole-number text updates c_money; a decimal string throws here and is
			// swallowed.
			c_money.setText("" + Integer.parseInt(input));
		} catch (Exception e) {
			e.printStackTrace();

		}
		a_tip.setVisibility(View.VISIBLE);

		boolean isOk = false;

		if (recharge != null && ruleLists != null) {

			ActivityRuleList rr = null;
			// The first rule in list order that the amount reaches wins. Only way 4 counts; type 0
			// gives a fixed sum and type 1 a percentage.
			for (int i = 0; i < ruleLists.size(); i++) {
				ActivityRuleList r = ruleLists.get(i);

				if (r.getType() == 0 && r.getWay() == 4) {
					double dd = Double.parseDouble(r.getMoney());
					if (cc >= dd) {
						// Example: cc 300, rule money "100", giveWorthTotal "20" gives okMoney
						// from 320.0 and a tip naming 20 and that total.
						okMoney = ShopCart.getTowDouble(Double.parseDouble(r
								.getGiveWorthTotal()) + cc);
						a_tip.setText("赠送" + r.getGiveWorthTotal() + "元，可得"
								+ okMoney + "元");
						rr = r;
						isOk = true;
						break;
					}

				} else if (r.getType() == 1 && r.getWay() == 4) {
					double dd = Double.parseDouble(r.getMoney());

					if (cc >= dd) {
						// Example: cc 500 with giveWorthTotal "5" gives ddd 25.0 and okMoney from
						// 525.0.
						double ddd = (cc * Double.parseDouble(r
								.getGiveWorthTotal()) / 100);
						// A tiny gift is rounded half up to two decimals. If it is still below
						// 0.01 (e.g. 0.1 at 4% gives 0.004, which rounds to 0.0), the loop stops
						// with no rule.
						if (ddd < 0.01) {
							ddd = new BigDecimal(ddd).setScale(2,
									BigDecimal.ROUND_HALF_UP).doubleValue();
						}
						if (ddd < 0.01) {
							break;
						}
						rr = r;
						isOk = true;
						okMoney = ShopCart.getTowDouble(cc + ddd);
						a_tip.setText("赠送" + ddd + "元，可得" + okMoney + "元");

						break;
					}
				}
			}
			if (isOk) {
				selectRule = rr;
			}

		}

		// Below the minimum, the button is disabled and any matched rule is dropped; the tip falls
		// back to the threshold text.
		if (cc < minRecharge) {
			okbtn.setBackgroundResource(R.drawable.btn_invalid);
			if (selectRule != null) {
				selectRule = null;
			}
			if (recharge == null) {
				a_tip.setVisibility(View.INVISIBLE);
			} else {
				if (ruleLists == null || ruleLists.size() < 1) {
					a_tip.setVisibility(View.INVISIBLE);
				} else {
					ActivityRuleList r = ruleLists.get(ruleLists.size() - 1);
					a_tip.setText(r.getMoney() + "元以上才有赠送");

				}
			}
		} else {
			// The enabled look also needs the server data, since ok_btn refuses to continue while
			// recharge is null.
			if (recharge == null) {
				okbtn.setBackgroundResource(R.drawable.btn_invalid);
			} else {
				okbtn.setBackgroundResource(R.drawable.btn_commit);

			}
		}

	}

	/**
	 * Makes bean the amount source. It leaves typed mode if needed, marks the bean in the grid,
	 * and sets c_money, the button look, okMoney and the tip.
	 */
	void setSelectCmb(RechargeDenomination bean) {
		if (selectCmb != null) {
			selectCmb.setSelect(false);
		}
		// Set to enabled first; the minimum check below overwrites it.
		okbtn.setBackgroundResource(R.drawable.btn_commit);

		if (selectType == 0) {
			input_bg.setBackgroundResource(R.drawable.btn_address_label_white);
			input_c.clearFocus();
			input_c.setFocusable(false);
			// Resetting the flag makes the watcher swallow the change caused by clearing the field
			// below.
			handlerInputTxtBool = false;
			input_c.setText("");
			closeKeyboard();
		}
		selectType = 1;

		selectCmb = bean;

		selectCmb.setSelect(true);
		cmAdapter.notifyDataSetChanged();
		double cc = Double.parseDouble(selectCmb.getMoney());

		try {
			c_money.setText("" + Integer.parseInt(selectCmb.getMoney()));
		} catch (Exception e) {
			e.printStackTrace();

		}

		// Example: preset money "100" with giveWorthTotal "10" gives okMoney from 110.0. Without a
		// gift, okMoney is the raw money string.
		if (cc < minRecharge) {

			okbtn.setBackgroundResource(R.drawable.btn_invalid);
		} else {
			okbtn.setBackgroundResource(R.drawable.btn_commit);
		}

		String giveWorthTotal = selectCmb.getGiveWorthTotal();
		if (giveWorthTotal == null || giveWorthTotal.length() < 1) {
			a_tip.setVisibility(View.INVISIBLE);
			okMoney = selectCmb.getMoney();
			return;
		}

		a_tip.setVisibility(View.VISIBLE);

		okMoney = ShopCart.getTowDouble(Double.parseDouble(selectCmb
				.getGiveWorthTotal()) + cc);

		a_tip.setText("赠送" + giveWorthTotal + "元，可得" + okMoney + "元");

	}

	/**
	 * True only after a user gesture on the field or the top area. It marks the next keyboard
	 * close as one that should validate typed input.
	 */
	boolean handlerKeyboardClose = true;

	void closeKeyboard() {
		handlerKeyboardClose = false;

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软键盘
		imm.hideSoftInputFromWindow(input_c.getWindowToken(), 0);
	}

	/**
	 * One handler serves the title bar, the popup items, the address dialog buttons and the
	 * confirm button, told apart by view id.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.listener_txt: {
			startActivity(new Intent(this, PublicWebViewActivity.class)
					.putExtra("title", "商户充值协议")
					.putExtra("url",
							"http://203.0.113.10:8604"
									+ "/agreementController/getMemberAgreement.do"));
			break;
		}
		case R.id.c_r: {
			showCDialog();

			break;
		}
		case R.id.title_right: {
			showPop();

			break;
		}

		case R.id.title_left: {
			finish();

			break;
		}
		// Cancelling the address dialog leaves the whole screen.
		case R.id.dmb_left_btn: {

			if (cDialog == null) {
				return;
			}
			cDialog.dismiss();
			finish();

			break;
		}
		case R.id.dmb_right_btn: {

			if (cDialog != null) {
				cDialog.dismiss();
			}
			// The result is handled in onActivityResult by result code, not by this request code.
			startActivityForResult(new Intent(this, InputAddressActivity.class),
					100);
			break;
		}

		case R.id.order_dialog_search: {
			closeKeyboard();
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			startActivity(new Intent(this, CMoneyDetailListActivity.class)
					.putExtra("type", 0));

			break;
		}

		case R.id.order_dialog_scan: {
			closeKeyboard();
			if (mPopupWindow != null) {
				mPopupWindow.dismiss();
			}
			startActivity(new Intent(this, CMoneyDetailListActivity.class)
					.putExtra("type", 1));

			break;
		}

		case R.id.ok_btn: {
			if (recharge == null) {
				ToastUtil.showToast(this, "服务器异常，无法充值");
				return;
			}

			// Typed mode validates through checkInput. Without a matched rule, the activity id is
			// empty and the total equals the amount.
			if (selectType == 0) {

				if (!checkInput()) {
					return;
				}
				inputMoney = input_c.getText().toString().trim();
				if (selectRule != null) {
					activityId = selectRule.getActivityId();
				} else {
					activityId = "";
					okMoney = inputMoney;
				}

				MobclickAgent.onEvent(this, "my_recharge_list", "手输金额");

			} else if (selectType == 1) {
				if (selectCmb == null) {
					ToastUtil.showToast(this, "请选择要充值的金额");
					return;
				}
				inputMoney = selectCmb.getMoney();
				// A preset below the minimum is refused with a toast instead of the dialog used in
				// typed mode.
				if (Double.parseDouble(inputMoney) < minRecharge) {
					ToastUtil.showToast(this, "充值金额要大于等于" + (int) minRecharge + "元");
					return;
				}
				activityId = selectCmb.getActivityId();
				MobclickAgent.onEvent(this, "my_recharge_list", "点击金额"
						+ inputMoney);

			}
			// The keyboard is closed through closeKeyboard first, so its close does not trigger
			// the minimum dialog over the payment dialog.
			closeKeyboard();
			moneyDialog.setData(recharge, inputMoney, okMoney, activityId);
			moneyDialog.show();
			break;
		}

		}

	}

	/**
	 * inputMoney and activityId are read later by gotoAlipay and gotoWxpay, so they must be set
	 * before either runs.
	 */
	String inputMoney = null;

	String activityId = null;

	/**
	 * Shows the menu popup 5 px below r_btn at the cached position. The first call inflates it,
	 * wires both items to onClick and records the position.
	 */
	void showPop() {
		if (mPopupWindow != null) {
			ColorDrawable dw = new ColorDrawable(0x00000000);
			mPopupWindow.setBackgroundDrawable(dw);
			backgroundAlpha(CMoneyActivity2.this, 0.5f);
			mPopupWindow.showAtLocation(r_btn, Gravity.NO_GRAVITY, pop_x, pop_y
					+ r_btn.getHeight() + 5);
			return;
		}
		View customView = LayoutInflater.from(this).inflate(
				R.layout.pop_cmoney, null);
		mPopupWindow = new PopupWindow(customView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);

		// 自定义view添加点击事件
		customView.findViewById(R.id.order_dialog_search).setOnClickListener(
				this);
		customView.findViewById(R.id.order_dialog_scan).setOnClickListener(this);

		mPopupWindow.setTouchable(true);

		int[] location = new int[2];
		r_btn.getLocationOnScreen(location);

		pop_x = location[0];
		pop_y = location[1];

		// A non-null background lets the popup close on an outside touch; the dismiss listener
		// then undims the window.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		mPopupWindow.setBackgroundDrawable(dw);
		backgroundAlpha(CMoneyActivity2.this, 0.5f);// 0.0-1.0
		mPopupWindow.setOnDismissListener(new poponDismissListener());

		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAtLocation(r_btn, Gravity.NO_GRAVITY, pop_x, pop_y
				+ r_btn.getHeight() + 5);
	}

	/**
	 * Sets the alpha of the whole activity window: 0.5 while the popup is open and 1 again on
	 * dismiss.
	 */
	void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	class poponDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {

			backgroundAlpha(CMoneyActivity2.this, 1f);
		}

	}

	/**
	 * Loads the recharge data for the current merchant and hands it to refreshData. On a false
	 * success flag, recharge keeps its earlier value and only the server message is shown.
	 */
	void loadingData() {
		loadingDialog.show();
		NetRequestParams params = NetRequestParams.getNetRequestParams();
		params.put("merchantId", App.user.getMerchantId());

		client.httpRequest(this, HttpMethod.GET, "http://203.0.113.10:8604"
				+ "/rechargeController.do?getRechargeList", params,
				new Response() {

					@Override
					public void onSuccess(Object obj) {
						loadingDialog.dismiss();

						try {
							String json = (String) obj;
							Log.e("cqjf", json);
							JSONObject json2 = new JSONObject(json);
							boolean success = json2.optBoolean("success");
							if (!success) {
								ToastUtil.showToast(getApplication(),
										json2.optString("msg"));
								return;
							}
							recharge = JsonUtil.getObj(json2, "obj",
									new TypeToken<RechargeList>() {

									});

							refreshData();

						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(getApplication(), "服务器异常");
						}

					}

					@Override
					public void onFailure(HttpException ex, String errMs) {
						loadingDialog.dismiss();

						if (errMs == null || errMs.length() <= 0) {
							ToastUtil.showToast(getApplication(), "网络异常");
						} else {
							ToastUtil.showToast(getApplication(), errMs);
						}

					}
				});
	}

	/**
	 * minRecharge is set before setSelectCmb runs, because that method compares the preset against
	 * it.
	 */
	void refreshData() {

		double money = Double.parseDouble(recharge.getAccountBalance());
		minRecharge = Double.parseDouble(recharge.getMinRecharge());
		merMoney.setText(ShopCart.getTowDouble(money));

		boolean showInput = false;
		List<RechargeDenomination> rd = recharge.getRechargeDenomination();
		if (rd != null) {
			cmBeans.clear();
			cmBeans.addAll(rd);

			// The first preset is selected automatically; with no presets, the screen switches to
			// typed mode and focuses the field.
			if (rd.size() > 0) {
				setSelectCmb(rd.get(0));
			} else {
				showInput = true;
			}

		} else {
			showInput = true;
		}

		if (showInput) {
			selectType = 0;
			input_c.setFocusable(true);
			input_c.setFocusableInTouchMode(true);
			input_c.requestFocus();
			input_c.setText("");
		}

		// An incomplete address shows the c_r entry and opens the address dialog at once.
		if (!recharge.isAddressComplete()) {
			c_r.setVisibility(View.VISIBLE);

			cmAdapter.notifyDataSetChanged();
			showCDialog();
		} else {
			c_r.setVisibility(View.INVISIBLE);
			cmAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds the address dialog once and reuses it; this activity is the click listener for both
	 * buttons, handled as dmb_left_btn and dmb_right_btn in onClick.
	 */
	void showCDialog() {
		if (cDialog == null) {
			cDialog = DialogUtil.createTiDialog(this, "温馨提示",
					"您的店铺地址不详细，须完善后才能参加充值赠送现金活动哦~", this, "取消", this, "马上完善");

			TextView left_btn = (TextView) cDialog
					.findViewById(R.id.dmb_left_btn);
			left_btn.setTextColor(Color.LTGRAY);
			TextView right_btn = (TextView) cDialog
					.findViewById(R.id.dmb_right_btn);
			right_btn.setTextColor(0xff00a2ff);

			cDialog.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface arg0, int arg1,
						KeyEvent arg2) {

					// The back key is swallowed, so the dialog closes only through its two
					// buttons.
					if (arg1 == KeyEvent.KEYCODE_BACK) {
						return true;
					}
					return false;
				}
			});

		}
		cDialog.show();
	}

	/**
	 * Shared by both payment routes. On success it reloads the balance and opens the success
	 * screen with the amount and the total.
	 */
	private PayCallBack payCallBack = new PayCallBack() {

		@Override
		public void handler(boolean success) {

			if (error != null) {
				Log.e("pay", "支付失败：" + error);
			}

			if (!success) {
				PublicDialogUitl.showDialog(CMoneyActivity2.this, null, "充值失败",
						null, "确定", null);

				return;
			}

			ToastUtil.showToast(MainActivity.getThis(), "充值成功");
			loadingData();
			startActivity(new Intent(CMoneyActivity2.this,
					CMoneySuccessActivity.class).putExtra("money", inputMoney)
					.putExtra("info", okMoney));

		}

	};

	/**
	 * Handed to CMoneyDialog in initView; each starts one payment route.
	 */
	private Runnable wx_callback = new Runnable() {

		@Override
		public void run() {
			gotoWxpay();
		}
	};

	private Runnable ali_callback = new Runnable() {

		@Override
		public void run() {
			gotoAlipay();
		}
	};

	CMoneyDialog moneyDialog;

	/**
	 * Zero until the first load, so before then every amount passes the minimum checks.
	 */
	double minRecharge = 0;

	/**
	 * Asks the server to set up an Alipay recharge for the chosen amount and activity. The
	 * response's obj string goes to AlipayUtil, which reports back through payCallBack.
	 */
	void gotoAlipay() {
		loadingDialog.show();
		NetRequestParams params = NetRequestParams.getNetRequestParams();
		params.put("payParams", "0");
		params.put("orderId", orderId);
		params.put("userId", App.user.getUserId());
		params.put("money", inputMoney);
		params.put("activityId", activityId);
		client.httpRequest(this, HttpMethod.GET, "http://203.0.113.10:8604"
				+ "/rechargeController.do?rechargeByAlipay", params,
				new Response() {

					@Override
					public void onSuccess(Object obj) {

						try {
							loadingDialog.dismiss();
							String json = (String) obj;
							Log.e("cqjf", json);
							JSONObject json2 = new JSONObject(json);

							AlipayUtil alipayUtil = new AlipayUtil(
									CMoneyActivity2.this);
							alipayUtil.payDoneCallBack = payCallBack;
							alipayUtil.payMsgType = 0;
							alipayUtil.start(json2.optString("obj"));

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException ex, String errorMsg) {
						if (ex != null) {
							ex.printStackTrace();
						}
						loadingDialog.dismiss();
						if (errorMsg != null && errorMsg.length() > 0) {
							ToastUtil.showToast(CMoneyActivity2.this, errorMsg);
						}
					}
				});
	}

	/**
	 * Asks the server for WeChat Pay parameters. On success it resets the static flags in
	 * WXPayEntryActivity and registers payCallBack there before starting payment, so the result
	 * reaches this screen.
	 */
	void gotoWxpay() {
		loadingDialog.show();

		NetRequestParams params = NetRequestParams.getNetRequestParams();
		params.put("code", "1");
		params.put("orderId", orderId);
		params.put("userId", App.user.getUserId());
		params.put("money", inputMoney);
		params.put("activityId", activityId);
		client.httpRequest(this, HttpMethod.GET, "http://203.0.113.10:8604"
				+ "/rechargeController.do?rechargeByWeixinpay", params,
				new Response() {

					@Override
					public void onSuccess(Object obj) {

						try {
							loadingDialog.dismiss();
							String json = (String) obj;
							Log.e("cqjf", json);
							JSONObject json2 = new JSONObject(json);
							boolean success = json2.optBoolean("success");
							if (!success) {
								ToastUtil.show(CMoneyActivity2.this,
										json2.optString("msg"), false);
								return;
							}
							WXPayEntryActivity.pay = false;
							WXPayEntryActivity.pay_ok = false;
							WXPayEntryActivity.runnable = payCallBack;

							SubmitOrderActivity2.WeiXinPay(
									CMoneyActivity2.this,
									json2.optJSONObject("obj"), payCallBack);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException ex, String errorMsg) {
						if (ex != null) {
							ex.printStackTrace();
						}
						loadingDialog.dismiss();
						if (errorMsg != null && errorMsg.length() > 0) {
							ToastUtil.showToast(CMoneyActivity2.this, errorMsg);
						}
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so one request to refresh triggers one reload.
		if (refresh) {
			refresh = false;
			loadingData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 99 closes the screen; result 100 means the address was completed, so c_r is
		// hidden and data reloaded; otherwise request code 1 reloads.
		if (resultCode == 99) {
			finish();
		} else if (resultCode == 100) {
			c_r.setVisibility(View.INVISIBLE);
			loadingData();
		} else if (requestCode == 1) {
			loadingData();
		}
	}

}
