/*
 * Shows the goods lines of one shipment and books received quantities into a warehouse area.
 * initView reads shipmentId and orderType from the intent, wires the adapter and starts a refresh,
 * and onRefresh and onLoadmore set page before getDate fetches a page and toggles the empty and
 * content containers. A tap stores the line in warehouseOrderDetail and opens the scanner or the
 * area search. onActivityResult then stores areaId and areaName and opens alert_edit, which leads
 * through showInWeeksDialog to inWarehouse. setMsg turns the booking reply into a tip dialog, and
 * a MessageEvent is posted on the default EventBus.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.bh.biz.R;
import com.bh.biz.adapter.WarehouseOrderDetailsAdapter;
import com.bh.biz.base.BaseActivity;
import com.bh.biz.bean.MessageEvent;
import com.bh.biz.bean.WarehouseOrderDetail;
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

//收货单子商品信息
public class WarehouseOrderDetailsActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.rl_no_data_list)
    RelativeLayout rl_no_data_list;
    @Bind(R.id.rl_have_data_layout)
    RelativeLayout rl_have_data_layout;
    @Bind(R.id.rcv_data_list)
    RecyclerView rcv_data_list;

    /**
     * Created in initView with all_list; getDate hands each fetched page to it through
     * refreshData.
     */
    private WarehouseOrderDetailsAdapter adapter;
    private BaseClient client;
    /**
     * shipmentId and orderType come from the launching intent and are sent with both the list
     * query and the booking request; each is null if its extra was not supplied.
     */
    private String shipmentId;
    private String orderType;

    /**
     * 1-based page for getDate: onRefresh resets it to 1, onLoadmore increments it before the
     * request, and a failed later page steps it back so the next load-more asks for the same page
     * again.
     */
    private int page = 1;

    /**
     * List handed to the adapter; onRefresh clears it before page 1 is requested again.
     */
    private List<WarehouseOrderDetail> all_list = new ArrayList<>();
    private Dialog loadingDialog, tipDialog;
    /**
     * Line picked by the last item tap; alert_edit reads its fSum and rSum and inWarehouse its
     * goodsId and secondId, so it must be set before either runs.
     */
    private WarehouseOrderDetail warehouseOrderDetail;
    /**
     * Target area from the last area search or scan; areaId is sent as subWarehouseId, while
     * areaName is only shown in the quantity prompt.
     */
    private String areaId;
    private String areaName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_list;
    }


    @Override
    public void initView() {

        try {
            client = new BaseClient();
            // Created once and reused for every booking: showInWeeksDialog shows it and
            // inWarehouse's callbacks dismiss it.
            loadingDialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color, false);
            setTitle("订单详情");
            Intent intent = getIntent();
            shipmentId = intent.getStringExtra("shipmentId");
            orderType = intent.getStringExtra("orderType");
            //  关联适配器
            adapter = new WarehouseOrderDetailsAdapter(this, all_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(adapter);


            adapter.setOnItemClickListener(new WarehouseOrderDetailsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WarehouseOrderDetail data, int position, int type) {
                    // Stored before either screen opens, because onActivityResult and the dialogs
                    // that follow act on whichever line was tapped last.
                    warehouseOrderDetail = data;
                    if (type == 1) {//扫码
                        Intent intent = new Intent(WarehouseOrderDetailsActivity.this, ZBarActivity.class);
                        startActivityForResult(intent, 120);
                    } else if (type == 2) {//查询库区
                        Intent intent = new Intent(WarehouseOrderDetailsActivity.this, SearchWarehouseAreaActivity.class);
                        intent.putExtra("goodsId",warehouseOrderDetail.getGoodsId());
                        intent.putExtra("orderType",orderType);
                        // Request code 119 makes onActivityResult read the areaId and areaName
                        // extras, while 120 above marks a scanner result that carries JSON.
                        startActivityForResult(intent, 119);
                    }
                }
            });

            // 刷新框架绑定监听
            refreshLayout.setOnRefreshLoadmoreListener(this);

            //  执行自动刷新
            refreshLayout.autoRefresh();

        } catch (Exception ex) {
        }

    }


    /**
     * Requests one page of up to 20 goods lines of the shipment for the current page value. The
     * reply arrives later in the Response callbacks, and each callback ends both the refresh and
     * the load-more animations.
     */
    private void getDate() {

        try {

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("shipmentId", shipmentId);
            params.put("orderType", orderType);
            // warehouseType is always 1 for this query, unlike inWarehouse, which sends it only
            // when the stored state flag is set.
            params.put("warehouseType", 1);
            params.put("page", page);
            // row is the page size; onSuccess compares the returned count with the same 20 to
            // decide whether another page exists.
            params.put("row", 20);

            String url = "http://203.0.113.10:8605/purchase1/showShipmentChildGoods";
            client.postHttpRequest(url, params, new Response() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {

                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // A failed first page shows the empty state, while a failed later page keeps
                    // the rows on screen and undoes onLoadmore's increment, for example page 3
                    // goes back to 2.
                    if (page == 1) {
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        page--;
                    }

                }

                @Override
                public void onSuccess(Object arg0) {

                    try {

                        JSONObject object = new JSONObject(arg0.toString());
                        JSONObject obj = object.getJSONObject("response");

                        // Reads the body array inside the response object as WarehouseOrderDetail
                        // items; a missing key or parse error goes to the catch below.
                        List<WarehouseOrderDetail> new_list = JsonUtil.getList(obj.toString(), "body", new TypeToken<List<WarehouseOrderDetail>>() {
                        });

                        // An empty page 1 means the shipment has no lines to show; an empty later
                        // page changes nothing on screen.
                        if (new_list == null || new_list.size() == 0) {
                            if (page == 1) {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        } else {

                            rl_no_data_list.setVisibility(View.GONE);
                            rl_have_data_layout.setVisibility(View.VISIBLE);
                            // A short page marks the end: 20 rows keep load-more enabled, while 13
                            // rows mean no further page is offered.
                            if (new_list.size() < 20) {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            } else {
                                refreshLayout.resetNoMoreData();
                            }
                            adapter.refreshData(new_list);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (page == 1) {
                            rl_no_data_list.setVisibility(View.VISIBLE);
                            rl_have_data_layout.setVisibility(View.GONE);
                        }
                    }

                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });

        } catch (Exception ex) {

            // Reached when building or sending the request throws, so no callback will end the
            // animations.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1) {
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves to the next page before fetching; getDate's failure path rolls this back.
        page++;
        getDate();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Empties the list given to the adapter before page 1 is fetched again.
        all_list.clear();
        getDate();

    }

    //输入数量dialog
    private void alert_edit() {
        // Asks for the quantity to book into the chosen area, prefilled with the remaining amount;
        // a valid entry is passed to showInWeeksDialog.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View outerView = View.inflate(this, R.layout.dialog_inputnum, null);

        final EditText editTextInput = (EditText) outerView.findViewById(R.id.editTextInput);
        TextView textView1 = (TextView) outerView.findViewById(R.id.textView1);
        TextView txt_yes = (TextView) outerView.findViewById(R.id.txt_yes);
        TextView txt_no = (TextView) outerView.findViewById(R.id.txt_no);
        editTextInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        dialog.setCanceledOnTouchOutside(false);
        // The dialog takes 90% of the screen width, for example 972 px on a 1080 px wide display.
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(9 * (dm.widthPixels) / 10, ViewGroup.LayoutParams.MATCH_PARENT));

        //最大值
        final int max = warehouseOrderDetail.getfSum() - warehouseOrderDetail.getrSum();
        // max is the line's fSum minus rSum, so with fSum 50 and rSum 20 the field starts at 30.
        editTextInput.setText(max + "");
        textView1.setText("你选择了" + areaName + "库区，请输入数量，最大数量为：" + max);

        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String num = editTextInput.getText().toString();
                // Empty input, a value above max, or an exception from StringUtil.parseInt each
                // show a toast and keep the dialog open.
                if (!StringUtil.isEmpty(num)) {

                    try {
                        int number = StringUtil.parseInt(num);
                        // With max 30, entering 30 closes this dialog and moves on, while entering
                        // 35 shows the limit toast.
                        if (number <= max) {
                            dialog.dismiss();
                            showInWeeksDialog(number);
                        } else {
                            ToastUtil.show(WarehouseOrderDetailsActivity.this, "入库数量不能大于" + max);
                        }
                    } catch (Exception ex) {
                        ToastUtil.show(WarehouseOrderDetailsActivity.this, "检查输入的合法的数量");
                    }
                } else {
                    ToastUtil.show(WarehouseOrderDetailsActivity.this, "请输入数量");
                }


            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog and hides the keyboard; nothing is sent.
                dialog.dismiss();
                KeyboardUtil.hideSoftkeyboard(WarehouseOrderDetailsActivity.this);
            }
        });
        dialog.show();
    }

    //获取年周号
    private void showInWeeksDialog(final int num) {
        // Second step: the same input layout asks for the year-week number and keeps the confirmed
        // quantity num for inWarehouse.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View outerView = View.inflate(this, R.layout.dialog_inputnum, null);

        final EditText editTextInput = (EditText) outerView.findViewById(R.id.editTextInput);
        TextView textView1 = (TextView) outerView.findViewById(R.id.textView1);
        TextView txt_yes = (TextView) outerView.findViewById(R.id.txt_yes);
        TextView txt_no = (TextView) outerView.findViewById(R.id.txt_no);
        textView1.setText("请输入年周号");
        editTextInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(outerView, new ViewGroup.LayoutParams(9 * (dm.widthPixels) / 10, ViewGroup.LayoutParams.MATCH_PARENT));


        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String inWeeks = editTextInput.getText().toString();
                // The only check is that the field is not empty, and the digits are sent as text;
                // confirming shows the loading dialog that inWarehouse's callbacks dismiss.
                if (!TextUtils.isEmpty(inWeeks)) {
                    dialog.dismiss();
                    loadingDialog.show();
                    KeyboardUtil.hideSoftkeyboard(WarehouseOrderDetailsActivity.this);
                    inWarehouse(num, inWeeks);
                } else {
                    ToastUtil.show(WarehouseOrderDetailsActivity.this, "请输入年周号");
                }


            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                KeyboardUtil.hideSoftkeyboard(WarehouseOrderDetailsActivity.this);
            }
        });
        dialog.show();
    }

    //入库
    private void inWarehouse(int num, String inWeeks) {

        // Books num units of the tapped line into areaId for this shipment. Each outcome dismisses
        // the loading dialog opened by showInWeeksDialog, and a readable reply goes to setMsg.
        try {

            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("number", num);
            // The user id is read through UserUtil under the storeUserId key.
            params.put("userId", UserUtil.getData(this, "storeUserId"));
            params.put("goodsId", warehouseOrderDetail.getGoodsId());
            params.put("shipmentId", shipmentId);
            params.put("orderType", orderType);
            params.put("subWarehouseId", areaId);
            String secondId = warehouseOrderDetail.getSecondId();
            // secondId is sent only when it is non-null, non-empty and not the literal text null.
            if (secondId != null && !"".equals(secondId) && !"null".equals(secondId)) {
                params.put("secondId", secondId);
            }
            params.put("inWeeks", inWeeks);
            SharedPreferences sp = getSharedPreferences("SP", MODE_PRIVATE);
            // warehouseType is added only when the boolean state in the SP preferences is true;
            // otherwise the parameter is left out.
            if (sp.getBoolean("state", false)) {
                params.put("warehouseType", "1");
            }

            String url = "http://203.0.113.10:8605/purchase1/warehousing";
            client.otherHttpRequest(url, params, new Response() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    loadingDialog.dismiss();
                    ToastUtil.show(WarehouseOrderDetailsActivity.this, "入库失败");
                }

                @Override
                public void onSuccess(Object arg0) {
                    loadingDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(arg0.toString());

                        String code = object.getString("code");
                        JSONObject obj = object.getJSONObject("response");

                        // The response body is used as the message when present; otherwise the
                        // top-level msg is used. Either one is paired with the top-level code.
                        if (!obj.isNull("body")) {
                            setMsg(code, obj.getString("body"));
                        } else {
                            setMsg(code, object.getString("msg"));
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // A reply that cannot be read still shows a tip, and closing that tip
                        // finishes the screen.
                        showTipDialog(true, "未知错误");
                    }

                    // Posted after every reply that reaches onSuccess, whatever its code and even
                    // after a parse error, but not on failure.
                    EventBus.getDefault().post(new MessageEvent<Boolean>(true));

                }
            });

        } catch (Exception ex) {

            loadingDialog.dismiss();
            ToastUtil.show(WarehouseOrderDetailsActivity.this, "入库失败");

        }

    }

    /**
     * Shows a one-button confirm dialog with content, and when isFinish is true, pressing the
     * button also finishes this activity. The dialog is kept in tipDialog so that its own listener
     * can dismiss it.
     */
    private void showTipDialog(final boolean isFinish, String content) {
        // 提示对话框

        try {
            tipDialog = DialogUtil.showConfirmDialog(this, content, "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    if (isFinish) {
                        finish();
                    }
                }
            });
            tipDialog.show();
        } catch (Exception ex) {

        }

    }

    /**
     * 根据返回的信息，设置对话框提示
     */
    private void setMsg(String code, String msg) {
        // Code 1 shows the server's message as it is and closes the screen on confirm. For any
        // other code, the first character of msg decides: 4, 5 and 6 map to fixed texts and also
        // close, while any other text is shown as it is and keeps the screen open.
        if ("1".equals(code)) {
            showTipDialog(true, msg);
        } else {
            if (msg.charAt(0) == '4') {
                showTipDialog(true, "入库成功");
            } else if (msg.charAt(0) == '5') {
                showTipDialog(true, "该商品已完全入库");
            } else if (msg.charAt(0) == '6') {
                showTipDialog(true, "该货单商品已完全入库");
            } else {
                showTipDialog(false, msg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so areaId and areaName keep
        // their previous values.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 119) {//手动查询库区
                    areaId = data.getStringExtra("areaId");
                    areaName = data.getStringExtra("areaName");
                    alert_edit();
                } else if (requestCode == 120) {//扫码查询库区
                    try {
                        String result = data.getStringExtra("result");
                        // The scan result must be JSON with id and number fields: id becomes
                        // areaId and number is shown as areaName. If parsing fails, the error is
                        // only printed and no quantity dialog opens.
                        if (TextUtils.isEmpty(result)) {
                            ToastUtil.show(this, "扫码结果为空");
                            return;
                        }
                        JSONObject resultJson = new JSONObject(result);
                        areaId = resultJson.getString("id");
                        areaName = resultJson.getString("number");
                        alert_edit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

}
