/*
 * Collects a merchant's delivery order and sends it to the server. initView loads the order types
 * and the merchant's balance through GetPageType. A grid tap sets crowdId and DeliveryFee, and the
 * address search screen returns Address and coordinates through onActivityResult. The ll_ok
 * handler checks the form and the balance, then opens the password screen. When that screen
 * returns result code 101 with a password, AddOrderPage sends the order. The balance check needs
 * currMoney from the type request and DeliveryFee from a grid tap.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.store.SearchKeyAddressActivity;
import com.bh.biz.activity.store.SendPageInputPasswdActivity;
import com.bh.biz.adapter.TypePageAdapter;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.TypeBean;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.utils.MD5;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商家下单
 */
public class SendOrderActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_addressinfo,ll_ok;
    private EditText edit_username,edit_tel,edit_address;//联系人、手机、详细地址
    private TextView edit_remarks;//备注
    private TextView tv_address,tv_my_money,tv_pay_money;//收货地址、我的余额、支付金额
    private GridView gv_type;//订单类型

    private List<TypeBean> tblist;//订单类型集合
    private TypePageAdapter tpadapter;//订单类型数据源适配器
    /**
     * Longitude, latitude and crowdId start empty, and the submit checks treat an empty value as
     * not chosen yet.
     */
    private String longitude = "";//经度坐标
    private String latitude = "";//纬度坐标
    private String crowdId = "";
    private Dialog dialog;//等待Dialog
    /**
     * Stays null until an order type is tapped in the grid.
     */
    private Float DeliveryFee;//配送费
    /**
     * Set only when the type request succeeds and its money value parses as a number.
     */
    private Float currMoney;//当前余额
    private BaseClient client;//网络访问客户端
    private Boolean ispwd=true;
    /**
     * Area text from the address search. It is put in front of the detailed address both in the
     * bundle and in the order request.
     */
    private String Address;//区域
    /**
     * Position of the selected grid item. It starts at 0, so the first tap clears the flag on item
     * 0.
     */
    private int tindex=0;

    /**
     * One Intent is made up front. The address row uses it as is, while the submit path replaces
     * it with one aimed at the password screen.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch(v.getId()){
            case R.id.ll_addressinfo:{
                intent.setClass(SendOrderActivity.this, SearchKeyAddressActivity.class);
                // Request code 1. onActivityResult branches on the result code, not on this value.
                startActivityForResult(intent, 1);
            }
            break;

            case R.id.ll_ok:{
                // The checks run in a fixed order and stop at the first failure, each with its own
                // toast.
                if (longitude.length() == 0 || latitude.length() == 0){
                    ToastUtil.showToast(SendOrderActivity.this, "请选择地址");
                    return ;
                }

                if (crowdId.length() == 0){
                    ToastUtil.showToast(SendOrderActivity.this, "请选择众包类型");
                    return ;
                }

                if (edit_address.getText().toString().trim().length() == 0){
                    ToastUtil.showToast(SendOrderActivity.this, "请输入详细地址");
                    return ;
                }

                if (edit_username.getText().toString().trim().length() == 0){
                    ToastUtil.showToast(SendOrderActivity.this, "请输入用户名");
                    return ;
                }

                String iphone = edit_tel.getText().toString().trim();
                // Only the length is checked, not the characters. Example: "12345678" (8) and
                // "13800000000" (11) pass, while "1234567" (7) and a 12-character entry fail.
                boolean isdh = iphone.length() >= 8 &&  iphone.length() <= 11;

                if (!isdh) {
                    ToastUtil.showToast(SendOrderActivity.this, "电话号码格式或固话格式不正确");
                    return ;
                }

                //判断余额
                if(currMoney >= DeliveryFee)
                {
                    // Reached only when the balance covers the fee. Example: currMoney 10.0 and
                    // DeliveryFee 5.5 pass, and 5.5 is sent as the money extra.
                    intent = new Intent(this, SendPageInputPasswdActivity.class);
                    Bundle bundle = new Bundle();

                    // The Float is turned into text by string concatenation, so a fee of 5.5
                    // becomes "5.5".
                    bundle.putString("money",DeliveryFee + "");//支付金额
                    bundle.putString("longitude",longitude);//经度
                    bundle.putString("latitude", latitude);//纬度
                    bundle.putString("crowdId",crowdId);//订单类型
                    bundle.putString("realname",edit_username.getText().toString());//收货人
                    bundle.putString("mobile",edit_tel.getText().toString());//收货人联系方式
                    bundle.putString("address",Address + edit_address.getText().toString());//收货人地址
                    bundle.putString("remark", edit_remarks.getText().toString());
                    intent.putExtras(bundle);
                    // Request code 100. The password screen's reply reaches the 101 branch in
                    // onActivityResult through its result code.
                    startActivityForResult(intent, 100);
                }else
                {
                    Toast.makeText(this,"余额不足!", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * 获取下单页面类型
     * **/
    private void GetPageType()
    {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Sends the merchant id. The reply is read from its obj object, which holds an orderType
        // JSON string and a money string.
        params.put("id", App.user.getMerchantId());
        client.httpRequest(this, "http://203.0.113.10:8600/ci/merchantOrderController.do?getCrowdsourcingTypeList", params, new Response() {
            @Override
            public void onSuccess(Object json) {
                try {
                    JSONObject dataArray = new JSONObject(json.toString());
                    Type listType = new TypeToken<List<TypeBean>>() {
                    }.getType();
                    // orderType holds a JSON array as a string, and Gson turns it into TypeBean
                    // objects through the TypeToken.
                    List<TypeBean> pblist = (List<TypeBean>) GsonUtil.fromJson(dataArray.optJSONObject("obj").optString("orderType"), listType);

                    // The list is emptied and refilled rather than replaced because tpadapter was
                    // built on this same list object.
                    tblist.clear();
                    tblist.addAll(pblist);
                    tpadapter.notifyDataSetChanged();

                    String mon = dataArray.optJSONObject("obj").optString("money");
                    if(mon.equals("0"))
                        ispwd=false;

                    // The money value is parsed again from the reply, here as a Float. Text that
                    // is not a number lands in the catch, and currMoney keeps its old value.
                    currMoney =  Float.parseFloat(dataArray.optJSONObject("obj").optString("money"));
                    tv_my_money.setText("当前余额¥" + dataArray.optJSONObject("obj").optString("money") + "元");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    @Override
    public void initView() {
        setTranslucentStatus();
        // The client must exist before GetPageType, which is called at the end of this method.
        client = new BaseClient();

        setLeftBack();
        setLeftTxt("商家下单");
        setCenterTxt("新增订单");

        // The loading dialog is created once here and shown only while an order is being sent.
        dialog = DialogUtil.createLoadingDialog(this, "数据正在加载中...");

        ll_addressinfo = (LinearLayout)findViewById(R.id.ll_addressinfo);
        ll_ok = (LinearLayout)findViewById(R.id.ll_ok);
        ll_addressinfo.setOnClickListener(this);
        ll_ok.setOnClickListener(this);

        edit_username = (EditText)findViewById(R.id.edit_username);
        edit_tel = (EditText)findViewById(R.id.edit_tel);
        edit_address = (EditText)findViewById(R.id.edit_address);
        edit_remarks = (EditText)findViewById(R.id.edit_remarks);
        tv_address = (TextView)findViewById(R.id.tv_address);
        tv_my_money =  (TextView)findViewById(R.id.tv_my_money);
        tv_pay_money=  (TextView)findViewById(R.id.tv_pay_money);

        gv_type = (GridView)findViewById(R.id.gv_type);
        tblist = new ArrayList<TypeBean>();

        // The adapter gets tblist itself, so GetPageType updates the grid by changing that list
        // and calling notifyDataSetChanged.
        tpadapter = new TypePageAdapter(this, tblist);
        gv_type.setAdapter(tpadapter);
        gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //先取消上一个选择状态
                tblist.get(tindex).setIsSelect(false);
                // Only one item is flagged at a time, because the previous index is cleared before
                // the new one is set.
                tblist.get(position).setIsSelect(true);
                tindex = position;
                tpadapter.notifyDataSetChanged();

                TypeBean item = (TypeBean)parent.getAdapter().getItem(position);
                crowdId = item.getId();
                tv_pay_money.setText("¥" + item.getDeliveryFee());
                // The fee string is parsed as a float. Example: "5.5" becomes 5.5f, which is the
                // value the balance check compares against.
                DeliveryFee = Float.parseFloat(item.getDeliveryFee());

            }
        });
        GetPageType();
    }

    /*********************添加众包订单****************************************************************/
    private void AddOrderPage(String pwd){
        // The dialog is shown before the request, and both callbacks dismiss it.
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("id", App.user.getMerchantId());
        params.put("longitude", longitude);
        params.put("latitude",latitude);
        params.put("crowdId", crowdId);
        // The password is not sent as typed: MD5.GetMD5Code is applied to the password followed by
        // a fixed string.
        params.put("password", MD5.GetMD5Code(pwd + "<PASSWORD_SALT>"));
        params.put("realname", edit_username.getText().toString());
        params.put("mobile", edit_tel.getText().toString());
        params.put("address",  Address + edit_address.getText().toString());
        params.put("remark", edit_remarks.getText().toString());

        client.httpRequest(this,"http://203.0.113.10:8600/ci/orderController.do?createCrowdsourcingOrder", params, new Response() {
            @Override
            public void onSuccess(Object json) {
                try {
                    dialog.dismiss();

                    JSONObject dataArray = new JSONObject(json.toString());
                    Toast.makeText(SendOrderActivity.this, dataArray.optString("msg"), Toast.LENGTH_SHORT).show();

                    // The server's msg is always shown as a toast. The screen closes with
                    // RESULT_OK only when success is true.
                    if (dataArray.optBoolean("success")) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only removes the dialog, so the form stays as it is for
                // another try.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code alone. -1 is Activity.RESULT_OK, so any child screen that
        // returns RESULT_OK is read as an address result.
        switch(resultCode){
            case -1:{
                Bundle b = data.getExtras();
                // If the address result has no extras, the earlier address and coordinates are
                // kept.
                if(b != null){
                    Address = b.getString("Address");
                    longitude = b.getString("longitude");
                    latitude = b.getString("latitude");
                    tv_address.setText(Address);
                }
            }
            break;

            case 101:{
                // The order is sent only when the password screen did not set exit to true. Its
                // pay_password extra becomes the pwd for AddOrderPage.
                if (!data.getBooleanExtra("exit", false))
                    AddOrderPage(data.getExtras().getString("pay_password"));
            }
            break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.send_order;
    }
}
