/*
 * Keeps a single app-wide shopping cart in static state and keeps it in step with a server. Each
 * ShopCartItem wraps a SupplyItem and registers itself in both itemMaps and itemLists; the delete
 * helpers remove it from both. Quantity changes through add, del and set raise cartUpdate and bump
 * CLIENT_PULL_CART_TIME. A Handler loop started by pullServerCartdData posts all quantities every
 * 20 seconds while that counter differs from SERVER_PULL_CART_TIME. ShopCartSelectItem groups
 * lines per split, adds delivery fees and accumulates the grand total into select_all_price.
 */
package com.talletia.business.supply.bean;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.talletia.business.supply.ItemLadderPrice;
import com.bh.biz.App;
import com.bh.biz.utils.Arith;
import com.bh.biz.utils.BaseClient;
import com.bh.biz.utils.Response;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车
 */
public class ShopCart {


    /**
     * Shared formatter for every price string here, always with two decimals: for example, 3.5
     * becomes "3.50".
     */
    private static DecimalFormat df = new DecimalFormat("0.00");


    /**
     * Of these values, removeAll zeroes only supply_merchantMoney and select_all_price; balance
     * and hui_merchantMoney keep their values.
     */
    public static double supply_merchantMoney;//黑店宝总余额
    public static double balance;//可用白条金额
    public static double select_all_price;//选择批发商的总价格
    public static double hui_merchantMoney;//黑店宝总余额


    public static String getTowDouble(double num) {
        return df.format(num);
    }

    /**
     * Both collections hold the same lines: the map gives lookup by SupplyItem id, and the list
     * keeps display and upload order. Any add or remove must touch both, as the constructor and
     * the delete helpers do.
     */
    private static Map<Integer, ShopCartItem> itemMaps = new HashMap<>();
    private static List<ShopCartItem> itemLists = new ArrayList<>();

    /**
     * Split groups last passed to setSubmitItems; null until the first such call.
     */
    private static List<ShopCartSelectItem> models;

    public static SupplyAddress supplyAddress;//选中的收获地址


    /**
     * One cart line: the quantity, unit price and over-limit price of a SupplyItem. The
     * constructor always registers a new entry, and a map entry with the same id is replaced while
     * the older one stays in itemLists, so newShopCartItem is the way to avoid duplicates.
     */
    public static class ShopCartItem {

        @Override
        public String toString() {
            return "ShopCartItem{" +
                    "price=" + price +
                    ", id=" + id +
                    ", count=" + count +
                    ", hibe_price=" + hibe_price +
                    ", srcItem=" + srcItem +
                    ", selected=" + selected +
                    '}';
        }


        public int id;
        public int count;
        public double hibe_price;
        public SupplyItem srcItem;
        public boolean selected;
        private double price;

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public SupplyItem getSrcItem() {
            return srcItem;
        }

        public void setSrcItem(SupplyItem srcItem) {
            this.srcItem = srcItem;
        }

        /**
         * The unit price comes from sellPrice when it is non-null, parsed as a double, otherwise
         * from getPrice; a non-numeric sellPrice throws before the line is registered. hibe_price
         * is read only when the item hides its price and stays 0 otherwise.
         */
        public ShopCartItem(SupplyItem item) {
            this.id = item.getId();
            item.getChildnumber();
            this.count = 0;

            if (item.getSellPrice() == null) {
                this.price = item.getPrice();
            } else {
                this.price = Double.parseDouble(item.getSellPrice());
            }
            this.srcItem = item;
            if (item.isHidePrice()) {
                this.hibe_price = Double.parseDouble(item.getHidePrice());
            }
            itemMaps.put(this.id, this);
            itemLists.add(this);
        }

