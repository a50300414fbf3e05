/*
 * Keeps one shopping cart for the whole process in static state: a map from warehouse id to a
 * warehouse bean, whose own goods map holds goods beans keyed by goods id, plus one shared
 * delivery address. Add and delete calls change a goods bean's num and create or drop goods and
 * warehouse entries. Selection methods flip goods select flags, recompute the warehouse all-check
 * flag and then ask the CartAdapter to redraw rows. The total methods walk both map levels to sum
 * quantities and prices. Every caller shares the same static maps, which have no synchronization.
 */
package com.bh.biz.utils;

import android.util.Log;

import com.bh.biz.adapter.CartAdapter;
import com.bh.biz.bean.CartGoodsBean;
import com.bh.biz.bean.CartWarehouseBean;
import com.bh.biz.bean.OrderBean;
import com.bh.biz.bean.SupplyAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车工具类
 */

public class CartUtil {

    // 购物车数据
    private static Map<String, CartWarehouseBean> cartMap = new HashMap<>();

    // 地址
    private static SupplyAddress address = new SupplyAddress();

    /**
     * 加入购物车,保证每个仓库只有一个bean，不会重复添加
     *
     * @param warehouseBean 仓库数据bean
     * @param goodsBean     商品数据bean
     */
    public static void addCartItem(CartWarehouseBean warehouseBean, CartGoodsBean goodsBean) {
        // 当前仓库id
        String currentWarehouseId = warehouseBean.getWarehouseId();
        // On an empty cart, the caller's warehouse bean becomes the stored one. Any goods map it
        // already carried is replaced by a fresh map holding only this goods.
        if (cartMap.isEmpty()) {
            // 当购物车是空的时
            Map<String, CartGoodsBean> newGoodsMap = new HashMap<>();
            // Any num the caller set on goodsBean is overwritten, so a new line always starts at
            // 1.
            goodsBean.setNum(1);
            newGoodsMap.put(goodsBean.getGoodsId(), goodsBean);
            warehouseBean.setGoodsMap(newGoodsMap);
            cartMap.put(currentWarehouseId, warehouseBean);
            Log.e("cartMap", "购物车是空的");
        } else {
            // 当购物车有商品时
            if (cartMap.containsKey(currentWarehouseId)) {
                // The warehouse is already in the cart, so its stored goods map is reused and its
                // other goods are kept.
                Log.e("cartMap", "购物车有该商家的产品");
                // 包含当前商家时
                Map<String, CartGoodsBean> goodsMap = cartMap.get(currentWarehouseId).getGoodsMap();
                // The id is read from the incoming bean and used as the key, so the map key always
                // equals getGoodsId().
                String currentGoodsId = goodsBean.getGoodsId();
                // For a repeat add the new num is the stored num plus one. For example, a stored
                // num of 2 gives the incoming bean 3.
                if (goodsMap.containsKey(currentGoodsId)) {
                    Log.e("cartMap", "购物车有该商品");
                    goodsBean.setNum(goodsMap.get(currentGoodsId).getNum() + 1);
                } else {
                    Log.e("cartMap", "购物车无该商品");
                    goodsBean.setNum(1);
                }
                // The incoming bean replaces the stored bean object. Fields such as the select
                // flag therefore come from the caller's bean, not from the previous entry.
                goodsMap.put(currentGoodsId, goodsBean);
                warehouseBean.setGoodsMap(goodsMap);
                // The caller's warehouse bean replaces the stored one but carries the existing
                // goods map. Its own fields, such as the all-check flag, come from the caller.
                cartMap.put(currentWarehouseId, warehouseBean);

            } else {
                // 当店铺列表中没有当前商家
                Log.e("cartMap", "购物车无该商家的产品");
                // A new warehouse gets the same setup as an empty cart: a fresh goods map with
                // this goods at num 1.
                Map<String, CartGoodsBean> newGoodsMap = new HashMap<>();
                goodsBean.setNum(1);
                newGoodsMap.put(goodsBean.getGoodsId(), goodsBean);
                warehouseBean.setGoodsMap(newGoodsMap);
                cartMap.put(currentWarehouseId, warehouseBean);
            }
        }
        // Logs the whole cart through toString at error level on every add.
        Log.e("cartMap", cartMap.toString());
    }

