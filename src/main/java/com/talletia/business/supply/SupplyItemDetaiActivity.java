/*
 * Shows one supply item's details and lets the user change how many of it are in the shopping
 * cart. initView wires the click listeners and reads the item from the launching intent, either as
 * a serialized object or as an id. loadData then fetches the details, and refreshData fills the
 * views with them; refreshData also starts getPrices, whose reply only stores ladder prices on the
 * item. add, del and the count dialog's onClickNum change the shared ShopCart through cartItem,
 * and each ends with refreshCart to update the totals bar. The image carousel in adView2 is
 * started and stopped with the activity's lifecycle.
 */
package com.talletia.business.supply;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talletia.business.base.BaseActivity;
import com.talletia.business.supply.bean.ShopCart;
import com.talletia.business.supply.bean.SupplyItem;
import com.talletia.business.supply.newui.IndexAdView2;
import com.talletia.business.supply.newui.IndexHeaderButton;
import com.talletia.business.util.BaiduLocationManager;
import com.talletia.business.util.BuyCountInputDialog;
import com.talletia.business.util.NumInputView;
import com.bh.biz.App;
import com.bh.biz.R;
import com.bh.biz.common.ToastUtil;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.DialogUtil;
import com.bh.biz.utils.ImageLoaders;
import com.bh.biz.utils.Response;
import com.rennotia.activity.MessageChatActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.socialize.utils.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页
 */

public class SupplyItemDetaiActivity extends BaseActivity implements View.OnClickListener, NumInputView.NumInputListener {
    private static final String ITEM_DESC = "温馨提示：图片仅供参考，请以实物为准；高峰时段及恶劣天气，请提前下单";
    SupplyItem supplyitem;
    /**
     * Cart entry for this item, or null when none is held here; it is created lazily by add or
     * onClickNum and dropped when del() or set() returns true.
     */
    ShopCart.ShopCartItem cartItem;
    BaseClient client;
    /**
     * Id sent with the detail request, taken from the passed item or from the supplyItemId extra,
     * which defaults to 0 when absent.
     */
    int supplyItemId;

    LinearLayout item_imgs;
    TextView item_name, item_price, item_src_price,tv_item_proposal_price, item_sale, item_sale_info;
    View ll_add;

    TextView tv_num;
    View ll_sub;
    TextView shopCartCountTxt;
    TextView shopCartPriceTxt;
    TextView errorTxt;
    View shopcart_myorders;
    View shopcart_okBtn;
    TextView shopcart_okBtn_txt;
    IndexAdView2 adView2;
    ImageView one_img;
    LinearLayout detail_imgs;
    ScrollView scrollView;

    BuyCountInputDialog buyCountInputDialog;
    Handler handler;
    /**
     * Chat receiver for the title bar's right button; it stays empty until a details response sets
     * it from its handler field.
     */
    private String receiverid = "";

    Dialog dialog = null;

    /**
     * True when the screen was opened from an ad; in loadData it selects the ad detail URL and the
     * itemTemplateId parameter.
     */
    boolean ad_bool = false;
    boolean userStore = false;