        //返回true说明需要重新计算价格了
        public boolean add() {
            // Adds one unit, except that the first add on an empty line jumps straight to
            // minSales. If minSales exceeds inventory, nothing is added and false is returned: for
            // example, minSales 6 with inventory 4 leaves count at 0. Otherwise minSales 6 from 0
            // gives 6, and later calls give 7, 8 and so on.
            ShopCart.cartUpdate = true;

            ShopCart.CLIENT_PULL_CART_TIME++;

            int buy = 1;
            if (this.count == 0) {
                int minSales = this.srcItem.getMinSales();
                if (minSales > 0) {

                    buy = minSales > this.srcItem.getInventory() ? 0 : minSales;
                }
            }
            this.count += buy;
            return buy != 0;
        }

        /**
         * Adds c to the count rather than replacing it. It neither sets cartUpdate nor bumps
         * CLIENT_PULL_CART_TIME, so the sync loop uploads the new count only after some other
         * change bumps the counter.
         */
        public void setBuyCount(int c) {
            this.count += c;
        }

        //返回true说明需要重新计算价格了
        public boolean del() {

            // Removes one unit but never leaves a count between 0 and minSales: a line sitting
            // exactly at minSales drops straight to 0. For example, with minSales 6, count 6
            // becomes 0 and the line is deleted, while count 7 becomes 6. Whenever the count
            // reaches 0, the line leaves both collections and true is returned.
            ShopCart.cartUpdate = true;
            ShopCart.CLIENT_PULL_CART_TIME++;


            if (this.count == this.srcItem.getMinSales()) {
                this.count = 0;
                ShopCart.delShopCartItem_(this.srcItem);
                return true;
            }

            this.count -= 1;
            if (this.count < 1) {
                this.count = 0;
                ShopCart.delShopCartItem_(this.srcItem);
                return true;
            }

            return false;
        }

        //返回true说明需要重新计算价格了
        public boolean set(int count) {

            // Clamps the requested count up to minSales when minSales is positive, so set(0) with
            // minSales 3 stores 3 and keeps the line. Only when there is no minimum can a 0 remove
            // the line. With minSales of 0 or less, negative counts are stored as given.
            ShopCart.cartUpdate = true;

            ShopCart.CLIENT_PULL_CART_TIME++;


            int minSales = this.srcItem.getMinSales();
            if (minSales > 0) {
                if (count < minSales) {
                    this.count = minSales;
                } else {
                    this.count = count;
                }
            } else {
                this.count = count;
            }

            if (this.count == 0) {
                ShopCart.delShopCartItem_(this.srcItem);
                return true;
            }
            return false;
        }

        //获得总的价格、需要重新计算价格（假如手动改变数量之后）
        public double getSelectedPrice() {

            // Gives the line total. It scans ladder tiers in list order and uses the first tier
            // whose minQuantity the count reaches, so the tier order decides the price. For
            // example, tiers [min 10 at 8, min 1 at 10] with count 12 give 96, while the reverse
            // order gives 120. With no tiers, or none reached, the hidden-price split in
            // getSrcSelectedPrice applies.
            List<ItemLadderPrice> itemLadderPrices = this.srcItem.getItemLadderPrices();

            if (itemLadderPrices != null && itemLadderPrices.size() > 0) {
                for (int i = 0; i < itemLadderPrices.size(); i++) {
                    ItemLadderPrice price = itemLadderPrices.get(i);
                    long min = price.getMinQuantity(); //最小值
                    if (this.count >= min) {
                        return this.count * price.getExpectPrice();
                    }
                }
            }
            return getSrcSelectedPrice();
        }

        /**
         * Gives the per-unit price, picked by the same first-reached-tier rule as getSelectedPrice
         * and falling back to the plain unit price; hibe_price never shows here.
         */
        public double getShowPrice() {

            List<ItemLadderPrice> itemLadderPrices = this.srcItem.getItemLadderPrices();

            if (itemLadderPrices != null && itemLadderPrices.size() > 0) {
                for (int i = 0; i < itemLadderPrices.size(); i++) {
                    ItemLadderPrice price = itemLadderPrices.get(i);
                    long min = price.getMinQuantity(); //最小值
                    if (this.count >= min) {
                        return price.getExpectPrice();
                    }
                }
            }
            return this.price;
        }

