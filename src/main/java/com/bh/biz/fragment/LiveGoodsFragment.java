/*
 * Shows a bottom-sheet list of live-room packages, loaded 20 per page and filtered by a horizontal
 * warehouse strip. initView reads the title, creator id and room id from the arguments, requests a
 * default delivery address if none is cached, wires both adapters, then calls autoRefresh, which
 * reaches onRefresh and then getData. getData sends the warehouse filter and page number. It fills
 * the warehouse strip once, from the first response that has warehouses, and hands each page of
 * goods to the package adapter while switching between the empty layout and the data layout.
 * Opening a package's details or its order screen sets isRefresh, so every later onResume reloads
 * page 1.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.activity.SnapUpActivity;
import com.bh.biz.adapter.LiveGoodsAdapter;
import com.bh.biz.adapter.LiveWarehouseAdapter;
import com.bh.biz.bean.LiveGoodsBean;
import com.bh.biz.bean.SupplyAddress;
import com.bh.biz.bean.WarehouseBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.CartUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.UserUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 直播套餐窗口
 */
public class LiveGoodsFragment extends DialogFragment implements OnRefreshLoadmoreListener {

    /**
     * One client serves both the package-list request and the default-address request.
     */
    private BaseClient client = new BaseClient();

    private TextView tv_live_title_goods;
    private RelativeLayout rl_no_data_list;//无数据布局
    private RelativeLayout rl_have_data_layout;//有数据布局
    private RefreshLayout refreshLayout;
    private RecyclerView rcv_data_list;
    private RecyclerView rcv_warehouse_live;

    /**
     * The page number is 1-based. onRefresh resets it, onLoadmore increments it, and getData sends
     * it.
     */
    private int page = 1;//第几页
    private LiveGoodsAdapter liveGoodsAdapter;//直播套餐
    /**
     * This is the list given to the package adapter when it is built. onRefresh clears it before
     * each page-1 reload.
     */
    private List<LiveGoodsBean> all_list = new ArrayList<>();
    private String createId;
    private String roomId;
    private LiveWarehouseAdapter liveWarehouseAdapter;
    /**
     * Stays true until a response first contains warehouses. After that the strip is never
     * rebuilt, so later refreshes keep the same entries and selection.
     */
    private boolean isNeedWarehouse = true;
    /**
     * Sent as the warehouse filter. It changes only when a different warehouse entry is tapped.
     * The prepended "全部" entry also carries an empty id, so picking it sends the same filter as
     * the first load.
     */
    private String warehouseId = "";

