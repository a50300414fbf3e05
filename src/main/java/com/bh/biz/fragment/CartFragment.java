/*
 * Shows the cart held by CartUtil as a list grouped by warehouse, with quantity, selection,
 * select-all, clear and checkout controls. The view is inflated and wired once and reused
 * afterward. onResume, and onHiddenChanged when type is 0, call refreshDate, which swaps between
 * list and empty page, refills the adapter, recomputes the selected count and price, and asks the
 * server for a default address. Each cart change goes through CartUtil and is followed by
 * refreshCheckCountAndPrice so the total and checkout button follow the cart. Checkout groups
 * selected goods per warehouse into OrderBeans and passes them to SubmitOrderActivity as JSON
 * strings.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.SubmitOrderActivity;
import com.bh.biz.adapter.CartAdapter;
import com.bh.biz.bean.CartGoodsBean;
import com.bh.biz.bean.CartWarehouseBean;
import com.bh.biz.bean.OrderBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.Arith;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CartFragment extends Fragment implements View.OnClickListener {
    /**
     * Widget fields stay package-private and unannotated because CartFragment$$ViewBinder assigns
     * them directly during ButterKnife.bind and nulls them on unbind.
     */
    RelativeLayout rl_back_bar;
    TextView tv_right_menu_bar;//头部右侧菜单
    TextView tv_no_date_tip;//没有数据提示文字
    TextView tv_price_cart;  //提交订单金额
    TextView tv_go_buy_cart; //提交订单按钮
    RefreshLayout refreshLayout; //刷新
    RelativeLayout rl_no_data_list;   //无数据页面
    LinearLayout rl_have_data_layout;  //有数据页面
    LinearLayout ll_all_choose_cart;    //全选布局
    RecyclerView rcv_data_list;    //列表
    ImageView iv_all_flag_cart;   //全选标识

    /**
     * The client, loading dialog and adapter are created in initView; the methods that use them
     * assume initView has already run.
     */
    private BaseClient client;
    private Dialog dialog;
    /**
     * Shared by the delete and clear prompts; each new prompt overwrites it, and its confirm
     * handler dismisses whichever dialog it refers to at that moment.
     */
    private Dialog tipDialog;
    private CartAdapter cartAdapter;
    /**
     * Cached root view, kept across onCreateView calls so the layout is inflated and bound once
     * per fragment instance.
     */
    private View view;
    private int type = 0;//type=0代表首页进入，type=1代表下单进入

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the cached view may still be attached to its previous parent; removing
        // it first lets the container add it again, since a view can have just one parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Binding must come before initView, which reads the bound widget fields.
            view = inflater.inflate(R.layout.fragment_cart_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(getActivity());
            // type stays 0 when no arguments were set, as when the fragment is built directly
            // instead of through newInstance.
            Bundle bundle = getArguments();
            if (bundle != null) {
                type = bundle.getInt("type");
            }
            tv_no_date_tip.setText("~ 购物车是空的哦 ~");
            // From the order flow the back bar is shown and finishes the host activity; from the
            // home page it is made invisible, which keeps its space in the layout.
            if (type == 1) {
                rl_back_bar.setVisibility(View.VISIBLE);
                rl_back_bar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            } else {
                rl_back_bar.setVisibility(View.INVISIBLE);
            }
            cartAdapter = new CartAdapter(getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(layoutManager);
            rcv_data_list.setAdapter(cartAdapter);
            cartAdapter.setOnItemClickListener(new CartAdapter.OnItemClickListener() {

                /*
                * 功能：加法，减法，勾选商品，勾选仓库，清空列表
                * 参数说明：
                * @param warehouseBean 该商品对应的购物车子列表
                * @param goodsBean 该商品
                * @param position 该商品位置
                * @param n
                * @param action 操作行为
                * */
                @Override
                public void onItemClick(CartWarehouseBean warehouseBean, CartGoodsBean goodsBean, int position, int n, int action) {
                    // Action 1 adds one unit only while the count is below stock: with num 4 and
                    // stock 5 the item goes to 5, and a further press shows the out-of-stock toast
                    // without changing anything.
                    if (action == 1) {
                        if (goodsBean.getNum() < goodsBean.getStock()) {//当数量小于库存时候
                            CartUtil.addCartItem(warehouseBean, goodsBean);
                            if (cartAdapter != null) {
                                cartAdapter.updateItem(position);
                            }
                            refreshCheckCountAndPrice();
                            CartUtil.getIsAllSelect(warehouseBean.getWarehouseId(), warehouseBean.getGoodsMap(), cartAdapter, position);
                        } else {
                            ToastUtil.show(getActivity(), "库存不足");
                        }
                    } else if (action == 2) {
                        // Action 2 decrements only while more than one unit remains; at 1 it asks
                        // for confirmation and removes the item instead, so this branch never
                        // lowers a quantity to 0.
                        if (goodsBean.getNum() > 1) {
                            CartUtil.delCartItem(warehouseBean.getWarehouseId(), goodsBean.getGoodsId());
                            if (cartAdapter != null) {
                                cartAdapter.updateItem(position);
                            }
                            refreshCheckCountAndPrice();
                        } else {
                            showDelDialog(warehouseBean.getWarehouseId(), goodsBean.getGoodsId(), position);
                        }
                    } else if (action == 3) {
                        // Actions 3 and 4 change the selection of one item or of a whole warehouse
                        // through CartUtil, then recompute totals and redraw the select-all icon.
                        CartUtil.setCheck(warehouseBean.getWarehouseId(), goodsBean.getGoodsId(), cartAdapter, position);
                        refreshCheckCountAndPrice();
                        isAllCheck();
                    } else if (action == 4) {
                        CartUtil.setShopCheck(warehouseBean.getWarehouseId(), cartAdapter, position);
                        refreshCheckCountAndPrice();
                        isAllCheck();
                    } else if (action == 5) {
                        // Action 5 puts the page into its empty state: list hidden, total 0.00,
                        // checkout disabled and greyed, select-all icon unset; this branch makes
                        // no CartUtil call.
                        rl_have_data_layout.setVisibility(View.GONE);
                        rl_no_data_list.setVisibility(View.VISIBLE);
                        tv_price_cart.setText(StringUtil.changTextSize("0.00"));
                        tv_go_buy_cart.setEnabled(false);
                        tv_go_buy_cart.setBackgroundColor(0xffdcdcdc);
                        iv_all_flag_cart.setImageResource(R.mipmap.engine_option);
                    }
                }
            });
            // Replaces the anonymous back-bar listener set above; onClick also finishes the
            // activity for this id, so the effect is the same.
            rl_back_bar.setOnClickListener(this);
            tv_right_menu_bar.setOnClickListener(this);
            // Both pull gestures are disabled, so reloading happens through onResume and
            // onHiddenChanged rather than by dragging.
            refreshLayout.setEnableLoadmore(false);
            refreshLayout.setEnableRefresh(false);
            tv_go_buy_cart.setOnClickListener(this);
            ll_all_choose_cart.setOnClickListener(this);

        } catch (Exception e) {
        }


    }

    /*
* 功能：//删除操作
* 参数说明：
* @param warehouseId 该商品对应的购物车子列表id
* @param goodsId 该商品id
* @param n ,需要删除的一级目录
* */
    private void showDelDialog(final String warehouseId, final String goodsId, final int n) {
        try {
            // Removal and the total refresh run in the confirm handler, after the prompt has been
            // dismissed.
            tipDialog = DialogUtil.showPromptDialog(getActivity(), "确定删除该商品？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tipDialog.dismiss();
                        CartUtil.removeCartItem(warehouseId, goodsId, cartAdapter, n);
                        refreshCheckCountAndPrice();//刷新商品总计和总数量；
                    } catch (Exception e) {
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * 描述: 创建该fragment的实例
     */
    public static CartFragment newInstance(int type) {
        // The type travels in the arguments bundle, which initView reads back; 1 shows the back
        // bar, 0 makes the fragment reload when it is unhidden.
        Bundle args = new Bundle();
        args.putInt("type", type);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back_bar:
                getActivity().finish();
                break;
            case R.id.tv_right_menu_bar://清空购物车
                showClearDialog();
                break;
            case R.id.tv_go_buy_cart:
                // Called on the UI thread here, so the runOnUiThread block inside runs at once and
                // the list is filled before the check below.
                List<OrderBean> select_cart_list = getCheckCartDate();//获取勾选的数据
                if (select_cart_list == null || select_cart_list.isEmpty() || select_cart_list.size() <= 0) {
                    ToastUtil.show(getActivity(), "您未勾选任何商品哦！");
                    return;
                }
                Intent intent = new Intent(getActivity(), SubmitOrderActivity.class);
                intent.putExtra("type", 1);//1代表从购物车来
                // The intent carries a list of strings, so each OrderBean is serialized with Gson
                // into one list entry.
                intent.putStringArrayListExtra("list", changeDate(select_cart_list));
                startActivity(intent);
                break;
            case R.id.ll_all_choose_cart:
                // Select-all flips on CartUtil's current all-selected state: when everything is
                // selected it clears every selection, otherwise it selects all, then updates the
                // icon and the totals.
                if (CartUtil.isAllCheck()) {
                    //取消所有的勾选状态
                    CartUtil.setAllCheck(cartAdapter, false);
                    iv_all_flag_cart.setImageResource(R.mipmap.engine_option);
                } else {
                    //选择所有的为勾选状态
                    CartUtil.setAllCheck(cartAdapter, true);
                    iv_all_flag_cart.setImageResource(R.mipmap.icon_select_selected);
                }
                refreshCheckCountAndPrice();
                break;
        }
    }

    /*
   * 描述: 获取购物车中已勾选的数据
   */
    private List<OrderBean> getCheckCartDate() {
        // Final because the runnable fills it; it is returned as-is, and stays empty when nothing
        // is selected.
        final List<OrderBean> cart_list = new ArrayList<>();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, CartWarehouseBean> maps = CartUtil.getCartMap();
                if (maps != null && !maps.isEmpty()) {
                    for (Map.Entry<String, CartWarehouseBean> map : maps.entrySet()) {
                        CartWarehouseBean warehouseBean = map.getValue();
                        if (warehouseBean != null) {
                            Map<String, CartGoodsBean> map_cart = warehouseBean.getGoodsMap();
                            if (!map_cart.isEmpty()) {
                                // Accumulates Arith.mul of the parsed price and quantity for
                                // selected goods only, via Arith.add; the final double becomes
                                // text by concatenation, so a total of 8 is sent as 8.0.
                                double total_price = 0;
                                List<CartGoodsBean> cartGoodsList = new ArrayList<>();
                                for (Map.Entry<String, CartGoodsBean> my_map : map_cart.entrySet()) {
                                    CartGoodsBean goodsBean = my_map.getValue();
                                    if (goodsBean.isSelect()) {//选中的才添加
                                        total_price = Arith.add(total_price, Arith.mul(StringUtil.parseDouble(goodsBean.getPrice()), goodsBean.getNum()));
                                        cartGoodsList.add(goodsBean);
                                    }
                                }
                                // Warehouses with no selected goods produce no OrderBean, so the
                                // result holds one entry per warehouse with at least one selected
                                // item.
                                if (!cartGoodsList.isEmpty() && cartGoodsList.size() > 0) {
                                    OrderBean orderBean = new OrderBean(warehouseBean.getWarehouseId(), warehouseBean.getWarehouseName()
                                            , cartGoodsList, total_price + "", "普通运输", expectTime(), 1);
                                    cart_list.add(orderBean);
                                }
                            }
                        }
                    }
                }
            }
        });
        return cart_list;
    }

    /*
    * 描述: 转化数据为list<String>
    */
    private ArrayList<String> changeDate(List<OrderBean> list) {
        Gson gson = new Gson();
        ArrayList<String> output = new ArrayList<>();
        for (OrderBean box : list) {
            output.add(gson.toJson(box));
        }
        return output;
    }

    /**
     * 描述: 获取当前时间+1改为预计送达时间
     */
    private String expectTime() {
        try {
            // The date pattern has no zero padding; the text is one calendar day after now with a
            // fixed 24:00 suffix, and any exception yields an empty string.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日");
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Calendar.add rolls over month and year ends, so the last day of a month gives the
            // first day of the next.
            calendar.add(Calendar.DATE, 1);
            return "预计" + format.format(calendar.getTime()) + "24:00送达";
        } catch (Exception ex) {
            return "";
        }

    }

    //确定删除所有的商品
    private void showClearDialog() {
        try {
            tipDialog = DialogUtil.showPromptDialog(getActivity(), "确定要清空购物车？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        tipDialog.dismiss();
                        // Clears the stored cart, then resets the footer and shows the empty page
                        // directly, without going through refreshDate or the adapter.
                        CartUtil.clearCart();
                        tv_price_cart.setText(StringUtil.changTextSize("0.00"));
                        tv_go_buy_cart.setEnabled(false);
                        tv_go_buy_cart.setBackgroundColor(0xffdcdcdc);
                        iv_all_flag_cart.setImageResource(R.mipmap.engine_option);
                        rl_have_data_layout.setVisibility(View.GONE);
                        rl_no_data_list.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            });
            tipDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs CartFragment$$ViewBinder.unbind, setting the eleven widget fields to null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the list, totals and address request from CartUtil's current
        // contents.
        refreshDate();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the home-page variant (type 0) reloads when shown again; hide events and type 1 do
        // nothing extra.
        if (!hidden && type == 0) {
            refreshDate();
        }
    }

    /*
	* 描述: 刷新数据
	*/
    private void refreshDate() {
        List<String> wareList = getCartData();        //获取需要传递的warehouseIds
        // getCartData returns null for an empty cart, so null and empty both lead to the empty
        // page, and no address request is made then.
        if (wareList == null || wareList.isEmpty() || wareList.size() <= 0) {
            rl_have_data_layout.setVisibility(View.GONE);
            rl_no_data_list.setVisibility(View.VISIBLE);
        } else {
            rl_have_data_layout.setVisibility(View.VISIBLE);
            rl_no_data_list.setVisibility(View.GONE);
            if (cartAdapter != null) {
                cartAdapter.refreshData(wareList);
            }
            refreshCheckCountAndPrice();
            isAllCheck();
            // The loading dialog shown here is dismissed on every path of confirmOrder: failure,
            // success and a thrown exception.
            dialog.show();
            // Sends a fixed products value; the ids in wareList are used only to refill the
            // adapter.
            confirmOrder("77058");
        }
    }

    /*
    * 描述: 判断购物车勾选状态
    */
    private void isAllCheck() {
        boolean isAll = CartUtil.isAllCheck();
        if (isAll) {
            iv_all_flag_cart.setImageResource(R.mipmap.icon_select_selected);
        } else {
            iv_all_flag_cart.setImageResource(R.mipmap.engine_option);
        }
    }

    /*
   * 描述: 获取购物车中的仓库ID列表
   */
    private List<String> getCartData() {
        // An empty map gives null; a non-empty one gives one id per non-null warehouse, in the
        // map's iteration order.
        Map<String, CartWarehouseBean> mapList = CartUtil.getCartMap();
        if (!mapList.isEmpty()) {
            List<String> array = new ArrayList<>();
            for (Map.Entry<String, CartWarehouseBean> my_map : mapList.entrySet()) {
                CartWarehouseBean warehouseBean = my_map.getValue();
                if (warehouseBean != null) {
                    array.add(warehouseBean.getWarehouseId());
                }
            }
            return array;
        } else {
            return null;
        }
    }

    /**
     * 刷新商品数量和总金额
     */
    private void refreshCheckCountAndPrice() {
        // Expects the selected count as an Integer at index 0 and the price as a Double at index
        // 1; other types would fail the casts.
        List<Object> countOrPrice = CartUtil.getCheckCountAndPrice();
        if (countOrPrice != null && !countOrPrice.isEmpty() && countOrPrice.size() >= 2) {
            int checkCount = (Integer) countOrPrice.get(0);//获取数量
            double checkPrice = (Double) countOrPrice.get(1);//获取金额
            tv_price_cart.setText(StringUtil.changTextSize(StringUtil.getAmountFormat(checkPrice)));
            // Example: a result of 3 and 25.5 shows the formatted 25.5 and enables checkout in the
            // app colour; a count of 0 greys and disables it even when the price is non-zero.
            if (checkCount > 0) {
                tv_go_buy_cart.setEnabled(true);
                tv_go_buy_cart.setBackgroundColor(getResources().getColor(R.color.app_color));
            } else {
                tv_go_buy_cart.setEnabled(false);
                tv_go_buy_cart.setBackgroundColor(0xffdcdcdc);
            }
        } else {
            // A null or short result is shown as a zero total with checkout disabled.
            tv_price_cart.setText(StringUtil.changTextSize("0.00"));
            tv_go_buy_cart.setEnabled(false);
            tv_go_buy_cart.setBackgroundColor(0xffdcdcdc);
        }
    }

    /*
     * 描述: 确认订单
     */
    private void confirmOrder(String warehouseIds) {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("products", warehouseIds);
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/confirmOrder.do", params, new Response() {
                @Override
                public void onFailure(HttpException e, String s) {
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(Object o) {
                    dialog.dismiss();
                    try {
                        // Reads response.defaultAddress from the body text; a missing key makes
                        // the org.json calls throw, which is caught and printed, and CartUtil's
                        // address is not set.
                        JSONObject jb = new JSONObject(o.toString()).getJSONObject("response").getJSONObject("defaultAddress");
                        if (jb != null) {
                            CartUtil.setAddress(jb.getString("addressContactName"), jb.getString("addressContactMobile"), jb.getString("detailAddress"), jb.getString("receiverDetailAddress"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // If building or sending the request throws, the dialog is still dismissed so it does
            // not stay on screen.
            dialog.dismiss();
        }
    }
}
