/*
 * Keeps one process-wide shopping cart in static state. Constructing a VinShopCartItem registers
 * it in both itemMaps and itemLists. add, del and set change its count, enforce the minimum
 * purchase, drop the item at zero and bump CLIENT_PULL_CART_TIME. Counts, selection and prices are
 * summed over itemLists and formatted to two decimals. pullServerCartdData loads the server cart,
 * makes both timestamps equal and starts updateCartRunnable, which every 20 seconds uploads the
 * whole cart whenever the client counter has moved away from the server timestamp.
 */
package com.rennotia.vin.bean;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.talletia.business.supply.ItemLadderPrice;
import com.talletia.business.supply.bean.ShopCartSplitBean;
import com.talletia.business.supply.bean.SupplyAddress;
import com.talletia.business.supply.bean.SupplyItem;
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

public class VinShopCart {

    /**
     * These totals are not derived from the item list. select_all_price is a running sum of
     * warehouse totals kept by ShopCartSelectItem and setSubmitItems, and removeAll resets it
     * together with supply_merchantMoney; hui_merchantMoney is only read here.
     */
    public static double supply_merchantMoney;
    public static double hui_merchantMoney;
    public static double select_all_price;

    /**
     * 购物车数据
     */
    private static List<ShopCartSelectItem> models;

    /**
     * Formats with the shared "0.00" pattern, e.g. 3.456 gives "3.46" and 2.5 gives "2.50".
     */
    public static String getTowDouble(double price) {
        return df.format(price);
    }

    private static DecimalFormat df = new DecimalFormat("0.00");

    public static SupplyAddress supplyAddress; // 默认收货地址

    /**
     * Maps item id to cart entry and is kept in step with itemLists by the constructor and both
     * delete helpers.
     */
    private static Map<Integer, VinShopCartItem> itemMaps = new HashMap<>();

    /**
     * One cart line for a SupplyItem, with its bought count and selection flag.
     */
    public static class VinShopCartItem {
        public int count;
        public int id;
        public SupplyItem srcItem;
        /**
         * Parsed once from the sell price at construction; hibe_price is parsed only when the item
         * hides its price and stays 0 otherwise.
         */
        private double price;
        public double hibe_price;


        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean selected;

        /**
         * Registers itself in the cart with count 0, so callers should go through newShopCartItem
         * to avoid a second entry for the same id. A non-numeric sell price makes
         * Double.parseDouble throw before registration.
         */
        protected VinShopCartItem(SupplyItem item) {
            this.id = item.getId();
            this.count = 0;
            this.price = Double.parseDouble(item.getSellPrice());
            this.srcItem = item;
            if (item.isHidePrice()) {
                this.hibe_price = Double.parseDouble(item.getHidePrice());
            }
            itemMaps.put(id, this);
            itemLists.add(this);
        }

        /**
         * Returns true when the count grew. The first add jumps straight to the minimum purchase:
         * with minSales 5 and inventory 3 it returns false and leaves count at 0, but the change
         * counter is still bumped. Later adds add 1 without checking inventory.
         */
        public boolean add() {
            cartUpdate = true;
            ++CLIENT_PULL_CART_TIME;
            int add = 1;

            // 购买了就不能小于起购量
            if (count == 0) {
                int minSales = srcItem.getMinSales();
                if (minSales > 0) {
                    add = minSales;
                    if (add > srcItem.getInventory()) {
                        return false;
                    }
                }
            }
            count += add;
            return true;
        }

        /**
         * Adds to the count without touching cartUpdate, the change counter or the minimum
         * purchase, so this change alone does not trigger an upload.
         */
        public void setBuyCount(int buyCount) {
            count += buyCount;
        }

        /**
         * Returns true only when the item is removed. At exactly the minimum purchase it drops to
         * 0 in one step (minSales 5, count 5 gives 0); otherwise it decrements and removes the
         * item once below 1.
         */
        public boolean del() {
            cartUpdate = true;
            ++CLIENT_PULL_CART_TIME;

            // 购买了就不能小于起购量
            if (count == srcItem.getMinSales()) {
                count = 0;
                delShopCartItem_(srcItem);
                return true;
            }

            --count;
            if (count < 1) {
                count = 0;
                delShopCartItem_(srcItem);
                return true;
            }

            return false;
        }

