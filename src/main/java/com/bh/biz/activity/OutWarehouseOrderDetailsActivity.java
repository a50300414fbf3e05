/*
 * Shows a paged list of the items of one outbound order, and lets the user dispatch a chosen
 * quantity of an item from stock. The order id and order type come from the launching intent and
 * go out with every list request. Pull-to-refresh and load-more drive the shared page counter,
 * which getDate reads. A type-2 item click stores the item in warehouseOrderDetail and opens a
 * quantity dialog, which outWarehouse reads when it posts the dispatch. The server's reply code
 * picks a tip dialog, and some of these close the screen when confirmed.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.adapter.OutWarehouseOrderDetailsAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.OutWarehouseOrderDetail;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.KeyboardUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OutWarehouseOrderDetailsActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    /**
     * These four views are filled in by the generated ViewBinder before initView runs.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private OutWarehouseOrderDetailsAdapter adapter;
    private BaseClient client;
    private Dialog loadingDialog, tipDialog;
    /**
     * The page number is 1-based. onRefresh resets it to 1 and onLoadmore increments it. A failed
     * later page rolls it back by one.
     */
    private int page = 1;
    /**
     * These values are read once from the intent in initView and sent with the list request as
     * order_id and outOrderType.
     */
    private String shipmentId, outOrderType;
    /**
     * The list is passed to the adapter and emptied on every refresh.
     */
    private List<OutWarehouseOrderDetail> all_list = new ArrayList<>();
    /**
     * This holds the item from the last type-2 click. alert_edit and outWarehouse both read it, so
     * it must be set before either runs.
     */
    private OutWarehouseOrderDetail warehouseOrderDetail;

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initView() {
        // Any exception here is swallowed, so a failure part way leaves the screen half set up
        // with no message.
        try {
            loadingDialog = DialogUtil.createLoadingDialog(this);
            client = new BaseClient();
            //设置页面头部标题
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("订单详情");
            //获取传值
            Intent intent = getIntent();
            shipmentId = intent.getStringExtra("shipmentId");
            outOrderType = intent.getStringExtra("outOrderType");
            //设置列表数据
            adapter = new OutWarehouseOrderDetailsAdapter(this, all_list);
            //设置显示列表竖直显示还是横向显示
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new OutWarehouseOrderDetailsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(OutWarehouseOrderDetail warehouseOrderDetail, int position, int type) {
                    // Only click type 2 opens the quantity dialog; every other type is ignored.
                    if (type == 2) {
                        OutWarehouseOrderDetailsActivity.this.warehouseOrderDetail = warehouseOrderDetail;
                        alert_edit();
                    }
                }
            });
            //设置刷新控件的显示状态
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh starts a refresh, which reaches onRefresh through the listener
            // registered above and loads page 1.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * Builds and shows a numeric input dialog for the selected item. An entry of 0 asks for an
     * out-of-stock confirmation. An entry from 1 up to the remaining quantity is sent. A larger
     * entry only shows a toast, and the dialog stays open.
     */
    private void alert_edit() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, R.style.Dialog);

        View inflate = View.inflate(this, R.layout.dialog_inputnum, null);

        final EditText et = (EditText) inflate.findViewById(R.id.editTextInput);

        TextView hint = (TextView) inflate.findViewById(R.id.textView1);
        TextView yes = (TextView) inflate.findViewById(R.id.txt_yes);
        TextView no = (TextView) inflate.findViewById(R.id.txt_no);

        // A plain number input class allows digits only, so no minus sign or decimal point can be
        // typed.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);

        dialog.setCanceledOnTouchOutside(false);

        // The dialog is 90% of the screen width. For example, a 1080 px wide display gives 1080 *
        // 9 / 10 = 972 px.
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));

        // The limit is the remaining quantity, sum minus pos_fsum. For example, sum "10" and
        // pos_fsum "3" give 7, which also prefills the field. It is captured once, when the dialog
        // opens.
        final int max = StringUtil.parseInt(warehouseOrderDetail.getSum()) - StringUtil.parseInt(warehouseOrderDetail.getPos_fsum());
        et.setText(max + "");
        hint.setText("请输入数量，最大数量为：" + max);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String no1 = et.getText().toString();

                if (!StringUtil.isEmpty(no1)) {
                    try {
                        int no = StringUtil.parseInt(no1);

                        // Zero is not sent directly. It first goes through a confirmation that the
                        // warehouse has none of the item left.
                        if (no == 0) {
                            showOutOfStockDialog(dialog);
                        } else {
                            if (no <= max) {
                                // The input dialog closes and the loading dialog appears before
                                // the request. Every path in outWarehouse dismisses the loading
                                // dialog again.
                                dialog.dismiss();
                                loadingDialog.show();
                                KeyboardUtil.hideSoftkeyboard(OutWarehouseOrderDetailsActivity.this);
                                outWarehouse(no);
                            } else {
                                ToastUtil.show(OutWarehouseOrderDetailsActivity.this, "出库数量不能大于" + max);
                            }
                        }
                    } catch (Exception e) {
                        // This catch covers a parse failure or any other exception while sending,
                        // and the dialog stays open.
                        ToastUtil.show(OutWarehouseOrderDetailsActivity.this, "检查输入的合法的数量");
                    }
                } else {
                    ToastUtil.show(OutWarehouseOrderDetailsActivity.this, "请输入数量");
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                KeyboardUtil.hideSoftkeyboard(OutWarehouseOrderDetailsActivity.this);
            }
        });

        dialog.show();
    }

    /**
     * Asks the user to confirm that the item is gone from the warehouse. On confirm it closes both
     * dialogs and sends a dispatch with quantity 0. Exceptions on either path are swallowed.
     */
    private void showOutOfStockDialog(final Dialog firstDialog) {
        try {
            tipDialog = DialogUtil.showPromptDialog(this, "确定仓库无该货源了吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The listener reads the tipDialog field at click time. showTipDialog
                        // reassigns the same field, so the order in which dialogs open matters.
                        tipDialog.dismiss();
                        firstDialog.dismiss();
                        KeyboardUtil.hideSoftkeyboard(OutWarehouseOrderDetailsActivity.this);
                        loadingDialog.show();
                        outWarehouse(0);
                    } catch (Exception e) {
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    //请求数据
    private void getDate() {
        try {
            // The request asks for the current page of rows for this order; the reply arrives in
            // the callbacks below.
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("order_id", shipmentId);
            params.put("outOrderType", outOrderType);
            params.put("page", page);
            // The page size of 20 must match the size check in onSuccess, which decides whether
            // more pages exist.
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.1:8605/outWarehouse/showOrderPositionInfo", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    //刷新控件finish
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // If the first page fails, the empty-state layout is shown. If a later page
                    // fails, page is decremented so the next load-more asks for the same page
                    // again.
                    if (page == 1) {
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                @Override
                public void onSuccess(Object t) {
                    try {
                        // The reply must be a JSON object whose "response" object carries the rows
                        // as a list under "body". Any other shape lands in the catch below.
                        JSONObject jsonObject = new JSONObject(t.toString());
                        jsonObject = jsonObject.getJSONObject("response");
                        List<OutWarehouseOrderDetail> data = JsonUtil.getList(jsonObject.toString(),
                                "body", new TypeToken<List<OutWarehouseOrderDetail>>() {
                                });
                        if (data != null && data.size() > 0) {
                            rl_no_data_list.setVisibility(View.GONE);
                            rl_have_data_layout.setVisibility(View.VISIBLE);
                            //判断下拉是否还有数据
                            if (data.size() < 20) {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            } else {
                                refreshLayout.resetNoMoreData();
                            }
                            //刷新数据
                            adapter.refreshData(data);
                        } else {
                            // An empty page after the first leaves the visible list and both
                            // layouts as they were.
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page == 1) {
                            rl_no_data_list.setVisibility(View.VISIBLE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        }
                    }
                    //刷新控件finish
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {
            //刷新控件finish
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1) {
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            }
        }
    }

    //出库请求
    private void outWarehouse(int number) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("manager_id", UserUtil.getData(this, "storeUserId"));
            params.put("pos_id", warehouseOrderDetail.getPos_id());
            params.put("number", number);
            params.put("price", warehouseOrderDetail.getPrice());
            params.put("outOrderType", outOrderType);
            client.postHttpRequest("http://203.0.113.1:8605/outWarehouse/outOfWarehouse", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    loadingDialog.dismiss();
                    ToastUtil.show(OutWarehouseOrderDetailsActivity.this, "出库失败");
                }

                @Override
                public void onSuccess(Object t) {
                    loadingDialog.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(t.toString());
                        // A reply without a string "msg" falls into the catch and shows "unknown
                        // error", which closes the screen on confirm.
                        String msg = jsonObject.getString("msg");
                        setMsg(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTipDialog(true, "未知错误");
                    }
                    // This event is posted after every successful response, including error codes
                    // and parse failures, but not from onFailure.
                    EventBus.getDefault().post(new MessageEvent<>(true));
                }
            });
        } catch (Exception e) {
            loadingDialog.dismiss();
            ToastUtil.show(this, "出库失败");
        }
    }

    /**
     * Maps the server's reply code to a tip dialog. Codes 4, 6 and any unlisted code close the
     * screen when confirmed. Codes 0, 2, 3 and 5 keep it open.
     */
    private void setMsg(String msg) {
        switch (msg) {
            case "0":
                showTipDialog(false, "出库失败");
                break;
            case "2":
                showTipDialog(false, "出库数量太大");
                break;
            case "3":
                showTipDialog(false, "出库数量太小");
                break;
            case "4":
                showTipDialog(true, "该货架商品已发够");
                break;
            case "5":
                // Code 5 means a partial dispatch. Calling onRefresh directly resets to page 1 and
                // reloads, so the remaining quantities are refreshed while the dialog shows.
                onRefresh(refreshLayout);
                showTipDialog(false, "出库成功，该出货单还没发完！请继续出库");
                break;
            case "6":
                showTipDialog(true, "出货单已处理完");
                break;
            default:
                showTipDialog(true, "未知错误");

        }
    }

    /**
     * Shows a single-button message. When isFinish is true, confirming it also finishes the
     * activity.
     */
    private void showTipDialog(final boolean isFinish, String msg) {
        try {
            tipDialog = DialogUtil.showConfirmDialog(this, msg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    if (isFinish) {
                        finish();
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // The page is incremented before the request. getDate rolls it back if the request fails.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to page 1 and clearing the list happen before the request, so a refresh always
        // starts the list afresh.
        page = 1;
        all_list.clear();
        getDate();
    }
}
