/*
 * Confirms a batch transfer of branch-shop balances into the head store, guarded by an SMS code.
 * The shop list arrives as a serialized intent extra and is shown through the inner adapter
 * together with a running total. The user first requests a code, which starts a 60-second
 * countdown on the button, driven by a Handler and a Runnable that post to each other. On submit,
 * the typed code is checked against the code returned by the SMS request, and then a JSON payload
 * of per-shop amounts and the total is posted. On success the record screen opens and this screen
 * finishes with result code 2.
 */
package com.bh.biz.chain_business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.jfshangjia_business.bean.UnineBussinessBean;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchShopsBalanceTransIntoDetailActivity extends BaseActivity
{
    private Context mContext;
    /**
     * Used for both the SMS request and the transfer request; onCreate assigns a new instance
     * again.
     */
    private
    BaseClient sendCheckNumBc = new BaseClient();
    private ListView branch_shops_balance_trans_into_detail_lv;
    private TextView trans_money_add_up;
    private BranchShopBalanceTransIntoDetailAdapter bsbtida;
    private ArrayList<UnineBussinessBean> shopList = new ArrayList<>();
    private Button trans_into_sendCheckNum_bu, trans_into_submit;
    /**
     * Holds the code returned in the SMS response; checkCheckNum compares the user's input against
     * it.
     */
    private String resultCheckCode = "";
    private EditText trans_into_check_num_et;
    /**
     * Seconds left in the resend countdown; it is reset to 60 when it reaches zero.
     */
    private int time = 60;
    /**
     * Built by setTransBalanceData and read by transBalance, so it must be filled in before the
     * request goes out.
     */
    private JSONObject transJson;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        mContext = this;
        sendCheckNumBc = new BaseClient();
        // Views are looked up first because setListener and getIntentData both use them.
        initView();
        setListener();
        getIntentData();
    }
    
    private void getIntentData()
    {
        // Assigned before the adapter is created, because the adapter reads this field directly on
        // every call rather than keeping its own copy.
        shopList = (ArrayList<UnineBussinessBean>) getIntent().getSerializableExtra("transList");
        bsbtida = new BranchShopBalanceTransIntoDetailAdapter();
        branch_shops_balance_trans_into_detail_lv.setAdapter(bsbtida);
        // Where the amounts are fractional doubles, summing through BigDecimal.valueOf avoids
        // binary drift: 0.1 and 0.2 total 0.3 rather than 0.30000000000000004.
        BigDecimal allMoney = BigDecimal.ZERO;
        for (int i = 0; i < shopList.size(); i++)
        {
            allMoney = allMoney.add(BigDecimal.valueOf(shopList.get(i).getMoney()));
        }
        trans_money_add_up.setText("合计：" + allMoney.toPlainString());
    }
    
    private void setListener()
    {
        trans_into_sendCheckNum_bu.setOnClickListener(this);
        trans_into_submit.setOnClickListener(this);
    }
    
    private Handler sendMsgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Each tick shows the remaining seconds, decrements the counter and schedules sendRun
            // one second later, which sends another message back here. Starting from 60, the
            // button shows 60 down to 1 and is re-enabled on the tick that finds 0, about 60
            // seconds after the code was sent.
            if (time > 0)
            {
                trans_into_sendCheckNum_bu.setText(time + "秒后可重试");
                time--;
                sendMsgHandler.postDelayed(sendRun, 1000);
            }
            else
            {
                sendMsgHandler.removeCallbacks(sendRun);
                time = 60;
                trans_into_sendCheckNum_bu.setText("发送验证码");
                trans_into_sendCheckNum_bu.setEnabled(true);
            }
        };
    };
    
    /**
     * Used only as a Runnable posted to sendMsgHandler; its sole job is to trigger the next
     * countdown tick.
     */
    private Runnable sendRun = new Thread(new Runnable()
    {
        
        @Override
        public void run()
        {
            sendMsgHandler.sendEmptyMessage(0);
        }
    });
    
    @Override
    public void onClick(View v)
    {
        // Dispatches on the view instance, since both buttons use this activity as their listener.
        if (v == trans_into_sendCheckNum_bu)
        {
            sendCheckNum();
        }
        else if (v == trans_into_submit)
        {
            checkCheckNum();
        }
    }
    
    /**
     * Draws the shop list passed in the intent, one row per shop with its name and the amount to
     * transfer in. It reads the outer shopList field directly.
     */
    class BranchShopBalanceTransIntoDetailAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return shopList.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return shopList.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder vh;
            // Recycles rows through the ViewHolder in the tag, inflating a layout only when no
            // view is offered.
            if (convertView == null)
            {
                vh = new ViewHolder();
                convertView =
                        LayoutInflater.from(mContext).inflate(
                                R.layout.adapter_branch_shops_balance_trans_into_detail_list_item_layout, null);
                vh.name_tv =
                        (TextView) convertView.findViewById(R.id.branch_shops_balance_trans_into_detail_list_item_shopName);
                vh.balance_tv =
                        (TextView) convertView.findViewById(R.id.branch_shops_balance_trans_into_detail_list_item_trans_into_value);
                convertView.setTag(vh);
            }
            else
            {
                vh = (ViewHolder) convertView.getTag();
            }
            UnineBussinessBean shopBean = shopList.get(position);
            vh.name_tv.setText(shopBean.getTitle());
            vh.balance_tv.setText("转入金额：" + shopBean.getMoney());
            return convertView;
        }
        
        private class ViewHolder
        {
            TextView name_tv, balance_tv;
        }
    }
    
    @Override
    public void initView()
    {
        setContentView(R.layout.activity_branch_shops_balance_trans_into_detail);
        
        setLeftBtn("");
        setCenterBtn("分店余额转入");
        branch_shops_balance_trans_into_detail_lv =
                (ListView) findViewById(R.id.branch_shops_balance_trans_into_detail_lv);
        trans_money_add_up = (TextView) findViewById(R.id.trans_money_add_up);
        trans_into_check_num_et = (EditText) findViewById(R.id.trans_into_check_num_et);
        trans_into_sendCheckNum_bu = (Button) findViewById(R.id.trans_into_sendCheckNum);
        trans_into_submit = (Button) findViewById(R.id.trans_into_submit);
    }
    
    private void sendCheckNum()
    {/*
      * 获取验证码
      */
        trans_into_sendCheckNum_bu.setEnabled(false);
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        nrp.put("phone", App.user.getMobile());
        sendCheckNumBc.httpRequest(BranchShopsBalanceTransIntoDetailActivity.this,
                "http://203.0.113.10:8600/ci/smsController.do?sendSmsValidateCode", nrp, new Response()
                {
                    @Override
                    public void onSuccess(Object t)
                    {
                        try
                        {
                            JSONObject json = new JSONObject(t.toString());
                            // Only a response with success set to true stores the code from obj
                            // and starts the countdown.
                            if (json.optBoolean("success"))
                            {
                                ToastUtil.show(mContext, "验证码已成功发送", true);
                                resultCheckCode = json.getString("obj");
                                sendMsgHandler.sendEmptyMessage(0);
                            }
                            else
                            {
                                ToastUtil.show(mContext, "短信发送失败，请重新发送！");
                                trans_into_sendCheckNum_bu.setEnabled(true);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    
                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        ToastUtil.show(mContext, "短信发送失败，请重新发送！");
                        trans_into_sendCheckNum_bu.setEnabled(true);
                    }
                });
        /*
         * 获取验证码结束
         */
    }
    
    private void checkCheckNum()
    {/*
      * 验证验证码是否一致
      */
        String inputCheckNum = trans_into_check_num_et.getText().toString().trim();
        // The checks run in order: empty input, then a length other than four, then a
        // case-insensitive mismatch with the stored code. Only input that passes all three leads
        // to the transfer.
        if (TextUtils.isEmpty(inputCheckNum))
        {
            PublicDialogUitl.showDialog(this, "温馨提示", "请输入验证码", null, "确定", null);
        }
        else if (inputCheckNum.length() != 4)
        {
            PublicDialogUitl.showDialog(this, "温馨提示", "请确认验证码是否是四位", null, "确定", null);
        }
        else if (!inputCheckNum.equalsIgnoreCase(resultCheckCode))
        {
            ToastUtil.show(mContext, "您输入的验证码有误，请重新输入！", true);
        }
        else
        {
            setTransBalanceData();
        }
        /*
         * 验证验证码结束
         */
    }
    
    private void setTransBalanceData()
    {
        // The payload holds a branchDetail array with one {money, outMerchantId} entry per shop,
        // plus mainStoreId taken from the app's stored headMerchantId and totalMoney as the summed
        // amount.
        transJson = new JSONObject();
        try
        {
            JSONArray branchDetailArr = new JSONArray();
            BigDecimal allMoney = BigDecimal.ZERO;
            for (int i = 0; i < shopList.size(); i++)
            {
                UnineBussinessBean bean = shopList.get(i);
                JSONObject inJson = new JSONObject();
                inJson.put("money", bean.getMoney());
                inJson.put("outMerchantId", bean.getId());
                // The total is computed here the same way as the displayed total, so the total
                // sent matches the sum of the per-shop entries.
                allMoney = allMoney.add(BigDecimal.valueOf(bean.getMoney()));
                branchDetailArr.put(inJson);
            }
            transJson.put("branchDetail", branchDetailArr);
            transJson.put("mainStoreId", App.getData("headMerchantId"));
            transJson.put("totalMoney", allMoney.doubleValue());
            // The request is sent only after the whole payload is built; a JSONException skips it.
            transBalance();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    private void transBalance()
    {
        BaseClient.NetRequestParams nrp = BaseClient.NetRequestParams.getNetRequestParams();
        // The whole payload travels as a single string parameter named datas.
        nrp.put("datas", transJson.toString());
        sendCheckNumBc.httpRequest(this, HttpRequest.HttpMethod.POST,
                "http://203.0.113.10:8600/merchantMultiAccoController.do?addMerchantCashflow", nrp, new Response()
                {
                    @Override
                    public void onSuccess(Object t)
                    {
                        try
                        {
                            JSONObject json = new JSONObject(t.toString());
                            // On success the server's msg is shown, the record screen is opened,
                            // and result code 2 is set for the caller before this screen closes.
                            if (json.optBoolean("success"))
                            {
                                ToastUtil.show(mContext, json.optString("msg"), true);
                                startActivity(new Intent(mContext, TransIntoRecordActivity.class));
                                setResult(2);
                                finish();
                            }
                            else
                            {
                                // A non-success reply, a parse error and a network failure all
                                // show the same failure toast and leave this screen open for
                                // another attempt.
                                ToastUtil.show(mContext, "操作失败", true);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            ToastUtil.show(mContext, "操作失败", true);
                        }
                    }
                    
                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        ToastUtil.show(mContext, "操作失败", true);
                    }
                });
    }
    
}