        /**
         * Used when no tier applies. When the price is hidden, units up to buyControl cost price
         * and the rest cost hibe_price: price 10, buyControl 5, hibe_price 12 and count 7 give
         * 5*10 + 2*12 = 74. When the price is not hidden, every unit costs price.
         */
        private double getSrcSelectedPrice() {

            boolean price_c = this.srcItem.isHidePrice();
            int count = this.count;
            int vip = 0;
            if (price_c) {

                if (count > this.srcItem.getBuyControl()) {
                    vip = count - this.srcItem.getBuyControl();
                    count = this.srcItem.getBuyControl();
                }
            }
            double selectedPrice = 0.0;
            selectedPrice = Arith.add(selectedPrice, this.price * count);
            if (vip > 0) {
                selectedPrice = Arith.add(selectedPrice, this.hibe_price * vip);
            }
            return selectedPrice;
        }

    }

    public static ShopCartItem getCartItem(int id) {
        return itemMaps.get(id);
    }

    /**
     * Looks up by id and swaps in the given SupplyItem, so later price calculations use its
     * ladder, limits and stock. Returns null when the id is not in the cart.
     */
    public static ShopCartItem getCartItemBySupplyItem(SupplyItem item) {
        ShopCartItem shopCartItem = itemMaps.get(item.getId());
        if (shopCartItem != null) {
            shopCartItem.setSrcItem(item);
        }
        return shopCartItem;
    }

    /**
     * Returns the existing line for this id, after refreshing its SupplyItem, instead of
     * registering a duplicate; only a new id creates and registers a ShopCartItem.
     */
    public static ShopCartItem newShopCartItem(SupplyItem item) {
        ShopCartItem shopCartItem = getCartItem(item.getId());
        if (shopCartItem != null) {
            shopCartItem.setSrcItem(item);
            Log.e("cqjf", "重复的添加 了商品 " + item.getId());
            return shopCartItem;
        }
        return new ShopCartItem(item);
    }

