/*
 * Shows the amount to collect and the merchant's payment channels, then sends a tapped channel
 * through limit checks, a risk check request and one of several collection flows. initView drives
 * startup: initData reads the intent and builds the dialogs, setAdapter builds the list adapter
 * over itemList, and checkInfo and getPayChanelConf send requests; the channel callback refills
 * itemList and refreshes the shared commonAdapter. A tapped channel goes to newHttpCheck, whose
 * response leads to defaultCheck. defaultCheck opens card selection, runs the session-key and
 * UnionPay QR flow, or requests a dynamic QR code and opens the code screen. A scanned code
 * returned in onActivityResult is submitted by postPayDate, and showPayResult opens the result
 * screen. The shared loading dialog is shown before most requests and dismissed in their
 * callbacks, and isFinish, set in onDestroy, makes some callbacks stop early.
 */
package com.bh.biz.getmoney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.SelectXCardActivity;
import com.bh.biz.activity.VideoListActivity;
import com.bh.biz.adapter.common.CommonAdapter;
import com.bh.biz.adapter.common.ViewHolder;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.ItemBankBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DateUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//选择收款

public class InMoneyPayTypeActivity extends BaseActivity {

    /**
     * Read only by postPayDate, where 0, 1 and 2 each select a different scan-order endpoint path;
     * any other value leaves the path empty.
     */
    private int payMethod = 0;
    private Context mContext;

    /**
     * Amount in currency units, taken from the "money" extra. check and getUnionPayRequest send it
     * as whole hundredths, while postPayDate sends it unconverted as "origin".
     */
    private double money;
    /**
     * Scanned code that a child screen returns under "cleanCode"; postPayDate sends it as
     * "authCode".
     */
    private String authCode = "";
    private String remark = "";
    /**
     * Request code for the QR code screen; onActivityResult closes this screen when that screen
     * returns RESULT_OK.
     */
    private final int GO_GET_MONEY = 1;
    private final int BANK_UNUSABLE = 1;
    /**
     * Only this value is compared against getChannelState, so any other state, BANK_UNUSABLE
     * included, is handled as unavailable in both the click handler and the row icon.
     */
    private final int BANK_AVAILABLE = 2;
    public CommonAdapter commonAdapter = null;
    /**
     * Row positions in mListView index straight into this list in the item click handler.
     */
    private List<ItemBankBean> itemList = new ArrayList<ItemBankBean>();
    /**
     * One client instance is reused for every request made by this screen.
     */
    private BaseClient postPayDateBc;
    private ListView mListView;
    private TextView will_pay_value_tv;
    private LinearLayout parent_l;
    private final int UP_PAY_NUMBER = 10000;

    /**
     * Non-cancelable loading dialog shared by the payment requests, so each path that shows it has
     * to dismiss it from its callbacks.
     */
    private Dialog dialog;

    /**
     * Set in onDestroy. The callbacks of check, getUnionPayRequest and getSessionKeyAndRequest
     * test it and return early, so they don't open screens or dialogs for a destroyed activity.
     */
    private boolean isFinish = false;
    /**
     * Holds the last key obtained by getSessionKeyAndRequest before it is passed to
     * getUnionPayRequest.
     */
    private String sessionKey = "";

