/*
 * Shows a merchant's monthly bill as a list: a header, two summary cards and a footer with four
 * totals and a dial button. initView builds the list from an empty MyBillVO so the cards exist
 * before any data arrives. It then calls getNetWorkData, which sends the user id and the selected
 * month; on success, resetData fills the footer and getData rebuilds the cards. currentCheckMonth,
 * in yyyyMM form, is the shared state: the date dialog's onSure changes it, and taps on a card
 * pass it to BillDetailsActivity with a title and a tag type.
 */
package com.talletia.business.merchant;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.BillDetailsActivity;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.base.Body;
import com.bh.biz.domain.MultipleItem2;
import com.bh.biz.domain.MyBillVO;
import com.bh.biz.bean.ResponseMessage;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.rennotia.bean.MyBillVo;
import com.bh.biz.utils.JsonUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyBillActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener,View.OnClickListener,OnSureLisener {

    RecyclerView rv_layout;
    MyAdapter myAdapter;
    TextView tv_title_text;
    TextView tv_stock_total,tv_balance_end,tv_balance_this,tv_returned_end;

    /**
     * sf1 is only for the title text, while sf produces the six-digit key used in requests and
     * intents.
     */
    SimpleDateFormat sf1 = new SimpleDateFormat("yyyy年MM月");
    SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
    /**
     * Set when the activity is constructed, so the first request asks for the current month.
     */
    String currentCheckMonth = sf.format(new Date());

    @Override
    public void onClick(View v) {
        // Serves three views: the back arrow, the title, which opens the month picker, and the
        // footer phone button registered in addFooterView.
        switch (v.getId()){
            case R.id.ll_arrow_back:
                finish();
                break;
            case R.id.tv_title_text:
                try {
                    // If currentCheckMonth fails to parse as yyyyMM, the exception is printed and
                    // no dialog is shown.
                    showTimeDialog();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_post_phone:
                callPhone(PHONE);
                break;

        }
    }

    public static final String PHONE = "000-00000000" ;

    /**
     * 拨打电话
     *
     * @param phone
     *            电话
     */
    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + phone));
        // 开启系统拨号器
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens a year-month picker starting at the selected month; confirming it calls onSure on this
     * activity.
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
        // Parsing a yyyyMM string gives the first day of that month.
        dialog.setStartDate(sf.parse(currentCheckMonth));
        //设置选择回调
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(this);

        dialog.show();
    }

    private void initTitle() {
        findViewById(R.id.ll_arrow_back).setOnClickListener(this);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        // On first display the title shows the raw yyyyMM key; after a pick, onSure shows the sf1
        // form instead.
        SpannableString span = new SpannableString(String.format("我的账单(%s)",currentCheckMonth));
        //设置下划线文字
        span.setSpan(new UnderlineSpan(), 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_title_text.setText(span);
        tv_title_text.setOnClickListener(this);
        //设置下划线并加清晰
        tv_title_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_title_text.getPaint().setAntiAlias(true);
    }

    /**
     * Passing the parent with attach false lets the layout parameters resolve while the adapter
     * does the attaching. This must run before resetData, which writes to the four TextViews
     * assigned here.
     */
    private View addFooterView() {
        View footerView = getLayoutInflater().inflate(R.layout.footer_item_layout,
                (ViewGroup) rv_layout.getParent(), false);
        tv_stock_total = footerView.findViewById(R.id.tv_stock_total);
        tv_balance_end = footerView.findViewById(R.id.tv_balance_end);
        tv_balance_this = footerView.findViewById(R.id.tv_balance_this);
        tv_returned_end = footerView.findViewById(R.id.tv_returned_end);
        footerView.findViewById(R.id.tv_post_phone).setOnClickListener(this);
        return footerView;
    }

    @Override
    public void initView() {
        setColorTitleBar(R.color.white,true);
        initTitle();
        rv_layout = (RecyclerView) findViewById(R.id.rv_layout);

        View headerView = getLayoutInflater().inflate(R.layout.header_item_layout,
                (ViewGroup) rv_layout.getParent(), false);

        // The empty bill gives the list its two cards before the request returns.
        List<MultipleItem2> nets = getData(new MyBillVO());
        // 创建Adapter
        myAdapter = new MyAdapter(nets);
        // 设置Item的点击事件
        myAdapter.setOnItemChildClickListener(this);

        myAdapter.addHeaderView(headerView);
        // Creates the footer views that resetData later fills.
        myAdapter.addFooterView(addFooterView());
        // 设置SpanSize回调接口,虽然在上面已经设置过SpanSize的大小
        // 但是这里通过回调，更能直接返回某个位置的SpanSize
        myAdapter.setSpanSizeLookup((gridLayoutManager, position) -> nets.get(position).getSpanSize());
        // 创建一个GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);

        // 为RecyclerView设置LayoutManager
        rv_layout.setLayoutManager(gridLayoutManager);
        // 为RecyclerView设置Adapter
        rv_layout.setAdapter(myAdapter);

        // Runs only after the adapter is set, because onSuccess calls setNewData on myAdapter.
        getNetWorkData();
    }

    /**
     * Footer mapping: stock total shows this month's arrears, balance end shows last month's
     * arrears, balance this shows the month total, and returned end shows the refund amount. Each
     * value gets "元" appended.
     */
    private void resetData(MyBillVO billVO){
        tv_stock_total.setText(String.format("%s元",billVO.getThisMonthArrears()));
        tv_balance_end.setText(String.format("%s元",billVO.getLastMonthArrears()));
        tv_balance_this.setText(String.format("%s元",billVO.getMonthTotal()));
        tv_returned_end.setText(String.format("%s元",billVO.getRefundAmount()));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_bill;
    }

    /**
     * Builds item type 1, the purchase card (total, arrears purchases, WeChat purchases), and item
     * type 2, the repayment card (refunds, offline, online, adjustments). Counts get a suffix; for
     * example, 3 arrears orders becomes "3个订单".
     */
    private List<MultipleItem2> getData(MyBillVO bill) {
        List<MultipleItem2> nets = new ArrayList<>();

        nets.add(new MultipleItem2(1, 1, new MyBillVo("本月进货",bill.getMonthTotal(),bill.getArrears(),bill.getArrearsOrder()+"个订单","其中欠款进货",bill.getWeiXinPay(),bill.getWeiXinOrder()+"个订单","其中微信进货")));
        nets.add(new MultipleItem2(2, 1, new MyBillVo("本月回款",bill.getRefundAmount(),bill.getOfflinePayment(),bill.getOfflinePaymentNum()+"笔","线下回款",bill.getOnlineRefund(),bill.getOnlineRefundNum()+"笔","APP线上回款",bill.getAdjustmentTotal(),bill.getAdjustmentNum(),"返利及调账")));

        return nets;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Position 0 is treated as the purchase card and any other position as the repayment card.
        // ll_onclick gives tag 1 or 3, ll_onclick1 gives tag 2 or 4, and ll_onclick2 always gives
        // 5. Any other id keeps a null title and tag -1, and the detail screen still starts.
        String titleValue = null;
        int tagType = -1;
        switch (view.getId()) {
            case R.id.ll_onclick:
                titleValue = position == 0?"欠款进货明细":"线下回款明细";
                tagType = position == 0?1:3;
                break;
            case R.id.ll_onclick1:
                titleValue = position==0?"微信订单明细":"APP回款明细";
                tagType = position==0?2:4;
                break;
            case R.id.ll_onclick2:
                titleValue = "返利及调账明细";
                tagType = 5;
                break;
        }
        Intent intent = new Intent(MyBillActivity.this, BillDetailsActivity.class);
        intent.putExtra("titleValue", titleValue);
        intent.putExtra("month", currentCheckMonth);
        intent.putExtra("tagType", tagType);
        startActivity(intent);
    }

    @Override
    public void onSure(Date date) {
        tv_title_text.setText(String.format("我的账单(%s)",sf1.format(date)));
        currentCheckMonth = sf.format(date);
        // 调接口查找所选月份的账单数据
        getNetWorkData();
    }

    /**
     * Returns the previous month as yyyyMM, or null if the input does not parse. Because the date
     * is on day 1, subtracting a month never overflows a short month. Calendar's lenient rollover
     * turns January (MONTH 0 minus 1 = -1) into December of the prior year.
     */
    private String getUpMonth(String upMonth){
        SimpleDateFormat sf2 = new SimpleDateFormat("yyyyMM");
        Date date = null;

        Calendar calendar = Calendar.getInstance();
        try {
            date = sf2.parse(upMonth);
            calendar.setTime(date);
            int lastMonth = calendar.get(Calendar.MONTH) - 1;
            calendar.set(Calendar.MONTH,lastMonth);
            upMonth = sf2.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return upMonth;
    }

    private void getNetWorkData() {
        BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
        // The user id is turned into a string with + "".
        params.put("userId", App.user.getUserId() + "");
        params.put("month",currentCheckMonth);
        // Either callback below reports its outcome with a toast, except success, which refreshes
        // the screen.
        new BaseClient().otherHttpRequest("http://203.0.113.1:8604/businessLinkController/getMerchantBill.do", params, new Response() {
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.show(MyBillActivity.this, "获取数据失败");
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    // The TypeToken keeps the nested generic types, so getData().getBody() yields
                    // a MyBillVO.
                    ResponseMessage<Body<MyBillVO>> message = (ResponseMessage<Body<MyBillVO>>) JsonUtils.deserialize(o.toString(),new TypeToken<ResponseMessage<Body<MyBillVO>>>() {}.getType());
                    // A status code of "1" means success; any other code shows the server's status
                    // message.
                    if("1".equals(message.getStatusCode())){
                        MyBillVO bill = message.getData().getBody();
                        resetData(bill);
                        myAdapter.setNewData(getData(bill));
                    }else{
                        ToastUtil.show(MyBillActivity.this, message.getStatusMessage());
                    }
                } catch (Exception e) {
                    ToastUtil.show(MyBillActivity.this, "数据解析失败");
                }
            }
        });
    }



    /**
     * 定义Adapter
     */
    class MyAdapter extends BaseMultiItemQuickAdapter<MultipleItem2, BaseViewHolder> {
        /**
         * Registers item type 1 to this_month_item and type 2 to this_month_item1, matching the
         * types getData creates.
         */
        public MyAdapter(List<MultipleItem2> data) {
            super(data);
            addItemType(1, R.layout.this_month_item);
            addItemType(2, R.layout.this_month_item1);
        }

        @Override
        protected void convert(BaseViewHolder holder, MultipleItem2 item) {
            MyBillVo bill = item.getBean();
            switch (holder.getItemViewType()) {
                case 1:
                    break;
                case 2:
                    holder.setText(R.id.tv_rebate_sum,bill.getAdjustmentTotal()+"元")
                            .setText(R.id.tv_rebate_order,bill.getAdjustmentNum()+"笔")
                            .setText(R.id.tv_rebate_type,bill.getAdjustmentType());
                    break;
            }
            // 为可点击区域注册子控件点击事件
            holder.addOnClickListener(R.id.ll_onclick)
                    .addOnClickListener(R.id.ll_onclick1)
                    .addOnClickListener(R.id.ll_onclick2);

            holder.setText(R.id.tv_type_label,bill.getTypelabel())
                    .setText(R.id.tv_stock_total,bill.getTotal()+"元")
                    .setText(R.id.tv_debt_sum,bill.getDebtsum()+"元")
                    .setText(R.id.tv_debt_order,bill.getDebtorder())
                    .setText(R.id.tv_debt_type,bill.getDebttype())
                    .setText(R.id.tv_wx_sum,bill.getWxsum()+"元")
                    .setText(R.id.tv_wx_order,bill.getWxorder())
                    .setText(R.id.tv_wx_type,bill.getWxtype());

        }
    }

}