        /**
         * Raises a value below a positive minimum up to that minimum, so set(0) with minSales 3
         * leaves 3 and keeps the item. Removal happens only when the stored count ends at 0; when
         * minSales is not positive, the value is stored as given.
         */
        public boolean set(int count) {
            cartUpdate = true;
            ++CLIENT_PULL_CART_TIME;

            // 购买了就不能小于起购量
            int minSales = srcItem.getMinSales();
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
                delShopCartItem_(srcItem);
                return true;
            }

            return false;
        }

        /**
         * 获取购物车 对应商品 总价 (合计) 总钱
         *
         * @return
         */
        public double getSelectedPrice() {
            //阶梯价处理
            List<ItemLadderPrice> itemLadderPrices = srcItem.getItemLadderPrices();
            // Uses the first tier in list order whose minimum quantity is at or below count, so
            // tier order decides the price. Tiers [min 10 at 8, min 1 at 9] with count 12 give 12
            // × 8 = 96. With no matching tier, the base pricing is used.
            if (itemLadderPrices != null && itemLadderPrices.size() > 0) {
                ItemLadderPrice ladderPrice;
                for (int i = 0; i < itemLadderPrices.size(); i++) {
                    ladderPrice = itemLadderPrices.get(i);
                    if (count >= ladderPrice.getMinQuantity())
                        return count * ladderPrice.getExpectPrice();
                }
            }
            return getSrcSelectedPrice();
        }

        /**
         * 返回该商品，总共单价
         *
         * @return
         */
        public double getShowPrice() {
            //阶梯价处理
            List<ItemLadderPrice> itemLadderPrices = srcItem.getItemLadderPrices();
            // Uses the same first-matching-tier rule as getSelectedPrice, but returns the tier's
            // unit price instead of a total; with no match it returns the parsed sell price.
            if (itemLadderPrices != null && itemLadderPrices.size() > 0) {
                ItemLadderPrice ladderPrice;
                for (int i = 0; i < itemLadderPrices.size(); i++) {
                    ladderPrice = itemLadderPrices.get(i);
                    if (count >= ladderPrice.getMinQuantity())
                        return ladderPrice.getExpectPrice();
                }
            }
            return price;
        }