    private Dialog configDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_get_money_method_new_two;
    }

    /**
     * Asks the server whether the merchant is new, unless the stored "isnew" value already equals
     * the current merchant id. Example: for merchant 42, a stored "42" returns at once, while a
     * stored "17" sends the request. On respCode 0 the id is saved, so later launches skip the
     * request, and a notice is shown.
     */
    void checkInfo() {
        //判断是否是新商户
        String s = App.getData("isnew");
        if (String.valueOf(App.getMerchantId()).equals(s)) {
            //不是新商户
            return;
        }
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("merchantId", App.getMerchantId());
        // Dismissed again in both callbacks below.
        dialog.show();
        postPayDateBc.otherHttpRequest("http://pay-dev.gateway.example:6064/paygateway/mch/isnew.action", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object object) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject((String) object);
                    // Only respCode 0 saves the id and shows the notice; any other code leaves the
                    // stored value unchanged, so the check runs again next time.
                    if (jsonObject.optInt("respCode") == 0) {
                        App.saveData("isnew", String.valueOf(App.getMerchantId()));
                        //请求成功
                        showInfoTi("亲…资料报备中，建议使用T1或快捷支付。");
                    }
                } catch (Exception e) {

                }

                Log.e("z", (String) object);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Nothing is saved on failure, so the request is repeated on the next launch.
                dialog.dismiss();
                ToastUtil.show(mContext, s, true);
            }
        });
    }

    //初始化data
    private void initData() {
        // mContext must be set before checkInfo's failure callback and postPayDate's failure
        // callback use it for toasts.
        mContext = this;
        // Colors are resolved once here so refreshName and each adapter row can reuse the cached
        // ints.
        w_color_80 = getResources().getColor(R.color.white_80);
        w_color = getResources().getColor(R.color.white);
        g_color = getResources().getColor(R.color.gray);

        bgbg_color = getResources().getColor(R.color.bgbg);
        bgfont_color = getResources().getColor(R.color.bgfont);

        // Both dialogs are non-cancelable, so only code can close them.
        dialog = DialogUtil.createLoadingDialog(this, "正在收款，请稍等...");
        dialog.setCancelable(false);

        configDialog = DialogUtil.createLoadingDialog(this, "");
        configDialog.setCancelable(false);

        Intent intent = getIntent();
        // money falls back to 0 when the caller sent no amount, and remark is whatever the
        // "remark" extra holds, null if it is absent.
        money = intent.getDoubleExtra("money", 0);
        remark = intent.getStringExtra("remark");
        // A fresh list is made here, before initView calls setAdapter, so the adapter is built
        // over this list object.
        itemList = new ArrayList<ItemBankBean>();

        // Tapping the merchant area flips between the expanded and collapsed name.
        mn_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshName(!showName);
            }
        });

        // The name starts collapsed.
        refreshName(false);
    }

    /**
     * Current expanded state; refreshName stores its argument here and the mn_ll click passes its
     * inverse.
     */
    boolean showName = false;
    int w_color_80 = 0;
    int w_color = 0;
    int g_color = 0;
    int bgbg_color;
    int bgfont_color;

    /**
     * Names longer than 5 characters are cut to the first 5 plus "..." when collapsed and shown in
     * full when expanded, with the arrow icon switched to match. Example: "ABCDEFG" shows as
     * "ABCDE..." collapsed and as "ABCDEFG" expanded. Names of 5 characters or fewer are shown in
     * full in both states with the arrow hidden, and only the text color changes.
     */
    void refreshName(boolean b) {
        showName = b;
        //判断用户名称是否超出5个字符
        String userName = App.user.getMerchantName();
        if (userName.length() > 5) {
            if (b) {
                tv_merchant_name.setText(App.user.getMerchantName());
                tv_merchant_name.setTextColor(w_color);
                iv_22.setImageResource(R.drawable.ico_22_left);
            } else {
                tv_merchant_name.setText(userName.substring(0, 5) + "...");
                tv_merchant_name.setTextColor(w_color_80);
                iv_22.setImageResource(R.drawable.ico_22);
            }
        } else {
            iv_22.setVisibility(View.INVISIBLE);
            if (b) {
                tv_merchant_name.setText(App.user.getMerchantName());
                tv_merchant_name.setTextColor(w_color);
            } else {
                tv_merchant_name.setText(App.user.getMerchantName());
                tv_merchant_name.setTextColor(w_color_80);
            }
        }
    }

    /**
     * Created on the first showInfoTi call and reused afterwards.
     */
    private Dialog tiDialog;

    /**
     * Shows a one-button notice. The first call builds the dialog with str; later calls reuse it
     * and only replace the text of its dmb_content view. The merchant name is expanded while the
     * notice is visible, and the confirm button collapses it again.
     */
    void showInfoTi(String str) {
        if (tiDialog == null) {
            tiDialog = DialogUtil.createTiDialog(this, "温馨提示", str, null, null, new View.OnClickListener() {
                public void onClick(View v) {
                    tiDialog.dismiss();
                    refreshName(false);
                }
            }, "确定");
        } else {
            TextView textView = (TextView) tiDialog.findViewById(R.id.dmb_content);
            textView.setText(str);
        }
        refreshName(true);
        tiDialog.show();
    }

    /**
     * Filled by the generated view binder, as are tv_merchant_name and mn_ll.
     */
    ImageView iv_22;

    TextView tv_merchant_name;   // 收款方

    View mn_ll;

    /**
     * Setup order matters. initData must run first because it sets money, the colors and the
     * dialogs. mListView must be found before setAdapter attaches to it. postPayDateBc must exist
     * before checkInfo and getPayChanelConf send requests. setAdapter must run before
     * getPayChanelConf, whose callback calls notifyDataSetChanged on commonAdapter.
     */
    @Override
    public void initView() {
        setTranslucentStatus();
        initData();
        setLeftBack();
        setCenterTxt("收款方式");
        setRightIco(R.drawable.ico_help);
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //视频帮助
                startActivity(new Intent(InMoneyPayTypeActivity.this, VideoListActivity.class));
            }
        });
        parent_l = (LinearLayout) findViewById(R.id.parent_l);
        will_pay_value_tv = (TextView) findViewById(R.id.will_pay_value_tv);
        // Shows the amount formatted by ShopCart.getTowDouble.
        will_pay_value_tv.setText(ShopCart.getTowDouble(this.money));

        mListView = (ListView) findViewById(R.id.mlist);
        // A tapped channel reaches newHttpCheck only if its state is BANK_AVAILABLE, it is valid,
        // and the amount lies within its limits, both bounds inclusive. Example: with limits 10 to
        // 5000, an amount of 5000.01 shows the maximum message, while 10 and 5000 both pass.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ItemBankBean itemBankBean = itemList.get(position);
                //判断商家通道是否可用

                int i = itemBankBean.getChannelState();

                if (i == BANK_AVAILABLE) {

                    //可用
                    if (itemBankBean.isValid()) {
                        double orderMaxLimit = itemBankBean.getOrderMaxLimit();
                        double orderMinLimit = itemBankBean.getOrderMinLimit();
                        if (money > orderMaxLimit) {
                            ToastUtil.show(InMoneyPayTypeActivity.this, "亲," + itemBankBean.getChannelName() + "收款金额不能超过" + orderMaxLimit + "！", true);
                        } else if (money < orderMinLimit) {
                            ToastUtil.show(InMoneyPayTypeActivity.this, "亲," + itemBankBean.getChannelName() + "收款金额不能低于" + orderMinLimit + "！", true);
                        } else {
                            newHttpCheck(itemBankBean);
                        }
                    } else {
                        // A channel that is available but not valid gets the notice that it is
                        // outside its opening period.
                        showInfoTi("非开放时段，请稍后再试!");
                    }
                } else {
                    // Any state other than BANK_AVAILABLE shows the channel's own alert message.
                    ToastUtil.show(InMoneyPayTypeActivity.this, itemBankBean.getAlertMsg(), true);
                }
            }
        });

        postPayDateBc = new BaseClient();
        setAdapter();
        checkInfo();
        getPayChanelConf();
    }


    /*
        获取支付配置
     */
    void getPayChanelConf() {

        // Loads the merchant's channels. When "success" is true, the "obj" text is parsed by Gson
        // into ItemBankBean items, type 5 channels are left out, and the rest replace the list in
        // their received order.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("merchantId", App.getMerchantId());
        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600" + "/ci/payChanelController.do?getPayChanelConf", netRequestParams, new Response() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            Log.e("pay", "收款结果：" + (String) data);
                            JSONObject jsonObject = new JSONObject((String) data);
                            // With "success" false or missing, the current list stays as it is and
                            // no message is shown.
                            if (jsonObject.optBoolean("success", false)) {
                                Gson gson = new Gson();
                                List<ItemBankBean> payChanelList = gson.fromJson(jsonObject.optString("obj"), new TypeToken<List<ItemBankBean>>() {
                                }.getType());

                                // The list is cleared and refilled in place, so the object handed
                                // to the adapter in setAdapter is the one that changes.
                                itemList.clear();

                                // If Gson returns null, for example when "obj" is missing and
                                // optString gives an empty string, the list simply stays empty.
                                for (int i = 0; payChanelList != null && i < payChanelList.size(); i++) {
                                    ItemBankBean itemBankBean = payChanelList.get(i);
                                    // Type 5 channels are not added to the displayed list.
                                    if (itemBankBean.getChannelType() == 5) {
                                        //类型5的通道不加入列表
                                        itemBankBean.getChannelState();
                                    } else {
                                        itemList.add(itemBankBean);
                                    }
                                }

                                commonAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A null or empty failure message is not toasted.
                        if (msg != null && msg.length() > 0) {
                            ToastUtil.show(InMoneyPayTypeActivity.this, msg, true);
                        }
                    }
                }
        );

    }


    /*
        风控验证
     */
    JSONObject yunDunCheckJson = null;

    /**
     * Runs the risk check for the chosen channel's payType. With "success" true and "obj.channel"
     * equal to "youdun", it goes to youDunCheck, behind a confirmation dialog while the stored
     * "youDun" value is empty; any other channel value shows the server message. With "success"
     * false, stateCode "00" continues to defaultCheck, "01" shows the phone dialog, and other
     * codes show the message. Network failures show the phone dialog.
     */
    void newHttpCheck(final ItemBankBean itemBankBean) {

        // Dismissed at the start of onSuccess and in onFailure.
        dialog.show();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", App.getUserId());
        netRequestParams.put("payType", itemBankBean.getPayType());

        postPayDateBc.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/merchantInfoController.do?ydFaceVerify", netRequestParams, new Response() {
            @Override
            public void onSuccess(Object data) {
                try {
                    dialog.dismiss();

                    JSONObject jsonObject = new JSONObject((String) data);
                    if (jsonObject.optBoolean("success")) {
                        // Kept in a field so the confirm button of the reused dialog can read it
                        // when tapped.
                        yunDunCheckJson = jsonObject.optJSONObject("obj");

                        if ("youdun".equals(yunDunCheckJson.optString("channel"))) {

                            if ("".equals(App.getData("youDun").toString())) {
                                // The confirmation dialog is built on first need and reused on
                                // later calls.
                                if (oneDialog == null) {
                                    oneDialog = DialogUtil.createTiDialog(InMoneyPayTypeActivity.this,
                                            "温馨提示", "首次使用请你完成安全认证",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    oneDialog.dismiss();
                                                }
                                            }, "取消",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    App.saveData("yd_bool", "true");
                                                    oneDialog.dismiss();
                                                    youDunCheck(itemBankBean, yunDunCheckJson);
                                                }
                                            }, "确定");
                                }
                                oneDialog.show();
                            } else {
                                youDunCheck(itemBankBean, yunDunCheckJson);
                            }
                        }else {
                            showInfoTi(jsonObject.optString("msg"));
                        }

                    } else {
                        //不能收款走风控exception
                        if ("00".equals(jsonObject.optString("stateCode"))) {
                            // Even though the check reported no success, stateCode "00" lets the
                            // flow continue to the basic channel routing.
                            defaultCheck(itemBankBean);
                        } else if ("01".equals(jsonObject.optString("stateCode"))) {
                            // "01" offers the service phone dialog; any other code shows the
                            // server message as a notice.
                            showPhoneDialog(jsonObject.optString("msg"));
                        } else {
                            showInfoTi(jsonObject.optString("msg"));
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException error, final String msg) {
                dialog.dismiss();
                Log.e("pay", "1收款结果：" + msg);

                // A network failure shows the phone dialog with the failure text as its title.
                showPhoneDialog(msg);

            }
        });

    }

    //基本验证
    void defaultCheck(ItemBankBean itemBankBean) {
        //信用卡走跳转
        if (itemBankBean.getChannelType() == 6) {
            // Credit card channels (type 6) open card selection with the channel and amount, and
            // this screen stays open.
            Intent intent = new Intent(InMoneyPayTypeActivity.this, SelectXCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", itemBankBean);
            intent.putExtras(bundle);
            intent.putExtra("money", money);
            InMoneyPayTypeActivity.this.startActivity(intent);
        } else if (itemBankBean.getPayType().equals("cmbc_fastpay_union")) {
            // This payType takes the session-key then UnionPay QR route; every other channel
            // requests a dynamic QR code through check.
            getSessionKeyAndRequest(itemBankBean.getPayType(), InMoneyPayTypeActivity.this.money);
        } else {
            check(itemBankBean);
        }
    }

    void youDunCheck(final ItemBankBean item
            , final JSONObject itemJson) {
    }


    /**
     * Requests a dynamic QR code for the channel. On stateCode "00", the orderId and qrcode from
     * "obj" open SelectGetMoneyMethodCodeActivity2 for result GO_GET_MONEY, along with the
     * channel, amount and remark. "101" shows the phone dialog, and any other code shows msg as a
     * notice.
     */
    void check(ItemBankBean itemBankBean) {
        dialog.show();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();

        // A null channel sends a null payType.
        String payMethod = null;
        if (itemBankBean != null) {
            payMethod = itemBankBean.getPayType();
        }

        // Rounding matters: 0.29 * 100 is 28.999999999999996 in double, which rounds to 29, while
        // truncation would send 28.
        Double payMoney = (double) Math.round(InMoneyPayTypeActivity.this.money * 100d);

        netRequestParams.put("merchantId", App.getMerchantId());
        netRequestParams.put("payMoney", "" + payMoney.intValue());
        netRequestParams.put("payType", payMethod);
        postPayDateBc.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600" + "/ci/qrcode.do?dynamic", netRequestParams, new Response() {
                    @Override
                    public void onSuccess(Object data) {
                        // For a destroyed screen the response is dropped before any dialog or
                        // screen is touched.
                        if (isFinish) {
                            return;
                        }
                        dialog.dismiss();
                        try {
                            Log.e("SelectGetMoney", (String) data);
                            JSONObject jsonObject = new JSONObject((String) data);
                            String code = jsonObject.optString("stateCode");
                            String msg = jsonObject.optString("msg");
                            if ("00".equals(code)) {
                                JSONObject obj = jsonObject.optJSONObject("obj");
                                String orderId = obj.optString("orderId");
                                String qrcode = obj.optString("qrcode");

                                Intent intent = new Intent(InMoneyPayTypeActivity.this, SelectGetMoneyMethodCodeActivity2.class);
                                intent.putExtra("obj", itemBankBean);
                                intent.putExtra("money", money);
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("qrcode", qrcode);
                                intent.putExtra("remark", remark);
                                // The result code from that screen decides in onActivityResult
                                // whether this one closes.
                                InMoneyPayTypeActivity.this.startActivityForResult(intent, GO_GET_MONEY);

                            } else if ("101".equals(code)) {
                                showPhoneDialog(jsonObject.optString("msg"));
                            } else {
                                showInfoTi(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("pay", "2收款结果：" + (String) data);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg2) {
                        dialog.dismiss();
                        Log.e("pay", "1收款结果：" + msg2);

                        // Failures, like code "101", lead to the service phone dialog.
                        showPhoneDialog(msg2);

                    }
                }
        );
    }

    /**
     * Builds a new dialog on each call from dialog_service_phone, with msg as the title and the
     * alert_message view hidden. Confirm closes it and places a call through Util.takePhone, while
     * cancel only closes it. The merchant name is expanded while the dialog is open and collapsed
     * by either button.
     */
    public void showPhoneDialog(String msg) {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_service_phone, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(msg);

        final Dialog dialog_result = DialogUtil.createDialog(this, view);
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_result.cancel();
                refreshName(false);
                Util.takePhone(InMoneyPayTypeActivity.this, "000-00000000");
            }
        });
        view.findViewById(R.id.alert_message).setVisibility(View.GONE);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_result.cancel();
                refreshName(false);
            }
        });
        refreshName(true);
        dialog_result.show();
    }

    /*
   启动adpater
    */
    public void setAdapter() {
        // Creates the adapter once and attaches it to mListView; later calls only refresh it.
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<ItemBankBean>(InMoneyPayTypeActivity.this, itemList,
                    R.layout.item_bank_pay2, true) {
                @Override
                public void convert(ViewHolder helper, final ItemBankBean item) {
                    //绑定数据
                    helper.setText(R.id.b_title, item.getChannelName());

                    int i = item.getChannelState();

                    if (i == BANK_AVAILABLE) {
                        helper.setImageByUrl(R.id.b_ico, item.getIcon(), R.drawable.alipay_pay, true, 5);
                    } else {
                        helper.setImageByUrl(R.id.b_ico, item.getBackIcon(), R.drawable.alipay_pay, true, 5);
                    }
                    String temp = item.getChannelTip();
                    // Visibility is set in both branches, so each row's tip state depends only on
                    // its own item.
                    if (!TextUtils.isEmpty(temp)) {
                        helper.setText(R.id.b_info3, temp);
                        helper.getView(R.id.b_info3).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.b_info3).setVisibility(View.GONE);
                    }

                    helper.setText(R.id.b_right_info2, "账期：" + item.getIncomeDesc());
                    helper.setText(R.id.b_info1, item.getOrderLimit());
                    helper.setText(R.id.b_info2, item.getTime());
                    helper.setText(R.id.b_right_info1, "费率：" + item.getBlueInfo());

                    // Only frequently == 1 shows the "common" tag.
                    if (item.getFrequently() == 1) {
                        //常用
                        helper.getView(R.id.b_title_use).setVisibility(View.VISIBLE);
                    } else {
                        //不常用
                        helper.getView(R.id.b_title_use).setVisibility(View.GONE);
                    }

                    //可用
                    if (item.isValid()) {
                        // Validity, not channel state, picks the row colors, so an available
                        // channel outside its valid period still shows an active icon on a grayed
                        // row.
                        helper.getConvertView().setBackgroundColor(w_color);
                        ((TextView) helper.getView(R.id.b_title)).setTextColor(getResources().getColor(R.color.font_color_33));
                        ((TextView) helper.getView(R.id.b_title_use)).setTextColor(getResources().getColor(R.color.blue));
                        ((TextView) helper.getView(R.id.b_info1)).setTextColor(getResources().getColor(R.color.font_color_66));
                        ((TextView) helper.getView(R.id.b_info2)).setTextColor(getResources().getColor(R.color.font_color_66));
                        ((TextView) helper.getView(R.id.b_info3)).setTextColor(getResources().getColor(R.color.red));

                        ((TextView) helper.getView(R.id.b_right_info1)).setTextColor(getResources().getColor(R.color.blue));
                        ((TextView) helper.getView(R.id.b_right_info2)).setTextColor(getResources().getColor(R.color.gray12));
                        helper.getView(R.id.b_title_use).setBackgroundResource(R.drawable.pay_btn_bg);
                        // The recommend badge appears only on valid rows with recommend == 1;
                        // INVISIBLE keeps its layout space.
                        if (item.getRecommend() == 1) {
                            helper.getView(R.id.b_ico_tui).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.b_ico_tui).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Invalid rows use the bgbg background and put bgfont on every text view,
                        // and they also hide the badge.
                        helper.getConvertView().setBackgroundColor(bgbg_color);
                        ((TextView) helper.getView(R.id.b_title)).setTextColor(bgfont_color);    // 支付类型

                        ((TextView) helper.getView(R.id.b_title_use)).setTextColor(bgfont_color);

                        ((TextView) helper.getView(R.id.b_info1)).setTextColor(bgfont_color);    // 最小支付

                        ((TextView) helper.getView(R.id.b_info2)).setTextColor(bgfont_color);    // 日期

                        ((TextView) helper.getView(R.id.b_info3)).setTextColor(bgfont_color);

                        ((TextView) helper.getView(R.id.b_right_info1)).setTextColor(bgfont_color);
                        ((TextView) helper.getView(R.id.b_right_info2)).setTextColor(bgfont_color); //账期

                        helper.getView(R.id.b_title_use).setBackgroundResource(R.drawable.pay_btn_bg_gray);
                        helper.getView(R.id.b_ico_tui).setVisibility(View.INVISIBLE);
                    }

                }
            };
            mListView.setAdapter(commonAdapter);
        } else {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /*
    交易成功
  */
    protected void resultPaySuccessData(Object obj) {
        // Parses a pay response; "success" true goes to the success branch of showPayResult and
        // anything else to the failure branch. Text that is not valid JSON is only logged.
        try {
            JSONObject jsonObject = new JSONObject(obj.toString());
            if (jsonObject.optBoolean("success", false)) {
                showPayResult(jsonObject, true);
            } else {
                showPayResult(jsonObject, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, it reads completeTime (falling back to DateUtil.getNowData) and payId from
     * "obj". It then opens GetMoneyResultActivity, returns result code 2 with payState true to the
     * caller, and finishes. On failure, it opens the result screen with an empty time and order id
     * and leaves this screen open. A missing "obj" on success throws inside getJSONObject, and the
     * catch only logs it, so no screen opens.
     */
    private void showPayResult(JSONObject jsonObject, boolean payState) {
        try {
            if (payState) {
                JSONObject obj = jsonObject.getJSONObject("obj");
                String time = obj.optString("completeTime", DateUtil.getNowData());
                String orderId = obj.optString("payId", "");
                Intent intent = new Intent(this, GetMoneyResultActivity.class).
                        putExtra("payState", payState).
                        putExtra("money", money).
                        putExtra("time", time).putExtra("orderId", orderId);
                this.startActivity(intent);
                Intent data = new Intent();
                data.putExtra("payState", true);
                this.setResult(2, data);
                finish();
            } else {
                Intent intent = new Intent(this, GetMoneyResultActivity.class).
                        putExtra("payState", payState).
                        putExtra("money", money).
                        putExtra("time", "").putExtra("orderId", "");
                this.startActivity(intent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the QR code screen means that collection has finished there, so this
        // screen closes too.
        if (requestCode == GO_GET_MONEY && resultCode == RESULT_OK) {
            // 二维码收款完成后关闭
            this.finish();
        } else {
            // Any other result that carries "cleanCode" is taken as a scanned code and submitted;
            // results without it change nothing.
            if (data != null && data.getStringExtra("cleanCode") != null) {
                authCode = data.getStringExtra("cleanCode");
                // Dismissed in postPayDate's callbacks.
                dialog.show();
                this.postPayDate();
            }
        }


    }

    /**
     * 发送交易请求 微信，支付宝
     */
    private void postPayDate() {
        // Submits the scanned code payment to the path picked by payMethod. Unlike check, the
        // amount goes unconverted as "origin", and the response is handed to resultPaySuccessData.
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        String urlMethod = "";
        if (payMethod == 0) {
            urlMethod = "/ci/merchantScanOrderController.do?merchantOnWeixinPay";
        } else if (payMethod == 1) {
            urlMethod = "/ci/merchantScanOrderController.do?merchantOnAliPay";
        } else if (payMethod == 2) {
            urlMethod = "/ci/merchantScanOrderController.do?merchantOnPlatformPay";
        }
        //双方通用参数
        netRequestParams.put("origin", this.money);
        netRequestParams.put("merchantId", App.getMerchantId());
        netRequestParams.put("authCode", authCode);
        netRequestParams.put("remark", remark);

        postPayDateBc.httpRequest(InMoneyPayTypeActivity.this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + urlMethod, netRequestParams, new Response() {
            @Override
            public void onSuccess(Object data) {
                dialog.dismiss();
                Log.e("pay", "收款结果：" + (String) data);
                InMoneyPayTypeActivity.this.resultPaySuccessData(data);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(mContext, msg, true);
                // Passing null is fine because the failure branch of showPayResult never reads the
                // JSON object.
                showPayResult(null, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on, the guarded callbacks return without touching dialogs or starting screens.
        isFinish = true;
    }

    /**
     * Confirmation dialog built once in newHttpCheck's success callback.
     */
    Dialog oneDialog = null;

    /*
     *获得sessionkey后获取二维码
     */
    public void getUnionPayRequest(String sessionKey, String payType, double money) {

        // Converted the same way as in check, so 0.29 becomes 29, but here it is sent as an int
        // rather than a string.
        Double payMoney = (double) Math.round(money * 100);

        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("dynamic", "");
        netRequestParams.put("merchantId", "" + App.getMerchantId());
        netRequestParams.put("payMoney", payMoney.intValue());
        netRequestParams.put("payType", payType);
        netRequestParams.put("sessionkey", sessionKey);
        postPayDateBc.httpRequest(InMoneyPayTypeActivity.this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/ci/qrcode.do", netRequestParams, new Response() {
                    @Override
                    public void onSuccess(Object data) {
                        dialog.dismiss();
                        // The dialog is dismissed before the isFinish check here, unlike in check.
                        if (isFinish) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            boolean success = jsonObject.optBoolean("success");
                            if (success) {
                                String qrcode = jsonObject.optJSONObject("obj").optString("qrcode");
                                // The returned qrcode is handed to the UnionPay SDK's startPay
                                // together with the mode string given here.
                                UPPayAssistEx.startPay(InMoneyPayTypeActivity.this, null, null, qrcode, "00");
                            } else {
                                ToastUtil.show(InMoneyPayTypeActivity.this, jsonObject.optString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failure only closes the loading dialog, with no message shown.
                        dialog.dismiss();
                    }
                });


    }

    /**
     * First step of the cmbc_fastpay_union flow: it fetches a session key, then hands over to
     * getUnionPayRequest only when stateCode is 0 and the key is non-empty. In that case the
     * loading dialog stays open until getUnionPayRequest's callbacks close it; every other outcome
     * dismisses it here.
     */
    public void getSessionKeyAndRequest(final String paytype, final double money) {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();

        postPayDateBc.httpRequest(InMoneyPayTypeActivity.this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600" + "/controller.do?login&id=getAccess&login_name=YOUR_LOGIN_NAME&password=YOUR_PASSWORD", netRequestParams, new Response() {
                    @Override
                    public void onSuccess(Object data) {
                        // A destroyed screen still gets its dialog closed before returning.
                        if (isFinish) {
                            dialog.dismiss();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(data.toString());
                            int stateCode = jsonObject.optInt("stateCode");
                            if (stateCode == 0) {
                                //获取sessionkey成功， 提交获取支付二维码
                                sessionKey = jsonObject.optString("sessionkey");

                                if (TextUtils.isEmpty(sessionKey)) {
                                    dialog.dismiss();
                                    ToastUtil.show(InMoneyPayTypeActivity.this, "sessionKey生成失败,请重新尝试");
                                } else {
                                    getUnionPayRequest(sessionKey, paytype, money);
                                }
                            } else {
                                dialog.dismiss();
                                ToastUtil.show(InMoneyPayTypeActivity.this, "获取sessionKey失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                    }
                });
    }

}
