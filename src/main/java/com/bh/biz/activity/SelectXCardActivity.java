/*
 * Lets the user pick one of their saved credit cards and pay with it through UnionPay. initView
 * reads the payment-method bean and amount from the intent and calls getDatas, which fetches the
 * cards and adds one clickable row per card to card_ll. Tapping a row sets nowCard and starts a
 * two-step chain: getSessionKeyAndRequest obtains a session key, then getUnionPayRequest submits
 * the order and opens either a web page or the UnionPay payment screen. Both chains share the
 * loading dialog. The isFinish flag set in onDestroy stops the payment callbacks from acting after
 * the screen is gone.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.biz.activity.WebViewActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.ItemBankBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectXCardActivity extends com.talletia.business.base.BaseActivity implements View.OnClickListener {

    View b_btn;
    LinearLayout card_ll;

    /**
     * Holds the cards from the last successful list response in the same order as the rows in
     * card_ll, so a row's tag works as an index here.
     */
    List<BankCard> cardsList = new ArrayList<>();

    /**
     * Loading dialog that is shown before each network chain and dismissed on the success, failure
     * and error paths of its callbacks.
     */
    Dialog dialog;
    BaseClient client;

    /**
     * 支付方式
     */
    ItemBankBean itemBankBean;

    /**
     * 传递日来的金额
     */
    double money;

    /**
     * Card chosen by the last row tap. getUnionPayRequest sends its card number, so it must be set
     * before getSessionKeyAndRequest runs.
     */
    BankCard nowCard;

    @Override
    public void initView() {
        setTranslucentStatus();
        setCenterTxt("选择信用卡" );
        setLeftBack();
        dialog = DialogUtil.createLoadingDialog(this, "加载中，请稍后");
        client = new BaseClient();
        b_btn.setOnClickListener(this);
        // obj is the payment-method bean whose pay type is used when paying. money is the amount
        // before conversion to hundredths, and is 0 when the extra is absent.
        Intent intent = getIntent();
        if (intent != null) {
            itemBankBean = (ItemBankBean) getIntent().getSerializableExtra("obj");
            money = getIntent().getDoubleExtra("money", 0);

        }
        // The dialog shown here is dismissed inside getDatas's callbacks.
        dialog.show();
        getDatas();
    }

    /**
     * Requests the user's credit cards and builds one row per card, showing the bank logo, the
     * bank name and the card's last digits, and tags each row with its list index.
     */
    void getDatas() {
        BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
        p.put("userId", App.user.getUserId());
        client.otherHttpRequest("http://pay.example:6064/paygateway/withdraw/getCrediCardInfo.action", p, new Response() {
            @Override
            public void onSuccess(Object object) {
                try {
                    dialog.dismiss();
                    JSONObject jsonObject = new JSONObject((String) object);
                    // When success is false, no rows are added and no toast appears. Only an
                    // exception leads to the failure toast.
                    if (jsonObject.optBoolean("success")) {

                        Gson gson = new Gson();
                        // Clears and refills cardsList from the same parsed list the rows are
                        // built from, so each row's tag matches its index here.
                        cardsList.clear();
                        List<BankCard> list = gson.fromJson(jsonObject.optString("list"), new TypeToken<List<BankCard>>() {
                        }.getType());
                        cardsList.addAll(list);
                        for (int i = 0; i < list.size(); i++) {
                            BankCard b = list.get(i);
                            View view = View.inflate(SelectXCardActivity.this, R.layout.widget_select_card, null);
                            ImageView card_img = (ImageView) view.findViewById(R.id.banl_img);
                            ImageLoaders.display(SelectXCardActivity.this, card_img, b.getBankLogo(), R.drawable.back_default_img);
                            TextView bank_name = (TextView) view.findViewById(R.id.bank_name);
                            bank_name.setText(b.getBankName());
                            TextView bank_crad = (TextView) view.findViewById(R.id.bank_crad);
                            String crad = b.getBankCard();
                            // Shows only the last four characters. For "6222021234", substring(6,
                            // 10) gives "1234". A number of four characters or fewer is shown
                            // whole.
                            if (crad.length() > 4) {
                                bank_crad.setText("尾号: " + crad.substring(crad.length() - 4, crad.length()) + " 信用卡");
                            } else {
                                bank_crad.setText("尾号: " + crad + " 信用卡");
                            }
                            card_ll.addView(view);
                            // The tag is the card's index in cardsList. onClick reads it back to
                            // choose nowCard.
                            view.setTag(i);
                            view.setOnClickListener(SelectXCardActivity.this);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SelectXCardActivity.this, "获取信用卡列表失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                dialog.dismiss();
                // Uses a fixed text when the server message is null or empty.
                ToastUtil.show(SelectXCardActivity.this,msg == null || msg.length()<= 0 ? "获取信用卡列表失败":msg);
            }
        });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_xcard;
    }

    /**
     * Set once the activity is destroyed. Both payment callbacks check it so that they start no
     * screen or second request after the user has left.
     */
    boolean isFinish = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinish = true;
    }

    //获取sessionKey
    String sessionKey;

    /**
     * First step of the payment chain. It posts for a session key, and on stateCode 0 with a
     * non-empty sessionkey passes type and payMoney on to getUnionPayRequest. On a non-zero
     * stateCode or an empty key it dismisses the dialog and shows a toast; on HTTP or JSON errors
     * it only dismisses the dialog.
     */
    public void getSessionKeyAndRequest(final String type, final double payMoney) {
        dialog.show();
        HashMap<String, String> params = new HashMap<>();
        BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
        client.httpRequest(this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600" + "/controller.do?login&id=getAccess&login_name=YOUR_LOGIN_NAME&password=YOUR_PASSWORD", p, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object t) {
                // If the screen was destroyed while waiting, this stops before the second request
                // is sent.
                if (isFinish) {
                    dialog.dismiss();
                    return;
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(t.toString());
                    int stateCode = object.optInt("stateCode");
                    if (stateCode == 0) {
                        sessionKey = object.optString("sessionkey");
                        if (TextUtils.isEmpty(sessionKey)) {
                            dialog.dismiss();
                            ToastUtil.show(SelectXCardActivity.this, "sessionKey生成失败,请重新尝试");
                        } else {
                            getUnionPayRequest(sessionKey, type, payMoney);
                        }
                    } else {
                        dialog.dismiss();
                        ToastUtil.show(SelectXCardActivity.this, "获取sessionKey失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Second step of the payment chain. It posts the order with the amount in hundredths, the pay
     * type, the session key and nowCard's card number as expand, then acts on the qrcode value in
     * the reply.
     */
    public void getUnionPayRequest(String sesstionKey, String type, double payMoney) {
        // Converts the amount to hundredths with rounding. For example, 25.5 becomes 2550 and
        // 10.25 becomes 1025, and the result is sent as an int.
        Double paymentMoneyInt = (double) Math.round(payMoney * 100);
        BaseClient.NetRequestParams p = BaseClient.NetRequestParams.getNetRequestParams();
        p.put("dynamic", "");
        p.put("merchantId", "" + App.getMerchantId());
        p.put("payMoney", paymentMoneyInt.intValue());
        p.put("payType", type);
        p.put("sessionkey", sesstionKey);
        p.put("expand", nowCard.getBankCard());
        client.httpRequest(SelectXCardActivity.this, HttpRequest.HttpMethod.POST, "http://203.0.113.10:8600/ci/qrcode.do", p, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object t) {
                // The dialog is dismissed before the isFinish check, so it closes even when the
                // result is ignored.
                dialog.dismiss();
                if (isFinish) {
                    return;
                }
                JSONObject obj = null;
                try {
                    obj = new JSONObject(t.toString());
                    boolean success = obj.optBoolean("success");
                    if (success) {
                        JSONObject object = obj.optJSONObject("obj");
                        String url = object.optString("qrcode");
                        // A qrcode value that contains "http" is opened as a web page. Any other
                        // value is treated as a UnionPay transaction number and handed to
                        // UPPayAssistEx.startPay.
                        if (url.indexOf("http") != -1) {
                            startActivity(new Intent(SelectXCardActivity.this, WebViewActivity.class).putExtra("title", "").
                                    putExtra("url", url));
                        } else {
                            String tn = object.optString("qrcode");
                            UPPayAssistEx.startPay(SelectXCardActivity.this, null, null, tn, "00");

                        }

                    } else {
                        // When success is false, the server's msg is shown as it is.
                        ToastUtil.show(SelectXCardActivity.this,obj.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The add-card button opens AddCardActivity with the same obj bean and money extras this
     * screen received. Any other clicked view that has a tag is a card row, so its index selects
     * nowCard and starts the payment chain for the full money amount.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.b_btn) {
            Intent intent = new Intent(this, AddCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", itemBankBean);
            intent.putExtras(bundle);
            intent.putExtra("money", money);
            startActivity(intent);
        } else {
            Object obj = v.getTag();
            if (obj != null) {
                int position = (int) obj;
                nowCard = cardsList.get(position);
                getSessionKeyAndRequest(itemBankBean.getPayType(), money);
            }
        }
    }


    /**
     * Gson target for one entry of the card list, filled by field name from the JSON. bankCard
     * holds the full card number, which is used both for the displayed last digits and as the
     * expand parameter when paying.
     */
    public static class BankCard {

        private String bankCard;
        private String bankInfo;
        private String bankLogo;
        private String bankName;

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getBankInfo() {
            return bankInfo;
        }

        public void setBankInfo(String bankInfo) {
            this.bankInfo = bankInfo;
        }

        public String getBankLogo() {
            return bankLogo;
        }

        public void setBankLogo(String bankLogo) {
            this.bankLogo = bankLogo;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