    @Override
    public void initView() {
        setTraditionalTitleBar();
        setCenterTxt("商品详情");
        setRightTxt("联系客服");
        setRightListener(this);
        setLeftBack();


        // For a self-created user store with no selected address, location is started; loadData
        // sends "0" for lat and lon whenever no address is selected.
        userStore = App.user.isSelfCreator();
        if (userStore) {
            LocationAddress address = BaiduLocationManager.getInitSelectAddress();
            if (address == null) {
                BaiduLocationManager.startLocation(null);
            }
        }
        handler = new Handler();
        buyCountInputDialog = new BuyCountInputDialog(this, this, 4);
        ll_add.setOnClickListener(this);
        ll_sub.setOnClickListener(this);
        shopcart_myorders.setOnClickListener(this);
        shopcart_okBtn.setOnClickListener(this);
        tv_num.setOnClickListener(this);

        client = new BaseClient();

        // An item passed as the item extra gives both the id and any existing cart entry.
        // Otherwise only an id arrives, supplyitem starts empty and cartItem stays null, so
        // refreshData fills the item from the response.
        Serializable serializableExtra = getIntent().getSerializableExtra("item");
        if (serializableExtra != null) {
            supplyitem = (SupplyItem) serializableExtra;
            supplyItemId = supplyitem.getId();
            cartItem = ShopCart.getCartItem(supplyitem.getId());
        } else {
            supplyItemId = getIntent().getIntExtra("supplyItemId", 0);
            supplyitem = new SupplyItem();
            ad_bool = getIntent().getBooleanExtra("ad", false);
        }

        item_name.setText("");

        refreshCart();

        // The loading dialog must exist before loadData, which shows it at once and dismisses it
        // in both callbacks.
        dialog = DialogUtil.createLoadingDialog(this, "加载中...");


        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads cartItem.count on each resume and shows 0 when no cart entry is held;
        // refreshCart then updates the totals.
        if (tv_num != null) {
            if (cartItem != null) {
                tv_num.setText("" + cartItem.count);
            } else {
                tv_num.setText("0");
            }
        }
        refreshCart();
        if (adView2 != null) {
            adView2.startScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The carousel is stopped while the screen is not visible and restarted in onResume.
        if (adView2 != null) {
            adView2.stopScroll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView2 != null) {
            adView2.stopScroll();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_add:
                add();
                break;
            case R.id.ll_sub:
                del(v);
                break;
            case R.id.shopcart_okBtn:
                // The checkout button does nothing while the cart is empty; refreshCart greys its
                // background in that state.
                if (ShopCart.getCartCount() < 1) {
                    return;
                }
                Intent intent2 = new Intent(this, ShopCartActivity2.class);
                intent2.putExtra("type", 0);
                startActivity(intent2);
                break;
            case R.id.shopcart_myorders:
                Intent intent = new Intent(this, SupplyOrderListActivity.class);
                startActivity(intent);
                break;

            // Tapping the count opens the input dialog prefilled with the current count, or 0 when
            // there is no cart entry, and passes the item's inventory alongside.
            case R.id.tv_name:
                if (cartItem == null) {
                    buyCountInputDialog.setTxtValue("0", supplyitem.getInventory());
                } else {
                    buyCountInputDialog.setTxtValue(cartItem.count + "", supplyitem.getInventory());
                }
                buyCountInputDialog.show();
                break;

            // Opens chat with receiverid, which is still empty if no details response has arrived
            // yet.
            case R.id.title_right:

                Intent mIntent = new Intent(this, MessageChatActivity.class);
                mIntent.putExtra("receiverid", receiverid);
                startActivity(mIntent);

                break;
        }

    }


    /**
     * Creates the carousel only once, as a square as wide as the screen, and puts it in place of
     * the single image; later calls only replace its images. refreshData calls this only when
     * there are two or more preview images.
     */
    void setScrollImgs(String[] img_arr) {
        List<IndexHeaderButton> datas = new ArrayList<>(1);
        for (int i = 0; i < img_arr.length; i++) {
            IndexHeaderButton button = new IndexHeaderButton();
            button.setPic(img_arr[i]);
            datas.add(button);
        }
        if (adView2 == null) {
            int width = getResources().getDisplayMetrics().widthPixels;
            adView2 = new IndexAdView2(this, width, width);
            one_img.setVisibility(View.GONE);
            item_imgs.setVisibility(View.VISIBLE);
            item_imgs.addView(adView2.getRootView());
        }
        adView2.setDatas(datas);
        adView2.startScroll();
    }

    //渲染数据
    void refreshData(JSONObject details) throws JSONException {

        // Fills supplyitem and the views from the details object. The warehouse goods id must be
        // set before getPrices, which reads it for its request; that reply arrives later and only
        // stores ladder prices.
        supplyitem.setId(details.optInt("warehouseGoodsId"));
        getPrices();
        supplyitem.setImgURL(details.optString("img"));
        supplyitem.setUnitName(details.optString("unitName"));
        supplyitem.setName(details.optString("name"));
        // Both the sell price and the struck-through hide price come from marketPrice.
        supplyitem.setSellPrice(details.optString("marketPrice"));
        supplyitem.setHidePrice(details.optString("marketPrice"));
        supplyitem.setBuyControl(details.optInt("discountRemaining"));
        supplyitem.setParentStock(details.optInt("inventory"));
        supplyitem.setMark(details.optString("mark"));
        supplyitem.setSales(details.optInt("sales"));
        supplyitem.setItemDesc(details.optString("itemDesc"));
        supplyitem.setProposalPrice(details.optString("proposalPrice"));//建议零售价

        // getString throws when handler is absent; the rest of this method is then skipped and the
        // exception reaches loadData's catch, which shows a data error toast.
        receiverid = details.getString("handler");

        item_price.setText("¥ " + supplyitem.getSellPrice() + "/" + supplyitem.getUnitName());


        String img = null;

        // No preview images means the item's main image is used; exactly one preview is shown
        // alone. Two or more, say three, go to the carousel with img left null, so the
        // single-image block below is skipped.
        JSONArray previewImages = details.optJSONArray("previewImages");
        if (previewImages == null || previewImages.length() <= 0) {
            img = supplyitem.getImgURL();
        } else if (previewImages.length() == 1) {
            img = previewImages.optString(0);
        } else {
            String[] img_arr = new String[previewImages.length()];
            for (int i = 0; i < previewImages.length(); i++) {
                img_arr[i] = previewImages.optString(i);
            }
            setScrollImgs(img_arr);
        }

        if (img != null) {
            item_imgs.setVisibility(View.GONE);
            one_img.setVisibility(View.VISIBLE);
            int width = getResources().getDisplayMetrics().widthPixels;
            // The cast assumes one_img sits in a FrameLayout; setting width and height to the
            // screen width makes the image square.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) one_img.getLayoutParams();
            lp.width = width;
            lp.height = width;
            one_img.setLayoutParams(lp);
            ImageLoaders.display(this, one_img, img);
        }


        refreshSellPrice();
        // optString yields an empty string for a missing key, so a response without marketPrice
        // falls back to the market price here.
        String hidePrice = supplyitem.getHidePrice();
        if (hidePrice == null||hidePrice.length()<1) {
            hidePrice = supplyitem.getMarketPrice();
        }


        String name = details.optString("name");
        supplyitem.setItemDesc(details.optString("itemDesc"));
        item_name.setText("                " + name+"("+supplyitem.getJfcode()+")");
        item_sale.setText("月销 " + supplyitem.getSales() + "笔");

        item_src_price.setText("传统批发价：¥ " + hidePrice + "/" + supplyitem.getUnitName());
        // Replaces all paint flags with anti-aliasing plus strike-through, so the wholesale price
        // is shown crossed out.
        item_src_price.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // The mark is used only when the item's description is null.
        String desc = supplyitem.getItemDesc();
        if (desc == null) {
            desc = supplyitem.getMark();

            item_sale_info.setText("                    " + desc);
        } else {
            item_sale_info.setText("                    " + desc);
        }
        // The line is hidden only for null or the exact string "0"; a value such as "0.00" is
        // still shown.
        if (supplyitem.getProposalPrice()!=null&&!"0".equals(supplyitem.getProposalPrice())){
            tv_item_proposal_price.setText("建议零售价：¥ "+supplyitem.getProposalPrice());
        }else {
            tv_item_proposal_price.setText("");

        }
        if (cartItem != null) {
            tv_num.setText("" + cartItem.count);
        } else {
            tv_num.setText("0");
        }


        // Each detail image is added to detail_imgs as a square view as wide as the screen,
        // stacked in order.
        JSONArray detailImages = details.optJSONArray("detailImages");
        if (detailImages != null && detailImages.length() > 0) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < detailImages.length(); i++) {
                ImageView iv = new ImageView(this);
                iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                ImageLoaders.display(this, iv, detailImages.optString(i));
                detail_imgs.addView(iv);
            }
        }



