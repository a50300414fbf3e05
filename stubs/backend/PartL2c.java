/*
 * Stand-in back-end: the routes of part L2c (see Backend): the older purchase screens
 * (com.talletia.business.supply): categories, goods detail and ladder prices, the cart kept per
 * merchant, the cart split by warehouse, paying supply orders from the balance, unpaid orders, the
 * address book's delete. Goods, warehouses, addresses and orders are part B's and part O's
 * ("b_goods", "b_warehouses", "b_itemTypes", "b_addresses", "orders"; the cart split also finds the
 * rennotia mall's offers, part L4c's "l4c_warehouse_goods"); the balance is the merchant's "money"
 * in "s_merchants".
 *
 * Data (seed-l2c.json): "l2c_ladderPrices" [{itemId, minQuantity, maxQuantity, expectPrice}],
 * "l2c_carts" {userId: {updateTime, items: {itemId: quantity}}}, "l2c_orgIds" {userId: the supply
 * network point (机构号) the merchant is bound to, for the H5 mall}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PartL2c {

    static void register(final Backend b) {
        catalogue(b);
        cart(b);
        pay(b);
        // 删除收货地址（只能删自己的）
        b.on("/addressController.do?deleteAddress", r -> {
            JsonObject a = PartB.find("b_addresses", "id", r.get("id", "-"));
            if (a == null || !PartB.s(a, "userId").equals(r.get("userId", PartB.s(a, "userId")))) {
                return Backend.fail("地址不存在");
            }
            PartB.arr("b_addresses").remove(a);
            return Backend.ok();
        });
    }

    // ---------------------------------------------------------------- J21 J22 分类、商品详情、阶梯价
    static void catalogue(final Backend b) {
        // 商品列表（part B）：老版本没选品牌时送 brandId=0，和分类 id 一样，0 表示不限
        final Backend.Route pageGoods = b.route("/merchantPurchase/pageGoods");
        b.on("/merchantPurchase/pageGoods", r -> {
            if ("0".equals(r.get("brandId"))) {
                r.params.remove("brandId");
            }
            return pageGoods.answer(r);
        });
        // 分类树：一级分类带二级分类；industryId 为大类（0 为全部）
        b.on("/goodsController.do?getGoodsTypeList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : PartB.arr("b_itemTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (!"0".equals(r.get("industryId", "0")) && !PartB.s(t, "groupId").equals(r.get("industryId"))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("id", t.get("id"));
                o.add("name", t.get("name"));
                o.add("subItemTypes", t.get("itemTypes"));
                out.add(o);
            }
            return out;
        });
        Backend.Route details = r -> {
            String id = r.get("warehouseGoodId", r.get("itemTemplateId", "-"));
            JsonObject g = PartB.find("b_goods", "id", id);
            if (g == null) {
                return PartB.code(1, "msg", "商品不存在");
            }
            JsonObject w = PartB.find("b_warehouses", "warehouseId", PartB.s(g, "warehouseId"));
            JsonObject d = new JsonObject();
            d.add("warehouseGoodsId", g.get("id"));
            d.addProperty("name", PartB.s(g, "name"));
            d.addProperty("img", PartB.s(g, "imgURL"));
            d.addProperty("unitName", g.has("unitName") ? PartB.s(g, "unitName") : "个");
            // 这个商户的进货价
            d.addProperty("marketPrice", PartB.s(g, "sellPrice"));
            d.addProperty("proposalPrice", PartB.s(g, "marketPrice"));
            d.add("inventory", g.get("stock"));
            d.addProperty("sales", g.has("sales") ? g.get("sales").getAsInt() : 0);
            d.addProperty("discountRemaining", 0);
            d.addProperty("itemDesc", PartB.s(g, "name") + "（" + (w == null ? "" : PartB.s(w, "abbreviation")) + "）");
            d.addProperty("mark", "");
            // 卖家的客服账号
            d.addProperty("handler", w == null ? "" : PartB.s(w, "settledUserId"));
            d.add("previewImages", new JsonArray());
            d.add("detailImages", new JsonArray());
            return PartB.code(0, "response", Map.of("details", d));
        };
        b.on("/goodsController.do?getGoodDetails", details);
        b.on("/goodsController.do?getGoodDetails4AD", details);
        // 阶梯价：起订量从高到低（客户端取第一个够得上的档）
        b.on("/ItemOpenApiController/itemLadderPrices", r -> PartB.code(0, "response", Map.of("body", ladder(r.get("itemId", "-")))));
    }

    static JsonArray ladder(String itemId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : PartB.arr("l2c_ladderPrices")) {
            if (PartB.s(e.getAsJsonObject(), "itemId").equals(itemId)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> Long.compare(y.get("minQuantity").getAsLong(), x.get("minQuantity").getAsLong()));
        return Backend.GSON.toJsonTree(list).getAsJsonArray();
    }

    // ---------------------------------------------------------------- J23 购物车（按商户保存）、按仓库拆分
    static JsonObject cartOf(Backend b, String userId) {
        JsonObject carts = b.data.has("l2c_carts") ? b.data.getAsJsonObject("l2c_carts") : new JsonObject();
        b.data.add("l2c_carts", carts);
        if (!carts.has(userId)) {
            JsonObject c = new JsonObject();
            c.addProperty("updateTime", 0);
            c.add("items", new JsonObject());
            carts.add(userId, c);
        }
        return carts.getAsJsonObject(userId);
    }

    static void cart(final Backend b) {
        b.on("/goodsController.do?pullShoppingCartData", r -> {
            JsonObject c = cartOf(b, r.get("userId", ""));
            JsonArray items = new JsonArray();
            for (Map.Entry<String, JsonElement> i : c.getAsJsonObject("items").entrySet()) {
                JsonObject g = PartB.find("b_goods", "id", i.getKey());
                if (g == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("itemId", g.get("id"));
                o.addProperty("itemName", PartB.s(g, "name"));
                o.addProperty("imgUrl", PartB.s(g, "imgURL"));
                o.add("inventory", g.get("stock"));
                o.addProperty("buyControl", 0);
                o.addProperty("hidePrice", "");
                o.addProperty("sellPrice", PartB.s(g, "sellPrice"));
                o.addProperty("unit", "个");
                o.add("itemLadderPrices", ladder(i.getKey()));
                o.add("quantity", i.getValue());
                items.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("updateTime", c.get("updateTime"));
            data.add("shoppingCartItem", items);
            return PartB.code(0, "response", Map.of("shoppingCartData", data));
        });
        // 客户端把整个购物车 {商品id: 数量} 交上来，替换保存的
        b.on("/goodsController.do?updateShoppingCart", r -> {
            JsonObject items = JsonParser.parseString(r.get("items", "{}")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> i : items.entrySet()) {
                if (PartB.find("b_goods", "id", i.getKey()) == null) {
                    return PartB.code(1, "msg", "商品不存在");
                }
            }
            JsonObject c = cartOf(b, r.get("userId", ""));
            c.add("items", items);
            c.addProperty("updateTime", c.get("updateTime").getAsLong() + 1);
            return PartB.code(0);
        });
        // 去结算：part B 的默认地址之外，老版本还读按仓库拆分的商品、余额、白条
        final Backend.Route confirm = b.route("/supplychainOrderController/confirmOrder.do");
        b.on("/supplychainOrderController/confirmOrder.do", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) confirm.answer(r);
            @SuppressWarnings("unchecked")
            Map<String, Object> response = new java.util.LinkedHashMap<String, Object>((Map<String, Object>) m.get("response"));
            JsonObject address = (JsonObject) response.get("defaultAddress");
            address.addProperty("existDefaultAddress", address.has("addressContactName") ? "true" : "false");
            JsonArray groups = new JsonArray();
            for (String id : r.get("products", "").split(",")) {
                JsonObject g = PartB.find("b_goods", "id", id);
                // 人人通商城（part L4c）的商品是它仓库里的一条 l4c_warehouse_goods
                JsonObject offer = g == null ? PartB.find("l4c_warehouse_goods", "warehouseGoodsId", id) : null;
                if (g == null && offer == null) {
                    continue;
                }
                String key = PartB.s(g != null ? g : offer, "warehouseId");
                JsonObject group = null;
                for (JsonElement e : groups) {
                    group = PartB.s(e.getAsJsonObject(), "warehouseKey").equals(key) ? e.getAsJsonObject() : group;
                }
                if (group == null) {
                    JsonObject w = PartB.find("b_warehouses", "warehouseId", key);
                    group = new JsonObject();
                    group.addProperty("warehouseKey", key);
                    // 老版本的仓库 id 是数字：按仓库在表里的次序编号（part L4c 的仓库本就是数字）
                    int no = offer != null ? offer.get("warehouseId").getAsInt() : 0;
                    for (int i = 0; i < PartB.arr("b_warehouses").size(); i++) {
                        no = PartB.arr("b_warehouses").get(i).equals(w) ? i + 1 : no;
                    }
                    group.addProperty("warehouseId", no);
                    group.addProperty("warehouseName", offer != null ? PartB.s(offer, "warehouseName") : w == null ? "" : PartB.s(w, "abbreviation"));
                    group.addProperty("deliveryFeeThreshold", "0");
                    group.addProperty("warehouseDeliveryFee", "0");
                    group.add("items", new JsonArray());
                    groups.add(group);
                }
                JsonObject item = new JsonObject();
                item.add("id", g != null ? g.get("id") : offer.get("warehouseGoodsId"));
                group.getAsJsonArray("items").add(item);
            }
            String money = money(r.get("userId", "")).toPlainString();
            response.put("warehouseGroup", groups);
            response.put("balance", money);
            response.put("accountBalance", money);
            response.put("iou", iou());
            m.put("response", response);
            return m;
        });
    }

    /** 白条：老版本的结算页按 {state, baitiao} 读；这里不开白条 */
    static JsonObject iou() {
        JsonObject iou = new JsonObject();
        iou.addProperty("state", 0);
        iou.add("baitiao", new JsonArray());
        return iou;
    }

    static BigDecimal money(String userId) {
        JsonObject m = PartB.find("s_merchants", "userId", userId);
        return m == null ? BigDecimal.ZERO : new BigDecimal(PartB.s(m, "money"));
    }

    // ---------------------------------------------------------------- J24 J26 余额付款、去付款
    static void pay(final Backend b) {
        // 结算金额（part B）：老版本还按付款方式各读一个价（这里没有付款方式的优惠，都是总价）
        final Backend.Route paymentMsg = b.route("/orderController.do?paymentMsg");
        b.on("/orderController.do?paymentMsg", r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) paymentMsg.answer(r);
            @SuppressWarnings("unchecked")
            Map<String, Object> msg = (Map<String, Object>) ((Map<String, Object>) m.get("response")).get("paymentMsg");
            for (String k : new String[]{"wechatPayPrice", "alipayPrice", "banlancePrice", "memberBanlancePrice"}) {
                msg.put(k, msg.get("totalPrice"));
            }
            return m;
        });
        // 本站不办充值赠送活动
        b.on("/rechargeController.do?getGiveMaxWorthTotal", r -> Backend.ok("obj", Map.of("giveWorthTotal", "0")));
        // 未付款的订单去付款：金额、余额
        b.on("/orderController.do?goPayment", r -> {
            JsonObject o = PartB.find("orders", "id", r.get("orderId", "-"));
            if (o == null || !"unpay".equals(PartB.s(o, "orderState"))) {
                return Backend.fail("订单不存在或已支付");
            }
            String userMoney = money(PartB.s(o, "userId")).toPlainString();
            JsonObject discount = new JsonObject();
            for (String k : new String[]{"wechatPayPrice", "alipayPrice", "banlancePrice", "memberBanlancePrice"}) {
                discount.addProperty(k, PartB.s(o, "actualCost"));
            }
            return Backend.ok("obj", Map.of("payId", PartB.s(o, "payId"), "origin", PartB.s(o, "actualCost"), "merchantMoney", userMoney,
                    "accountBalance", userMoney, "iou", iou(), "discount", discount));
        });
        // 支付宝：给出待支付的订单串，由支付宝 App 付款（本机没有，AlipayUtil 按取消回来，订单仍未付款）
        b.on("/orderController.do?aliConfirmPay", r -> {
            List<JsonObject> orders = PartB.ordersOf(r.get("payId", "-"));
            if (orders.isEmpty() || !"unpay".equals(PartB.s(orders.get(0), "orderState"))) {
                return Backend.fail("订单不存在或已支付");
            }
            return Backend.ok("obj", "out_trade_no=" + r.get("payId") + "&total_amount=" + r.get("origin", "0") + "&subject=采购订单");
        });
        // 余额付款：id 为下单时的 payId（主单号）或一张订单的 id；付款密码加 "YOUR_PAY_PASSWORD_SALT" 的 md5。
        // H5 商城的余额付款（balanceConfirmPay）同此；它的两个页面一个加这个盐，一个加 "PAY_PASSWORD_SALT"
        Backend.Route balancePay = r -> {
            String userId = r.get("userId", "");
            if (!PartB.payPasswordOk(userId, r.get("payPassword", ""), "YOUR_PAY_PASSWORD_SALT")
                    && !("balanceConfirmPay".equals(r.action) && PartB.payPasswordOk(userId, r.get("payPassword", ""), "PAY_PASSWORD_SALT"))) {
                return Backend.fail("支付密码错误");
            }
            List<JsonObject> orders = PartB.ordersOf(r.get("id", "-"));
            JsonObject one = PartB.find("orders", "id", r.get("id", "-"));
            if (orders.isEmpty() && one != null) {
                orders.add(one);
            }
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject o : orders) {
                if (!"unpay".equals(PartB.s(o, "orderState")) || !PartB.s(o, "userId").equals(userId)) {
                    return Backend.fail("订单不存在或已支付");
                }
                total = total.add(new BigDecimal(PartB.s(o, "actualCost")));
            }
            if (orders.isEmpty()) {
                return Backend.fail("订单不存在或已支付");
            }
            if (!"balance".equals(r.get("payType", "balance")) && !"merchant_account_banlance_pay".equals(r.get("payType"))) {
                return Backend.fail("不支持的付款方式");
            }
            String why = PartB.shortOf(orders);
            if (why != null) {
                return Backend.fail(why);
            }
            BigDecimal money = money(userId);
            if (money.compareTo(total) < 0) {
                return Backend.fail("余额不足");
            }
            PartB.find("s_merchants", "userId", userId).addProperty("money", money.subtract(total).setScale(2).toPlainString());
            for (JsonObject o : orders) {
                o.addProperty("orderState", "pay");
                o.addProperty("payState", "pay");
                o.addProperty("payType", r.get("payType", "balance"));
                o.addProperty("payTime", PartB.now());
                for (JsonElement d : o.getAsJsonArray("orderDetail")) {
                    JsonObject g = PartB.find("b_goods", "id", PartB.s(d.getAsJsonObject(), "warehouseGoodsId"));
                    g.addProperty("stock", g.get("stock").getAsInt() - d.getAsJsonObject().get("goodsNum").getAsInt());
                }
            }
            return Backend.ok("msg", "支付成功");
        };
        b.on("/orderController.do?balanceConfirmPayForAndroid", balancePay);
        b.on("/orderController.do?balanceConfirmPay", balancePay);
        // H5 商城的入口：商家绑定的网点（机构号，l2c_orgIds）与店名；没绑定的 orgId 为空
        b.on("/supplychainMerchantController.do?getMerchantParameter", r -> {
            JsonObject m = PartB.find("s_merchants", "userId", r.get("userId", "-"));
            JsonObject orgIds = b.data.getAsJsonObject("l2c_orgIds");
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            JsonObject o = new JsonObject();
            o.add("orgId", orgIds.get(r.get("userId")));
            o.addProperty("merchantName", PartB.s(m, "merchantName"));
            return Backend.ok("obj", o);
        });
    }
}
