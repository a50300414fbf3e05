/*
 * Shows the supply cart as a list of warehouse groups, each a title row followed by its item rows,
 * and lets the user select all, clear the cart or go shopping when it is empty. Cart contents and
 * selection live in the static ShopCart. onVisible either redraws the adapter or posts the cart's
 * product ids to the server, which returns the warehouse grouping plus the default address and
 * balances. refreshData rebuilds the adapter's models from that grouping, and the adapter calls
 * back through clear_runnable and selectall_runnable after it edits items, which keeps the select
 * flag and the select-all icon in step with ShopCart.
 */
package com.talletia.business.supply.newui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.business.base.BaseFragment;
import com.talletia.business.store.bean.Model;
import com.talletia.business.supply.ShopCartItemAdapter;
import com.talletia.business.supply.SupplyActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.ShopCartSplitBean;
import com.talletia.business.supply.bean.SupplyAddress;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.JsonUtil;
import com.bh.biz.utils.Response;
import com.bh.biz.utils.StringUtil;
import com.bh.biz.utils.ViewUtil;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupplyCartFragment extends BaseFragment implements View.OnClickListener {
    /**
     * onResume resets this to false, and nothing else in this class reads it.
     */
    public static boolean show_focus_info = false;
    public static boolean refresh_cart_bool = false;
    View all_items_btn;
    ListView listview;
    ImageView selectImg;
    View errorTxt;
    View as_shop_cart;
    RelativeLayout anilayout;

    TextView cart_price;
    TextView cart_count;

    /**
     * True when every cart item counts as selected. setModelSelected flips it, so it decides
     * whether a press of all_items_btn selects all items or clears them all.
     */
    private boolean select = false;
    ShopCartItemAdapter adapter;
    Dialog clearDialog;

    /**
     * errorTxt is the empty-state container. Its button is wired to this fragment, so a press
     * reaches the buttonEmpty branch of onClick.
     */
    void cartEmptyHandler() {
        ImageView imageView = (ImageView) errorTxt.findViewById(R.id.img_no_data);
        imageView.setImageResource(R.drawable.ic_new_empty);
        Button buttonEmpty = (Button) errorTxt.findViewById(R.id.buttonEmpty);
        buttonEmpty.setBackgroundResource(R.drawable.btn_commit);
        buttonEmpty.setTextColor(Color.WHITE);
        buttonEmpty.setText("去逛逛");
        buttonEmpty.setOnClickListener(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_shopcart;
    }

    @Override
    public void initView() {
        select = true;
        setLeftIcoNull();
        setCenterTxt("购物车");
        setRightTxt("清空");
        setRightListener(this);
        cartEmptyHandler();
        // Created here and created again on demand in serverProductSplit, which shows it while the
        // request runs.
        dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");

        client = new BaseClient();
        // The adapter gets the cart footer, the animation layout, and 93 dp converted to pixels
        // for the current screen density.
        adapter = new ShopCartItemAdapter(getActivity(), as_shop_cart, anilayout,
                ViewUtil.dip2px(getActivity(), 93));
        adapter.eventInfo = "购物车页点击";
        // The adapter runs this to switch to the empty state: errorTxt is shown, and the footer
        // and select-all button are hidden.
        adapter.clear_runnable = new Runnable() {
            @Override
            public void run() {
                errorTxt.setVisibility(View.VISIBLE);
                as_shop_cart.setVisibility(View.GONE);
                all_items_btn.setVisibility(View.GONE);
            }
        };
        // The adapter runs this after item changes. It prunes items with a zero count and titles
        // left without items, sets each title's select flag, then syncs the select-all icon and
        // flag with ShopCart.
        adapter.selectall_runnable = new Runnable() {
            @Override
            public void run() {
                List<Model> models = adapter.getModels();
                ShopCartItemAdapter.TitleModel titleModel;
                ShopCartItemAdapter.SplitModel splitModel;
                Model model;
                int item_count = 0;
                int item_select_count = 0;
                // Walk backwards so empty items and titles without items can be removed in place
                for(int i = models.size() - 1 ; i >= 0 ; i--){
                    model = models.get(i);
                    if(model.getUiType() == 0){
                        titleModel = (ShopCartItemAdapter.TitleModel)model;
                        // Titles come before their items, so when a title is reached the counters
                        // hold that group's totals. Example: [title A, item 1 selected, item 2
                        // unselected, title B, item 3 count 0] removes item 3 and then title B,
                        // counts two items for A with one unselected, and so sets A.select to
                        // false.
                        if(item_count == 0){
                            models.remove(i);
                            Log.e("", "删除标题：, " + i);
                        }else {
                            if(item_select_count == 0)titleModel.select = true;
                            else titleModel.select = false;
                            // Reset so that the next title up the list counts only its own items.
                            item_count = 0;
                            item_select_count = 0;
                        }
                    }else {
                        splitModel = (ShopCartItemAdapter.SplitModel)model;
                        if(splitModel.item.count <= 0){
                            models.remove(i);
                            Log.e("", "删除数据：" + splitModel.item.id + ", " + i);
                        }else {
                            item_count++;
                            // This only ever reaches one, so it acts as a flag that the group
                            // holds at least one unselected item.
                            if(item_select_count == 0 && !splitModel.item.selected){
                                item_select_count++;
                            }
                        }
                    }
                }
                int selectCount = ShopCart.getSelectCount();
                // All-selected also requires a non-empty cart, so an empty cart shows the
                // unselected icon.
                if(selectCount == ShopCart.getCartCount() && selectCount > 0){
                    selectImg.setImageResource(R.mipmap.icon_select_selected);
                    select = true;
                }else {
                    selectImg.setImageResource(R.mipmap.engine_option);
                    select = false;
                }
            }
        };
        listview.setAdapter(adapter);
        // With an empty cart the empty state shows and all_items_btn gets no click listener;
        // onVisible sets the listener later once items exist.
        if (ShopCart.getCartCount() < 1) {
            errorTxt.setVisibility(View.VISIBLE);
            as_shop_cart.setVisibility(View.GONE);
            all_items_btn.setVisibility(View.GONE);
        } else all_items_btn.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("supply_cart_fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_cart_fragment");
        if (show_focus_info) {
            show_focus_info = false;
        }
    }

    @Override
    public void onVisible() {
        // This runs each time the fragment becomes visible, so cart changes made elsewhere in
        // ShopCart show up here.
        if (ShopCart.getCartCount() < 1) {
            errorTxt.setVisibility(View.VISIBLE);
            as_shop_cart.setVisibility(View.GONE);
            all_items_btn.setVisibility(View.GONE);
            // The models are cleared as well, so old rows don't come back if the list is shown
            // again.
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
        } else {
            errorTxt.setVisibility(View.GONE);
            as_shop_cart.setVisibility(View.VISIBLE);
            all_items_btn.setVisibility(View.VISIBLE);
            all_items_btn.setOnClickListener(this);
            // The list is only redrawn when ShopCart reports no change and rows already exist.
            // Otherwise the flag is cleared before the request, so a later visit just redraws
            // unless the flag is set again.
            if (!ShopCart.cartUpdate && adapter.getModels().size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                ShopCart.cartUpdate = false;
                serverProductSplit();
            }
        }
    }

    BaseClient client;
    Dialog dialog;

    private void serverProductSplit() {
        List<ShopCart.ShopCartItem> carItems = ShopCart.getCarItems();
        // No request is sent for an empty cart, and the adapter keeps its current models.
        if (carItems == null || carItems.size() < 1) return;
        if (dialog == null) dialog = DialogUtil.createLoadingDialog(getActivity(), "请稍后");
        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Every id is followed by a comma, so ids 5 and 9 give "5,9,".
        StringBuilder goodsIds = new StringBuilder();
        for (int i = 0; i < carItems.size(); i++) {
            goodsIds.append(carItems.get(i).srcItem.getId());
            goodsIds.append(",");
        }
        params.put("userId", App.getUserId());
        params.put("products", goodsIds.toString());
        if (client == null) client = new BaseClient();
        client.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8606/supplychainOrderController/confirmOrder.do", params, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The dialog is dismissed first so that it closes on every parsing outcome,
                    // including the early return.
                    dialog.dismiss();
                    Log.e("cqjf", "aaaaaa ---------- " + result);
                    JSONObject object = new JSONObject((String)result);
                    // A missing success field does not count as failure. A value other than "true"
                    // (case-insensitive) shows the server's msg and stops here.
                    String success = object.optString("success", null);
                    if(success != null){
                        try{
                            if(!Boolean.parseBoolean(success)){
                                ToastUtil.showDebug(getActivity(), object.optString("msg"));
                                return;
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                    JSONObject response = object.optJSONObject("response");
                    JSONObject address = response.optJSONObject("defaultAddress");
                    // The stored address is replaced only when existDefaultAddress is "true";
                    // otherwise ShopCart.supplyAddress keeps its earlier value.
                    if(address != null){
                        String existDefaultAddress = address.optString("existDefaultAddress", null);
                        if(existDefaultAddress != null) {
                            try {
                                if (Boolean.parseBoolean(existDefaultAddress)) {
                                    ShopCart.supplyAddress = new SupplyAddress();
                                    ShopCart.supplyAddress.setReceiverAddress(address.optString("detailAddress"));
                                    ShopCart.supplyAddress.setId(address.optInt("addressId"));
                                    ShopCart.supplyAddress.setReceiverName(address.optString("addressContactName"));
                                    ShopCart.supplyAddress.setReceiverDetailAddress("");
                                    ShopCart.supplyAddress.setReceiverMobile(address.optString("addressContactMobile"));
                                }
                            } catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                    // optDouble gives NaN for a missing key, and that value is stored as it is.
                    ShopCart.supply_merchantMoney = response.optDouble("balance");
                    ShopCart.hui_merchantMoney = response.optDouble("accountBalance");
                    // warehouseGroup holds one entry per warehouse, each with its own items, and
                    // refreshData turns these entries into rows.
                    List<ShopCartSplitBean> shopCartSplitBeens = JsonUtil.getObj(response, "warehouseGroup", new TypeToken<List<ShopCartSplitBean>>() {});
                    refreshData(shopCartSplitBeens);
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showDebug(getActivity(), "服务器异常!");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("cqjf", "onFailure " + msg);
                ToastUtil.showDebug(getActivity(), "服务器异常!");
                dialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the rows as one title per warehouse group followed by those of its items that
     * ShopCart still finds by id. Items the cart lacks are skipped, but their title is still
     * added. Each kept item and title is marked selected to match select = true. A null or empty
     * list leaves the adapter untouched.
     */
    private void refreshData(List<ShopCartSplitBean> list) {
        if(list == null || list.size() < 1) return;
        List<Model> models = new ArrayList<>();
        for(int i = 0 ; i < list.size() ; i++){
            ShopCartSplitBean bean = list.get(i);
            ShopCartItemAdapter.TitleModel titleModel = new ShopCartItemAdapter.TitleModel();
            titleModel.splitBean = bean;
            titleModel.select = true;
            models.add(titleModel);
            List<ShopCartSplitBean.Item> items = bean.items;
            for(int j = 0 ; j < items.size() ; j++){
                ShopCart.ShopCartItem cartItem = ShopCart.getCartItem(items.get(j).getId());
                if(cartItem != null){
                    ShopCartItemAdapter.SplitModel splitModel = new ShopCartItemAdapter.SplitModel();
                    splitModel.merchantId = bean.getWarehouseId();
                    splitModel.item = cartItem;
                    splitModel.item.selected = true;
                    models.add(splitModel);
                }
            }
        }
        adapter.setModels(models);
        select = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The confirmation dialog is built once and then reused. This fragment is the listener for
        // both of its buttons, whose clicks come back into this method: the dmb_left_btn branch
        // only dismisses, and the dmb_right_btn branch clears the cart.
        if (i == R.id.title_right) {
            if (clearDialog == null)
                clearDialog = DialogUtil.createTiDialog(getActivity(), null, "是否清空购物车？", SupplyCartFragment.this,
                        "取消", SupplyCartFragment.this, "确定");
            clearDialog.show();
        } else if (i == R.id.dmb_left_btn) {
            if (clearDialog != null) clearDialog.dismiss();
        } else if (i == R.id.dmb_right_btn) {
            // Empties ShopCart and the adapter rows. The totals are then shown if ShopCart still
            // reports items; otherwise the empty state is shown.
            ShopCart.removeAll();
            adapter.clearModels();
            adapter.notifyDataSetChanged();
            if (clearDialog != null) clearDialog.dismiss();
            if (ShopCart.getCartCount() > 0) {
                this.cart_price.setText(StringUtil.changTVsize(ShopCart.getCartPrice() + ""));
                int count = ShopCart.getCartCount();
                // The count is shown in brackets, so 3 items give "(3)".
                if (count > 0) this.cart_count.setText("(" + count + ")");
                else this.cart_count.setText("");
            } else {
                this.errorTxt.setVisibility(View.VISIBLE);
                this.as_shop_cart.setVisibility(View.GONE);
                this.all_items_btn.setVisibility(View.GONE);
            }
        } else if (i == R.id.all_items_btn) {
            setModelSelected();
        } else if (i == R.id.buttonEmpty) {
            MobclickAgent.onEvent(getActivity(), "supply_items", "购物车进入商品列表页");
            Intent intent = new Intent(getActivity(), SupplyActivity.class);
            // SupplyActivity receives type 0 and is started with request code 0.
            intent.putExtra("type", 0);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Toggles between selecting and clearing every item. ShopCart is updated first, then the same
     * flag is copied onto every title and item row, so the list matches the cart when it redraws.
     */
    void setModelSelected() {
        if(select){
            select = false;
            ShopCart.clearAllSelect();
        }else {
            select = true;
            ShopCart.setAllSelect();
        }
        List<Model> models = adapter.getModels();
        for(int i = 0 ; i < models.size() ; i++){
            Model model = models.get(i);
            if(model.getUiType() == 0) ((ShopCartItemAdapter.TitleModel)model).select = select;
            else ((ShopCartItemAdapter.SplitModel)model).item.selected = select;
        }
        adapter.notifyDataSetChanged();
    }
}
