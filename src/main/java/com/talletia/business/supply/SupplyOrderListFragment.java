/*
 * Shows one tab of supply orders filtered by a state code, loads them from the server in pages of
 * ten, and starts payment for a chosen order. The three-argument constructor stores the state, the
 * host activity and a callback. initView then wires the adapter, pull-to-refresh, load-more and
 * item clicks. onVisible or a pull calls getOrderList, whose result goes back to the list view
 * with the same direction string. The adapter calls goPay through GoPayRun; goPay asks the server
 * for payment data and either opens SupplyGoPayActivity with it or shows the server message and
 * calls gtt.goToTow().
 */
package com.talletia.business.supply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.StoreIndexObj;
import com.talletia.business.supply.bean.ShopCart;
import com.bh.biz.bean.SupplyOrder;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.PublicDialogUitl;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.domain.BaseInitData;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ILstItemVisibleListener;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.widget.EptyLayout;
import com.bh.biz.widget.MyPullToRefreshView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyOrderListFragment extends BaseFragment implements BaseInitData
,SupplyOrderAdapter.GoPayRun{
    /**
     * Bound by the ViewBinder; paging start, the footer and data updates all go through this
     * custom pull-to-refresh list.
     */
    MyPullToRefreshView listview;

    SupplyOrderAdapter adapter;
    /**
     * Passed to the adapter in initView; item clicks read the tapped order from it.
     */
    List<SupplyOrder> orderList;

    BaseClient client;

    /**
     * Wall-clock time in milliseconds of the last page that parsed successfully.
     */
    long time = 0;

    /*全部传all
    待支付传unpay
    待发货传pay
    待收货传confirm
    已取消传cancel
    退款传refund*/
    String orderState;

    /**
     * Loading dialog, created only for the cancel and all states.
     */
    Dialog dialog = null;

    EptyLayout eptyLayout;

    /**
     * Host activity kept from the constructor; goPay's callbacks use it for toasts, dialogs and
     * starting the payment screen.
     */
    Activity soActivity;

    /**
     * Invoked when the user closes the dialog that goPay shows on failure.
     */
    SupplyOrderAdapter.GoToTow gtt;

    public static final String ORDER_STATE_ALL = "all";
    public static final String ORDER_STATE_UNPAY = "unpay";
    public static final String ORDER_STATE_DELIVERY = "pay";
    public static final String ORDER_STATE_OK = "confirm";
    public static final String ORDER_STATE_NO = "cancel";
    public static final String ORDER_STATE_RETURN = "refund";

    /**
     * The empty constructor leaves orderState, client and soActivity null; only the three-argument
     * form sets them.
     */
    public SupplyOrderListFragment(){}

    public SupplyOrderListFragment(Activity soActivity, SupplyOrderAdapter.GoToTow gtt, String state){
        orderState = state;
        client = new BaseClient();

        this.soActivity = soActivity;
        this.gtt = gtt;

        // orderState must be non-null here, since equals is called on it.
        if(orderState.equals(ORDER_STATE_NO) || orderState.equals(ORDER_STATE_ALL)){
            dialog = DialogUtil.createLoadingDialog(soActivity, "请稍后");
        }
    }

    @Override
    public void initView() {
        Log.e("cqjf","initView "+orderState);
        orderList = new ArrayList<SupplyOrder>();
        adapter = new SupplyOrderAdapter(getActivity(), orderList, orderState);
        adapter.goPayRun = this;
        listview.setAdapter(adapter);
        listview.addFooter();
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull resets paging to the start before reloading with the down direction.
                listview.setStart(0);
                initData("down");
            }
        });
        // Reaching the last row is passed to ILstItemVisibleListener.onLastItemVisible2 with this
        // list, and that listener was given this fragment as its BaseInitData.
        listview.setOnLastItemVisibleListener(new ILstItemVisibleListener(this) {

            @Override
            public void onLastItemVisible() {
                super.onLastItemVisible2(listview);
            }
        });

        // 点击进入订单详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one, so list position 1 maps to orderList index 0.
                SupplyOrder order = orderList.get(position - 1);
                Intent it = new Intent(getActivity(), SupplyOrderDetailActivity2.class);
                // The id is passed as a string, and the detail screen also gets the order's state
                // and a default_order flag set to the string true.
                it.putExtra("orderId", "" + order.getId());
                it.putExtra("orderState", order.getOrderState());
                it.putExtra("default_order","true");
                getActivity().startActivity(it);
            }

        });

        eptyLayout = new EptyLayout(getActivity(), listview, this);

        // The cancel tab also loads immediately from initView.
        if (ORDER_STATE_NO.equals(orderState)) {
            onVisible();
        }
    }

    @Override
    public void onVisible() {
        // Ignores calls that arrive before initView has created eptyLayout.
        if(eptyLayout==null) return;
        eptyLayout.showLoading();
        getOrderList("down");
    }

    private void getOrderList(final String type)
    {
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // pageNum is getStart plus one; for example, a start of 0 gives pageNum 1.
        int start = listview.getStart(type);
        int number = start + 1;

        // 获取订单列表
        params.put("orderState", orderState);
        // Each page holds ten orders.
        params.put("pageSize", 10);
        params.put("pageNum", number);

        params.put("userId", App.getUserId());
        // A fresh local client shadows the field, so list loads do not share a client with goPay.
        BaseClient client = new BaseClient();

        client.postHttpRequest("http://203.0.113.10:8606/orderController.do?getSupplyOrderListByUserId",
                params, new Response() {
                    @Override
                    public void onSuccess(Object t) {
                        try {
                            String data = (String) t;
                            // The orders come from the response's list array and are handed to the
                            // list view together with the same direction string.
                            List<SupplyOrder> list = JsonUtil.getList(data,"list",new TypeToken<List<SupplyOrder>>(){});
                            listview.notifyDataSetChange(type,list,adapter,eptyLayout);
                            time = System.currentTimeMillis();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors and network failures both report null to the list view
                            // in place of a page.
                            listview.notifyDataSetChange(type,null,adapter,eptyLayout);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        listview.notifyDataSetChange(type,null,adapter,eptyLayout);
                    }
                });
    }

    @Override
    public void initData(Object index) {
        // initData expects the direction string as its argument; passing anything other than a
        // String throws ClassCastException.
        getOrderList((String)index);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_supply_orders;
    }

    @Override
    public void onInvisible() {
    }

    /**
     * Called by the adapter through GoPayRun with an order id; the payment screen opens only if
     * the response's success field is the string true.
     */
    @Override
    public void goPay(String id) {
        try {
            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("orderId", id);
            client.postHttpRequest("http://203.0.113.10:8606/orderController.do?goPayment", params, new Response() {

                @Override
                public void onFailure(HttpException error, String message) {
                    ToastUtil.show(soActivity, "服务端异常", true);
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        Log.e("cqjf","result --> "+result);
                        JSONObject jsonObject = new JSONObject((String) result);

                        String success = jsonObject.optString("success");
                        String msg = jsonObject.optString("msg");
                        if ("true".equals(success)) {
                            JSONObject obj = jsonObject.optJSONObject("obj");

                            String accountBalance = obj.optString("accountBalance");
                            // An empty accountBalance is sent as 0.00.
                            if(accountBalance==null||accountBalance.length()<1){
                                accountBalance = "0.00";
                            }
                            StoreIndexObj.IouBean iouBean = JsonUtil.getObj(obj,"iou",new TypeToken<StoreIndexObj.IouBean>(){});

                            // baitiaoMoney stays 0 unless the iou state is 1 and its baitiao list
                            // is non-empty; in that case the first entry's balance is used.
                            String baitiaoMoney = "0";
                            if (iouBean.getState() == 1 && iouBean.getBaitiao().size()!=0 ) {
                                // 可以使用白条额度
                                baitiaoMoney =  "" + iouBean.getBaitiao().get(0).getBalance();	//  获取白条额度
                            }

                            Intent it = new Intent();
                            it.putExtra("orderId", ""+id);
                            it.putExtra("baitiaoMoney",baitiaoMoney);
                            it.putExtra("merchantMoney",obj.optString("merchantMoney"));
                            it.putExtra("accountBalance", accountBalance);
                            it.putExtra("origin",obj.optString("origin"));
                            it.putExtra("payId",obj.optString("payId"));

                            // A missing discount object is replaced with an empty one, so each of
                            // the eight lookups below falls back to 0.
                            JSONObject discount = obj.optJSONObject("discount");
                            if (discount == null) {
                                discount = new JSONObject();
                            }
                            // Each value is parsed as a double and reformatted by
                            // ShopCart.getTowDouble before being sent as an extra; for example, an
                            // absent wechatPayDiscount becomes 0.0 first.
                            String wpd = ShopCart.getTowDouble(Double.parseDouble(discount.optString("wechatPayDiscount","0")));
                            String ad  = ShopCart.getTowDouble(Double.parseDouble(discount.optString("alipayDiscount","0")));
                            String bd  = ShopCart.getTowDouble(Double.parseDouble(discount.optString("banlanceDiscount","0")));
                            String mbd = ShopCart.getTowDouble(Double.parseDouble(discount.optString("memberBanlanceDiscount","0")));
                            String wpp = ShopCart.getTowDouble(Double.parseDouble(discount.optString("wechatPayPrice","0")));
                            String ap  = ShopCart.getTowDouble(Double.parseDouble(discount.optString("alipayPrice","0")));
                            String bp  = ShopCart.getTowDouble(Double.parseDouble(discount.optString("banlancePrice","0")));
                            String mbp = ShopCart.getTowDouble(Double.parseDouble(discount.optString("memberBanlancePrice","0")));

                            it.putExtra("wpd",wpd);
                            it.putExtra("ad",ad);
                            it.putExtra("bd",bd);
                            it.putExtra("mbd",mbd);
                            it.putExtra("wpp",wpp);
                            it.putExtra("ap",ap);
                            it.putExtra("bp",bp);
                            it.putExtra("mbp",mbp);

                            it.setClass(soActivity, SupplyGoPayActivity.class);
                            soActivity.startActivity(it);
                        } else {
                            // On failure the server msg is shown with one button, and
                            // gtt.goToTow() runs whatever isPositive is.
                            PublicDialogUitl.showDialog(soActivity, null, msg, null, "确定", new PublicDialogUitl.PublicDialogListener() {
                                @Override
                                public void DialogOption(boolean isPositive) {
                                    gtt.goToTow();
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.show(soActivity, "服务端异常", true);
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.show(getActivity(), "服务端异常", true);

        }
    }
}
