/*
 * Shows a merchant's exception orders in a paged pull-to-refresh list, lets the user tick orders
 * and hands the ticked, unassigned ones to a courier picked from a dialog. onCreate wires the
 * views and calls onRefresh; onRefresh and onLoadMore set curpage and call initAllOrder, which
 * fetches one page and merges it into olist, the list the adapter displays. The select-all box
 * flips each loaded order's check flag. btn_designate builds a dialog whose courier list
 * initSender fills, and tapping a courier calls Sender once per qualifying order. The navigation
 * tiles mostly finish this screen and start a sibling screen.
 */
package com.bh.biz.activity.sell;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.activity.AlertDialog;
import com.bh.biz.activity.BaseActivity;
import com.bh.biz.adapter.SenderListAdapter;
import com.bh.biz.adapter.ShopeUnusualOrderAdapter;
import com.bh.biz.domain.OrderBean;
import com.bh.biz.domain.SendUser;
import com.bh.biz.net.BaseHttpClient;
import com.bh.biz.utils.Contonts;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.GsonUtil;
import com.bh.biz.widget.ScrollerListView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopeUnusualOrderFragment extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ScrollerListView.IXListViewListener {
    private RelativeLayout rl_monitor_order, rl_report_order, rl_back_order, rl_time_out_order, rl_unusual_order, rl_rounder, rl_all_order;
    private ScrollerListView lv_shop_unusual_order;

    /**
     * Backing list of adapter; it is only changed in place (clear/addAll), so the adapter keeps
     * seeing it after notifyDataSetChanged, while assigning a new list here would leave the
     * adapter showing the old one.
     */
    public List<OrderBean> olist;
    private ShopeUnusualOrderAdapter adapter;

    private Animation ani;

    /**
     * One-based page number sent to the server; onRefresh resets it to 1 and onLoadMore increments
     * it before each request.
     */
    private int curpage = 1;

    /**
     * Loading dialog built in onCreate; createWheelViewDialog declares a local of the same name,
     * so that method never touches this field.
     */
    private Dialog dialog;
    private Button btn_unusal_order_num, btn_back_order_num, btn_timeout_order_num, btn_designate;
    private ImageView img_back;

    private Context context;

    /**
     * Set by onRefresh and cleared by initAllOrder, so only refresh requests show the loading
     * dialog while load-more requests run without it.
     */
    private Boolean falge = false;
    private CheckBox chk_all;

    private SenderListAdapter sadapter;
    /**
     * Courier picker, rebuilt on every btn_designate click; the picker's item handler dismisses it
     * through this field.
     */
    Dialog wheelViewDialog;
    private LinearLayout line_head, line_footer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_unusual_orderfragment);
        context = this;
        dialog = DialogUtil.createLoadingDialog(this, "正在加载中...");


        lv_shop_unusual_order = (ScrollerListView) findViewById(R.id.lv_shop_unusual_order);
        line_head = (LinearLayout) findViewById(R.id.line_head);
        line_footer = (LinearLayout) findViewById(R.id.line_footer);
        olist = new ArrayList<OrderBean>();
        adapter = new ShopeUnusualOrderAdapter(context, olist);
        lv_shop_unusual_order.setAdapter(adapter);
        lv_shop_unusual_order.setOnItemClickListener(this);

        // Registers this activity as the list's IXListViewListener, whose onRefresh and onLoadMore
        // below drive all paging.
        lv_shop_unusual_order.setPullLoadEnable(true);
        lv_shop_unusual_order.setXListViewListener(this);
        chk_all = (CheckBox) findViewById(R.id.chk_all);
        rl_rounder = (RelativeLayout) findViewById(R.id.rl_rounder);


        rl_unusual_order = (RelativeLayout) findViewById(R.id.rl_unusual_order);


        rl_time_out_order = (RelativeLayout) findViewById(R.id.rl_time_out_order);


        rl_back_order = (RelativeLayout) findViewById(R.id.rl_back_order);
        rl_monitor_order = (RelativeLayout) findViewById(R.id.rl_monitor_order);
        rl_report_order = (RelativeLayout) findViewById(R.id.rl_report_order);
        rl_all_order = (RelativeLayout) findViewById(R.id.rl_all_order);
        // Marks the exception-order tile as the current screen.
        rl_unusual_order.setBackgroundColor(Color.parseColor("#262626"));
        // The report tile is hidden, so the listeners set on it below only matter if it is shown
        // again.
        rl_report_order.setVisibility(View.GONE);
        rl_all_order.setOnClickListener(this);
        rl_unusual_order.setOnClickListener(this);
        rl_time_out_order.setOnClickListener(this);
        rl_back_order.setOnClickListener(this);
        rl_monitor_order.setOnClickListener(this);
        rl_report_order.setOnClickListener(this);
        rl_rounder.setOnClickListener(this);
        rl_report_order.setOnClickListener(this);
        btn_unusal_order_num = (Button) findViewById(R.id.btn_unusal_order_num);
        btn_back_order_num = (Button) findViewById(R.id.btn_back_order_num);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        btn_timeout_order_num = (Button) findViewById(R.id.btn_timeout_order_num);
        btn_designate = (Button) findViewById(R.id.btn_designate);
        btn_designate.setOnClickListener(this);
        // Badge counts are read once from static Contonts fields at creation; nothing in this
        // screen updates them after a reload.
        btn_unusal_order_num.setText(Contonts.exception_count);
        btn_timeout_order_num.setText(Contonts.timeout_count);
        btn_back_order_num.setText(Contonts.refund_count);
        chk_all.setChecked(false);
        // Only orders already in olist are flagged; a page appended later by onLoadMore is not
        // touched by this listener, even if the box stays checked.
        chk_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < olist.size(); i++) {
                    olist.get(i).setIscheckOrder(isChecked);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // First load of page 1, with the loading dialog.
        onRefresh();

    }

    @Override
    public void initView() {

    }

    /**
     * Sends one assignment request for one order and toasts the server's msg field; olist is not
     * changed, so the order keeps its old state on screen until the next refresh.
     */
    private void Sender(String courier_id, String order_id) {
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("courier_id", courier_id);
        mRequestParams.put("order_id", order_id);
        BaseHttpClient.get(this, "pad/let_send", mRequestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    String msg = obj.optString("msg");
                    Toast.makeText(ShopeUnusualOrderFragment.this, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches page curpage of 30 exception orders for App.getMerchantId() and updates olist, the
     * footer and the refresh indicators in the response callback.
     */
    private void initAllOrder() {
        if (falge) {
            dialog.show();
            falge = false;
        }
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.put("merchant_id", App.getMerchantId() + "");
        // Captured so the callback tests the page this request asked for, not curpage, which a
        // later refresh or load-more may have changed before the response arrives.
        final int page = curpage;
        mRequestParams.put("page", curpage + "");
        // Must match the 30 used below to decide whether another page may exist.
        mRequestParams.put("page_size", 30 + "");
        BaseHttpClient.get(context, "pad/exception_order_list", mRequestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject json = new JSONObject(response);
                    String listjson = json.optString("list");
                    List<OrderBean> orderlist = GsonUtil.fromJson(listjson, new TypeToken<List<OrderBean>>() {
                    }.getType());
                    if (orderlist != null && orderlist.size() != 0) {
                        // Page 1 replaces the list and later pages append to it. An empty page 1
                        // empties the list; an unparseable page leaves olist untouched.
                        if (page == 1) {
                            olist.clear();
                        }
                        olist.addAll(orderlist);
                        adapter.notifyDataSetChanged();

                        // A page with fewer than the requested 30 items hides the load-more
                        // footer. A full page keeps it shown.
                        if (orderlist.size() < 30) {
                            lv_shop_unusual_order.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            lv_shop_unusual_order.showFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    } else {
                        // Null or empty result. For page 1 the list is cleared; for a later page
                        // the loaded items stay and only the footer is hidden, while curpage keeps
                        // the empty page's number.
                        if (page == 1) {
                            olist.clear();
                            adapter.notifyDataSetChanged();
                            lv_shop_unusual_order.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        } else {
                            lv_shop_unusual_order.hideFoort();
                            line_head.setVisibility(View.GONE);
                            line_footer.setVisibility(View.GONE);
                        }
                    }
                    // Both indicators are stopped whichever gesture started the request.
                    lv_shop_unusual_order.stopRefresh();
                    lv_shop_unusual_order.stopLoadMore();

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    // On a parse error olist is left as it was, but the indicators and the loading
                    // dialog are still closed so the list does not stay in a loading state.
                    e.printStackTrace();
                    lv_shop_unusual_order.stopRefresh();
                    lv_shop_unusual_order.stopLoadMore();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Makes initAllOrder show the loading dialog for this request.
        falge = true;
        curpage = 1;
        initAllOrder();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 1, this asks for page 2, and the 30 orders that come back are
        // appended after the first 30.
        curpage++;
        initAllOrder();
    }

    @Override
    public void onClick(View v) {

        // Every click first plays the alpha_action animation on the tapped view.
        ani = AnimationUtils.loadAnimation(context, R.anim.alpha_action);
        v.startAnimation(ani);

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_monitor_order:// 定时监控

                // The monitor screen is opened without finish(), so back returns here; the other
                // tiles below finish this screen first.
                intent.setClass(context, ShopOrderMonitorFragment.class);
                startActivity(intent);
                break;
            case R.id.rl_back_order:// 退货订单

                finish();
                intent.setClass(context, ShopBackOrderFragment.class);
                startActivity(intent);
                break;
            case R.id.rl_unusual_order:// 异常订单

                // Tapping the current tile finishes this instance and starts a new one, which
                // reloads from page 1.
                finish();
                intent.setClass(context, ShopeUnusualOrderFragment.class);
                startActivity(intent);
                break;
            case R.id.rl_time_out_order:// 超时订单

                finish();
                intent.setClass(context, ShopTimeOutOrderFragment.class);
                startActivity(intent);
                break;
            case R.id.rl_rounder:// 派单
                finish();
                intent.setClass(context, ShopSender_RoundFragment.class);
                startActivity(intent);
                break;
            case R.id.rl_all_order:// 全部订单
                finish();
                intent.setClass(context, ShopOrderAllFragment.class);
                startActivity(intent);
                break;
            case R.id.img_back:

                Intent mIntent = new Intent(context, AlertDialog.class);
                mIntent.putExtra("msg", "您确定要退出该账号吗？");
                mIntent.putExtra("isOutTouchExits", false);
                mIntent.putExtra("cancel", true);
                // Opens the sign-out confirmation with request code 10202; the extras set the
                // message, disable dismissal by outside touch and show a cancel button.
                startActivityForResult(mIntent, 10202);

                break;
            case R.id.btn_designate:
                wheelViewDialog = createWheelViewDialog();
                wheelViewDialog.show();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the courier picker: a title-less dialog from order_send_op_dialog whose list
     * initSender fills and whose item click starts assignments for the ticked orders.
     */
    public Dialog createWheelViewDialog() {

        Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(this, R.layout.order_send_op_dialog, null);
        TextView txttitle = (TextView) view.findViewById(R.id.txt_title);
        txttitle.setText("业务员列表");
        ListView lv_sender = (ListView) view.findViewById(R.id.lv_sender);
        lv_sender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from whichever SenderListAdapter initSender installed, cached or
                // fetched.
                SendUser sender = (SendUser) parent.getAdapter().getItem(position);

                if (sender != null) {

                    if (olist != null) {
                        for (int i = 0; i < olist.size(); i++) {

                            // Only ticked orders whose courier id is "0" are sent. Example: with
                            // three ticked orders, one already holding courier "12", two requests
                            // go out.
                            if (olist.get(i).getIscheckOrder() && olist.get(i).getCourier_id().equals("0")) {
                                Sender(sender.getUser_id(), olist.get(i).getOrder_id());
                            }

                        }
                    }
                    // The picker closes right away while the requests are still pending, and the
                    // tick flags stay set.
                    wheelViewDialog.dismiss();

                }
            }
        });

        initSender(lv_sender);
        dialog.setContentView(view);
        return dialog;
    }


    /**
     * Fills the picker from Contonts.senduserlist when it is non-null; otherwise loads the list
     * from "public/location" and sets the adapter when the response arrives.
     */
    private void initSender(final ListView lv_sender) {
        if (Contonts.senduserlist != null) {
            sadapter = new SenderListAdapter(context, Contonts.senduserlist);
            lv_sender.setAdapter(sadapter);
        } else {
            RequestParams mRequestParams = new RequestParams();
            BaseHttpClient.get(context, "public/location", mRequestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    try {
                        JSONObject json = new JSONObject(response);
                        String listjson = json.optString("list");
                        List<SendUser> userlist = GsonUtil.fromJson(listjson, new TypeToken<List<SendUser>>() {
                        }.getType());

                        // The fetched list is not stored in Contonts.senduserlist, so each picker
                        // opened while that field is null repeats the request.
                        sadapter = new SenderListAdapter(context, userlist);
                        lv_sender.setAdapter(sadapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