    /**
     * Removes the id from the map, then the first list entry with that id. Unlike the quantity
     * methods, it changes neither cartUpdate nor the sync counter.
     */
    public static void delShopCartItem(SupplyItem item) {
        ShopCartItem shopCartItem = itemMaps.remove(item.getId());
        if (shopCartItem == null) {
            Log.e("cqjf", "购物车列表没有找到该商品 " + item.getId());
            return;
        }

        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            if (cartItem.id == shopCartItem.id) {
                itemLists.remove(i);
                break;
            }
        }
    }

    /**
     * Same removal as delShopCartItem, called by del and set after they have already raised
     * cartUpdate and the counter.
     */
    private static void delShopCartItem_(SupplyItem item) {
        ShopCartItem shopCartItem = itemMaps.remove(item.getId());
        if (shopCartItem == null) {
            Log.e("cqjf", "购物车列表没有找到该商品 " + item.getId());
            return;
        }

        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            if (cartItem.id == shopCartItem.id) {
                itemLists.remove(i);
                break;
            }
        }
    }

    /**
     * Empties the cart and the split groups and zeroes the selected total. Within this class it is
     * the only reset of select_all_price, which setShopCartItems accumulates into. It marks
     * cartUpdate but does not bump CLIENT_PULL_CART_TIME.
     */
    public static void removeAll() {
        itemLists.clear();
        itemMaps.clear();
        if (models != null) {
            models.clear();
        }

        select_all_price = 0.0d;
        supply_merchantMoney = 0.0d;
        ShopCart.cartUpdate = true;
    }

    public static void clearAllSelect() {
        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            cartItem.setSelected(false);
        }
    }

    public static void setAllSelect() {
        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            cartItem.setSelected(true);
        }
    }

    /**
     * Builds a new list on each call, so changing the list does not alter the cart, but the
     * SupplyItem objects in it are the cart's own.
     */
    public static List<SupplyItem> getItems() {
        List<SupplyItem> mlist = new ArrayList<>();
        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            mlist.add(cartItem.srcItem);
        }
        return mlist;
    }

    /**
     * Copies the list; the ShopCartItem objects are shared, so editing one changes the cart.
     */
    public static List<ShopCartItem> getCarItems() {
        List<ShopCartItem> mlist = new ArrayList<>();
        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            mlist.add(cartItem);
        }
        return mlist;
    }


    public static int getCartCount() {

        int sum_count = 0;
        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            sum_count += cartItem.count;
        }
        return sum_count;
    }

    /**
     * Sums the line totals of every line, selected or not, by the ladder and hidden-price rules of
     * getSelectedPrice.
     */
    public static String getCartPrice() {
        double sum_price = 0d;
        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            double selectedPrice = cartItem.getSelectedPrice();
            sum_price += selectedPrice;
        }
        return df.format(sum_price);
    }


    /**
     * A non-numeric string throws NumberFormatException, and null throws NullPointerException.
     */
    public static String twoPrice(String price) {
        return df.format(Double.parseDouble(price));
    }

    public static int getSelectCount() {
        int sum_count = 0;
        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            if (cartItem.isSelected()) {
                sum_count += cartItem.count;
            }
        }
        return sum_count;
    }

    /**
     * Same sum as getCartPrice, but only over selected lines.
     */
    public static String getSelectPrice() {
        double sum_price = 0d;
        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            if (cartItem.isSelected()) {
                double selectedPrice = cartItem.getSelectedPrice();
                sum_price += selectedPrice;
            }
        }
        return df.format(sum_price);
    }

    public static List<ShopCartItem> getSelectItems() {
        List<ShopCartItem> cartItems = new ArrayList<>();
        for (int i = 0; i < itemLists.size(); i++) {
            ShopCartItem cartItem = itemLists.get(i);
            if (cartItem.isSelected()) {
                cartItems.add(cartItem);
            }
        }
        return cartItems;
    }

    /**
     * Returns the total accumulated by setShopCartItems calls, delivery fees included.
     */
    public static String getSelectAllPrice() {
        return df.format(select_all_price);
    }

    public static String getMerchantMoney() {
        return df.format(supply_merchantMoney);
    }

    public static String getBaiTiaoUsableMoney() {
        return df.format(balance);
    }

    public static void setBaiTiaoUsableMoney(double money) {
        balance = money;
    }

    public static String getHuiMerchantMoney() {
        return df.format(hui_merchantMoney);
    }


    /**
     * Groups cart lines under one splitBean. It holds their subtotal in all_price and the subtotal
     * plus delivery fee in warehouse_all_price.
     */
    public static class ShopCartSelectItem {
        public ShopCartSplitBean splitBean;
        public List<ShopCartItem> cartSelectItems;
        public double warehouse_all_price;
        public double all_price;//不包括运费
        private int count = 0;//当前这批批发商有多少商品

        /**
         * splitBean must be set first, since its threshold is parsed here. count and
         * warehouse_all_price are never reset, so a second call on the same object adds to them,
         * and every call adds to the static select_all_price. all_price is copied before the fee
         * is added.
         */
        public void setShopCartItems(List<ShopCartItem> mlist) {
            if (cartSelectItems == null) {
                cartSelectItems = new ArrayList<>();
            }
            cartSelectItems.clear();
            cartSelectItems.addAll(mlist);

            for (int i = 0; i < mlist.size(); i++) {
                ShopCartItem cartItem = mlist.get(i);
                double selectedPrice = cartItem.getSelectedPrice();
                count += cartItem.count;
                warehouse_all_price = Arith.add(warehouse_all_price, selectedPrice);
            }
            this.all_price = warehouse_all_price;//先设置好总价， 再去 加 运费

            //        <=0 表示没有免运费门槛
            //        >0 表示需要满多少钱 才免运费
            double deliveryFeeThreshold = Double.parseDouble(splitBean.getDeliveryFeeThreshold());

            //         <=0 或者 价格没达到门槛的  加运费
            if (deliveryFeeThreshold <= 0 || (deliveryFeeThreshold > 0 && warehouse_all_price < deliveryFeeThreshold)) {
                // Worked case: subtotal 80, threshold 100 and fee 10 give all_price 80 and
                // warehouse_all_price 90, and select_all_price grows by 90; a subtotal of 120 pays
                // no fee. A null or empty fee counts as 0.
                String warehouseDeliveryFee = splitBean.getWarehouseDeliveryFee();
                Log.e("warehouseDeliveryFee", String.valueOf(warehouseDeliveryFee));
                if (warehouseDeliveryFee == null || warehouseDeliveryFee.isEmpty()) {
                    warehouseDeliveryFee = "0";
                }
                warehouse_all_price = Arith.add(warehouse_all_price, Double.parseDouble(warehouseDeliveryFee));
            }
            //算出 总价
            select_all_price = Arith.add(select_all_price, warehouse_all_price);
        }

        public String getWarehouseAllPrice() {
            return df.format(warehouse_all_price);
        }

        public Double getAllPrice() {
            return this.all_price;
        }

        public int getCount() {
            return count;
        }

        @Override
        public String toString() {
            return "ShopCartSelectItem{" +
                    "splitBean=" + splitBean +
                    ", cartSelectItems=" + cartSelectItems +
                    ", warehouse_all_price=" + warehouse_all_price +
                    ", all_price=" + all_price +
                    ", count=" + count +
                    '}';
        }
    }

    /**
     * Replaces the contents of models with list's entries, creating models on first use;
     * getCartSelectItems returns that same live list.
     */
    public static void setSubmitItems(List<ShopCartSelectItem> list) {

        if (models == null) {
            models = new ArrayList<>();
        }
        models.clear();
        models.addAll(list);
    }

    public static void clearSubmitItems() {
        if (models != null) {
            models.clear();
        }
    }

    public static List<ShopCartSelectItem> getCartSelectItems() {
        return models;
    }


    /**
     * Created by pullServerCartdData; the sync runnable uses it, so that method must run before
     * the runnable first fires.
     */
    private static BaseClient baseClient = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads ShopCart, so that
     * thread must have a Looper; every delayed run of the sync runnable happens there.
     */
    private static Handler updateCartHandler = new Handler();


    /**
     * CLIENT_PULL_CART_TIME rises by one on each add, del or set. SERVER_PULL_CART_TIME records
     * the client value the server last accepted, and a pull sets both to the server's updateTime.
     * Unequal values mean unsent changes.
     */
    private static long SERVER_PULL_CART_TIME = 0;
    public static long CLIENT_PULL_CART_TIME = 0;
    private static Runnable updateCartRunnable = new Runnable() {
        @Override
        public void run() {
            //等于的时候说明 没更新，或者已经把数据 提交到 服务器
            if (CLIENT_PULL_CART_TIME == SERVER_PULL_CART_TIME) {
                updateCartHandler.postDelayed(this, 20000);
                return;
            }

            // Uploads the count of every line, selected or not, as a JSON object mapping item id
            // to count string, such as {"12":"3","40":"6"}.
            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("userId", App.user.getUserId());
            JSONObject header = new JSONObject();
            for (int i = 0; i < itemLists.size(); i++) {
                ShopCartItem shopCartItem = itemLists.get(i);
                try {
                    header.put("" + shopCartItem.srcItem.getId(), shopCartItem.count + "");
                } catch (Exception ee) {
                }
            }
            params.put("items", header.toString());
            // Captures the counter before sending, so edits made while the request is in flight
            // leave the counters unequal and are sent in the next round.
            final long sentTime = CLIENT_PULL_CART_TIME;
            baseClient.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8606/goodsController.do?updateShoppingCart", params, new Response() {
                @Override
                public void onSuccess(Object o) {
                    // Reschedules before parsing, so a bad response still keeps the loop running;
                    // only code 0 marks the snapshot as stored.
                    updateCartHandler.postDelayed(updateCartRunnable, 20000);
                    try {
                        Log.e("cqjf", "提交 购物车 成功");
                        JSONObject response = new JSONObject((String) o);
                        int code = response.optInt("code");
                        if (code == 0) {
                            SERVER_PULL_CART_TIME = sentTime;
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String text) {
                    Log.e("cqjf", "提交 购物车 失败");
                    // A failed upload leaves the counters unequal, so the same changes are retried
                    // 20 seconds later.
                    updateCartHandler.postDelayed(updateCartRunnable, 20000);

                }
            });
        }
    };


    //将服务器保存的购物车 拉取 下来
    public static void pullServerCartdData(final Context context) {
        // Fetches the saved cart and registers each entry through newShopCartItem, so an id
        // already in the cart is updated rather than duplicated, and items absent from the
        // response stay. Counts are assigned directly, bypassing minSales and the counter, and the
        // inner catch skips a bad entry. Each call posts the sync runnable again, so repeated
        // calls start additional 20-second loops.
        if (baseClient == null)
            baseClient = new BaseClient();
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        baseClient.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8606/goodsController.do?pullShoppingCartData", params, new Response() {
            @Override
            public void onSuccess(Object o) {
                try {
                    JSONObject response = new JSONObject((String) o);
                    int code = response.optInt("code");
                    if (code == 0) {
                        JSONObject json = response.optJSONObject("response");
                        JSONObject shoppingCartData = json.optJSONObject("shoppingCartData");
                        // Setting both counters to the server's updateTime marks the pulled state
                        // as already synced, so the loop does not upload it again.
                        SERVER_PULL_CART_TIME = shoppingCartData.optLong("updateTime");
                        CLIENT_PULL_CART_TIME = SERVER_PULL_CART_TIME;
                        JSONArray shoppingCartItem = shoppingCartData.optJSONArray("shoppingCartItem");
                        for (int i = 0; i < shoppingCartItem.length(); i++) {
                            try {
                            JSONObject jsonObject = shoppingCartItem.getJSONObject(i);
                            SupplyItem supplyItem = new SupplyItem();
                            supplyItem.setImgURL(jsonObject.optString("imgUrl"));
                            supplyItem.setId(jsonObject.optInt("itemId"));
                            supplyItem.setName(jsonObject.optString("itemName"));
                            supplyItem.setStock(jsonObject.optInt("inventory"));
                            supplyItem.setBuyControl(jsonObject.optInt("buyControl"));
                            supplyItem.setHidePrice(jsonObject.optString("hidePrice"));
                            supplyItem.setSellPrice(jsonObject.optString("sellPrice"));
                            supplyItem.setUnitName(jsonObject.optString("unit"));
                            JSONArray items = jsonObject.optJSONArray("itemLadderPrices");
                            if (items != null && items.length() > 0) {
                                List<ItemLadderPrice> ladderPrices = new ArrayList<>();
                                for (int j = 0; j < items.length(); j++) {
                                    JSONObject price = items.getJSONObject(j);
                                    ItemLadderPrice itemLadderPrice = new ItemLadderPrice();
                                    itemLadderPrice.setExpectPrice(price.optLong("expectPrice"));
                                    itemLadderPrice.setMaxQuantity(price.optInt("maxQuantity"));
                                    itemLadderPrice.setMinQuantity(price.optInt("minQuantity"));
                                    ladderPrices.add(itemLadderPrice);
                                }
                                supplyItem.setItemLadderPrices(ladderPrices);
                            }
                            ShopCartItem cartItem = newShopCartItem(supplyItem);
                            cartItem.count = jsonObject.optInt("quantity");
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String text) {
                Log.e("cqjf", "拉取 购物车 失败");
            }
        });
        // Scheduled right after the request is sent rather than after the reply, so the first sync
        // check may run before the pulled items arrive.
        updateCartHandler.postDelayed(updateCartRunnable, 20000);
    }

    /**
     * Raised by add, del, set and removeAll; nothing in this class clears it.
     */
    public static boolean cartUpdate;//购物车是否更新
}
