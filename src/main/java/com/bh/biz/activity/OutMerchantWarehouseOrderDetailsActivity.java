/*
 * Shows the goods lines of one order, paged 20 rows at a time from the server, and lets the user
 * take a chosen quantity of one line out of a chosen warehouse area. initView wires up the list
 * and starts an automatic refresh, which resets page to 1 and calls getDate; each load-more raises
 * page and calls getDate again. Tapping a line stores it in warehouseOrderDetail and opens either
 * a scanner or an area search. The returned area fills areaId and areaName, and alert_edit then
 * asks for a number capped at the line's remaining quantity. inWarehouse posts that number, and
 * setMsg turns the reply into a tip dialog that may close the screen.
 */
package com.bh.biz.activity;

import android.app.Dialog;
import android.content.Intent;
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

import com.bh.biz.R;
import com.bh.biz.adapter.OutMerchantWarehouseOrderDetailsAdapter;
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

/**
 * 出库商户子仓按商户订单ID，(分页)列出商品信息详情
 */
public class OutMerchantWarehouseOrderDetailsActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    /**
     * These four view fields are set by the generated ViewBinder and are never assigned in this
     * class.
     */
    RefreshLayout refreshLayout;
    RelativeLayout rl_no_data_list;
    RelativeLayout rl_have_data_layout;
    RecyclerView rcv_data_list;
    private OutMerchantWarehouseOrderDetailsAdapter adapter;
    /**
     * Page counter starting at 1. onLoadmore raises it, onRefresh resets it, and a failed request
     * for a later page rolls it back.
     */
    private int page = 1;
    private List<OutWarehouseOrderDetail> all_list = new ArrayList<>();
    private Dialog tipDialog;
    private Dialog loadingDialog;
    private BaseClient client;
    private String shipmentId;// 订单ID
    private int state = 0;
    /**
     * areaId and areaName are filled in onActivityResult before alert_edit runs. The prompt shows
     * areaName, and inWarehouse sends areaId.
     */
    private String areaId;
    private String areaName;
    /**
     * The line chosen by the last item click. alert_edit and inWarehouse both read it, so they
     * rely on a click having happened first.
     */
    private OutWarehouseOrderDetail warehouseOrderDetail;

    @Override
    public void initView() {
        try {
            client = new BaseClient();
            loadingDialog = DialogUtil.createLoadingDialog(this);
            setBack();
            setColorStatusBar(R.color.app_color,false);
            setTitle("订单详情");
            Intent intent = getIntent();
            shipmentId = intent.getStringExtra("shipmentId");
            // A missing "state" extra defaults to 3. The value is only passed on to the adapter.
            state = intent.getIntExtra("state", 3);
            adapter = new OutMerchantWarehouseOrderDetailsAdapter(this, all_list, state);
            LinearLayoutManager layout = new LinearLayoutManager(this);
            layout.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(layout);
            rcv_data_list.setAdapter(adapter);
            // Type 1 opens the scanner with request code 120 and type 2 opens the area search with
            // 119; both results come back in onActivityResult. Any other type only records the
            // item.
            adapter.setOnItemClickListener(new OutMerchantWarehouseOrderDetailsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(OutWarehouseOrderDetail item, int position, int type) {
                    warehouseOrderDetail = item;
                    if (type == 1) {
                        Intent intent = new Intent(OutMerchantWarehouseOrderDetailsActivity.this, ZBarActivity.class);
                        startActivityForResult(intent, 120);
                    } else if (type == 2) {
                        Intent intent = new Intent(OutMerchantWarehouseOrderDetailsActivity.this, SearchWarehouseAreaActivity.class);
                        intent.putExtra("goodsId", warehouseOrderDetail.getGoods_id());
                        intent.putExtra("orderType","");
                        startActivityForResult(intent, 119);
                    }
                }
            });
            refreshLayout.setOnRefreshLoadmoreListener(this);
            // autoRefresh fires onRefresh, so the first page loads without a direct call to
            // getDate.
            refreshLayout.autoRefresh();
        } catch (Exception e) {

        }
    }

    private void getDate() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("orderId", shipmentId);
            params.put("page", page);
            // A row count of 20 per page matches the size check in onSuccess, which decides
            // whether more pages exist.
            params.put("row", 20);
            client.postHttpRequest("http://203.0.113.10:8605/outWarehouse/showMerchantOrderDetail", params, new Response() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    // If the first page fails, the empty view is shown. If a later page fails, the
                    // increment from onLoadmore is undone, so the next load-more asks for the same
                    // page again.
                    if (page == 1) {
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        rl_have_data_layout.setVisibility(View.GONE);
                    } else {
                        page--;
                    }
                }

                @Override
                public void onSuccess(Object obj) {
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        JSONObject resObj = object.getJSONObject("response");
                        // The "body" array inside "response" is parsed into the detail objects for
                        // this page.
                        List<OutWarehouseOrderDetail> less = JsonUtil.getList(resObj.toString(), "body", new TypeToken<List<OutWarehouseOrderDetail>>() {
                        });
                        if (less != null && less.size() > 0) {
                            rl_no_data_list.setVisibility(View.GONE);
                            rl_have_data_layout.setVisibility(View.VISIBLE);
                            // Fewer rows than the page size marks the last page. For example, 13
                            // rows turns load-more off, while exactly 20 rows calls
                            // resetNoMoreData and keeps it on.
                            if (less.size() < 20) {
                                refreshLayout.finishLoadmoreWithNoMoreData();
                            } else {
                                refreshLayout.resetNoMoreData();
                            }
                            // The adapter receives only this page's rows.
                            adapter.refreshData(less);
                        } else {
                            // An empty page turns load-more off. The screen switches to the empty
                            // view only on page 1, so rows already shown from earlier pages stay
                            // visible.
                            refreshLayout.finishLoadmoreWithNoMoreData();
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

                    // This runs after both a normal parse and a caught parse error, so the refresh
                    // and load-more indicators stop either way.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
        } catch (Exception e) {
            // This handles an exception thrown while building or sending the request, before any
            // callback runs.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            if (page == 1) {
                rl_no_data_list.setVisibility(View.VISIBLE);
                rl_have_data_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_list;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // page is raised before the request is sent; onFailure lowers it again for pages after the
        // first.
        page++;
        getDate();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // all_list is the list the adapter was built with.
        all_list.clear();
        getDate();
    }

    /**
     * 弹出确认的输入框
     */
    private void alert_edit() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View inflate = View.inflate(this, R.layout.dialog_inputnum, null);
        final EditText editTextInput = (EditText) inflate.findViewById(R.id.editTextInput);
        TextView textView1 = (TextView) inflate.findViewById(R.id.textView1);
        TextView txt_yes = (TextView) inflate.findViewById(R.id.txt_yes);
        TextView txt_no = (TextView) inflate.findViewById(R.id.txt_no);

        //限制数字
        editTextInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        dialog.setCanceledOnTouchOutside(false);
        // The dialog is 90% of the screen width; for example, 1080 px gives 972 px.
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(dm.widthPixels * 9 / 10, ViewGroup.LayoutParams.MATCH_PARENT));

        // The limit is the line's sum minus fsum. For example, a sum of "10" and an fsum of "3"
        // give 7, which is also prefilled as the default entry.
        final int max = (StringUtil.parseInt(warehouseOrderDetail.getSum()) - StringUtil.parseInt(warehouseOrderDetail.getFsum()));
        editTextInput.setText(max + "");
        textView1.setText("你选择了" + areaName + "库区，请输入数量，最大数量为：" + max);

        //			动态监听button的结果
        txt_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editTextInput.getText().toString();
                if (!StringUtil.isEmpty(input)) {
                    try {
                        int number = StringUtil.parseInt(input);
                        // A number within max closes the dialog, shows the loading dialog and
                        // submits. With max 7, an entry of 8 only shows a toast and leaves the
                        // dialog open.
                        if (number <= max) {
                            dialog.dismiss();
                            loadingDialog.show();
                            KeyboardUtil.hideSoftkeyboard(OutMerchantWarehouseOrderDetailsActivity.this);
                            inWarehouse(number);
                        } else {
                            ToastUtil.show(OutMerchantWarehouseOrderDetailsActivity.this, "出库数量不能大于" + max);
                        }
                    } catch (Exception e) {
                        // Text that parsing rejects is reported here, and the dialog stays open.
                        ToastUtil.show(OutMerchantWarehouseOrderDetailsActivity.this, "检查输入的合法的数量");
                    }
                } else {
                    ToastUtil.show(OutMerchantWarehouseOrderDetailsActivity.this, "请输入数量");
                }

            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                KeyboardUtil.hideSoftkeyboard(OutMerchantWarehouseOrderDetailsActivity.this);
            }
        });
        dialog.show();
    }

    /**
     * 出库
     */
    private void inWarehouse(int number) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("number", number);
            // The user id is the stored "storeUserId" value.
            params.put("userId", UserUtil.getData(this, "storeUserId"));
            params.put("warehouseChildId", areaId);
            params.put("itemId", warehouseOrderDetail.getItem_id());
            client.otherHttpRequest("http://203.0.113.10:8605/outWarehouse/outOfWarehouse_merchant", params, new Response() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    // The loading dialog shown in alert_edit is dismissed on the failure path, the
                    // success path and the exception path.
                    loadingDialog.dismiss();
                    ToastUtil.show(OutMerchantWarehouseOrderDetailsActivity.this, "出库失败");
                }

                @Override
                public void onSuccess(Object obj) {
                    loadingDialog.dismiss();
                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        String code = object.getString("code");
                        JSONObject resObj = object.getJSONObject("response");
                        // The text shown comes from response.body when it is present, otherwise
                        // from the top-level "msg". The top-level "code" is passed along with it.
                        if (!resObj.isNull("body")) {
                            setMsg(code, resObj.getString("body"));
                        } else {
                            setMsg(code, object.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showTipDialog(true, "未知错误");
                    }

                    // This event is posted after every success callback, even when the reply could
                    // not be parsed.
                    EventBus.getDefault().post(new MessageEvent<>(true));
                }
            });
        } catch (Exception e) {
            loadingDialog.dismiss();
            ToastUtil.show(this, "出库失败");
        }
    }

    /**
     * When finish is true, the activity closes once the user dismisses the tip.
     */
    private void showTipDialog(boolean finish, String msg) {
        try {
            // The dialog is kept in a field so that its own button listener can dismiss it.
            tipDialog = DialogUtil.showConfirmDialog(this, msg,
                    "知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.dismiss();
                            if (finish) {
                                OutMerchantWarehouseOrderDetailsActivity.this.finish();
                            }
                        }
                    });
            tipDialog.show();
        } catch (Exception e) {

        }
    }

    private void setMsg(String code, String msg) {
        // Code "1" shows the server text and closes the screen. Any other code picks a message
        // from the first character of msg.
        if ("1".equals(code)) {
            showTipDialog(true, msg);
        } else {
            // A msg starting with '4', '5' or '6' is replaced by a fixed text and closes the
            // screen. Any other msg is shown as-is and leaves the screen open.
            if ((msg.charAt(0) == '4')) {
                showTipDialog(true, "入库成功");
            } else if ((msg.charAt(0) == '5')) {
                showTipDialog(true, "该商品已完全入库");
            } else if ((msg.charAt(0) == '6')) {
                showTipDialog(true, "该货单商品已完全入库");
            } else {
                showTipDialog(false, msg);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that carry no data, are ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // The area search returns the area id and name directly as extras.
                if (requestCode == 119) {
                    areaId = data.getStringExtra("areaId");
                    areaName = data.getStringExtra("areaName");
                    alert_edit();
                } else if (requestCode == 120) {
                    try {
                        String codeStr = data.getStringExtra("result");
                        if (TextUtils.isEmpty(codeStr)) {
                            ToastUtil.show(this, "扫码结果为空");
                            return;
                        }
                        // The scanner result must be JSON with "id" and "number". For example,
                        // {"id":"7","number":"A1"} gives areaId "7" and areaName "A1". Bad JSON or
                        // a missing key is only logged, and no dialog opens.
                        JSONObject content = new JSONObject(codeStr);
                        areaId = content.getString("id");
                        areaName = content.getString("number");
                        alert_edit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
