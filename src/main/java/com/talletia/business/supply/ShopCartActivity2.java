/*
 * Shows the supply cart grouped by warehouse. On start and on each resume with items, it posts the
 * ids of the locally held ShopCart items to the server. The reply carries warehouse groups, a
 * default address and balances, which are written into ShopCart's static fields. refreshData turns
 * the groups into one flat list of title rows, each followed by its item rows, for
 * ShopCartItemAdapter. The select flag mirrors the select-all control and is shared by
 * setModelSelected, refreshData and the adapter's selectall_runnable.
 */
package com.talletia.business.supply;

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

import com.talletia.business.base.ActivityManager;
import com.talletia.business.base.BaseActivity;
import com.talletia.business.store.StoreIndexObj;
import com.talletia.business.store.bean.Model;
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

public class ShopCartActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * These views are assigned by the generated ViewBinder, so they are null until binding and
     * again after unbind.
     */
    View all_items_btn;
    ListView listview;
    ImageView selectImg;
    View errorTxt;
    View as_shop_cart;
    RelativeLayout anilayout;
    TextView cart_price;
    TextView cart_count;
    BaseClient client;
    ShopCartItemAdapter adapter;
    /**
     * Read from the launching intent's "type" extra, 0 when absent, and only handed to the
     * adapter.
     */
    private int type;

    /**
     * Restyles the empty-state layout's image and button and routes the button's clicks to onClick
     * as R.id.buttonEmpty. It needs errorTxt to be bound already.
     */
    void cartEmptyHandler() {
        ((ImageView) errorTxt.findViewById(R.id.img_no_data)).setImageResource(R.drawable.empty);
        ((Button) errorTxt.findViewById(R.id.buttonEmpty)).setBackgroundResource(R.drawable.btn_commit);
        ((Button) errorTxt.findViewById(R.id.buttonEmpty)).setTextColor(Color.WHITE);
        ((Button) errorTxt.findViewById(R.id.buttonEmpty)).setText("去逛逛");
        ((Button) errorTxt.findViewById(R.id.buttonEmpty)).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume starts.
        MobclickAgent.onPageEnd("supply_cart_activity");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("supply_cart_activity");
        // For an empty cart, the adapter's models are cleared as well, so rows from an earlier
        // load are not shown again.
        if (ShopCart.getCartCount() < 1) {
            errorTxt.setVisibility(View.VISIBLE);
            as_shop_cart.setVisibility(View.GONE);
            all_items_btn.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.getModels().clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            errorTxt.setVisibility(View.GONE);
            as_shop_cart.setVisibility(View.VISIBLE);
            all_items_btn.setVisibility(View.VISIBLE);
            all_items_btn.setOnClickListener(this);
            // In this branch the cart count is at least one, so the flag is reset and the list is
            // reloaded from the server on every resume.
            if (ShopCart.cartUpdate || ShopCart.getCartCount() > 0) {
                ShopCart.cartUpdate = false;
                serverProductSplit();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void initView() {

        setTraditionalTitleBar();
        setRightTxt("清空");
        setRightListener(this);
        setLeftBack();
        setCenterTxt("购物车");
        cartEmptyHandler();

        // The list starts fully selected, matching refreshData, which ticks every row.
        select = true;
        type = getIntent().getIntExtra("type", 0);

        if (ShopCart.getCartCount() < 1) {
            errorTxt.setVisibility(View.VISIBLE);
            as_shop_cart.setVisibility(View.GONE);
            all_items_btn.setVisibility(View.GONE);
        }
        all_items_btn.setOnClickListener(this);
        client = new BaseClient();

        // The 93dp size is passed in pixels through ViewUtil.dip2px.
        adapter = new ShopCartItemAdapter(this, as_shop_cart, anilayout, ViewUtil.dip2px(this, 93f), type);

        // The adapter runs this to switch to the empty state. It only changes visibility and
        // leaves the models untouched.
        adapter.clear_runnable = new Runnable() {
            @Override
            public void run() {
                errorTxt.setVisibility(View.VISIBLE);
                as_shop_cart.setVisibility(View.GONE);
                all_items_btn.setVisibility(View.GONE);
            }
        };

        adapter.selectall_runnable = new Runnable() {

            @Override
            public void run() {

                List<Model> list = adapter.getModels();

                // walk backwards: drop emptied items and titles left without items,
                // and tick a title only when all of its items are selected
                boolean first = true;
                // first stays true while no kept item has been seen since the last title, which
                // marks that title as empty. tmp becomes 1 once an unselected item turns up in the
                // current group. Example: [T1, A selected, B unselected, T2, C count 0] gives C
                // removed, T2 removed as empty, B setting tmp, and T1 getting select=false,
                // leaving [T1 unticked, A, B].
                int tmp = 0;
                // Walking from the end means a removal never shifts the indices still to be
                // visited.
                for (int i = list.size() - 1; i >= 0; i--) {

                    Model model = list.get(i);
                    // uiType 0 marks a title row; every other row is cast to SplitModel.
                    if (model.getUiType() == 0) {
                        ShopCartItemAdapter.TitleModel tmodel = (ShopCartItemAdapter.TitleModel) model;

                        if (!first) {
                            if (tmp == 0) {
                                tmodel.select = true;
                            } else {
                                tmodel.select = false;
                            }
                            first = true;
                            tmp = 0;
                        } else {
                            first = true;
                            list.remove(i);
                            Log.e("", "删除标题：, " + i);
                        }
                    } else {
                        ShopCartItemAdapter.SplitModel smodel = (ShopCartItemAdapter.SplitModel) model;
                        if (smodel.item.count <= 0) {
                            list.remove(i);
                            Log.e("", "删除数据：" + smodel.item.id + ", " + i);
                        } else {
                            first = false;
                            if (tmp == 0 && !smodel.item.selected) {
                                tmp++;
                            }
                        }
                    }
                }

                // The header icon is ticked only when every cart item is selected and the cart is
                // not empty. An empty cart shows the unticked icon and sets select to false.
                int selectCount = ShopCart.getSelectCount();

                if (selectCount == ShopCart.getCartCount() && selectCount > 0) {
                    selectImg.setImageResource(R.mipmap.icon_select_selected);
                    select = true;
                } else {
                    selectImg.setImageResource(R.mipmap.engine_option);
                    select = false;
                }
            }
        };

        listview.setAdapter(adapter);

        serverProductSplit();
    }

    private void serverProductSplit() {
        final List<ShopCart.ShopCartItem> items = ShopCart.getCarItems();

        // With nothing to send, no request is made and the list keeps its current rows.
        if (items == null || items.size() < 1)
            return;

        // The loading dialog is created once and reused by later reloads.
        if (dialog == null)
            dialog = DialogUtil.createLoadingDialog(ShopCartActivity2.this, "请稍后");

        dialog.show();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        // Ids are joined with a trailing comma, e.g. ids 5 and 9 give "5,9,".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            builder.append(items.get(i).srcItem.getId());
            builder.append(",");
        }

        params.put("userId", App.getUserId());
        params.put("products", builder.toString());

        Log.e("cqhy", "aaaaaa ---------- " + builder.toString());

        client.otherHttpRequest(HttpRequest.HttpMethod.POST,
                "http://203.0.113.1:8606/supplychainOrderController/confirmOrder.do", params, new Response() {

            // On failure only the dialog and a debug toast change; the list is left as it was.
            @Override
            public void onFailure(HttpException error, String msg) {

                Log.e("cqjf", "onFailure " + msg);
                ToastUtil.showDebug(ShopCartActivity2.this, "服务器异常!");
                dialog.dismiss();
            }

            @Override
            public void onSuccess(Object o) {
                try {
                    // Dismissing first ensures the dialog closes on every path below, including
                    // the early return and the catch.
                    dialog.dismiss();
                    String s = (String) o;
                    Log.e("cqjf", "aaaaaa ---------- " + s);
                    JSONObject object = new JSONObject(s);

                    // A missing success field counts as success. Only a value that parses as false
                    // stops processing and shows the server's msg.
                    String success = object.optString("success", null);
                    if (success != null) {
                        try {
                            if (!Boolean.parseBoolean(success)) {
                                ToastUtil.showDebug(ShopCartActivity2.this, object.optString("msg"));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // If response is absent, res is null and the next call throws into the outer
                    // catch, which shows the error toast.
                    JSONObject res = object.optJSONObject("response");
                    JSONObject defaultAddress = res.optJSONObject("defaultAddress");
                    if (defaultAddress != null) {
                        // The address is replaced only when existDefaultAddress reads "true";
                        // otherwise any earlier ShopCart.supplyAddress stays.
                        String existAddress = defaultAddress.optString("existDefaultAddress", null);
                        if (existAddress != null) {
                            try {
                                if (Boolean.parseBoolean(existAddress)) {
                                    ShopCart.supplyAddress = new SupplyAddress();
                                    ShopCart.supplyAddress.setReceiverAddress(defaultAddress.optString("detailAddress"));
                                    ShopCart.supplyAddress.setId(defaultAddress.optInt("addressId"));
                                    ShopCart.supplyAddress.setReceiverName(defaultAddress.optString("addressContactName"));
                                    ShopCart.supplyAddress.setReceiverDetailAddress("");
                                    ShopCart.supplyAddress.setReceiverMobile(defaultAddress.optString("addressContactMobile"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // optDouble yields NaN when the key is missing.
                    ShopCart.supply_merchantMoney = res.optDouble("balance");

                    ShopCart.hui_merchantMoney = res.optDouble("accountBalance");
                    List<ShopCartSplitBean> beans = JsonUtil.getObj(res, "warehouseGroup", new TypeToken<List<ShopCartSplitBean>>() {
                    });
                    StoreIndexObj.IouBean iouBeans = JsonUtil.getObj(res, "iou", new TypeToken<StoreIndexObj.IouBean>() {
                    });
                    // Only state 1 with at least one baitiao entry uses that first entry's
                    // balance; every other case stores 0.
                    if (iouBeans.getState() == 1) {
                        if (iouBeans.getBaitiao().size() == 0) {
                            ShopCart.balance = 0.00;
                        } else {
                            ShopCart.balance = iouBeans.getBaitiao().get(0).getBalance();
                        }
                    } else {
                        ShopCart.balance = 0.00;
                    }
                    refreshData(beans);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showDebug(ShopCartActivity2.this, "服务器异常!");
                }
            }
        });
    }

    private void refreshData(List<ShopCartSplitBean> beans) {

        // A null or empty group list returns early, so the adapter keeps its previous models.
        if (beans == null || beans.size() < 1)
            return;

        List<Model> list = new ArrayList<>();

        for (int i = 0; i < beans.size(); i++) {


            ShopCartSplitBean spitBean = beans.get(i);

            // Each warehouse gets a ticked title row, followed by its item rows.
            ShopCartItemAdapter.TitleModel model = new ShopCartItemAdapter.TitleModel();
            model.splitBean = spitBean;
            model.select = true;
            list.add(model);

            List<ShopCartSplitBean.Item> splitItems = spitBean.items;
            for (int j = 0; j < splitItems.size(); j++) {

                ShopCartSplitBean.Item splitItem = splitItems.get(j);
                // Server items that are no longer in the local cart are skipped. A title can
                // therefore end up with no rows after it; selectall_runnable later removes such
                // titles.
                ShopCart.ShopCartItem cartItem = ShopCart.getCartItem(splitItem.getId());

                if (cartItem != null) {

                    ShopCartItemAdapter.SplitModel smodel = new ShopCartItemAdapter.SplitModel();
                    smodel.merchantId = spitBean.getWarehouseId();
                    smodel.item = cartItem;
                    // The flag is set on the object returned by ShopCart.getCartItem, so every
                    // listed item starts selected.
                    smodel.item.selected = true;
                    list.add(smodel);
                }

                Log.e("cqjf", "添加：" + j + ", " + cartItem);
            }
        }
        adapter.setModels(list);
        // Resetting select matches the all-ticked rows just built.
        select = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Both dialogs are created lazily on first use and then reused.
     */
    Dialog dialog, clearDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonEmpty:
                MobclickAgent.onEvent(this, "supply_items", "购物车进入商品列表页");
                // Opens SupplyActivity with request code 0.
                startActivityForResult(new Intent(this, SupplyActivity.class), 0);
                break;
            case R.id.all_items_btn:
                setModelSelected();
                break;
            case R.id.title_right:
                if (clearDialog == null) {
                    // This activity is the listener for both dialog buttons, which arrive back
                    // here as dmb_left_btn (cancel) and dmb_right_btn (confirm).
                    clearDialog = DialogUtil.createTiDialog(this, null, "是否清空购物车？", this, "取消", this, "确定");
                }
                clearDialog.show();
                break;
            case R.id.dmb_left_btn:

                if (clearDialog != null) {
                    clearDialog.dismiss();
                }

                break;
            case R.id.dmb_right_btn:

                // Confirming the clear empties ShopCart and the adapter, closes the dialog, then
                // checks the count again to pick the empty state or the totals.
                ShopCart.removeAll();
                adapter.clearModels();
                adapter.notifyDataSetChanged();

                if (clearDialog != null) {
                    clearDialog.dismiss();
                }

                if (ShopCart.getCartCount() <= 0) {
                    errorTxt.setVisibility(View.VISIBLE);
                    as_shop_cart.setVisibility(View.GONE);
                    all_items_btn.setVisibility(View.GONE);
                } else {

                    // The count is shown in parentheses, e.g. 3 items gives "(3)", and an empty
                    // string for zero.
                    cart_price.setText(StringUtil.changTVsize(ShopCart.getCartPrice() + ""));
                    int c = ShopCart.getCartCount();
                    if (c > 0)
                        cart_count.setText("(" + c + ")");
                    else
                        cart_count.setText("");
                }
                break;
            case R.id.img_no_data:

                // Closes both this screen and the item detail screen through ActivityManager.
                ActivityManager.finishActivity(ShopCartActivity2.class);
                ActivityManager.finishActivity(SupplyItemDetaiActivity.class);

                break;
        }
    }

    /**
     * True means select-all is on, so the next tap clears every selection.
     */
    private boolean select;

    /**
     * Flips select and applies it to ShopCart with clearAllSelect or setAllSelect. It then copies
     * the same value to every title and item row, so the list and the cart agree. Example: with
     * select true, a tap calls clearAllSelect and sets every row to false.
     */
    void setModelSelected() {
        if (select) {
            select = false;
            ShopCart.clearAllSelect();
        } else {
            select = true;
            ShopCart.setAllSelect();
        }

        List<Model> list = adapter.getModels();
        for (int i = 0; i < list.size(); i++) {
            Model model = list.get(i);
            if (model.getUiType() == 0) {
                ShopCartItemAdapter.TitleModel tmodel = (ShopCartItemAdapter.TitleModel) model;
                tmodel.select = select;
            } else {
                ShopCartItemAdapter.SplitModel smodel = (ShopCartItemAdapter.SplitModel) model;
                smodel.item.selected = select;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_shopcart;
    }
}
