/*
 * Shows one month's bill for the signed-in user. initView sets up the title and fetches the
 * current month; tapping the title opens a year-month picker whose onSure stores the new month and
 * fetches again. currentCheckMonth is the shared state: it is sent with every request and passed
 * to BillDetailsActivity, which each of the five detail rows opens with its own title and tag
 * type. getNetWorkData posts to the bill endpoint, and setViewDate copies the response body's
 * fields into the text views on the main thread.
 */
package com.bh.biz.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bh.biz.R;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.bh.biz.widget.datePick.DatePickDialog;
import com.bh.biz.widget.datePick.DateType;
import com.bh.biz.widget.datePick.OnSureLisener;
import com.lidroid.xutils.exception.HttpException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MyBillActivity extends BaseActivity implements View.OnClickListener, OnSureLisener {

    RelativeLayout rl_back_bar;//返回
    LinearLayout ll_onclick;//欠款进货明细
    LinearLayout ll_onclick1;//微信订单明细
    LinearLayout ll_onclick2;//线下回款明细
    LinearLayout ll_onclick3;//APP回款明细
    LinearLayout ll_onclick4;//返利及调账明细
    TextView tv_title_bar;//标题
    TextView tv_stock_total;//这个月进货
    TextView tv_debt_sum;//欠款金额
    /**欠款进货明细订单*/
    TextView tv_debt_order;
    TextView tv_wx_sum;//微信金额
    /**微信订单个数*/
    TextView tv_wx_order;
    TextView tv_stock_total1;//退货金额
    TextView tv_debt_sum1;
    TextView tv_debt_order1;
    /**退货在线*/
    TextView tv_wx_sum1;
    /**退货在线笔数*/
    TextView tv_wx_order1;
    //调整总计
    TextView tv_rebate_sum;
    //调整笔数
    TextView tv_rebate_order;
    //未回总计
    TextView tv_stock_total2;
    /**期初余额*/
    TextView tv_balance_end;
    /**本期发生*/
    TextView tv_balance_this;
    //已回总计
    TextView tv_returned_end;
    //联系业务员
    TextView tv_post_phone;
    /**
     * Created in initView before the first fetch; getNetWorkData posts through it, so it must be
     * set first.
     */
    private BaseClient client;
    /**
     * sf gives the six-digit yyyyMM form used in requests, intent extras and the picker's start
     * date; sf1 is used only for the title text after a pick.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy年MM月");
    /**
     * Starts as the current month at construction, formatted with sf.
     */
    String currentCheckMonth = sf.format(new Date());
    /**
     * Number dialled through Tool.call when tv_post_phone is tapped.
     */
    public static final String PHONE = "000-00000000";

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_bill;
    }

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            setColorStatusBar(R.color.white, true);
            initTitle();
            getNetWorkData();

            rl_back_bar.setOnClickListener(this);
            ll_onclick.setOnClickListener(this);
            ll_onclick1.setOnClickListener(this);
            ll_onclick2.setOnClickListener(this);
            ll_onclick3.setOnClickListener(this);
            ll_onclick4.setOnClickListener(this);
            tv_post_phone.setOnClickListener(this);
        } catch (Exception e) {

        }
    }

    private void initTitle() {
        // The first title shows currentCheckMonth in its raw yyyyMM form, unlike the sf1 form that
        // onSure writes later.
        SpannableString spannableString = new SpannableString(
                String.format("我的账单(%s)", currentCheckMonth));
        //下划线
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Besides the span, the paint flag below underlines whatever text the view later holds, so
        // the title stays underlined after onSure replaces the spanned text with a plain string.
        tv_title_bar.setText(spannableString);
        tv_title_bar.setOnClickListener(this);
        //设置下划线并且是抗锯齿
        tv_title_bar.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tv_title_bar.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_bar:
                finish();
                break;
            case R.id.ll_onclick:
                //跳转页面给个title
                toBillDetailsActivity("欠款进货明细", 1);
                break;
            case R.id.ll_onclick1:
                //跳转页面给个title
                toBillDetailsActivity("微信订单明细", 2);
                break;
            case R.id.ll_onclick2:
                //跳转页面给个title
                toBillDetailsActivity("线下回款明细", 3);
                break;
            case R.id.ll_onclick3:
                //跳转页面给个title
                toBillDetailsActivity("APP回款明细", 4);
                break;
            case R.id.ll_onclick4:
                //跳转页面给个title
                toBillDetailsActivity("返利及调账明细", 5);
                break;
            case R.id.tv_title_bar:
                try {
                    showTimeDialog();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_post_phone:
                Tool.call(this, PHONE);
                break;

        }
    }

    /**
     * BillDetailsActivity receives the title, the month in yyyyMM form, and a tag type from 1 to 5
     * that matches the row clicked, under the keys titleValue, month and tagType.
     */
    private void toBillDetailsActivity(String title, int tagType) {
        Intent intent = new Intent(this, BillDetailsActivity.class);
        intent.putExtra("titleValue", title);
        intent.putExtra("month", currentCheckMonth);
        intent.putExtra("tagType", tagType);
        startActivity(intent);
    }

    /**
     * sf.parse turns currentCheckMonth back into a Date for the picker's start. A string not in
     * yyyyMM form throws ParseException, which onClick catches and prints, and no dialog is shown.
     */
    private void showTimeDialog() throws ParseException {
        DatePickDialog dialog = new DatePickDialog(this);
        //设置上下年分限制
        dialog.setYearLimt(10);
        //设置标题
        dialog.setTitle("选择账单日期");
        //设置类型
        dialog.setType(DateType.TYPE_YM);
        //设置消息体的显示格式，日期格式
        dialog.setMessageFormat("yyyy-MM");
        //设置初始日期
        dialog.setStartDate(sf.parse(currentCheckMonth));
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(this);
        dialog.show();
    }

    /**
     * Called with the picked date: the title gets the sf1 form, currentCheckMonth gets the sf
     * form, and the bill is then fetched again for that month.
     */
    @Override
    public void onSure(Date date) {
        tv_title_bar.setText(String.format("我的账单(%s)", sf1.format(date)));
        currentCheckMonth = sf.format(date);
        getNetWorkData();
    }

    private void getNetWorkData() {
        // Sends userId and the current month; the month is read when this method runs, so a pick
        // made in onSure reaches the next request.
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        params.put("userId", UserUtil.getUserId(this));
        params.put("month", currentCheckMonth);
        client.postHttpRequest("http://203.0.113.10:8604/businessLinkController/getMerchantBillMerchant.do", params, new Response() {
            // A network failure only shows a toast; the views keep what they showed before.
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(MyBillActivity.this, "获取数据失败");
            }

            // Expects t's text to be JSON with code, msg and response.body. Code "1" leads to
            // setViewDate and any other code shows msg, while a parse error or missing key shows
            // the parse-failure toast.
            @Override
            public void onSuccess(Object t) {
                try {
                    JSONObject object = new JSONObject(t.toString());
                    if ("1".equals(object.getString("code"))) {
                        JSONObject jsonObject = object.getJSONObject("response");
                       setViewDate(jsonObject.getJSONObject("body"));
                    } else {
                        ToastUtil.show(MyBillActivity.this, object.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtil.show(MyBillActivity.this, "数据解析失败");
                }
            }
        });
    }
    private void setViewDate(JSONObject body){
        // runOnUiThread posts the updates to the main thread, so the views are changed there
        // whichever thread delivers onSuccess.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Each getString throws if its key is missing, which jumps to the catch. Views
                    // set before that key keep their new values, and later ones keep their old
                    // values.
                    tv_stock_total.setText(body.getString("monthTotal")+"元"); //这个月进货
                    tv_debt_sum.setText(body.getString("arrears")+"元"); //欠款金额
                    tv_debt_order.setText(body.getString("arrearsOrder")+"个订单"); //欠款进货明细订单
                    tv_wx_sum.setText(body.getString("weiXinPay")+"元"); //微信金额
                    /**微信订单个数*/   tv_wx_order.setText(body.getString("weiXinOrder")+"个订单");
                    // refundAmount also feeds tv_returned_end below, and monthTotal above also
                    // feeds tv_balance_this, so each of those values appears in two views.
                    tv_stock_total1.setText(body.getString("refundAmount")+"元");  //退货金额
                    tv_debt_sum1.setText(body.getString("offlinePayment")+"元");
                    tv_debt_order1.setText(body.getString("offlinePaymentNum")+"笔");
                    /**退货在线*/   tv_wx_sum1.setText(body.getString("onlineRefund")+"元");
                    /**退货在线笔数*/
                    tv_wx_order1.setText(body.getString("onlineRefundNum")+"笔");
                    //调整总计
                    tv_rebate_sum.setText(body.getString("adjustmentTotal")+"元");
                    //调整笔数
                    tv_rebate_order.setText(body.getString("adjustmentNum")+"笔");
                    //未回总计
                    tv_stock_total2.setText(String.format("%s元",body.getString("thisMonthArrears")));
                    /**期初余额*/  tv_balance_end.setText(String.format("%s元",body.getString("lastMonthArrears")));
                    /**本期发生*/  tv_balance_this.setText(String.format("%s元",body.getString("monthTotal")));
                    //已回总计
                    tv_returned_end.setText(String.format("%s元",body.getString("refundAmount")));
                }catch (Exception e){
                    // A JSON error here is reported with the same message as a parse failure in
                    // onSuccess.
                    ToastUtil.show(MyBillActivity.this, "数据解析失败");
                }



            }
        });

    }
}
