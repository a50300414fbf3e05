/*
 * Shows the amount due for a supply order, lets the user pick one payment route and, on confirm,
 * checks with the server before handing off to SubmitOrderActivity2. initView wires listeners and
 * requests the largest recharge bonus; both outcomes of that request call pay(). pay() reads the
 * amounts and per-route discounts and prices from the launching Intent, marks which routes the
 * balances cover and preselects one. setSelectImg and onClick share payType, selectImg and origin:
 * payType decides which discounted price is copied into origin, and origin is the amount sent when
 * paying.
 */
package com.talletia.business.supply;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.cmoney.CMoneyActivity2;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.util.PayCallBack;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.MainActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.wxapi.WXPayEntryActivity;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyGoPayActivity extends BaseActivity implements View.OnClickListener {

    // 1=微信,0=余额，2=支付宝 ,3=慧通支付 4=条码支付(白条)
    TextView w_all_price;//实付款金额
    View btn_commit;//确认支付

    View ll_weixin;//微信
    ImageView img_weixin;
    View wx_g;//灰色
    TextView txtwx_pay_ti;//立减
    TextView txt_yuer_ti;//账户余额立减

    View ll_alipay;
    ImageView img_alipay;
    View ali_g;//灰色
    TextView txtali_pay_ti;//立减

    View ll_hui;
    ImageView img_hui;
    ImageView ico_hui;
    TextView txt_hui_ti;//立减
    View hui_go_btn;//充值按钮
    TextView hui_go_btn_ti;//充值描述
    View hui_g;//灰色

    TextView txt_yuer_money;//账户余额？
    TextView txt_hui_money;//慧通？

    LinearLayout ll_baitiao;
    ImageView ico_baitiao;//白条图标
    TextView txt_baitiao_ti;//立减
    TextView txt_baitiao_money;//白条额度
    ImageView img_baitiao;//白条选中标记
    View baitiao_g;//灰色

    boolean a_bool;
    boolean b_bool;

    /**
     * Read by setSelectImg and getAvlSum; it must be set before setSelectImg runs, because that
     * method's switch keys off it rather than off the image passed in.
     */
    int payType = 0;//付款类型0为余额，1为微信，2为支付宝,3慧通，4条码支付(白条)
    boolean pay_yuer_bool = false;//余额付款标记
    boolean pay_hui_bool = false;//慧通付款标记
    boolean pay_baitiao_bool = false;//白条付款标记

    private static final int PAY_TYPE_YUER = 0;
    private static final int PAY_TYPE_WX = 1;
    private static final int PAY_TYPE_ALI = 2;
    private static final int PAY_TYPE_HUI = 3;
    private static final int PAY_TYPE_BAITIAO = 4;

    String orderId = "";
    String merchantMoney, hui_merchantMoney;// 发货方余额
    String baitiaoMoney;//发货方条码支付余额(白条)
    String payId = "";
    /**
     * Starts as the undiscounted total from the Intent. setSelectImg then overwrites it with the
     * chosen route's discounted price, and getAvlSum sends whatever value it holds at confirm
     * time.
     */
    String origin;// 应付款
    // 立减
    String banlanceDiscount;//余额支付
    String wechatPayDiscount;//微信支付
    String alipayDiscount;//支付宝支付
    String memberBanlanceDiscount;//会员余额支付
    // 折后价
    String banlancePrice;//余额支付
    String wechatPayPrice;//微信支付
    String alipayPrice;//支付宝支付
    String memberBanlancePrice;//会员余额支付

    Dialog dialog;
    BaseClient client;
    String cMoney = "";//充值最高可赠
    /**
     * The currently checked row's mark, null until something is selected; pay() treats null as "no
     * route chosen yet", so each later fallback applies only when the earlier ones did not.
     */
    ImageView selectImg = null;

    /**
     * Called with the payment result. Whatever the outcome, it sets
     * SupplyOrderListActivity.refresh_list; it sets show_ok only on failure, then closes this
     * screen.
     */
    private PayCallBack pay_runnable = new PayCallBack() {
        @Override
        public void handler(boolean success) {
            if (error != null) {
                Log.e("pay", "支付失败：" + error);
            }
            if (success) {
                ToastUtil.showToast(MainActivity.getThis(), "付款成功");
            }
            SupplyOrderListActivity.refresh_list = true;
            if (!success) {
                SupplyOrderListActivity.show_ok = true;
            }
            finish();
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_go_pay;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setLeftBack();
        setCenterTxt("订单付款");
        client = new BaseClient();

        ll_weixin.setOnClickListener(this);
        ll_baitiao.setOnClickListener(this);
        // These are hidden before pay() runs, so pay() finds ll_hui GONE and takes its
        // insufficient-balance branch for hui whatever the amounts are.
        ll_hui.setVisibility(View.GONE);//隐藏慧通
        hui_g.setVisibility(View.GONE);
        ll_alipay.setOnClickListener(this);

        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");
        orderId = getIntent().getStringExtra("orderId");
        btn_commit.setVisibility(View.GONE);//刚开始去掉付款按钮，等获取完充值最高可赠后再显示按钮
        btn_commit.setOnClickListener(this);

        // btn_commit becomes visible only at the end of pay(), which either callback of this
        // request triggers.
        loadingData_a();//获取充值最高可赠
    }

    void loadingData_a() {
        //获取充值最高可赠
        String url = "http://203.0.113.10:8604/" + "rechargeController.do?getGiveMaxWorthTotal";
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("merchantId", App.user.getMerchantId());
        client.otherHttpRequest(url, params, new Response() {

            @Override
            public void onSuccess(Object response) {
                dialog.dismiss();
                try {
                    JSONObject json = new JSONObject((String) response);
                    // cMoney is set only when success is true; otherwise it keeps its empty
                    // initial value and pay() hides the bonus text.
                    if (json.optBoolean("success")) {
                        cMoney = json.optJSONObject("obj").optString("giveWorthTotal");
                    }
                    // pay() runs inside this try, so any exception it throws is caught here: the
                    // error toast shows and btn_commit stays hidden.
                    pay();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SupplyGoPayActivity.this, "结算订单服务端异常", true);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(SupplyGoPayActivity.this, "结算订单服务端异常", true);
                dialog.dismiss();
                // A network failure still lets the screen proceed, with cMoney unchanged.
                pay();
            }
        });
    }


    private void pay() {
        Intent intent = getIntent();
        // All amounts arrive as strings in the launching Intent; the short keys such as wpd and
        // wpp carry each route's discount and discounted price.
        orderId = intent.getStringExtra("orderId");
        merchantMoney = intent.getStringExtra("merchantMoney");//可用余额
        baitiaoMoney = intent.getStringExtra("baitiaoMoney");//条码支付（白条）
        hui_merchantMoney = intent.getStringExtra("accountBalance");//可用余额（慧通）
        origin = intent.getStringExtra("origin");
        payId = intent.getStringExtra("payId");
        //立减
        wechatPayDiscount = intent.getStringExtra("wpd");
        alipayDiscount = intent.getStringExtra("ad");
        banlanceDiscount = intent.getStringExtra("bd");
        memberBanlanceDiscount = intent.getStringExtra("mbd");//慧通
        //折后价
        wechatPayPrice = intent.getStringExtra("wpp");
        alipayPrice = intent.getStringExtra("ap");
        banlancePrice = intent.getStringExtra("bp");//账户余额
        memberBanlancePrice = intent.getStringExtra("mbp");//慧通
        // At this point origin is the undiscounted total; setSelectImg later replaces both this
        // label and origin.
        w_all_price.setText("¥" + origin);//实支付金额

        double le = 0;//商家余额
        double a = 0;//应付款
        // The first parse that throws leaves its own value and every later one at 0; for example,
        // a null accountBalance leaves both le and a at 0.
        try {
            Double.parseDouble(merchantMoney);
            le = Double.parseDouble(hui_merchantMoney);
            a = Double.parseDouble(origin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hui counts as payable only when its balance covers the total and its row is shown. For
        // example, origin 50 with accountBalance 30 gives 50 > 30, so the row is marked
        // insufficient.
        if (a > le || ll_hui.getVisibility() == View.GONE) {
            pay_hui_bool = false;
            txt_hui_money.setTextColor(getResources().getColor(R.color.font_black_5));
            txt_hui_money.setText(ShopCart.getTowDouble(le) + " (余额不足)");
            ico_hui.setImageResource(R.drawable.un_wallet);
            // Store type 4 keeps the selection mark and gets no recharge button; every other store
            // type swaps the mark for the recharge button.
            if (App.user.getStoreType() != 4) {
                img_hui.setVisibility(View.GONE);
                hui_go_btn.setVisibility(View.VISIBLE);
                hui_go_btn_ti.setVisibility(View.VISIBLE);
                // The bonus text shows only when cMoney is non-empty and above 0: "20" gives 充值最高送
                // ¥20元, while "0" or "" hides it.
                if (cMoney != null && cMoney.trim().length() > 0) {
                    if (Double.parseDouble(cMoney) > 0) {
                        hui_go_btn_ti.setText("充值最高送 ¥" + cMoney + "元");
                    } else {
                        hui_go_btn_ti.setVisibility(View.GONE);
                    }
                } else {
                    hui_go_btn_ti.setVisibility(View.GONE);
                }
            }
        } else {
            pay_hui_bool = true;
            // payType is assigned before setSelectImg so that the hui price and discount are the
            // ones applied.
            payType = PAY_TYPE_HUI;
            setSelectImg(img_hui);
            txt_hui_money.setText("可用余额：" + ShopCart.getTowDouble(le));
            hui_go_btn.setVisibility(View.GONE);
            hui_go_btn_ti.setVisibility(View.GONE);
        }
        //条码支付(白条)
        double baitiaoNum = Double.parseDouble(baitiaoMoney);//白条余额
        // Baitiao is payable when its balance is at least the total: origin 50 with baitiaoMoney
        // 80 is payable, and with 20 it is not.
        if (a > Double.parseDouble(baitiaoMoney)) {
            pay_baitiao_bool = false;
            txt_baitiao_money.setText(ShopCart.getTowDouble(baitiaoNum) + "(余额不足)");
        }else {
            pay_baitiao_bool = true;
            txt_baitiao_money.setText("(余额：¥" + ShopCart.getTowDouble(baitiaoNum) + ")");
            // Weixin is preselected only here, that is, when baitiao could also cover the order,
            // nothing is selected yet and the weixin row is visible.
            if (selectImg == null && ll_weixin.getVisibility() == View.VISIBLE) {
                payType = PAY_TYPE_WX;
                setSelectImg(img_weixin);
            }
        }

        // The fallback order is hui, then weixin, then baitiao, then alipay, and each step applies
        // only if nothing earlier was chosen. With origin 50, baitiaoMoney 20 and the alipay row
        // visible, alipay is selected.
        if (selectImg == null && pay_baitiao_bool) {
            payType = PAY_TYPE_BAITIAO;
            setSelectImg(img_baitiao);
        }
        if (selectImg == null && ll_alipay.getVisibility() == View.VISIBLE) {
            payType = PAY_TYPE_ALI;
            setSelectImg(img_alipay);
        }

        // The recharge button opens CMoneyActivity2 and finishes this screen instead of coming
        // back to it.
        hui_go_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(SupplyGoPayActivity.this, CMoneyActivity2.class));
                finish();
            }
        });
        // Showing the button only now keeps confirm unavailable until the Intent amounts and the
        // initial selection are in place.
        btn_commit.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    /**
     * Returns the string's double value, or 0 when parsing throws (null included): "3.5" gives 3.5
     * and "abc" gives 0.
     */
    public static double toInt(String a) {
        double aa = 0;
        try {
            aa = Double.parseDouble(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aa;
    }

    /**
     * Always writes the price into textView first, then shows the tip in txt_ti only when da
     * parses above 0. For example, da "5" with jg "45" shows ¥45 plus a 立减 tip, while da "0" or an
     * empty da leaves the tip as the caller left it.
     */
    public static void setLj(TextView txt_ti, String da, TextView textView, String jg) {
        textView.setText("¥" + jg);
        if (da == null || da.length() <= 0) {
            return;
        }
        double aa = toInt(da);
        if (aa <= 0) {
            return;
        }
        txt_ti.setText("立减：¥" + ShopCart.getTowDouble(aa));
        txt_ti.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the checked mark from the previous image to img and hides the four route tips. It then
     * uses the current payType to show that route's price and tip and to copy the price into
     * origin.
     */
    void setSelectImg(ImageView img) {//设置图片
        if (selectImg != null) {
            selectImg.setImageResource(R.drawable.shop_button_choice_none);
        }
        selectImg = img;
        selectImg.setImageResource(R.drawable.shop_button_choice_click);

        txt_hui_ti.setVisibility(View.GONE);
        txtali_pay_ti.setVisibility(View.GONE);
        txtwx_pay_ti.setVisibility(View.GONE);
        txt_baitiao_ti.setVisibility(View.GONE);
        switch (payType) {//根据payType来判断和调用哪个支付方式
            case 0:
                setLj(txt_yuer_ti, banlanceDiscount, w_all_price, banlancePrice);
                origin = banlancePrice;
                break;
            case 1:
                setLj(txtwx_pay_ti, wechatPayDiscount, w_all_price, wechatPayPrice);
                origin = wechatPayPrice;
                break;
            case 2:
                setLj(txtali_pay_ti, alipayDiscount, w_all_price, alipayPrice);
                origin = alipayPrice;
                break;
            case 3:
                setLj(txt_hui_ti, memberBanlanceDiscount, w_all_price, memberBanlancePrice);
                origin = memberBanlancePrice;
                break;
            case 4:
                // The baitiao route takes its tip and price from the bd and bp extras, the same
                // values the balance route uses.
                setLj(txt_baitiao_ti, banlanceDiscount, w_all_price, banlancePrice);
                origin = banlancePrice;
                break;
        }
        // While the recharge button is visible, the hui discount tip is shown whatever route is
        // selected, provided memberBanlanceDiscount parses above 0.
        if (hui_go_btn.getVisibility() == View.VISIBLE) {
            if (memberBanlanceDiscount == null || memberBanlanceDiscount.length() <= 0) {
                return;
            }
            double aa = toInt(memberBanlanceDiscount);
            if (aa <= 0) {
                return;
            }
            txt_hui_ti.setText("立减：¥" + ShopCart.getTowDouble(aa));
            txt_hui_ti.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts payId and proceeds only on code "1", dispatching on payType. Any other code dismisses
     * the dialog and shows the server's msg. A JSON error only dismisses it, and a request failure
     * shows the shortage toast.
     */
    private void getAvlSum() {//获取商品可购数量
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("payId", payId);//付款订单的id
        String url = "http://203.0.113.10:8606/supplychainOrderController/getAvlSum.do";//获取商品可购数量的后台接口
        client.postHttpRequest(url, params, new Response() {

            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject json = new JSONObject(response.toString());//把后台获得的信息转换成json格式
                    if ("1".equals(json.getString("code"))){//判断获取信息状态
                        //code = 1表示正常，其他则表示有问题
                        // 拿到code之后判断是那种付款方式
                        if (payType == PAY_TYPE_YUER) {//判断付款方式是否为余额
                            MobclickAgent.onEvent(SupplyGoPayActivity.this, "supply_go_pay_yepay");//友盟统计，余额支付
                            // The yuer, baitiao and hui routes all go through
                            // SubmitOrderActivity2.showDialog with orderId and origin; they differ
                            // only in the channel string.
                            SubmitOrderActivity2.showDialog(SupplyGoPayActivity.this, dialog, orderId, origin, 1, "balance", pay_runnable);
                        } else if (payType == PAY_TYPE_BAITIAO) {//判断付款方式是否为条码支付（白条）
                            MobclickAgent.onEvent(SupplyGoPayActivity.this, "supply_go_pay_yepay");//友盟统计，白条支付
                            SubmitOrderActivity2.showDialog(SupplyGoPayActivity.this, dialog, orderId, origin, 1, "blanknote", pay_runnable);
                        } else if (payType == PAY_TYPE_WX) {//判断付款方式是否为微信
                            dialog.show();
                            MobclickAgent.onEvent(SupplyGoPayActivity.this, "supply_go_pay_wxpay");//友盟统计，微信支付
                            // The static hook on WXPayEntryActivity is set before the request
                            // starts. The weixin and alipay routes send payId where the others
                            // send orderId.
                            WXPayEntryActivity.runnable = pay_runnable;
                            SubmitOrderActivity2.weiXinPayHttp(SupplyGoPayActivity.this, dialog, payId, origin, 1, pay_runnable);
                        } else if (payType == PAY_TYPE_ALI) {//判断付款方式是否为支付宝
                            dialog.show();
                            MobclickAgent.onEvent(SupplyGoPayActivity.this, "supply_go_pay_alipay");//友盟统计，支付宝支付
                            SubmitOrderActivity2.aliPayHttp(SupplyGoPayActivity.this, dialog, payId, origin, 1, pay_runnable);
                        } else if (payType == PAY_TYPE_HUI) {//判断付款方式是否为慧通
                            MobclickAgent.onEvent(SupplyGoPayActivity.this, "supply_go_pay_huipay");//友盟统计，慧通支付
                            SubmitOrderActivity2.showDialog(SupplyGoPayActivity.this, dialog, orderId, origin, 1, "merchant_account_banlance_pay", pay_runnable);
                        }
                    }else{
                        dialog.dismiss();
                        ToastUtil.show(SupplyGoPayActivity.this, json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(SupplyGoPayActivity.this, "商品可购数不足");
            }
        });
    }

    @Override
    public void onClick(View v) {//各种按钮的点击事件
        // Row clicks set payType and then call setSelectImg. Clicks on the baitiao and hui rows
        // are ignored unless pay() found their balances sufficient.
        switch (v.getId()) {

            case R.id.btn_commit://确认支付
                getAvlSum();//获取商品可购数量
                break;
            case R.id.ll_weixin://微信
                payType = PAY_TYPE_WX;
                setSelectImg(img_weixin);
                break;
            case R.id.ll_yuer://账户余额
                if (pay_yuer_bool) {
                    payType = PAY_TYPE_YUER;
                }
                break;
            case R.id.ll_baitiao://白条
                if(pay_baitiao_bool){
                    payType = PAY_TYPE_BAITIAO;
                    setSelectImg(img_baitiao);
                }
                break;
            case R.id.ll_hui://慧通
                if (pay_hui_bool) {
                    payType = PAY_TYPE_HUI;
                    setSelectImg(img_hui);
                }
                break;
            case R.id.ll_alipay://支付宝
                payType = PAY_TYPE_ALI;
                setSelectImg(img_alipay);
                break;
        }
    }
}
