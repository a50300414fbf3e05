/*
 * Shows one goods item for purchase, collects a quantity and delivery contact, creates an order on
 * the server and hands payment to AlipayUtil. initView reads a SubmitGoodsBean from the intent,
 * shows its name and remaining stock, and asks the server for the user's saved contact, phone and
 * address to prefill the form. Tapping the pay view validates the form, shows the loading dialog
 * and posts the order. A reply code of 0 triggers a second request for Alipay parameters, which
 * AlipayUtil starts, and pay_runnable receives the result. The one loading dialog stays up from
 * the order request through the payment-parameter request.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.util.AlipayUtil;
import com.talletia.business.util.PayCallBack;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.Response;
import com.rennotia.bean.SubmitGoodsBean;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPurchaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned by the view binder in this package, so these fields must keep package visibility
     * and these exact names.
     */
    TextView tv_name_goods_purchase;
    TextView tv_num_goods_purchase;
    TextView tv_pay_goods_purchase;
    EditText et_buy_count_goods_purchase;
    EditText et_contact_goods_purchase;
    EditText et_phone_goods_purchase;
    EditText et_address_goods_purchase;


    /**
     * The item being bought, taken from the intent extra "bean". It supplies the display text, the
     * stock limit for the quantity check and the ids sent with the order.
     */
    private SubmitGoodsBean bean;

    private BaseClient client;
    private Dialog dialog;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("商品采购");
        setLeftBack();
        // The client and dialog are created before the intent is read, so both exist before
        // getAddressData and later clicks use them.
        client=new BaseClient();
        dialog=DialogUtil.createLoadingDialog(this,"请稍后...");
        try {
            // If the extra is missing, the screen finishes at once. If the cast or setViewData
            // throws, the catch finishes the screen the same way.
            bean = (SubmitGoodsBean) getIntent().getSerializableExtra("bean");
            if(bean == null){
                finish();
                return;
            }
            setViewData();
            getAddressData();
        } catch (Exception e) {
            finish();
            return;
        }
        // The listener is attached only when the bean loaded, because both finish paths return
        // before reaching this line.
        tv_pay_goods_purchase.setOnClickListener(this);
    }

    private void setViewData(){
        tv_name_goods_purchase.setText(bean.getBrand() + " " + bean.getGoodsName());
        tv_num_goods_purchase.setText(bean.getSurplusSum());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_goods_purchase;
    }

    @Override
    public void onClick(View v) {
        // The checks run in form order and stop at the first failure with a toast, so each tap
        // shows at most one message.
        if(v.getId() == R.id.tv_pay_goods_purchase){
            try{
                if("".equals(et_buy_count_goods_purchase.getText().toString().trim())){
                    ToastUtil.show(GoodsPurchaseActivity.this, "请输入购买数量");
                    return;
                }
                // Integer.valueOf throws NumberFormatException for text such as "abc" or a number
                // above Integer.MAX_VALUE. The outer catch then ends the tap with no toast and no
                // request.
                int count = Integer.valueOf(et_buy_count_goods_purchase.getText().toString().trim());
                if(count <=0){
                    ToastUtil.show(GoodsPurchaseActivity.this, "采购数量必须大于0");
                    return;
                }
                // The count may not exceed the remaining stock parsed from the bean. With 5
                // remaining, 5 passes and 6 is refused.
                if(count > Integer.valueOf(bean.getSurplusSum())){
                    ToastUtil.show(GoodsPurchaseActivity.this, "采购数量必须小于或等于剩余数量");
                    return;
                }
                if("".equals(et_contact_goods_purchase.getText().toString().trim())){
                    ToastUtil.show(GoodsPurchaseActivity.this, "请输入联系人");
                    return;
                }
                if("".equals(et_phone_goods_purchase.getText().toString().trim())){
                    ToastUtil.show(GoodsPurchaseActivity.this, "请输入联系电话");
                    return;
                }
                if("".equals(et_address_goods_purchase.getText().toString().trim())){
                    ToastUtil.show(GoodsPurchaseActivity.this, "请输入收货地址");
                    return;
                }
                dialog.show();
                creatOrder();
            }catch (Exception e){

            }
        }
    }

    /**
     * Posts the order with the bean's userId as seller, the logged-in user as buyer, the trimmed
     * contact fields and a one-element goods list. orderSource is sent as 0.
     */
    private void creatOrder(){
        BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId",bean.getUserId());
        params.put("buyerId", App.getUserId());
        params.put("consignee", et_contact_goods_purchase.getText().toString().trim());
        params.put("contactNumber", et_phone_goods_purchase.getText().toString().trim());
        params.put("address", et_address_goods_purchase.getText().toString().trim());
        params.put("goodsInfo", creatGoodsInfo());
        params.put("orderSource",0);
        // If code is 0, orderId and totalMoney are read from response.body and passed to aliPay,
        // and the dialog stays up. Any other code dismisses the dialog and shows the server's msg.
        // A parse error shows a generic failure toast.
        client.postHttpRequest("http://203.0.113.1:8606/backlogStockController/addShelfOrder.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject response=new JSONObject(result.toString());
                    if(response.getInt("code")==0){
                        JSONObject order=response.getJSONObject("response").getJSONObject("body");
                        aliPay(order.getString("orderId"),order.getString("totalMoney"));
                    }else{
                        dialog.dismiss();
                        ToastUtil.show(GoodsPurchaseActivity.this, response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtil.show(GoodsPurchaseActivity.this,"创建订单失败");
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {
                GoodsPurchaseActivity.this.dialog.dismiss();
                ToastUtil.show(GoodsPurchaseActivity.this, "创建订单失败");
            }
        });
    }

    /**
     * Builds the goods array by hand with a single object. With id 12 and count "3" it yields
     * [{"shelfId":12,"num":3}]. The count is inserted unquoted; onClick has already parsed it as a
     * positive int.
     */
    private String creatGoodsInfo(){
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("{\"shelfId\":" + bean.getId() + ",\"num\":" + et_buy_count_goods_purchase.getText().toString().trim() + "}");
        sb.append("]");
        return sb.toString();
    }

    /**
     * Sends the created order's id as payId and its total as origin. The reply's obj string starts
     * AlipayUtil.
     */
    private void aliPay(String payId,String origin){
        BaseClient.NetRequestParams params= BaseClient.NetRequestParams.getNetRequestParams();
        params.put("payId",payId);
        params.put("origin",origin);
        params.put("payParams",0);
        params.put("callBackUrl","");
        client.postHttpRequest("http://203.0.113.1:8606/orderController.do?aliShelfOrderPay", params, new Response() {
            @Override
            public void onSuccess(Object jsonStr) {
                dialog.dismiss();
                try {
                    // The cast assumes the success result is a String. Any exception here, whether
                    // from the cast or the parse, is reported to pay_runnable as a failed payment.
                    Log.e("cqjf",(String)jsonStr);
                    JSONObject msg = new JSONObject((String) jsonStr);
                    AlipayUtil alipayUtil = new AlipayUtil(GoodsPurchaseActivity.this);
                    // pay_runnable becomes the completion callback for this payment, and
                    // payMsgType is set to 0 before start.
                    alipayUtil.payDoneCallBack = pay_runnable;
                    alipayUtil.payMsgType = 0;
                    alipayUtil.start(msg.optString("obj"));
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    if(pay_runnable!=null)
                        pay_runnable.handler(false);
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {
                dialog.dismiss();
                if(pay_runnable!=null)
                    pay_runnable.handler(false);
            }
        });
    }
    /**
     * Receives the payment outcome from AlipayUtil and from both failure paths in aliPay. error is
     * not declared in this class; when it is non-null, it is appended to a failure toast. Only a
     * true result shows success and finishes the screen. A false result leaves the form open for
     * another tap.
     */
    private PayCallBack pay_runnable = new PayCallBack() {

        @Override
        public void handler(boolean is_ok) {
            if (error != null) {
                ToastUtil.showToast(GoodsPurchaseActivity.this, "支付失败" + error);
            }
            if (is_ok) {
                ToastUtil.showToast(GoodsPurchaseActivity.this, "采购成功");
                finish();
            }
        }
    };

    /**
     * 获取当前用户的收货信息并填入表单
     */
    private void getAddressData(){
        // Only a reply code of 0 changes the form. A missing key throws JSONException, which is
        // only logged, so fields filled before that key keep their values. A network failure
        // leaves all three fields as they are.
        BaseClient.NetRequestParams params=BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.getUserId());
        client.postHttpRequest("http://203.0.113.1:8606/backlogStockController/getUserInformation.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject response=new JSONObject(result.toString());
                    if(response.getInt("code")==0){
                        JSONObject body = response.getJSONObject("response").getJSONObject("body");
                        et_contact_goods_purchase.setText(body.getString("userName"));
                        et_phone_goods_purchase.setText(body.getString("mobile"));
                        et_address_goods_purchase.setText(body.getString("address"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException ex, String strMsg) {

            }
        });
    }
}