        /**
         * For a hidden-price item, units beyond buyControl are charged hibe_price. With price 10,
         * hibe_price 12, buyControl 3 and count 5, the total is 10 × 3 + 12 × 2 = 54.
         */
        private double getSrcSelectedPrice() {

            int hide_count = 0;
            int top_count = count;

            // 如果 商品 价格隐藏
            if (srcItem.isHidePrice()) {

                if (count > srcItem.getBuyControl()) {
                    hide_count = count - srcItem.getBuyControl();
                    top_count = srcItem.getBuyControl();
                }
            }

            double act_price = 0d;
            act_price = Arith.add(act_price, price * top_count);
            if (hide_count > 0) {
                act_price = Arith.add(act_price, hibe_price * hide_count);
            }
            return act_price;
        }
    }

    /**
     * One warehouse split of the order, holding its chosen cart lines and their total including
     * the delivery fee.
     */
    public static class ShopCartSelectItem {
        public ShopCartSplitBean splitBean;
        public List<VinShopCartItem> cartSelectItems;
        public double warehouse_all_price;

        /**
         * Replaces the lines, then removes this group's old total from select_all_price before
         * adding the new one, so repeated calls keep the global sum consistent. With an old total
         * of 50, select_all 80, lines worth 40 and a fee of 5, the result is 80 − 50 + 45 = 75.
         * splitBean must be set and its fee numeric.
         */
        public void setShopCartItems(List<VinShopCartItem> items) {
            if (cartSelectItems == null) {
                cartSelectItems = new ArrayList<>();
            }
            cartSelectItems.clear();
            cartSelectItems.addAll(items);

            double temp_price = 0;
            select_all_price -= warehouse_all_price;
            warehouse_all_price = 0;
            for (int i = 0; i < items.size(); i++) {
                temp_price = items.get(i).getSelectedPrice();
                warehouse_all_price = Arith.add(warehouse_all_price, temp_price);
            }
            warehouse_all_price = Arith.add(warehouse_all_price, Double.parseDouble(splitBean.getWarehouseDeliveryFee()));
            select_all_price = Arith.add(select_all_price, warehouse_all_price);
            Log.e("cqjf", "cartSelectItems=" + cartSelectItems.size());
        }

        public String getWarehouseAllPrice() {
            return df.format(warehouse_all_price);
        }
    }

    /**
     * Empties the cart and the submitted groups. The change counter and hui_merchantMoney are left
     * as they were.
     */
    public static void removeAll() {
        itemLists.clear();
        itemMaps.clear();
        //清空要提交的订单
        if (models != null) {
            models.clear();
        }
        select_all_price = 0;
        supply_merchantMoney = 0;
        //判断购物车数据是否需要更新
        cartUpdate = true;
    }

    /**
     * Returns null when the id is not in the cart.
     */
    public static VinShopCartItem getCartItem(int itemId) {
        return itemMaps.get(itemId);
    }

    /**
     * Replaces the stored SupplyItem with the newer one when present, but never creates an entry.
     */
    public static VinShopCartItem getCartItemBySupplyItem(SupplyItem item) {
        VinShopCartItem cartItem = getCartItem(item.getId());
        if (cartItem != null) {
            cartItem.srcItem = item;
        }
        return cartItem;
    }

    /**
     * Get-or-create: an existing entry keeps its count and parsed prices and only gets the new
     * SupplyItem.
     */
    public static VinShopCartItem newShopCartItem(SupplyItem item) {
        VinShopCartItem vci = getCartItem(item.getId());
        if (vci != null) {
            vci.srcItem = item;
            Log.e("cqjf", "重复的添加 了商品 " + item.getId());
            return vci;
        }
        return new VinShopCartItem(item);
    }

    /**
     * Removes without touching cartUpdate or the change counter; an unknown id is only logged.
     */
    public static void delShopCartItem(SupplyItem item) {
        VinShopCartItem shopCartItem = itemMaps.remove(item.getId());
        if (shopCartItem == null) {
            Log.e("cqjf", "购物车列表没有找到该商品 " + item.getId());
            return;
        }
        // Linear search by id that removes only the first match, which is enough because itemMaps
        // allows one entry per id.
        for (int i = 0; i < itemLists.size(); i++) {
            if (itemLists.get(i).id == shopCartItem.id) {
                itemLists.remove(i);
                break;
            }
        }
    }

    /**
     * Same removal used by add, del and set, which have already bumped the change counter.
     */
    private static void delShopCartItem_(SupplyItem item) {
        VinShopCartItem shopCartItem = itemMaps.remove(item.getId());
        if (shopCartItem == null) {
            Log.e("cqjf", "购物车列表没有找到该商品 " + item.getId());
            return;
        }
        for (int i = 0; i < itemLists.size(); i++) {
            if (itemLists.get(i).id == shopCartItem.id) {
                itemLists.remove(i);
                break;
            }
        }
    }

    /**
     * Keeps insertion order, which sets the order of totals, returned lists and uploaded items.
     */
    private static List<VinShopCartItem> itemLists = new ArrayList<>();

    public static void clearAllSelect() {
        for (int i = 0; i < itemLists.size(); i++) {
            itemLists.get(i).setSelected(false);
        }
    }

    public static void setAllSelect() {
        for (int i = 0; i < itemLists.size(); i++) {
            itemLists.get(i).setSelected(true);
        }
    }

    /**
     * Builds a new list each call, so changing it does not change the cart, though the SupplyItem
     * objects are shared.
     */
    public static List<SupplyItem> getItems() {
        List<SupplyItem> temp = new ArrayList<>();
        for (int i = 0; i < itemLists.size(); i++) {
            temp.add(itemLists.get(i).srcItem);
        }
        return temp;
    }

    public static List<VinShopCartItem> getCarItems() {
        List<VinShopCartItem> temp = new ArrayList<>();
        for (int i = 0; i < itemLists.size(); i++) {
            temp.add(itemLists.get(i));
        }
        return temp;
    }

    /**
     * Counts every unit, whether selected or not.
     */
    public static int getCartCount() {

        int count = 0;
        for (int i = 0; i < itemLists.size(); i++) {
            count += itemLists.get(i).count;
        }
        return count;
    }

    /**
     * Sums line totals of all items with plain addition, then formats to two decimals.
     */
    public static String getCartPrice() {

        double price = 0d;
        for (int i = 0; i < itemLists.size(); i++) {
            price += itemLists.get(i).getSelectedPrice();
        }
        return df.format(price);
    }

    /**
     * Throws if the string is not a number.
     */
    public static String twoPrice(String item_price) {
        return df.format(Double.parseDouble(item_price));
    }

    /**
     * Sums units of selected lines only.
     */
    public static int getSelectCount() {
        int count = 0;
        VinShopCartItem item;
        for (int i = 0; i < itemLists.size(); i++) {
            item = itemLists.get(i);
            if (!item.isSelected())
                continue;
            count += item.count;
        }
        return count;
    }

    /**
     * Sums line totals of selected lines only.
     */
    public static String getSelectPrice() {
        double price = 0d;
        VinShopCartItem item;
        for (int i = 0; i < itemLists.size(); i++) {
            item = itemLists.get(i);
            if (!item.isSelected())
                continue;
            price += item.getSelectedPrice();
        }
        return df.format(price);
    }

    public static List<VinShopCartItem> getSelectItems() {

        List<VinShopCartItem> temp = new ArrayList<>();
        VinShopCartItem item;
        for (int i = 0; i < itemLists.size(); i++) {
            item = itemLists.get(i);
            if (!item.isSelected())
                continue;
            temp.add(item);
        }
        return temp;
    }

    /**
     * Reflects the last submitted groups, not the current selection flags.
     */
    public static String getSelectAllPrice() {
        return df.format(select_all_price);
    }


    public static String getMerchantMoney() {
        return df.format(supply_merchantMoney);
    }

    public static String getHuiMerchantMoney() {
        return df.format(hui_merchantMoney);
    }

    /**
     * Needs setSubmitItems to have run once, since models starts null.
     */
    public static void clearSubmitItems() {
        models.clear();
    }

    /**
     * Rebuilds select_all_price from the stored warehouse totals, discarding any earlier running
     * value.
     */
    public static void setSubmitItems(List<ShopCartSelectItem> items) {
        if (models == null) {
            models = new ArrayList<>();
        }
        models.clear();

        models.addAll(items);
        select_all_price = 0;
        for (int i = 0; i < models.size(); i++) {
            select_all_price = Arith.add(select_all_price, models.get(i).warehouse_all_price);
        }

    }

    /**
     * Returns the shared list itself, or null before any setSubmitItems.
     */
    public static List<ShopCartSelectItem> getCartSelectItems() {
        return models;
    }

    private static BaseClient baseClient = null;

    /**
     * 拉取服务器 购物车
     */
    public static void pullServerCartdData(Context context) {
        // The client is created here and reused by updateCartRunnable, so this method must run
        // before the first upload.
        if (baseClient == null) {
            baseClient = new BaseClient();
        }
        BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
        params.put("userId", App.user.getUserId());
        baseClient.otherHttpRequest(HttpRequest.HttpMethod.GET, "http://203.0.113.10:8606/goodsController.do?pullShoppingCartData", params, new Response() {
            @Override
            public void onSuccess(Object object) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject((String) object);
                    // Only a code of 0 is processed. Setting both timestamps to the server's
                    // updateTime tells the runnable nothing is pending, and each entry is merged
                    // through newShopCartItem with its quantity written directly, skipping
                    // minimum-purchase checks and the change counter.
                    if (jsonObject.optInt("code") == 0) {

                        jsonObject = jsonObject.optJSONObject("response");
                        JSONObject object1 = jsonObject.optJSONObject("shoppingCartData");
                        SERVER_PULL_CART_TIME = object1.optLong("updateTime");
                        CLIENT_PULL_CART_TIME = SERVER_PULL_CART_TIME;
                        JSONArray jsonArray = object1.optJSONArray("shoppingCartItem");

                        JSONObject shoppingCartItem;
                        SupplyItem supplyItem;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            shoppingCartItem = jsonArray.getJSONObject(i);

                            supplyItem = new SupplyItem();
                            supplyItem.setImgURL(shoppingCartItem.optString("imgUrl"));
                            supplyItem.setId(shoppingCartItem.optInt("itemId"));
                            supplyItem.setName(shoppingCartItem.optString("itemName"));
                            supplyItem.setStock(shoppingCartItem.optInt("inventory"));
                            supplyItem.setBuyControl(shoppingCartItem.optInt("buyControl"));
                            supplyItem.setHidePrice(shoppingCartItem.optString("hidePrice"));
                            supplyItem.setSellPrice(shoppingCartItem.optString("sellPrice"));
                            supplyItem.setUnitName(shoppingCartItem.optString("unit"));

                            JSONArray itemLadderPricesArray = shoppingCartItem.optJSONArray("itemLadderPrices");
                            if (itemLadderPricesArray != null && itemLadderPricesArray.length() > 0) {
                                List<ItemLadderPrice> ladderPrices = new ArrayList<ItemLadderPrice>();
                                ItemLadderPrice ladderPrice;
                                JSONObject jsonObject1;
                                for (int j = 0; j < itemLadderPricesArray.length(); j++) {
                                    jsonObject1 = itemLadderPricesArray.getJSONObject(j);
                                    ladderPrice = new ItemLadderPrice();
                                    ladderPrice.setExpectPrice(jsonObject1.optLong("expectPrice"));
                                    ladderPrice.setMaxQuantity(jsonObject1.optInt("maxQuantity"));
                                    ladderPrice.setMinQuantity(jsonObject1.optInt("minQuantity"));

                                    ladderPrices.add(ladderPrice);
                                }
                                supplyItem.setItemLadderPrices(ladderPrices);
                            }
                            // 把数据加入购物车
                            newShopCartItem(supplyItem).count = shoppingCartItem.optInt("quantity");
                        }

                    }
                } catch (Exception e) {
                    // A parse error stops the loop, but entries already merged stay in the cart.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String info) {
                Log.e("cqjf", "拉取 购物车 失败");
            }
        });
        // The sync loop is scheduled whether or not the pull succeeds.
        updateCartHandler.postDelayed(updateCartRunnable, 20000);
    }


    /**
     * A no-argument Handler binds to the Looper of the thread that first loads this class, so that
     * thread must have one.
     */
    private static Handler updateCartHandler = new Handler();

    /**
     * The client value acts as a change counter started from the server timestamp. For example,
     * server 1000 followed by two adds gives 1002, and a difference means there are unsent
     * changes.
     */
    private static long SERVER_PULL_CART_TIME = 0;  // 服务器的 时间戳
    public static long CLIENT_PULL_CART_TIME = 0; // 本地客户端 提交时间

    // 本地与服务器时间戳不同时提交购物车，每 20 秒检查一次
    private static Runnable updateCartRunnable = new Runnable() {
        @Override
        public void run() {
            // No local changes since the last sync, so the runnable just checks again in 20
            // seconds.
            if (CLIENT_PULL_CART_TIME == SERVER_PULL_CART_TIME) {
                updateCartHandler.postDelayed(this, 20000);
                return;
            }

            BaseClient.NetRequestParams params = BaseClient.NetRequestParams.getNetRequestParams();
            params.put("userId", App.user.getUserId());

            // Sends every line, selected or not, as id to count strings, e.g. {"17":"3"}; removed
            // items are absent.
            JSONObject jsonObject = new JSONObject();
            VinShopCartItem temp;
            for (int i = 0; i < itemLists.size(); i++) {
                temp = itemLists.get(i);
                try {
                    jsonObject.put(temp.srcItem.getId() + "", temp.count + "");
                } catch (Exception e) {
                }
            }
            params.put("items", jsonObject.toString());
            // Captured so that a success only marks the cart synced if nothing changed during the
            // request; otherwise the next run uploads again.
            final long sentTime = CLIENT_PULL_CART_TIME;

            baseClient.otherHttpRequest(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8606/goodsController.do?updateShoppingCart", params, new Response() {
                @Override
                public void onSuccess(Object object) {
                    // Rescheduled before parsing so a bad response cannot stop the loop.
                    updateCartHandler.postDelayed(updateCartRunnable, 20000);
                    try {
                        Log.e("cqjf", "提交 购物车 成功");
                        JSONObject jsonObject = new JSONObject((String) object);
                        if (jsonObject.optInt("code") == 0 && CLIENT_PULL_CART_TIME == sentTime) {
                            // The server timestamp is not updated by an upload, so equalling it
                            // marks the cart as synced.
                            CLIENT_PULL_CART_TIME = SERVER_PULL_CART_TIME;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException error, String info) {
                    Log.e("cqjf", "提交 购物车 失败");
                    // The counter is left unchanged, so the same cart is retried on the next run.
                    updateCartHandler.postDelayed(updateCartRunnable, 20000);
                }
            });
        }
    };

    /**
     * Set true by every count change and by removeAll; nothing here sets it back to false.
     */
    public static boolean cartUpdate;   //购物车数据 是否需要 更新

}