        // Scrolls back to the top once the content has been filled in.
        scrollView.smoothScrollTo(0, 0);

    }

    void refreshSellPrice() {

    }

    /**
     * Requests the ladder prices for the item id and stores the parsed list on supplyitem. A
     * non-zero code shows the server's msg; parse errors and network failures leave the item
     * unchanged.
     */
    void getPrices() {
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();
        requestParams.put("itemId", supplyitem.getId());
        client.otherHttpRequest("http://203.0.113.10:8605/ItemOpenApiController/itemLadderPrices", requestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject object = new JSONObject(result + "");
                    int code = object.optInt("code");
                    if (code != 0) {
                        ToastUtil.show(SupplyItemDetaiActivity.this, object.optString("msg"));
                        return;
                    }
                    JSONObject jsonObject = object.optJSONObject("response");
                    // The body field holds JSON text, which Gson turns into a list of
                    // ItemLadderPrice.
                    String body = jsonObject.optString("body");
                    Gson gson = new Gson();
                    List<ItemLadderPrice> bean = gson.fromJson(body, new TypeToken<List<ItemLadderPrice>>() {
                    }.getType());
                    supplyitem.setItemLadderPrices(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });


    }

    /**
     * Reads the totals from ShopCart on every call, so each caller sees the current cart. An empty
     * cart shows 0 items, a price of 0 and the grey checkout background.
     */
    void refreshCart() {
        int count = ShopCart.getCartCount();
        String price = ShopCart.getCartPrice();
        if (count > 0) {
            shopCartCountTxt.setText("共" + count + "件");
            shopCartPriceTxt.setText("¥ " + price);

            shopcart_okBtn.setBackgroundColor(getResources().getColor(R.color.blue_color));
        } else {
            shopCartCountTxt.setText("共0件");
            shopCartPriceTxt.setText("¥ " + 0);
            shopcart_okBtn.setBackgroundColor(getResources().getColor(R.color.line_color));
        }


        refreshSellPrice();
    }

    /**
     * Shows the loading dialog, builds the request for either the normal or the ad details
     * endpoint, and hands the details object to refreshData.
     */
    void loadData() {
        dialog.show();
        String url = "http://203.0.113.10:8606/goodsController.do?getGoodDetails";
        if (ad_bool) {
            url = "http://203.0.113.10:8606/goodsController.do?getGoodDetails4AD";
        }
        BaseClient.NetRequestParams requestParams = BaseClient.NetRequestParams.getNetRequestParams();

        requestParams.put("userId", App.user.getUserId());
        // Ad items are looked up by template id. Other items are looked up by warehouse goods id,
        // with jfcode added only when that id is -1.
        if (ad_bool) {
            requestParams.put("itemTemplateId", supplyItemId);
        } else {
            requestParams.put("warehouseGoodId", supplyItemId);
            if (supplyItemId == -1) {//无仓库商品ID时按 jfcode 查询
                requestParams.put("jfcode", supplyitem.getJfcode());
            }
        }

        // Without a selected address, latitude and longitude are sent as the string "0".
        LocationAddress address = BaiduLocationManager.getInitSelectAddress();
        if (address == null) {
            requestParams.put("lat", "0");
            requestParams.put("lon", "0");
        } else {
            requestParams.put("lat", address.getLatitude());
            requestParams.put("lon", address.getLongtitude());
        }
        Log.e("cqjf","userId="+App.user.getUserId()+", warehouseGoodId="+ supplyItemId+", ");
        client.otherHttpRequest(url, requestParams, new Response() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Log.e("cqjf",result+"");
                    JSONObject object = new JSONObject(result + "");
                    int code = object.optInt("code");
                    // Code 0 fills the views and reveals the scroll view; any other code shows the
                    // server's msg in errorTxt. An exception, including one from a null response
                    // or details, ends in a data error toast.
                    if (code == 0) {
                        JSONObject response = object.optJSONObject("response");
                        JSONObject details = response.optJSONObject("details");
                        refreshData(details);
                        errorTxt.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    } else {
                        errorTxt.setVisibility(View.VISIBLE);
                        errorTxt.setText(object.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SupplyItemDetaiActivity.this, "数据异常", false);
                }
                // Dismissed after either outcome of the try block; onFailure dismisses it too, so
                // the dialog closes after a reply or a failure.
                dialog.dismiss();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.show(SupplyItemDetaiActivity.this, "网络异常", false);
                dialog.dismiss();
            }
        });
    }

    /**
     * Adds one unit. It refuses with an out-of-stock toast when inventory is zero or less, when
     * the count already reaches inventory (count 5 with inventory 5 stops here), or when
     * cartItem.add() returns false.
     */
    void add() {
        if (supplyitem.getInventory() <= 0) {
            ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
            return;
        }

        if (cartItem == null) {
            // The cart entry is created only once the item is known to have stock.
            cartItem = ShopCart.newShopCartItem(supplyitem);
        }
        if (cartItem.count >= supplyitem.getInventory()) {
            ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
            return;
        }
        if (!cartItem.add()) {
            ToastUtil.show(ll_sub.getContext(), "已超出库存", false);
            return;
        }
        tv_num.setText("" + cartItem.count);
        // Shows the count and the minus button, since del hides the minus button when the count
        // drops below 1.
        tv_num.setVisibility(View.VISIBLE);
        ll_sub.setVisibility(View.VISIBLE);
        refreshCart();
    }

    /**
     * Removes one unit; it does nothing without a cart entry or at count 0.
     */
    void del(View v) {
        if (cartItem == null) {
            return;
        }
        if (cartItem.count == 0) {
            return;
        }
        boolean del = cartItem.del();
        // INVISIBLE rather than GONE keeps the minus button's space in the row.
        if (cartItem.count < 1) {
            ll_sub.setVisibility(View.INVISIBLE);
        }
        tv_num.setText("" + cartItem.count);
        // When del() returns true the reference is dropped, so the next add or typed count starts
        // from ShopCart.newShopCartItem.
        if (del) {
            cartItem = null;
        }
        refreshCart();
    }


    @Override
    public void onMax() {
        ToastUtil.showDebug(this, "购买数量不能超过 9999 哦！");
    }

    /**
     * Applies a count typed in the dialog; returning false rejects it. Both non-numeric text,
     * where parseInt throws, and counts above inventory, such as 12 with inventory 10, are
     * rejected.
     */
    @Override
    public boolean onClickNum(String value) {
        try {
            int num = Integer.parseInt(value);
            if (cartItem == null) {
                // The cart entry is created before the inventory check, so it exists even when the
                // count is rejected.
                cartItem = ShopCart.newShopCartItem(supplyitem);
            }
            if (num > supplyitem.getInventory()) {
                ToastUtil.showDebug(this, "已超出库存");
                return false;
            }
            // When set() returns true the reference is dropped, as in del.
            if (cartItem.set(num)) {
                cartItem = null;
            }
            tv_num.setText("" + num);
            refreshCart();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Layout for this screen; it must contain every id that the view binder requires.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_supply_item_detail;
    }
}
