/*
 * Shows the items of one live-sale package in a bottom sheet three quarters of the screen tall,
 * with the package's total price and a buy button. getInstance stores the package bean in the
 * arguments. onCreateDialog builds the window, and initView reads the bean back, sets the button
 * from the sale state and remaining stock, and starts an automatic refresh. That refresh posts the
 * package id and fills the list from response.body, switching between the list and the no-data
 * view. The buy button opens SnapUpActivity only when the per-user limit is above zero.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bh.biz.R;
import com.bh.biz.activity.SnapUpActivity;
import com.bh.biz.adapter.LiveGoodsDetailAdapter;
import com.bh.biz.bean.LiveGoodsBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.json.JSONObject;

public class LiveGoodsDetailFragment extends DialogFragment {
    /**
     * Created together with the fragment, so getData can run as soon as initView triggers the
     * first refresh.
     */
    private BaseClient client = new BaseClient();
    private List<LiveGoodsBean.GoodsBean> list;
    private LiveGoodsBean data;

    private ImageView iv_close;
    private RecyclerView rcv_data_list;
    private TextView tv_price_live_detail, tv_snap_up_live_goods_detail;

    private RelativeLayout rl_have_data_layout, rl_no_data_list;
    private LiveGoodsDetailAdapter liveGoodsDetailAdapter;
    private RefreshLayout refreshLayout;

    /**
     * Puts the bean into the arguments under the key data, which is where initView reads it from.
     */
    public static LiveGoodsDetailFragment getInstance(LiveGoodsBean bean) {
        LiveGoodsDetailFragment fragment = new LiveGoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The views live in the dialog's own content layout, so they are looked up on the dialog
        // and not through onCreateView.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog1);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_live_goods_detail_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The integer division runs first. A 1920-pixel display gives 1920 / 4 = 480, times 3 =
        // 1440; a 1919-pixel display gives 479 * 3 = 1437.
        layoutParams.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() / 4 * 3;
        window.setAttributes(layoutParams);
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            iv_close = dialog.findViewById(R.id.iv_close);
            rcv_data_list = dialog.findViewById(R.id.rcv_data_list);
            tv_price_live_detail = dialog.findViewById(R.id.tv_price_live_detail);
            tv_snap_up_live_goods_detail = dialog.findViewById(R.id.tv_snap_up_live_goods_detail);

            rl_no_data_list = dialog.findViewById(R.id.rl_no_data_list);
            rl_have_data_layout = dialog.findViewById(R.id.rl_have_data_layout);
            refreshLayout = dialog.findViewById(R.id.refreshLayout);
            // Without arguments from getInstance this throws, and the catch ends initView before
            // the list and listeners are set up.
            data = (LiveGoodsBean) getArguments().getSerializable("data");
            tv_price_live_detail.setText(data.getTotalAmount());
            //若抢购状态为1，则进行剩余数量判断（大于0可抢购，否则已抢光）
            //若抢购状态不为1则显示即将开售
            if ("1".equals(data.getState())) {
                // Stock counts as available only when the parsed remainder is strictly above zero.
                // Zero or below shows the sold-out text and disables the button.
                int remainder = StringUtil.parseInt(data.getRemainder());
                if (remainder > 0) {
                    tv_snap_up_live_goods_detail.setText("去抢购");
                    tv_snap_up_live_goods_detail.setEnabled(true);
                    tv_snap_up_live_goods_detail.setBackground(getResources().getDrawable(R.drawable.bg_u));
                } else {
                    tv_snap_up_live_goods_detail.setText("已抢光");
                    tv_snap_up_live_goods_detail.setEnabled(false);
                    tv_snap_up_live_goods_detail.setBackground(getResources().getDrawable(R.drawable.bg_w));
                }
            } else {
                tv_snap_up_live_goods_detail.setText("即将开售");
                tv_snap_up_live_goods_detail.setEnabled(false);
                tv_snap_up_live_goods_detail.setBackground(getResources().getDrawable(R.drawable.bg_w));
            }

            liveGoodsDetailAdapter = new LiveGoodsDetailAdapter(getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rcv_data_list.setLayoutManager(linearLayoutManager);
            rcv_data_list.setAdapter(liveGoodsDetailAdapter);
            iv_close.setOnClickListener(listener);
            tv_snap_up_live_goods_detail.setOnClickListener(listener);
            // Refreshing reloads the whole package. There is no paging, so load-more is turned off
            // below.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    try {
                        getData();
                    } catch (Exception e) {
                    }
                }
            });
            refreshLayout.setEnableLoadmore(false);
            // autoRefresh fires the listener above, so the first load goes through the same
            // getData path as a manual pull.
            refreshLayout.autoRefresh();
        } catch (Exception e) {
        }
    }

    private void getData() {
        try {
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            // Only the package id is sent. The result replaces the list field and is not merged
            // with earlier data.
            params.put("liveGoodsId", data.getId());
            client.postHttpRequest("https://app.shop.example/smc/liveOrderController/getLiveGoodsDetail.do", params, new Response() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    try {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        ToastUtil.show(getActivity(), "获取直播套餐详情列表失败");
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject object = new JSONObject(result.toString());
                        if ("1".equals(object.getString("code"))) {
                            JSONObject json = object.getJSONObject("response");
                            list = JsonUtil.getList(json.toString(), "body", new TypeToken<List<LiveGoodsBean.GoodsBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                rl_no_data_list.setVisibility(View.GONE);
                                rl_have_data_layout.setVisibility(View.VISIBLE);
                                // Load-more is disabled, so these calls only set the footer state.
                                // A reply with fewer than 20 items is marked as complete.
                                if (list.size() < 20) {
                                    refreshLayout.finishLoadmoreWithNoMoreData();
                                } else {
                                    refreshLayout.resetNoMoreData();
                                }
                                liveGoodsDetailAdapter.refreshData(list);
                            } else {
                                rl_no_data_list.setVisibility(View.VISIBLE);
                                rl_have_data_layout.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-success code keeps whatever list is already on screen and
                            // shows the server's msg.
                            ToastUtil.show(getActivity(), object.getString("msg"));
                        }
                        // Reached after both success and error codes, so the refresh spinner stops
                        // once a reply has been parsed.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    } catch (Exception e) {
                        try {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            ToastUtil.show(getActivity(), "获取直播套餐详情列表失败");
                        } catch (Exception ex) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * One listener serves both the close icon and the buy button, telling them apart by view id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.iv_close:
                        LiveGoodsDetailFragment.this.dismiss();
                        break;
                    case R.id.tv_snap_up_live_goods_detail:
                        startActivity();
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    private void startActivity() {
        try {
            // maxNum is the per-user purchase limit. A limit of 0 or below shows that number in a
            // toast, for example 0, instead of opening the purchase screen.
            int maxNum = StringUtil.parseInt(data.getLimitedQuantity());
            if (maxNum > 0) {
                Intent intent = new Intent(getActivity(), SnapUpActivity.class);
                // The whole package bean is passed on under the key data.
                intent.putExtra("data", data);
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), "单用户限购" + maxNum + "份");
            }
        } catch (Exception e) {
        }
    }
}