    /**
     * 删除购物车
     *
     * @param currentWarehouseId 仓库Id
     * @param currentGoodsId     商品Id
     */
    public static void delCartItem(String currentWarehouseId, String currentGoodsId) {
        // Does nothing when either the warehouse or the goods id is not in the cart. It never
        // touches the adapter or the all-check flags.
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(currentWarehouseId)) {
            // 判断有没有该商家的商品，有的话取出商品
            CartWarehouseBean cartWarehouseBean = cartMap.get(currentWarehouseId);
            Map<String, CartGoodsBean> goodsMap = cartWarehouseBean.getGoodsMap();
            if (goodsMap != null && !goodsMap.isEmpty() && goodsMap.containsKey(currentGoodsId)) {
                CartGoodsBean goodsBean = goodsMap.get(currentGoodsId);
                // 购物车商品数量
                int num = goodsBean.getNum();
                // A num above 1 is only decremented, for example 3 becomes 2, and both map entries
                // stay.
                if (num > 1) {
                    // 数量大于1的时候，把数量-1，购物车里实际商品数不变
                    goodsBean.setNum(num - 1);
                    goodsMap.put(currentGoodsId, goodsBean);
                    cartWarehouseBean.setGoodsMap(goodsMap);
                    cartMap.put(currentWarehouseId, cartWarehouseBean);
                } else {
                    // 数量小于等于1的时候，把商品从购物车中去除，该商家没有商品时一并去除
                    goodsMap.remove(currentGoodsId);
                    // Removing the last goods also removes its warehouse, so this path never
                    // leaves an empty warehouse entry.
                    if (goodsMap.isEmpty()) {
                        cartMap.remove(currentWarehouseId);
                    }
                }
            }
        }
    }

    /**
     * 获取购物车数据
     *
     * @return 返回map
     */
    public static Map<String, CartWarehouseBean> getCartMap() {
        // Returns the live static map itself, so any change a caller makes to it changes the cart.
        return cartMap;
    }

    /**
     * 通过仓库id获取对应仓库下的数据
     *
     * @param currentWarehouseId 仓库Id
     * @return 返回仓库bean
     */
    public static CartWarehouseBean getWarehouseBean(String currentWarehouseId) {
        // Returns null when the warehouse id is absent.
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(currentWarehouseId)) {
            return cartMap.get(currentWarehouseId);
        }
        return null;
    }

    /**
     * 通过仓库Id和商品Id获取购物车中对应的商品
     *
     * @param currentWarehouseId 仓库Id
     * @param currentGoodsId     商品Id
     * @return 返回商品bean
     */
    public static CartGoodsBean getCartGoodsBean(String currentWarehouseId, String currentGoodsId) {
        // Returns null unless both the warehouse and the goods id are present.
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(currentWarehouseId)) {
            // 判断有没有该商家的商品，有的话取出商品
            CartWarehouseBean cartWarehouseBean = cartMap.get(currentWarehouseId);
            if (cartWarehouseBean != null) {
                Map<String, CartGoodsBean> goodsMap = cartWarehouseBean.getGoodsMap();
                if (goodsMap != null && !goodsMap.isEmpty() && goodsMap.containsKey(currentGoodsId)) {
                    return goodsMap.get(currentGoodsId);
                }
            }
        }
        return null;
    }

    /**
     * 获取商品在当前仓库中的数量
     *
     * @param currentWarehouseId 仓库Id
     * @param currentGoodsId     商品Id
     * @return 返回数量
     */
    public static int getCount(String currentWarehouseId, String currentGoodsId) {
        // Stays 0 when the warehouse or goods is missing. The assignment inside the try is the
        // last step, so any exception also leaves 0.
        int count = 0;
        try {
            if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(currentWarehouseId)) {
                // 判断有没有该商家的商品，有的话取出商品
                CartWarehouseBean cartWarehouseBean = cartMap.get(currentWarehouseId);
                if (cartWarehouseBean != null) {
                    Map<String, CartGoodsBean> goodsMap = cartWarehouseBean.getGoodsMap();
                    if (goodsMap != null && !goodsMap.isEmpty() && goodsMap.containsKey(currentGoodsId)) {
                        count = goodsMap.get(currentGoodsId).getNum();
                    }
                }
            }
        } catch (Exception e) {

        }
        return count;
    }

    /**
     * 获取商品数量和价格
     *
     * @return 返回包含数量和价格的集合
     */
    public static List<Object> getCountAndPrice() {
        // For an empty cart the list stays empty. Otherwise it holds exactly two items, so callers
        // must check its size before reading index 0 or 1.
        List<Object> mDatas = new ArrayList<>();
        if (cartMap != null && !cartMap.isEmpty()) {
            // 购物车有数据的情况
            double price = 0;
            // Sums num over every goods line in every warehouse. For example, lines with num 2 and
            // 3 give 5.
            int count = 0;

            for (Map.Entry<String, CartWarehouseBean> warehouseBeanEntry : cartMap.entrySet()) {
                CartWarehouseBean warehouseBean = warehouseBeanEntry.getValue();
                if (warehouseBean != null) {
                    Map<String, CartGoodsBean> goodsBeanMap = warehouseBean.getGoodsMap();
                    if (goodsBeanMap != null && !goodsBeanMap.isEmpty()) {

                        for (Map.Entry<String, CartGoodsBean> goodsBeanEntry : goodsBeanMap.entrySet()) {
                            CartGoodsBean goodsBean = goodsBeanEntry.getValue();
                            if (goodsBean != null) {
                                // 每个商品的数量
                                int num = goodsBean.getNum();
                                // 每个商品的价格和
                                double currentPrice = Arith.mul(StringUtil.parseDouble(goodsBean.getPrice()), num);
                                // 购物车商品总数量 和 价格
                                count += num;
                                // Each line's subtotal is its price text, parsed by
                                // StringUtil.parseDouble, multiplied by num through Arith.mul,
                                // then accumulated through Arith.add.
                                price = Arith.add(price, currentPrice);
                            }
                        }

                    }
                }
            }

            // Order is fixed: index 0 is the Integer count and index 1 is the Double price.
            mDatas.add(count);
            mDatas.add(price);

        }

        return mDatas;

    }

    /**
     * 获取选中商品数量和价格
     *
     * @return 返回包含数量和价格的集合
     */
    public static List<Object> getCheckCountAndPrice() {
        // Same walk as getCountAndPrice, but only selected goods count. A non-empty cart with
        // nothing selected yields [0, 0.0] rather than an empty list.
        List<Object> mDatas = new ArrayList<>();
        if (cartMap != null && !cartMap.isEmpty()) {
            // 购物车有数据的情况
            double price = 0;
            int count = 0;

            for (Map.Entry<String, CartWarehouseBean> warehouseBeanEntry : cartMap.entrySet()) {
                CartWarehouseBean warehouseBean = warehouseBeanEntry.getValue();
                if (warehouseBean != null) {
                    Map<String, CartGoodsBean> goodsBeanMap = warehouseBean.getGoodsMap();
                    if (goodsBeanMap != null && !goodsBeanMap.isEmpty()) {

                        for (Map.Entry<String, CartGoodsBean> goodsBeanEntry : goodsBeanMap.entrySet()) {
                            CartGoodsBean goodsBean = goodsBeanEntry.getValue();
                            // Unselected goods are skipped, so they add neither to the count nor
                            // to the price.
                            if (goodsBean != null && goodsBean.isSelect()) {
                                // 每个商品的数量
                                int num = goodsBean.getNum();
                                // 每个商品的价格和
                                double currentPrice = Arith.mul(StringUtil.parseDouble(goodsBean.getPrice()), num);
                                // 购物车商品总数量 和 价格
                                count += num;
                                price = Arith.add(price, currentPrice);
                            }
                        }

                    }
                }
            }

            mDatas.add(count);
            mDatas.add(price);

        }

        return mDatas;

    }

    /**
     * 通过仓库id和商品id删除购物车里的商品
     *
     * @param currentWarehouseId 仓库Id
     * @param currentGoodsId     商品Id
     * @param adapter            adapter
     * @param currentPosition    当前的位置
     */
    public static void removeCartItem(String currentWarehouseId, String currentGoodsId, CartAdapter adapter, int currentPosition) {
        // 删除购物车里的商品
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(currentWarehouseId)) {
            // 判断有没有该商家的商品，有的话取出商品
            CartWarehouseBean cartWarehouseBean = cartMap.get(currentWarehouseId);
            if (cartWarehouseBean != null) {
                Map<String, CartGoodsBean> goodsMap = cartWarehouseBean.getGoodsMap();
                if (goodsMap != null && !goodsMap.isEmpty() && goodsMap.containsKey(currentGoodsId)) {
                    // Removes the goods line whatever its num, unlike delCartItem, which only
                    // decrements.
                    goodsMap.remove(currentGoodsId);
                    // If the warehouse is now empty it is dropped. If the whole cart is then empty
                    // the adapter shows its no-data state; otherwise the row at currentPosition is
                    // removed.
                    if (goodsMap.size() <= 0) {
                        cartMap.remove(currentWarehouseId);
                        if (cartMap.size() <= 0) {
                            if (adapter != null) {
                                adapter.noData();
                            }
                        } else {
                            if (adapter != null) {
                                adapter.removeItem(currentPosition);
                            }
                        }
                    } else {
                        cartWarehouseBean.setGoodsMap(goodsMap);
                        cartMap.put(currentWarehouseId, cartWarehouseBean);
                        // With goods remaining, the all-check flag is recomputed, because removing
                        // the only unselected goods makes the warehouse fully selected. The row is
                        // then redrawn.
                        getIsAllSelect(currentWarehouseId, goodsMap, adapter, currentPosition);
                    }
                }
            }
        }
    }

    /**
     * 根据仓库下商品的选中状态更新仓库的全选状态
     *
     * @param currentWarehouseId 仓库Id
     * @param cartGoodsBeanMap   商品集合
     * @param adapter            adapter
     * @param currentPosition    当前的位置
     */
    public static void getIsAllSelect(String currentWarehouseId, Map<String, CartGoodsBean> cartGoodsBeanMap, CartAdapter adapter, int currentPosition) {
        // An empty goods map changes nothing and triggers no adapter refresh.
        if (!cartGoodsBeanMap.isEmpty()) {
            // 购物车有数据的情况
            boolean isSelect = true;
            // Starts true and stops at the first unselected goods. For example, flags {true,
            // false} give false and {true, true} give true.
            for (Map.Entry<String, CartGoodsBean> cartGoodsBeanEntry : cartGoodsBeanMap.entrySet()) {
                CartGoodsBean cartGoodsBean = cartGoodsBeanEntry.getValue();
                if (!cartGoodsBean.isSelect()) {
                    isSelect = false;
                    break;
                }
            }

            // Requires the warehouse to be present in cartMap, because its bean is read and
            // updated directly.
            CartWarehouseBean cartWarehouseBean = cartMap.get(currentWarehouseId);
            cartWarehouseBean.setAllCheck(isSelect);
            cartMap.put(currentWarehouseId, cartWarehouseBean);

            if (adapter != null) {
                adapter.updateItem(currentPosition);
            }
        }
    }

    /**
     * 商品设置选中状态或者不选中状态
     *
     * @param currentWarehouseId 仓库Id
     * @param currentGoodsId     商品Id
     * @param adapter            adapter
     * @param currentPosition    当前的位置
     */
    public static void setCheck(String currentWarehouseId, String currentGoodsId, CartAdapter adapter, int currentPosition) {
        // Flips one goods' select flag. It then recomputes the warehouse all-check flag and
        // refreshes the row through getIsAllSelect.
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(currentWarehouseId)) {
            // 判断有没有该商家的商品，有的话取出商品
            CartWarehouseBean cartWarehouseBean = cartMap.get(currentWarehouseId);
            if (cartWarehouseBean != null) {
                Map<String, CartGoodsBean> goodsMap = cartWarehouseBean.getGoodsMap();
                if (goodsMap != null && !goodsMap.isEmpty() && goodsMap.containsKey(currentGoodsId)) {
                    CartGoodsBean goodsBean = goodsMap.get(currentGoodsId);
                    goodsBean.setSelect(!goodsBean.isSelect());
                    goodsMap.put(currentGoodsId, goodsBean);
                    cartWarehouseBean.setGoodsMap(goodsMap);
                    cartMap.put(currentWarehouseId, cartWarehouseBean);

                    getIsAllSelect(currentWarehouseId, goodsMap, adapter, currentPosition);
                }
            }
        }
    }

    /**
     * 设置店铺的selected状态
     *
     * @param currentWarehouseId 仓库id
     * @param adapter            adapter
     * @param currentPosition    当前的位置
     */
    public static void setShopCheck(String currentWarehouseId, CartAdapter adapter, int currentPosition) {
        // Sets every goods and the warehouse flag to the inverse of the current all-check flag. If
        // it was true, everything becomes unselected; if it was false, everything becomes
        // selected.
        if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(currentWarehouseId)) {
            CartWarehouseBean cartWarehouseBean = cartMap.get(currentWarehouseId);
            boolean isAllCheck = cartWarehouseBean.isAllCheck();
            Map<String, CartGoodsBean> cartGoodsBeanMap = cartWarehouseBean.getGoodsMap();
            if (cartGoodsBeanMap != null && !cartGoodsBeanMap.isEmpty()) {
                for (Map.Entry<String, CartGoodsBean> cartGoodsBeanEntry : cartGoodsBeanMap.entrySet()) {
                    CartGoodsBean cartGoodsBean = cartGoodsBeanEntry.getValue();
                    cartGoodsBean.setSelect(!isAllCheck);
                    // Puts back under the key the goods is already stored under, since addCartItem
                    // keys by getGoodsId. This only replaces a value, so the ongoing entrySet
                    // iteration is not disturbed.
                    cartGoodsBeanMap.put(cartGoodsBean.getGoodsId(), cartGoodsBean);
                }

                cartWarehouseBean.setGoodsMap(cartGoodsBeanMap);
                cartWarehouseBean.setAllCheck(!isAllCheck);
                cartMap.put(currentWarehouseId, cartWarehouseBean);

                if (adapter != null) {
                    adapter.updateItem(currentPosition);
                }
            }
        }
    }

    /**
     * 清空购物车
     */
    public static void clearCart() {
        // Empties the warehouses only; the stored address is kept.
        cartMap.clear();
    }

    /**
     * 设置全部选中或者全部不选中
     *
     * @param adapter  adapter
     * @param checkAll 全选全否
     */
    public static void setAllCheck(CartAdapter adapter, boolean checkAll) {
        // Does nothing on an empty cart, including no adapter notify.
        if (cartMap != null && !cartMap.isEmpty()) {
            // 在有东西的情况
            for (Map.Entry<String, CartWarehouseBean> cartWarehouseBeanEntry : cartMap.entrySet()) {
                CartWarehouseBean cartWarehouseBean = cartWarehouseBeanEntry.getValue();
                if (cartWarehouseBean != null) {
                    Map<String, CartGoodsBean> cartGoodsBeanMap = cartWarehouseBean.getGoodsMap();
                    if (cartGoodsBeanMap != null && !cartGoodsBeanMap.isEmpty()) {
                        for (Map.Entry<String, CartGoodsBean> cartGoodsBeanEntry : cartGoodsBeanMap.entrySet()) {
                            CartGoodsBean cartGoodsBean = cartGoodsBeanEntry.getValue();
                            // Every goods gets the same flag, and each warehouse's all-check is
                            // set to match it.
                            cartGoodsBean.setSelect(checkAll);
                            cartGoodsBeanMap.put(cartGoodsBean.getGoodsId(), cartGoodsBean);

                        }
                    }
                    cartWarehouseBean.setGoodsMap(cartGoodsBeanMap);
                    cartWarehouseBean.setAllCheck(checkAll);
                    // Re-puts under getWarehouseId(), which matches the map key for entries
                    // created by addCartItem.
                    cartMap.put(cartWarehouseBean.getWarehouseId(), cartWarehouseBean);
                }
            }

            if (adapter != null) {
                // Redraws the whole list, because every row's check state may have changed.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 判断是否全选的状态
     */
    public static boolean isAllCheck() {
        // An empty cart counts as all checked and returns true.
        boolean checkAll = true;
        if (cartMap != null && !cartMap.isEmpty()) {
            // 在有东西的情况
            for (Map.Entry<String, CartWarehouseBean> cartWarehouseBeanEntry : cartMap.entrySet()) {
                CartWarehouseBean cartWarehouseBean = cartWarehouseBeanEntry.getValue();
                if (cartWarehouseBean != null) {
                    Map<String, CartGoodsBean> cartGoodsBeanMap = cartWarehouseBean.getGoodsMap();
                    if (cartGoodsBeanMap != null && !cartGoodsBeanMap.isEmpty()) {
                        for (Map.Entry<String, CartGoodsBean> cartGoodsBeanEntry : cartGoodsBeanMap.entrySet()) {
                            CartGoodsBean cartGoodsBean = cartGoodsBeanEntry.getValue();
                            if (cartGoodsBean != null) {
                                if (!cartGoodsBean.isSelect()) {
                                    checkAll = false;
                                    // This break only leaves the inner loop. The outer loop keeps
                                    // going, but checkAll can never turn back to true.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }
        return checkAll;
    }

    /**
     * 设置地址
     *
     * @param reveiveName           收货人名
     * @param reveiveMobile         收货人手机号
     * @param reveiveAddress        地址
     * @param reveiveDetailAddress  详细地址
     */

    public static void setAddress(String reveiveName, String reveiveMobile,
                                  String reveiveAddress, String reveiveDetailAddress) {
        // Changes the shared address object in place, so anyone holding the reference from
        // getAddress sees the new values.
        address.setReceiverName(reveiveName);
        address.setReceiverMobile(reveiveMobile);
        address.setReceiverAddress(reveiveAddress);
        address.setReceiverDetailAddress(reveiveDetailAddress);
    }


    public static void setAddress(SupplyAddress address) {
        // Replaces the stored reference. Objects previously returned by getAddress keep their old
        // data.
        CartUtil.address = address;
    }

    public static SupplyAddress getAddress() {
        return address;
    }

    /**
     * 删除购物车已生成定单并已提交到服务器的商品
     *
     * @param submitOrderBeanList    已生成定单并已提交到服务器的商品List
     */
    public static void removeCartItems(List<OrderBean> submitOrderBeanList) {
        // 删除购物车里的商品
        if (cartMap != null && !cartMap.isEmpty() && submitOrderBeanList != null
                && !submitOrderBeanList.isEmpty() && submitOrderBeanList.size() > 0) {
            // Each order removes its goods ids from its own warehouse. Orders whose warehouse is
            // not in the cart are skipped, and neither the adapter nor the all-check flags are
            // touched.
            for (int i = 0; i < submitOrderBeanList.size(); i++) {
                OrderBean orderBean = submitOrderBeanList.get(i);
                if (orderBean != null) {
                    String currentWarehouseId = orderBean.getWarehouseId();
                    List<CartGoodsBean> cartGoodsBeanList = orderBean.getGoodsList();
                    if (cartGoodsBeanList != null && !cartGoodsBeanList.isEmpty()
                            && cartGoodsBeanList.size() > 0 && cartMap.containsKey(currentWarehouseId)) {
                        // 判断有没有该商家的商品，有的话取出商品
                        CartWarehouseBean cartWarehouseBean = cartMap.get(currentWarehouseId);
                        Map<String, CartGoodsBean> goodsMap = cartWarehouseBean.getGoodsMap();
                        for (int j = 0; j < cartGoodsBeanList.size(); j++) {
                            String goodsId = cartGoodsBeanList.get(j).getGoodsId();
                            if (goodsMap != null && !goodsMap.isEmpty() && goodsMap.containsKey(goodsId)) {
                                goodsMap.remove(goodsId);
                            }
                        }
                        // A warehouse whose goods were all ordered is dropped. Otherwise it is
                        // stored back with the remaining goods.
                        if (goodsMap.size() > 0) {// 有没删除的商品存在
                            cartWarehouseBean.setGoodsMap(goodsMap);
                            cartMap.put(currentWarehouseId, cartWarehouseBean);
                        } else {// 已把此商家的所有商品删除
                            cartMap.remove(currentWarehouseId);
                        }
                    }
                }
            }
        }
    }

}
