/*
 * Lists the user's purchase orders under three state tabs with paged loading, and lets each row
 * open its detail screen or confirm delivery. initView wires up the adapter, which shares
 * all_list, and the pull-to-refresh and load-more callbacks of ScrollerListView, then calls
 * onRefresh. Tab clicks set order_status and refresh. onRefresh clears the list and requests page
 * 1, onLoadMore requests the next page, and getData appends each reply, using requestSeq to drop
 * replies to superseded requests. Confirming delivery posts through send and removes the row on
 * success.
 */
package com.rennotia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.ScrollerListView;
import com.rennotia.adapter.OrderViewAdapter;
import com.rennotia.bean.OrderBean;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderViewActivity extends BaseActivity implements View.OnClickListener, ScrollerListView.IXListViewListener {

    RelativeLayout rl_tab1_order_view;
    RelativeLayout rl_tab2_order_view;
    RelativeLayout rl_tab3_order_view;
    TextView tv_tab1_order_view;
    TextView tv_tab2_order_view;
    TextView tv_tab3_order_view;
    View view_tab1_order_view;
    View view_tab2_order_view;
    View view_tab3_order_view;

    LinearLayout line_head;
    ScrollerListView slv_list_order_view;
    LinearLayout line_footer;
    LinearLayout ll_system_message_not;

    /**
     * This list is owned here and handed to OrderViewAdapter. onRefresh clears it and getData
     * appends to it, and each change is followed by notifyDataSetChanged so the adapter sees it.
     */
    private List<OrderBean> all_list = new ArrayList<>();
    private OrderViewAdapter cAdapter;
    private Dialog dialog;
    private BaseClient client;

    // 1：已购
    public static final int PURCHASED = 1;
    private final int SHIPPED = 2;
    private final int RECEIVED = 3;

    /**
     * State filter sent as "state". The tabs set it to 1, 2 or 3, and it starts at 1 to match the
     * first tab.
     */
    private int order_status = 1;
    /**
     * Page number for the next list request. onRefresh sets it to 1, onLoadMore adds 1, and
     * onListFailed takes back a failed increment.
     */
    private int curpage;
    /**
     * Incremented for each list request; only the response to the latest request is applied.
     */
    private int requestSeq;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_purchase_order;
    }

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("采购订单");
        setLeftBack();

        client = new BaseClient();
        dialog = DialogUtil.createLoadingDialog(this, "请稍后...");

        // The adapter receives all_list itself, so later addAll and clear calls on it show up once
        // the adapter is notified.
        cAdapter = new OrderViewAdapter(this, all_list);
        slv_list_order_view.setAdapter(cAdapter);
        // Enables footer-triggered loading. getData later shows or hides the footer depending on
        // whether a page came back full.
        slv_list_order_view.setPullLoadEnable(true);
        slv_list_order_view.setXListViewListener(this);

        cAdapter.setOnItemClickListener(new OrderViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OrderBean bean, int pos, int tag) {
                // tag: 0：查看订单详情，1：确认发货
                if (tag == 0) {
                    // "bean" is the key OrderDetailActivity reads, and that activity finishes
                    // itself if the extra is missing.
                    Intent intent = new Intent(OrderViewActivity.this, OrderDetailActivity.class);
                    intent.putExtra("bean", bean);
                    startActivity(intent);
                } else if (tag == 1) {
                    // pos is captured now and used after the server replies, to remove that row
                    // from the adapter.
                    showDialog(bean.getId(), pos);
                }
            }
        });

        rl_tab1_order_view.setOnClickListener(this);
        rl_tab2_order_view.setOnClickListener(this);
        rl_tab3_order_view.setOnClickListener(this);

        // The first load fetches page 1 of state 1, which matches the default tab.
        onRefresh();
    }

    private void showDialog(final String id, final int position) {

        // Outside touches and the back key are disabled, so the dialog closes only through its
        // buttons. Only the positive button shows the loading dialog and calls send.
        new CircleDialog.Builder()
                .setTitle("确认发货")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setText("是否执行该操作？")
                .configText(new ConfigText() {
                    @Override
                    public void onConfig(TextParams params) {
                        params.padding = new int[]{100, 0, 100, 50};
                    }
                })
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        // Colors are opaque ARGB values: 0xFF666666 grey for cancel here, and
                        // 0xFF2989DE blue for confirm below.
                        params.textColor = 0xFF666666;
                        params.textSize = 50;
                    }
                })
                .configPositive(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textSize = 50;
                        params.textColor = 0xFF2989DE;
                    }
                })
                .setNegative("取消", null)
                .setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.show();
                        send(id, position);
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * On code 0 the row at position is removed from the adapter, and the empty view is shown if no
     * rows remain. A non-zero code shows the server's msg. A JSONException is only logged, with no
     * toast.
     */
    private void send(String shelfOrderId, final int position) {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("shelfOrderId", shelfOrderId);
        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/confirmationOfDelivery.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                ToastUtil.show(OrderViewActivity.this, "发货失败");
            }

            @Override
            public void onSuccess(Object t) {
                // Dismissed before parsing, so the spinner shown by the positive button always
                // closes once a reply arrives.
                dialog.dismiss();
                try {
                    JSONObject js = new JSONObject(t.toString());
                    if (js.getInt("code") == 0) {
                        // 发货成功
                        ToastUtil.show(OrderViewActivity.this, "发货成功");
                        cAdapter.removeItem(position);
                        if (cAdapter.getSize() == 0) {
                            ll_system_message_not.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String msg = js.getString("msg");
                        ToastUtil.show(OrderViewActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case resets all three tabs through initbgTitleStatus, then highlights the clicked
        // tab with 0xFF1A81C7 and shows its indicator, so exactly one tab looks selected. Clicking
        // the tab that is already selected still reloads page 1.
        switch (v.getId()) {
            case R.id.rl_tab1_order_view:
                initbgTitleStatus();
                tv_tab1_order_view.setTextColor(0xFF1A81C7);
                view_tab1_order_view.setVisibility(View.VISIBLE);
                order_status = 1;
                onRefresh();
                break;
            case R.id.rl_tab2_order_view:
                initbgTitleStatus();
                tv_tab2_order_view.setTextColor(0xFF1A81C7);
                view_tab2_order_view.setVisibility(View.VISIBLE);
                order_status = 2;
                onRefresh();
                break;
            case R.id.rl_tab3_order_view:
                initbgTitleStatus();
                tv_tab3_order_view.setTextColor(0xFF1A81C7);
                view_tab3_order_view.setVisibility(View.VISIBLE);
                order_status = 3;
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * @Description:初始化标题栏目的状态值
     */
    private void initbgTitleStatus() {
        tv_tab1_order_view.setTextColor(0xFF3C3C3C);
        tv_tab2_order_view.setTextColor(0xFF3C3C3C);
        tv_tab3_order_view.setTextColor(0xFF3C3C3C);

        view_tab1_order_view.setVisibility(View.GONE);
        view_tab2_order_view.setVisibility(View.GONE);
        view_tab3_order_view.setVisibility(View.GONE);
    }

    /**
     * Posts a list request for the current state, type PURCHASED, page curpage and 15 rows. A full
     * page means more may follow: 15 rows keeps the load-more footer shown, while 7 rows hides it.
     */
    private void getData() {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", Integer.valueOf(App.user.getUserId()));
        params.put("state", order_status);
        params.put("type", PURCHASED);
        params.put("page", curpage);
        params.put("row", 15);
        // The counter is bumped before posting, so this callback's seq is compared against any
        // request made later. For example, a load-more posts seq 3 and then a tab click posts seq
        // 4. When the seq 3 reply arrives, 3 != 4, so only the dialog is dismissed and no rows are
        // added.
        final int seq = ++requestSeq;

        client.postHttpRequest("http://203.0.113.10:8606/backlogStockController/getShelfOrderList.do", params, new Response() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismiss();
                if (seq != requestSeq) {
                    return;
                }
                onListFailed();
                ToastUtil.show(OrderViewActivity.this, "获取订单列表失败");
            }

            @Override
            public void onSuccess(Object t) {
                dialog.dismiss();
                if (seq != requestSeq) {
                    return;
                }
                try {
                    JSONObject js = new JSONObject(t.toString());
                    if (js.getInt("code") == 0) {
                        JSONObject jsObj = js.getJSONObject("response");
                        List<OrderBean> list = JsonUtil.getList(jsObj.toString(), "body", new TypeToken<List<OrderBean>>() {
                        });

                        // Rows are appended, not replaced. Before any page-1 request, onRefresh
                        // has already emptied all_list.
                        if (list != null && list.size() != 0) {
                            ll_system_message_not.setVisibility(View.GONE);

                            all_list.addAll(list);
                            cAdapter.notifyDataSetChanged();

                            if (list.size() < 15) {
                                slv_list_order_view.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_order_view.showFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        } else {
                            // An empty reply shows the empty view only when nothing is listed yet.
                            // On page 1 the list is also cleared again and the footer hidden; on
                            // later pages only the footer is hidden.
                            if (all_list.size() == 0) {
                                ll_system_message_not.setVisibility(View.VISIBLE);
                            }
                            if (curpage == 1) {
                                slv_list_order_view.hideFoort();
                                all_list.clear();
                                cAdapter.notifyDataSetChanged();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            } else {
                                slv_list_order_view.hideFoort();
                                line_head.setVisibility(View.GONE);
                                line_footer.setVisibility(View.GONE);
                            }
                        }
                        // Both stop calls run after either branch, so neither the pull header nor
                        // the load-more footer is left spinning.
                        slv_list_order_view.stopRefresh();
                        slv_list_order_view.stopLoadMore();
                    } else {
                        // A non-zero code goes through onListFailed, as malformed JSON does below,
                        // so the page counter rolls back just as it does on a network failure.
                        onListFailed();
                        String msg = js.getString("msg");
                        ToastUtil.show(OrderViewActivity.this, msg);
                    }
                } catch (JSONException e) {
                    onListFailed();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Ends the refresh and load-more animations and undoes onLoadMore's increment, so the next
     * load-more asks for the same page again. For example, if curpage 3 fails it becomes 2, and
     * the next onLoadMore requests 3. Page 1 is never decremented.
     */
    private void onListFailed() {
        slv_list_order_view.stopRefresh();
        slv_list_order_view.stopLoadMore();
        if (curpage > 1) {
            curpage -= 1;
        }
    }

    @Override
    public void onRefresh() {
        // Clearing before the request makes the response replace the rows rather than add to them.
        // The adapter is notified of the clear at once.
        all_list.clear();
        cAdapter.notifyDataSetChanged();
        curpage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before getData reads it. If the request fails, onListFailed reverses
        // this step.
        curpage += 1;
        getData();
    }
}
