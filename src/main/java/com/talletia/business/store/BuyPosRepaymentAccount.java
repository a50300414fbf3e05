/*
 * Lists the signed-in user's instalment repayment records. initView shows a loading dialog and
 * calls getData, which sends a GET request with the user id and state 1. On success, the parsed
 * records go into list and a RepaymentAccountAdapter is attached to the ListView. The adapter
 * turns each record into a row, converting its due time from seconds to a month heading and a
 * day-and-time line through the two date formatters. The loading dialog is dismissed on every
 * outcome of the request.
 */
package com.talletia.business.store;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;

public class BuyPosRepaymentAccount extends BaseActivity {
    /**
     * Never looked up here; ButterKnife's bind fills it, and getData's callback reads it, so
     * binding must have happened before the response arrives.
     */
    ListView buy_pos_repayment_lv;
    /**
     * Shared with the adapter, which reads it for the count and for each row; it stays null until
     * the first response parses.
     */
    private ArrayList<RepaymentAccountBean> list;
    private RepaymentAccountAdapter raa;
    private Dialog loadingDialog;
    /**
     * Formats the row heading as year and month, e.g. "2024年03月" style output from the pattern
     * "yyyy年MM月".
     */
    private SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月");
    /**
     * Formats the row's day-and-time line as month-day then hours:minutes:seconds, using the
     * device's default time zone.
     */
    private SimpleDateFormat df2 = new SimpleDateFormat("MM-dd HH:mm:ss");

    @Override
    public void initView() {
        setTranslucentStatus();
        setLeftBack();
        setCenterTxt("分期还款记录");
        //进度条
        loadingDialog = DialogUtil.createLoadingDialog(this, "加载中...");
        // Shown before the request starts; both onSuccess (through finally) and onFailure dismiss
        // it.
        loadingDialog.show();
        getData();

    }


    private void getData() {
        BaseClient client = new BaseClient();
        BaseClient.NetRequestParams netRequestParams = BaseClient.NetRequestParams.getNetRequestParams();
        netRequestParams.put("userId", App.getUserId());
        // State 1 is sent as a fixed filter; the server decides which records that selects.
        netRequestParams.put("state", 1);
        client.httpRequest(this, HttpRequest.HttpMethod.GET,
                "http://203.0.113.1:8600/ci/postBuyoutController.do?getBuyoutLogs",
                netRequestParams, new Response() {
                    @Override
                    public void onSuccess(Object json) {
                        try {
                            list = JsonUtil.getRootList(
                                    json.toString(),
                                    new TypeToken<ArrayList<RepaymentAccountBean>>() {
                                    });
                            // The adapter is only created when parsing gave a list, which is what
                            // lets getCount and getView use list without a null check.
                            if (list != null) {
                                raa = new RepaymentAccountAdapter();
                                buy_pos_repayment_lv.setAdapter(raa);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // In finally so the dialog closes even when parsing throws a
                            // JSONException.
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        loadingDialog.dismiss();
                        Toast.makeText(BuyPosRepaymentAccount.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    class RepaymentAccountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard view-holder reuse: a new row is inflated and its five TextViews are looked up
         * only when convertView is null; recycled rows get their holder back from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(BuyPosRepaymentAccount.this).inflate(R.layout.adapter_repayment_account_layout, null);
                viewHolder.repayment_month_tv = (TextView) convertView.findViewById(R.id.repayment_month_tv);
                viewHolder.repayment_name_tv = (TextView) convertView.findViewById(R.id.repayment_name_tv);
                viewHolder.repayment_date_tv = (TextView) convertView.findViewById(R.id.repayment_date_tv);
                viewHolder.repayment_count_tv = (TextView) convertView.findViewById(R.id.repayment_count_tv);
                viewHolder.repayment_money = (TextView) convertView.findViewById(R.id.repayment_money);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RepaymentAccountBean repaymentAccountBean = list.get(position);
            // needPayTime holds seconds since the epoch; multiplying by 1000 gives milliseconds,
            // e.g. "1700000000" becomes "1700000000000". A non-numeric value throws
            // NumberFormatException here.
            String timeMillis = "" + Long.parseLong(repaymentAccountBean.getNeedPayTime()) * 1000L;
            viewHolder.repayment_month_tv.setText(getYearAndMonthFromTimeMillis(timeMillis));
            viewHolder.repayment_name_tv.setText(repaymentAccountBean.getTitle());
            viewHolder.repayment_count_tv.setText(repaymentAccountBean.getDescLine());
            viewHolder.repayment_date_tv.setText(getMonthAndDateFromTimeMillis(timeMillis));
            viewHolder.repayment_money.setText(repaymentAccountBean.getNumber());
            return convertView;
        }

        class ViewHolder {
            public TextView repayment_month_tv;
            public TextView repayment_name_tv;
            public TextView repayment_count_tv;
            public TextView repayment_date_tv;
            public TextView repayment_money;
        }
    }

    /**
     * Holds one repayment record; the adapter displays needPayTime, title, descLine and number,
     * while realPayTime and state are kept but not shown on this screen.
     */
    class RepaymentAccountBean {
        private String needPayTime;
        private String realPayTime;
        private String title;
        private String descLine;
        private String number;
        private int state;

        public String getNeedPayTime() {
            return needPayTime;
        }

        public void setNeedPayTime(String needPayTime) {
            this.needPayTime = needPayTime;
        }

        public String getRealPayTime() {
            return realPayTime;
        }

        public void setRealPayTime(String realPayTime) {
            this.realPayTime = realPayTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescLine() {
            return descLine;
        }

        public void setDescLine(String descLine) {
            this.descLine = descLine;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    /**
     * Parses the millisecond string back to a long and formats it with df1; shares the
     * SimpleDateFormat instance, so it is only called from the UI thread in getView.
     */
    public String getYearAndMonthFromTimeMillis(String timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timeMillis));
        String format = null;
        format = df1.format(calendar.getTime());
        return format;
    }

    /**
     * Same conversion as getYearAndMonthFromTimeMillis but formatted with df2 for the day-and-time
     * line.
     */
    public String getMonthAndDateFromTimeMillis(String timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(timeMillis));
        String format = null;
        format = df2.format(calendar.getTime());
        return format;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_pos_repayment_account_layout;
    }
}
