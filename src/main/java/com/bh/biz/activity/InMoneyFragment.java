/*
 * Turns keypad presses into a payment amount and starts a collection flow for it. initView shows
 * either the default or the LePos button set, tags the twelve keypad buttons and calls
 * getPayChanelConf, whose reply fills wxItemBankBean, alipayItemBankBean and itemList. onClick
 * edits inputStr together with isPointBool, beforPointCount and lastPointCount, which checkLength
 * reads to cap input. The pay buttons parse the amount with checkInputMoney, check channel limits
 * and launch the next activity. onActivityResult clears the input when the GO_GET_MONEY flow
 * returns payState true.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.widget.TipClickListener;
import com.talletia.business.widget.TipDialog;
import com.talletia.jfshangjia_business.printer.lepos.LePosPrinterManager;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.ItemBankBean;
import com.bh.biz.getmoney.InMoneyPayTypeActivity;
import com.bh.biz.getmoney.ShangMiGetMoneyFragment;
import com.bh.biz.getmoney.TwoCodeGetActivity;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InMoneyFragment extends com.talletia.business.base.BaseFragment implements View.OnClickListener {
    View title_left;
    View title_right;
    TextView money_txt;
    View table_ll;
    View clear_btn;
    /*微信扫码收钱(默认模式)*/
    View wx_scan;
    /*去经纪人收钱*/
    View go_get_money;
    /*添加备注*/
    View info_ll;
    View info_u;
    TextView info_txt;
    /*默认模式*/
    View default_ll;
    /*乐POS专用键盘模式*/
    View lepos_ll;
    View alipay_scan_lepos;
    View wx_scan_lepos;
    View dae_lepos;
    /*去经纪人收钱的请求码*/
    public static final int GO_GET_MONEY = 2;

    /**
     * Null until the remark dialog is first confirmed. After that it holds the typed text, or ""
     * when that text was blank; the broker flow receives "" while it is still null.
     */
    String remark = null;
    /**
     * Both colours are loaded in initView. info_txt uses haveRemarkColor while a remark is set and
     * noRemarkColor after a blank one.
     */
    int haveRemarkColor = 0;
    int noRemarkColor = 0;
    /**
     * 画键盘响应
     **/
    View[] btns;
    /**
     * Indexed by each keypad button's tag: tags 0 to 8 append "1" to "9", tag 9 is the zero key,
     * tag 10 the point and tag 11 the delete key, whose "d" is never appended.
     */
    String[] btn_strs = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ".", "d"};
    /**
     * The amount as typed, such as "12.5". refresTxt shows it and checkInputMoney parses it.
     */
    StringBuilder inputStr = new StringBuilder();
    /**
     * True while inputStr contains the point; it decides which of the two digit counts a key press
     * changes.
     */
    boolean isPointBool = false;
    /**
     * Digits after the point, capped at two by checkLength.
     */
    int lastPointCount;
    /**
     * Digits before the point, capped at six by checkLength.
     */
    int beforPointCount;

    /**微信Bean**/
    ItemBankBean wxItemBankBean = null;
    /**支付宝Bean**/
    ItemBankBean alipayItemBankBean = null;
    /**
     * 备注弹框
     */
    TipDialog tipDialog = null;


    Animation ani = null;


    /**
     * Loading dialog created in initView; getPayChanelConf shows it and both reply handlers
     * dismiss it.
     */
    Dialog waitDialog = null;
    /**
     * Channels from the last successful reply whose channelType is not 5, rebuilt from scratch on
     * each such reply.
     */
    ArrayList<ItemBankBean> itemList = new ArrayList<>();


    BaseClient client = new BaseClient();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_money_input;
    }


    /**
     * Must run after the fields are bound, since it sets listeners on them. Only the visible
     * button set gets listeners, so buttons in the hidden set do nothing.
     */
    @Override
    public void initView() {
        noRemarkColor = getResources().getColor(R.color.blue);
        haveRemarkColor = getResources().getColor(R.color.gray12);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        clear_btn.setOnClickListener(this);
        clear_btn.setVisibility(View.GONE);
        if (LePosPrinterManager.LE_POS_OPEN) {
            default_ll.setVisibility(View.GONE);
            lepos_ll.setVisibility(View.VISIBLE);
            dae_lepos.setOnClickListener(this);
            alipay_scan_lepos.setOnClickListener(this);
            wx_scan_lepos.setOnClickListener(this);
        } else {
            default_ll.setVisibility(View.VISIBLE);
            lepos_ll.setVisibility(View.GONE);
            wx_scan.setOnClickListener(this);
            go_get_money.setOnClickListener(this);
            info_ll.setOnClickListener(this);
        }
        btns = new View[12];
        btns[0] = view.findViewById(R.id.btn1);
        btns[1] = view.findViewById(R.id.btn2);
        btns[2] = view.findViewById(R.id.btn3);

        btns[3] = view.findViewById(R.id.btn4);
        btns[4] = view.findViewById(R.id.btn5);
        btns[5] = view.findViewById(R.id.btn6);

        btns[6] = view.findViewById(R.id.btn7);
        btns[7] = view.findViewById(R.id.btn8);
        btns[8] = view.findViewById(R.id.btn9);

        btns[9] = view.findViewById(R.id.btn10);
        btns[10] = view.findViewById(R.id.btn11);
        btns[11] = view.findViewById(R.id.btn12);
        // Each keypad button's tag is its array index as a string; the default branch of onClick
        // parses it back to pick the key.
        for (int i = 0; i < btns.length; i++) {
            btns[i].setOnClickListener(this);
            btns[i].setTag(String.valueOf(i));
        }
        int disHeighst = this.getResources().getDisplayMetrics().heightPixels;
        // The dialog has to exist before getPayChanelConf, which shows it straight away.
        waitDialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
        getPayChanelConf();
    }

    /**
     * Named ids are handled by their own cases. Any other view, which here means a keypad button,
     * falls to default and is identified by its tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // The left title button does nothing unless MainActivity.fxData is set and has a
                // non-empty background image.
                if (MainActivity.fxData != null) {
                    String imgUrl = MainActivity.fxData.getBackgroundImg();
                    if (imgUrl == null || imgUrl.length() < 1) {
                        return;
                    }

                    MainActivity.showFxActivity();

                }
                break;
            case R.id.title_right:
                /**二维码界面**/
                Intent intentT = new Intent(getActivity(), TwoCodeGetActivity.class);
                startActivity(intentT);
                break;


            /**去经纪人收钱**/
            case R.id.go_get_money:
            case R.id.dae_lepos://去经纪人收钱(乐POS专用)
                // A result of 0 covers empty input, a typed zero such as "0.00", and text that
                // fails to parse.
                double money = checkInputMoney();
                if (money == 0) {
                    ToastUtil.show(getActivity(), "请输入金额");
                } else {
                    String re = remark != null ? remark : "";
                    // A null remark is sent as "". The result comes back to onActivityResult under
                    // GO_GET_MONEY.
                    startActivityForResult(new Intent(getActivity(), InMoneyPayTypeActivity.class).putExtra("remark", re).putExtra("money", money), GO_GET_MONEY);
                }
                break;
            /**微信扫描收钱**/
            case R.id.wx_scan:
            case R.id.wx_scan_lepos:
                money = checkInputMoney();
                if (money == 0) {
                    ToastUtil.show(getActivity(), "请输入金额");
                } else {
                    // wxItemBankBean stays null until getPayChanelConf finds a usable WeChat
                    // channel, so taps before the reply, or without such a channel, only show a
                    // toast.
                    if (wxItemBankBean != null) {
                        // The limits are compared in yuan, like the amount. Each failed check
                        // returns at once without starting the scan screen.
                        if (money < wxItemBankBean.getOrderMinLimit()) {
                            ToastUtil.show(getActivity(), "金额不能小于" + wxItemBankBean.getOrderMinLimit() + "元");
                            return;
                        }
                        if (money > wxItemBankBean.getOrderMaxLimit()) {
                            ToastUtil.show(getActivity(), "金额不能大于" + wxItemBankBean.getOrderMaxLimit() + "元");
                            return;
                        }
                        String moneyStr = String.valueOf(money);
                        Intent mipcaIntent = new Intent();
                        mipcaIntent.putExtra("intoFlag", 100);
                        // The amount in cents is rounded because the product is not always whole:
                        // 0.29 * 100 gives 28.999999999999996, which round turns into 29 while a
                        // plain cast would give 28.
                        mipcaIntent.putExtra("moneyf", (int) Math.round(money * 100));
                        mipcaIntent.putExtra("money", moneyStr);
                        mipcaIntent.putExtra("title", "微信二维码收款");
                        mipcaIntent.putExtra("payType", wxItemBankBean.getPayType());
                        mipcaIntent.putExtra("selectphones", false);
                        mipcaIntent.setClass(getActivity(), MipcaActivityCapture.class);
                        // Started through the host activity with request code 12345, not through
                        // this fragment.
                        getActivity().startActivityForResult(mipcaIntent, 12345);
                    } else {
                        ToastUtil.show(getActivity(), "功能不可用");
                    }
                }
                break;
            /**支付宝收钱(乐POS专用)**/
            case R.id.alipay_scan_lepos:
                money = checkInputMoney();
                if (money == 0) {
                    ToastUtil.show(getActivity(), "请输入金额");
                } else {
                    // Same checks as the WeChat case, but alipayItemBankBean is only set when
                    // LePos mode is on.
                    if (alipayItemBankBean != null) {
                        if (money < alipayItemBankBean.getOrderMinLimit()) {
                            ToastUtil.show(getActivity(), "金额不能小于" + alipayItemBankBean.getOrderMinLimit() + "元");
                            return;
                        }
                        if (money > alipayItemBankBean.getOrderMaxLimit()) {
                            ToastUtil.show(getActivity(), "金额不能大于" + alipayItemBankBean.getOrderMaxLimit() + "元");
                            return;
                        }
                        String moneyStr = String.valueOf(money);
                        Intent mipcaIntent = new Intent();
                        mipcaIntent.putExtra("intoFlag", 100);
                        mipcaIntent.putExtra("moneyf", (int) Math.round(money * 100));
                        mipcaIntent.putExtra("money", moneyStr);
                        mipcaIntent.putExtra("title", "支付宝二维码收款");
                        mipcaIntent.putExtra("payType", alipayItemBankBean.getPayType());
                        mipcaIntent.putExtra("selectphones", false);
                        mipcaIntent.setClass(getActivity(), MipcaActivityCapture.class);
                        getActivity().startActivityForResult(mipcaIntent, 12345);
                    } else {
                        ToastUtil.show(getActivity(), "功能不可用");
                    }
                }
                break;
            /*添加备注*/
            case R.id.info_ll:
                // The dialog and its listener are built once and reused. The listener only acts
                // when the dialog is confirmed, not cancelled.
                if (tipDialog == null) {
                    tipDialog = new TipDialog(getActivity());
                    tipDialog.setTipClickListener(new TipClickListener() {
                        @Override
                        public void onClick(boolean cancel) {
                            if (!cancel) {
                                remark = tipDialog.getEtMessage();

                                // Whitespace-only text counts as no remark: remark becomes "" and
                                // the placeholder text, noRemarkColor and hidden info_u come back.
                                if (remark != null && remark.trim().length() >= 1) {
                                    info_txt.setText(remark);
                                    info_txt.setTextColor(haveRemarkColor);
                                    info_u.setVisibility(View.VISIBLE);
                                } else {
                                    remark = "";
                                    info_txt.setText("添加收款备注");
                                    info_txt.setTextColor(noRemarkColor);
                                    info_u.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                    tipDialog.setTitle("收款备注");
                    tipDialog.setEtMessage("", "请输入备注");
                }
                // On later openings the box is prefilled with the current remark.
                if (remark != null) {
                    tipDialog.setEtMessage(remark, "请输入备注");
                }
                tipDialog.show();
                break;
            /**清空金额**/
            case R.id.clear_btn:
                clearAllMoney();
                break;


            /**画键盘响应**/
            default:
                int index = Integer.parseInt((String) v.getTag());
                // Zero key: it is skipped when the input is exactly "0", so "00" cannot start an
                // amount, but it is allowed after a point, as in "0.0".
                if (index == 9) {
                    if (checkLength()) {
                        if (!(inputStr.length() > 0 && inputStr.charAt(0) == '0' && inputStr.length() == 1)) {//避免第0个数为0 又输入0
                            if (isPointBool) {
                                lastPointCount++;
                            } else {
                                beforPointCount++;
                            }
                            inputStr.append("0");
                            refresTxt();
                        }
                    }
                } else if (index == 10) {
                    // Only one point is allowed, and only after at least one digit, so "." can
                    // never be typed first.
                    if (!isPointBool && inputStr.length() > 0) {
                        isPointBool = true;
                        inputStr.append(btn_strs[index]);
                        refresTxt();
                    }
                } else if (index == 11) {
                    // Delete on empty input does nothing.
                    if (inputStr.length() < 1) {
                        return;
                    }
                    // The count for the current side is reduced and held at zero. When the removed
                    // character is the point itself, lastPointCount is already 0 and stays there,
                    // and isPointBool is cleared below.
                    if (isPointBool) {
                        lastPointCount--;
                        if (lastPointCount < 0) {
                            lastPointCount = 0;
                        }
                    } else {
                        beforPointCount--;
                        if (beforPointCount < 0) {
                            beforPointCount = 0;
                        }
                    }
                    char res = inputStr.charAt(inputStr.length() - 1);
                    inputStr.delete(inputStr.length() - 1, inputStr.length());
                    if (res == '.') {
                        isPointBool = false;
                    }
                    refresTxt();
                } else {
                    // Keys 1 to 9. A lone "0" is replaced rather than extended: input "0" then "5"
                    // raises beforPointCount to 2, removes the zero and lowers the count back to
                    // 1, leaving "5".
                    if (checkLength()) {
                        if (isPointBool) {
                            lastPointCount++;
                        } else {
                            beforPointCount++;
                        }
                        if (inputStr.length() == 1 && inputStr.charAt(0) == '0') {//避免第0个数为0
                            inputStr.delete(0, 1);
                            beforPointCount--;
                        }
                        inputStr.append(btn_strs[index]);
                        refresTxt();
                    }
                }
                break;
        }
    }

    /**
     * 判断当前输入是否超过位数了
     *
     * @return
     */
    boolean checkLength() {
        // Tells whether one more digit fits on the current side of the point: up to six before it
        // and two after. With beforPointCount at 6 it returns false, so a seventh whole digit is
        // ignored; after the point, a third decimal is refused the same way.
        if (!isPointBool) {
            if (beforPointCount + 1 > 6) {
                return false;
            } else {
                return true;
            }
        }
        if (lastPointCount + 1 > 2) {
            return false;
        }
        return true;
    }

    /**
     * Empty input shows "0.00" and hides the clear button. Otherwise the raw text is shown, so
     * "12." appears with its trailing point.
     */
    void refresTxt() {
        String res = inputStr.toString();
        if (res != null && res.length() >= 1) {
            money_txt.setText(res);
            clear_btn.setVisibility(View.VISIBLE);
        } else {
            money_txt.setText("0.00");
            clear_btn.setVisibility(View.GONE);
        }
    }


    /**
     * 检查输入的金额
     *
     * @return
     */
    double checkInputMoney() {
        // Double.valueOf accepts a trailing point, so "12." gives 12.0. Empty input yields 0
        // without a toast, while a parse error shows a toast and also yields 0; the callers treat
        // both as no amount.
        String res = inputStr.toString().trim();
        double money = 0;
        try {
            if (!res.equalsIgnoreCase("")) {
                money = Double.valueOf(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "你输入的金额格式有误，请重新输入", Toast.LENGTH_SHORT).show();
            return 0;
        }
        return money;
    }

    public static final int BASE_REQUEST_CODE = 0;

    public static final int ADD_EDIT_REQUEXT_CODE = BASE_REQUEST_CODE + 1;


    /**
     * 获取支付渠道信息
     */
    void getPayChanelConf() {
        // Posts the merchant id and sorts the returned channels. Nothing is reset before the call,
        // so beans from an earlier reply stay in place if this one fails or reports no success.
        waitDialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.getMerchantId());
        client.httpRequest(getActivity(), HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/payChanelController.do?getPayChanelConf", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                waitDialog.dismiss();
                try {
                    String data = (String) object;
                    Log.e("cqjf", "收款结果：" + data);
                    JSONObject obj = new JSONObject(data);
                    // A reply without success true leaves all channel state untouched, itemList
                    // included.
                    boolean success = obj.optBoolean("success", false);
                    if (success) {
                        // The obj field holds a JSON array of channels. When it is missing,
                        // optString gives "", Gson returns null, and the loop below treats that as
                        // an empty list.
                        List<ItemBankBean> list = new Gson().fromJson(obj.optString("obj"), new TypeToken<List<ItemBankBean>>() {
                        }.getType());
                        itemList.clear();
                        for (int i = 0; list != null && i < list.size(); i++) {
                            ItemBankBean bean = list.get(i);
                            // Channels of type 5 feed the scan buttons and are kept out of
                            // itemList. When several WeChat or Alipay entries qualify, the last
                            // one in the list wins.
                            if (bean.getChannelType() == 5) {
                                /**微信其中一个就可以**/
                                boolean isSupperWeiXin = bean.getPayType().indexOf("weixin") != -1;
                                if (isSupperWeiXin) {
                                    // A WeChat channel is used only with channelState 2, unless
                                    // LePos mode is on, where any state is accepted. The chosen
                                    // payType is also written to the static
                                    // ShangMiGetMoneyFragment.wx_scan_payType.
                                    if (bean.getChannelState() == 2 || LePosPrinterManager.LE_POS_OPEN) {
                                        ShangMiGetMoneyFragment.wx_scan_payType = bean.getPayType();
                                        wxItemBankBean = bean;
                                        wx_scan.setVisibility(View.VISIBLE);
                                    }
                                }
                                /**乐POS支付宝收款**/
                                boolean isSupperAlipay = bean.getPayType().indexOf("alipay") != -1;
                                if (isSupperAlipay && LePosPrinterManager.LE_POS_OPEN) {
                                    alipayItemBankBean = bean;
                                }
                            } else {
                                itemList.add(bean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException ex, String errMsg) {
                // The dialog is dismissed first; a toast appears only when there is a non-empty
                // error message.
                waitDialog.dismiss();
                if (null != errMsg && errMsg.length() > 0) {
                    ToastUtil.show(getActivity(), errMsg, true);
                }
            }
        });
    }


    /**
     * 清空金额
     */
    void clearAllMoney() {
        // Resets the text, both digit counts and the point flag together. checkLength relies on
        // the counts matching inputStr, so none of them may be reset alone.
        isPointBool = false;
        beforPointCount = 0;
        lastPointCount = 0;
        inputStr.delete(0, inputStr.length());
        money_txt.setText("0.00");
        clear_btn.setVisibility(View.GONE);
    }

    //收款完成之后要清空界面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the broker flow started with GO_GET_MONEY is handled, and the input is cleared only
        // when it returns payState true; a cancelled or failed payment keeps the amount.
        if (requestCode == GO_GET_MONEY) {
            if (data != null) {
                if (data.getBooleanExtra("payState", false)) {
                    clearAllMoney();
                }
            }
        }
    }
}
