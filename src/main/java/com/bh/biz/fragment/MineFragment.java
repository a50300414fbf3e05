/*
 * Shows the merchant's profile page: a header with the stored merchant name and phone, and a
 * RecyclerView of tab groups filled by WorkAdapter. onCreateView inflates and binds the layout
 * only once and caches the root view. initView then creates the network client, the loading dialog
 * and the adapter, and wires the header clicks. Every onResume, and every switch from hidden to
 * shown, calls refresh. For a logged-in user, refresh fills the header and asks the server for the
 * merchant's "michelin" flag. It then rebuilds all tab groups from stored user data. Tab clicks
 * open the tab's activity with at most one string extra, or show a call prompt for customer
 * service.
 */
package com.bh.biz.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bh.biz.R;
import com.bh.biz.activity.AddressManagerActivity;
import com.bh.biz.activity.CouponActivity;
import com.bh.biz.activity.CreditHistoryActivity;
import com.bh.biz.activity.CultivateActivity;
import com.bh.biz.activity.DrawActivity;
import com.bh.biz.activity.FoundPayPasswordActivity;
import com.bh.biz.activity.InWarehouseActivity;
import com.bh.biz.activity.InvoiceManagementActivity;
import com.bh.biz.activity.IssueActivity;
import com.bh.biz.activity.MichelinActivity;
import com.bh.biz.activity.MyBillActivity;
import com.bh.biz.activity.OrderListActivity;
import com.bh.biz.activity.OutMerchantWarehouseActivity;
import com.bh.biz.activity.SettingActivity;
import com.bh.biz.activity.StoreRepertoryActivity;
import com.bh.biz.activity.ThreePacksActivity;
import com.bh.biz.activity.TransferLibraryActivity;
import com.bh.biz.adapter.WorkAdapter;
import com.bh.biz.bean.ModelBean;
import com.bh.biz.net.BaseClient;
import com.bh.biz.net.Response;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ToastUtil;
import com.bh.biz.utils.Tool;
import com.bh.biz.utils.UserUtil;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener {
    private BaseClient client;//网络请求封装类
    ImageView setting_tv;//设置
    AutofitTextView merchant_name_tv;//商户名
    TextView tv_mobile_mine;//商户电话
    /**
     * Created once in setAdapter; getModelData replaces its whole content on each refresh.
     */
    private WorkAdapter adapter;
    LinearLayout tv_left_title_mine;//信用额度
    LinearLayout ll_blank_note;
    RecyclerView rcv_model_mine;
    /**
     * Cached root view, so later onCreateView calls return the same inflated and bound layout.
     */
    private View view;
    private Dialog dialog;
    /**
     * Kept in a field so the prompt's own button listener can dismiss it.
     */
    private Dialog tipDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view != null) {
            ViewGroup parent = (android.view.ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Inflated without attaching, because the fragment manager adds the returned view
            // itself; bind must run before initView, since initView dereferences the bound fields.
            view = inflater.inflate(R.layout.fragment_mine_layout, container, false);
            ButterKnife.bind(this, view);
            initView();
        }
        return view;
    }

    private void initView() {
        // Any exception stops the remaining setup silently, e.g. if setAdapter throws, no click
        // listener is set.
        try {
            client = new BaseClient();
            dialog = DialogUtil.createLoadingDialog(getActivity());
            setAdapter();
            setting_tv.setOnClickListener(this);
            tv_left_title_mine.setOnClickListener(this);
            ll_blank_note.setOnClickListener(this);
            ll_blank_note.setOnClickListener(this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View v) {
        // Stays null for any other id, so such a click starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_left_title_mine:
                intent = new Intent(getActivity(), CreditHistoryActivity.class);
                break;
            case R.id.ll_blank_note:
                intent = new Intent(getActivity(), MyBillActivity.class);
                break;
            case R.id.setting_tv:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up user data changed on other screens while this fragment was in
        // the background.
        refresh();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //    hidden    boolean: True if the fragment is now hidden, false if it is not visible.
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again through a hide/show transaction, onResume does not run again, so this
        // is the refresh path for that case.
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // The header and the server query need a stored user id; the tab list below is rebuilt
        // even when logged out.
        if (!TextUtils.isEmpty(UserUtil.getUserId(getActivity()))) {
            String merchantName = UserUtil.getData(getActivity(), "merchantName");
            String mobile = UserUtil.getData(getActivity(), "mobile");
            merchant_name_tv.setText(merchantName);
            tv_mobile_mine.setText(mobile);
            //米其林判断
            queryMerchantMiQiLing();
        }
        //获取数据
        getModelData();
    }

    private void getModelData() {
        // Built fresh on every call, so a tab added or removed by a changed stored value shows up
        // on the next refresh.
        List<ModelBean> beans = new ArrayList<>();
        //1.我的订单
        List<ModelBean.Tab> m_orders = new ArrayList<>();
        // All five order tabs open OrderListActivity and differ only in the orderType extra, "0"
        // to "4".
        m_orders.add(new ModelBean.Tab(OrderListActivity.class, "全部", R.mipmap.icon_my_order_all, "orderType", "0"));
        m_orders.add(new ModelBean.Tab(OrderListActivity.class, "待收货", R.mipmap.icon_my_order_delivery, "orderType", "1"));
        m_orders.add(new ModelBean.Tab(OrderListActivity.class, "已完成", R.mipmap.icon_my_order_compelte, "orderType", "2"));
        m_orders.add(new ModelBean.Tab(OrderListActivity.class, "已取消", R.mipmap.icon_my_order_canceled, "orderType", "3"));
        m_orders.add(new ModelBean.Tab(OrderListActivity.class, "已退货", R.mipmap.icon_my_order_refund, "orderType", "4"));
        beans.add(new ModelBean("我的订单", 5, m_orders));
        //2.我的工具
        List<ModelBean.Tab> m_tools = new ArrayList<>();
        m_tools.add(new ModelBean.Tab(CouponActivity.class, "优惠券", R.mipmap.icon_mytool_coupon));
        // This tab has no activity class; the item click handler matches its exact title to show
        // the call prompt instead.
        m_tools.add(new ModelBean.Tab("我的客服", R.mipmap.icon_mytool_customerservice));
        m_tools.add(new ModelBean.Tab(AddressManagerActivity.class, "我的地址", R.mipmap.icon_mytool_place, "isNeedSelect", "0"));
        m_tools.add(new ModelBean.Tab(IssueActivity.class, "问题反馈", R.mipmap.icon_mytool_feedback));
        m_tools.add(new ModelBean.Tab(ThreePacksActivity.class, "三包管理", R.mipmap.icon_platform_product_inquire1));

        m_tools.add(new ModelBean.Tab(CultivateActivity.class, "培训管理", R.mipmap.icon_mytool_training));
        m_tools.add(new ModelBean.Tab(FoundPayPasswordActivity.class, "修改密码", R.mipmap.reset_psd_icon));
        //如果为米其林用户
        String userId = UserUtil.getUserId(getActivity());
        String michelin = UserUtil.getData(getActivity(), "michelin");
        // Added only for a logged-in user whose stored flag is exactly "1"; with "0" or no stored
        // value the tab is left out. The flag read here is the one stored before this refresh, so
        // a value saved later by queryMerchantMiQiLing's callback takes effect on a later refresh.
        if (!TextUtils.isEmpty(userId) && !StringUtil.isEmpty(michelin) && "1".equals(michelin)) {
            m_tools.add(new ModelBean.Tab(MichelinActivity.class, "米其林分仓", R.mipmap.michelin));
        }
        m_tools.add(new ModelBean.Tab(InvoiceManagementActivity.class, "发票管理", R.mipmap.icon_invoice_mine));
        // With no activity class and no special title match, clicking this tab shows the toast.
        m_tools.add(new ModelBean.Tab("博世易加", R.mipmap.icon_bosch_extra));
        m_tools.add(new ModelBean.Tab(DrawActivity.class, "开单抽奖", R.mipmap.icon_gift));
        beans.add(new ModelBean("我的工具", 4, m_tools));
        //3.我的店仓
        String storeUserId = UserUtil.getData(getActivity(), "storeUserId");
        // The store-warehouse group appears only when both a user id and a storeUserId are stored.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(storeUserId)) {
            List<ModelBean.Tab> m_stores = new ArrayList<>();
            m_stores.add(new ModelBean.Tab(StoreRepertoryActivity.class, "店仓库存", R.mipmap.store_warehouse_inventory));
            // The same InWarehouseActivity serves two tabs; the identify extra, "1" here and "2"
            // below, tells them apart.
            m_stores.add(new ModelBean.Tab(InWarehouseActivity.class, "待补货入库", R.mipmap.storage_manager, "identify", "1"));
            m_stores.add(new ModelBean.Tab(OutMerchantWarehouseActivity.class, "待订单出库", R.mipmap.delivery_removal));
            m_stores.add(new ModelBean.Tab(InWarehouseActivity.class, "待退货入库", R.mipmap.place_order, "identify", "2"));
            m_stores.add(new ModelBean.Tab(TransferLibraryActivity.class, "调拨出库", R.mipmap.icon_transfer_library_mine));
            beans.add(new ModelBean("我的店仓", 4, m_stores));
        }

        adapter.updateDate(beans);

    }

    /**
     * 判断商户是否有米其林权限
     */
    private void queryMerchantMiQiLing() {
        try {
            // Posts the user id; on a response with code "1", the string at response.body is
            // stored as "michelin" for getModelData to read.
            BaseClient.NetRequestParams params = new BaseClient.NetRequestParams();
            params.put("userId", UserUtil.getUserId(getActivity()));
            client.postHttpRequest("http://203.0.113.10:8604/merchantController/queryMerchantMiQiLing.do", params, new Response() {

                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        String code = jsonObject.getString("code");
                        // Any other code leaves the stored flag unchanged, and so do network
                        // failures, because onFailure is empty and parse errors are only printed.
                        if ("1".equals(code)) {
                            JSONObject from = jsonObject.getJSONObject("response");
                            String messageBody = from.getString("body");
                            UserUtil.saveData(getActivity(), "michelin", messageBody);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(final HttpException e, final String s) {

                }
            });
        } catch (Exception e) {

        }
    }

    private void setAdapter() {
        adapter = new WorkAdapter(getActivity(), null);
        // Vertical scrolling is turned off, so the RecyclerView does not scroll on its own.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(RecyclerView.VERTICAL);
        rcv_model_mine.setLayoutManager(manager);
        rcv_model_mine.setAdapter(adapter);
        adapter.setOnItemClickListener(new WorkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ModelBean.Tab item, int position) {
                // Matching by display title means renaming the customer-service tab in
                // getModelData also requires changing this string.
                if ("我的客服".equals(item.getTitle())) {
                    call();
                } else {
                    Class fragment = item.getFragment();
                    if (fragment != null) {
                        String name = item.getName();
                        String value = item.getValue();
                        Intent intent = new Intent(getActivity(), fragment);
                        // The extra is added only when both key and value are non-empty; e.g. the
                        // coupon tab has neither and opens with no extra.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                            intent.putExtra(name, value);
                        }
                        startActivity(intent);
                    } else {
                        // Reached for tabs without an activity class, other than customer service.
                        ToastUtil.show(getActivity(), "功能正在开发中...");
                    }
                }
            }
        });
    }

    private void call() {
        try {
            // The displayed number and the dialed number are separate literals, so they must be
            // changed together.
            String content = "拨打电话\n010-55501234";
            tipDialog = DialogUtil.showPromptDialog(getActivity(), content, "取消", "拨打", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt is dismissed before Tool.call dials the number.
                    tipDialog.dismiss();
                    Tool.call(getActivity(), "010-55501234");
                }
            });
            tipDialog.show();
        } catch (Exception e) {

        }
    }
}