    /**
     * Packs the three strings into the arguments that initView reads back. Without these
     * arguments, getArguments returns null and initView's catch stops setup partway through.
     */
    public static LiveGoodsFragment getInstance(String liveTitle,String createId,String roomId) {
        LiveGoodsFragment liveGoodsFragment = new LiveGoodsFragment();
        Bundle args = new Bundle();
        args.putString("title",liveTitle);
        args.putString("createId",createId);
        args.putString("roomId",roomId);
        liveGoodsFragment.setArguments(args);
        return liveGoodsFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_live_goods_layout);
        // 设置宽度为屏宽, 靠近屏幕底部。
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is three quarters of the display height, with integer division done first.
        // For example, 1920 / 4 = 480, and 480 * 3 = 1440 px.
        lp.height = (getActivity().getWindowManager().getDefaultDisplay().getHeight() / 4 * 3);
        window.setAttributes(lp);
        // Views are looked up on the dialog, because this fragment builds its UI here rather than
        // in onCreateView.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        // Any exception in the setup is swallowed, and the steps after it are skipped.
        try {
            tv_live_title_goods = dialog.findViewById(R.id.tv_live_title_goods);
            rl_no_data_list = dialog.findViewById(R.id.rl_no_data_list);
            rl_have_data_layout = dialog.findViewById(R.id.rl_have_data_layout);
            refreshLayout = dialog.findViewById(R.id.refreshLayout);
            rcv_data_list = dialog.findViewById(R.id.rcv_data_list);
            rcv_warehouse_live = dialog.findViewById(R.id.rcv_warehouse_live);

            Bundle args = getArguments();
            tv_live_title_goods.setText(args.getString("title"));
            createId = args.getString("createId");
            roomId = args.getString("roomId");

            // The address request runs alongside the list load. It does not change the list.
            getAddress();
            setLiveGoodsAdapter();
            setLiveWarehouseAdapter();
            // The listener must be attached before autoRefresh, so that the triggered refresh
            // reaches onRefresh and loads page 1.
            refreshLayout.setOnRefreshLoadmoreListener(this);
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    /**
     * 套餐列表
     */
    private void setLiveGoodsAdapter() {
        try {
            liveGoodsAdapter = new LiveGoodsAdapter(getActivity(), all_list);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.VERTICAL);
            rcv_data_list.setLayoutManager(manager);
            rcv_data_list.setAdapter(liveGoodsAdapter);
            liveGoodsAdapter.setOnItemClickListener(new LiveGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(LiveGoodsBean item, int position, int action) {
                    try {
                        // Action codes: 1 opens details, 2 opens the order screen, 3 decrements
                        // and 4 increments the quantity. Only 1 and 2 set isRefresh, because they
                        // lead to another screen or dialog.
                        if (action == 1) {
                            isRefresh = true;
                            showLiveGoodsDetailFragment(item);
                        } else if (action == 2) {
                            isRefresh = true;
                            startActivity(item);
                        } else if (action == 3) {
                            setNumView(item,false,position);
                        } else if (action == 4) {
                            setNumView(item,true,position);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 仓库列表
     */
    private void setLiveWarehouseAdapter() {
        try {
            liveWarehouseAdapter = new LiveWarehouseAdapter(getActivity());
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            rcv_warehouse_live.setLayoutManager(manager);
            rcv_warehouse_live.setAdapter(liveWarehouseAdapter);
            liveWarehouseAdapter.setOnItemClickListener(new LiveWarehouseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(WarehouseBean item, int position) {
                    try {
                        // Tapping the warehouse that is already selected does nothing. Otherwise
                        // the highlight moves, the id becomes the filter, and page 1 reloads.
                        if (position != liveWarehouseAdapter.getFlag()) {
                            liveWarehouseAdapter.updateFlag(position);
                            warehouseId = item.getWarehouseId();
                            onRefresh(refreshLayout);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 刷新数量显示
     *
     * @param add
     * @param position
     */
    private void setNumView(LiveGoodsBean liveGoodsBean,boolean add, int position) {
        try {
            int number = liveGoodsBean.getNumber();
            // An increment must pass two checks in order: the remaining stock first, then the
            // per-user limit. For example, with number 2, remainder "5" and limit "2", the stock
            // check passes, the limit check fails, and the toast reads 单用户限购2份.
            if (add) {
                int canBuy = StringUtil.parseInt(liveGoodsBean.getRemainder());
                if (number < canBuy) {
                    int lockNum = StringUtil.parseInt(liveGoodsBean.getLimitedQuantity());
                    if (number < lockNum) {
                        number = number + 1;
                        liveGoodsAdapter.updateItem(number, position);
                    } else {
                        ToastUtil.show(getActivity(), "单用户限购" + lockNum + "份");
                    }
                } else {
                    ToastUtil.show(getActivity(), "套餐可购数量不足");
                }
            } else {
                // The new count goes back through the adapter, which updates the item at that
                // position.
                number = number - 1;
                liveGoodsAdapter.updateItem(number, position);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取直播套餐列表
     */
    private void getData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("createId", createId);
            params.put("warehouseId", warehouseId);
            params.put("page", Integer.valueOf(page));
            // The page size of 20 requested here is also the threshold below that decides whether
            // more pages exist.
            params.put("row", Integer.valueOf(20));
            client.postHttpRequest("https://app.shop.example/smc/liveOrderController/getLiveGoods.do", params, new Response() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        String code = jsonObject.getString("code");
                        // Only code "1" counts as success. Any other code shows the server's msg
                        // text as a toast.
                        if ("1".equals(code)) {
                            jsonObject = jsonObject.getJSONObject("response").getJSONObject("body");
                            List<WarehouseBean> warehouses = JsonUtil.getList(jsonObject.toString(), "warehouse", new TypeToken<List<WarehouseBean>>() {
                            });
                            // The strip is filled once. A "全部" entry is inserted at index 0 and
                            // selected, so the server's warehouses start at index 1.
                            if (warehouses != null && warehouses.size() > 0 && isNeedWarehouse) {
                                warehouses.add(0,new WarehouseBean("全部",""));
                                isNeedWarehouse = false;
                                liveWarehouseAdapter.updateDate(warehouses,0);
                            }
                            List<LiveGoodsBean> goodsList = JsonUtil.getList(jsonObject.toString(), "goodsList", new TypeToken<List<LiveGoodsBean>>() {
                            });
                            if (goodsList != null && goodsList.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // A short page, for example 13 rows, is treated as the last page
                                // and disables load-more. A full page of 20 re-enables it.
                                if (goodsList.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                liveGoodsAdapter.refreshData(goodsList);
                            } else {
                                // An empty result after page 1 leaves the rows already shown. An
                                // empty page 1 switches to the no-data layout.
                                if (page == 1) {
                                    rl_no_data_list.setVisibility(View.VISIBLE);
                                    rl_have_data_layout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.show(getActivity(),jsonObject.getString("msg"));
                        }
                        // Both finish calls run because one callback serves both pull-to-refresh
                        // and load-more, and the code does not track which one started it.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        ToastUtil.show(getActivity(), "获取直播套餐列表失败");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        ToastUtil.show(getActivity(), "获取直播套餐列表失败");
                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 显示直播商品详情
     */
    private void showLiveGoodsDetailFragment(LiveGoodsBean item) {
        try {
            // The details open as a separate dialog on the host activity's fragment manager, so
            // this list stays open beneath it.
            LiveGoodsDetailFragment.getInstance(item).show(getActivity().getSupportFragmentManager(), "liveGoodsDetailFragment");
        } catch (Exception e) {
        }
    }

    /**
     * 直播推品下单
     *
     * @param liveGoodsBean
     */
    private void startActivity(LiveGoodsBean liveGoodsBean) {
        try {
            // The package bean goes along as an extra, so LiveGoodsBean must be Serializable or
            // Parcelable. The room id from the arguments goes with it.
            Intent intent = new Intent(getActivity(), SnapUpActivity.class);
            intent.putExtra("data", liveGoodsBean);
            intent.putExtra("roomId", roomId);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * An address is requested only when none is cached, or when the cached name, mobile or address
     * is empty.
     */
    private void getAddress() {
        try {
            SupplyAddress supplyAddress = CartUtil.getAddress();
            if (supplyAddress != null) {
                String receiverName = supplyAddress.getReceiverName();
                String receiverMobile = supplyAddress.getReceiverMobile();
                String receiverAddress = supplyAddress.getReceiverAddress();
                if (StringUtil.isEmpty(receiverName) || StringUtil.isEmpty(receiverMobile) || StringUtil.isEmpty(receiverAddress)) {
                    confirmOrder();
                }
            } else {
                confirmOrder();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取并保存默认收货地址
     */
    private void confirmOrder() {
        // Posts the user id and a fixed products value. On success it reads
        // response.defaultAddress and stores four of its fields through CartUtil.setAddress.
        // Network failures and parse errors are ignored apart from the stack trace, so the list
        // does not depend on this call.
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            params.put("products", "77058");
            client.postHttpRequest("http://203.0.113.10:8606/supplychainOrderController/confirmOrder.do", params, new Response() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());
                        JSONObject jsonIndex = jsonObject.getJSONObject("response").getJSONObject("defaultAddress");
                        if (jsonIndex != null) {
                            CartUtil.setAddress(jsonIndex.getString("addressContactName"), jsonIndex.getString("addressContactMobile"), jsonIndex.getString("detailAddress"), jsonIndex.getString("receiverDetailAddress"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Set by item actions 1 and 2 and never cleared here, so once it is set, every resume reloads
     * page 1.
     */
    private boolean isRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the flag is still false, so only initView's autoRefresh loads data.
        if (isRefresh) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        try {
            // The page number goes up before the request, so getData asks for the next page.
            page++;
            getData();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        try {
            // Resetting the page and clearing the backing list make the next response start a
            // fresh list.
            page = 1;
            all_list.clear();
            getData();
        } catch (Exception e) {
        }

    }

}
