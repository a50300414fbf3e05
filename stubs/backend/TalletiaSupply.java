/*
 * Stand-in back-end: the routes of the older purchase screens
 * (com.talletia.business.supply): categories, goods detail and ladder prices, the cart kept per
 * merchant, the cart split by warehouse, paying supply orders from the balance, unpaid orders, the
 * address book's delete. Goods, warehouses, addresses and orders are those of Buying and Orders
 * ("b_goods", "b_warehouses", "b_itemTypes", "b_addresses", "orders"; the cart split also finds the
 * rennotia mall's offers, RennotiaMall's "mall_warehouse_goods"); the balance is the merchant's "money"
 * in "s_merchants".
 *
 * Data (seed-talletia-supply.json): "supply_ladderPrices" [{itemId, minQuantity, maxQuantity, expectPrice}],
 * "supply_carts" {userId: {updateTime, items: {itemId: quantity}}}, "supply_orgIds" {userId: the supply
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

final class TalletiaSupply {

    static void register(final Backend b) {
        catalogue(b);
        cart(b);
        pay(b);
        // 删除收货地址（只能删自己的）
        b.on("/addressController.do?deleteAddress", r -> {
            JsonObject a = Buying.find("b_addresses", "id", r.get("id", "-"));
            if (a == null || !Buying.s(a, "userId").equals(r.get("userId", Buying.s(a, "userId")))) {
                return Backend.fail("地址不存在");
            }
            Buying.arr("b_addresses").remove(a);
            return Backend.ok();
        });
    }

    // ---------------------------------------------------------------- 分类、商品详情、阶梯价
    static void catalogue(final Backend b) {
        // 商品列表（Buying）：老版本没选品牌时送 brandId=0，和分类 id 一样，0 表示不限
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
            for (JsonElement e : Buying.arr("b_itemTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (!"0".equals(r.get("industryId", "0")) && !Buying.s(t, "groupId").equals(r.get("industryId"))) {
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
            JsonObject g = Buying.find("b_goods", "id", id);
            if (g == null) {
                return Buying.code(1, "msg", "商品不存在");
            }
            JsonObject w = Buying.find("b_warehouses", "warehouseId", Buying.s(g, "warehouseId"));
            JsonObject d = new JsonObject();
            d.add("warehouseGoodsId", g.get("id"));
            d.addProperty("name", Buying.s(g, "name"));
            d.addProperty("img", Buying.s(g, "imgURL"));
            d.addProperty("unitName", g.has("unitName") ? Buying.s(g, "unitName") : "个");
            // 这个商户的进货价
            d.addProperty("marketPrice", Buying.s(g, "sellPrice"));
            d.addProperty("proposalPrice", Buying.s(g, "marketPrice"));
            d.add("inventory", g.get("stock"));
            d.addProperty("sales", g.has("sales") ? g.get("sales").getAsInt() : 0);
            d.addProperty("discountRemaining", 0);
            d.addProperty("itemDesc", Buying.s(g, "name") + "（" + (w == null ? "" : Buying.s(w, "abbreviation")) + "）");
            d.addProperty("mark", "");
            // 卖家的客服账号
            d.addProperty("handler", w == null ? "" : Buying.s(w, "settledUserId"));
            d.add("previewImages", new JsonArray());
            d.add("detailImages", new JsonArray());
            return Buying.code(0, "response", Map.of("details", d));
        };
        b.on("/goodsController.do?getGoodDetails", details);
        b.on("/goodsController.do?getGoodDetails4AD", details);
        // 阶梯价：起订量从高到低（客户端取第一个够得上的档）
        b.on("/ItemOpenApiController/itemLadderPrices", r -> Buying.code(0, "response", Map.of("body", ladder(r.get("itemId", "-")))));
    }

    static JsonArray ladder(String itemId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : Buying.arr("supply_ladderPrices")) {
            if (Buying.s(e.getAsJsonObject(), "itemId").equals(itemId)) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> Long.compare(y.get("minQuantity").getAsLong(), x.get("minQuantity").getAsLong()));
        return Backend.GSON.toJsonTree(list).getAsJsonArray();
    }

    // ---------------------------------------------------------------- 购物车（按商户保存）、按仓库拆分
    static JsonObject cartOf(Backend b, String userId) {
        JsonObject carts = b.data.has("supply_carts") ? b.data.getAsJsonObject("supply_carts") : new JsonObject();
        b.data.add("supply_carts", carts);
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
                JsonObject g = Buying.find("b_goods", "id", i.getKey());
                if (g == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("itemId", g.get("id"));
                o.addProperty("itemName", Buying.s(g, "name"));
                o.addProperty("imgUrl", Buying.s(g, "imgURL"));
                o.add("inventory", g.get("stock"));
                o.addProperty("buyControl", 0);
                o.addProperty("hidePrice", "");
                o.addProperty("sellPrice", Buying.s(g, "sellPrice"));
                o.addProperty("unit", "个");
                o.add("itemLadderPrices", ladder(i.getKey()));
                o.add("quantity", i.getValue());
                items.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("updateTime", c.get("updateTime"));
            data.add("shoppingCartItem", items);
            return Buying.code(0, "response", Map.of("shoppingCartData", data));
        });
        // 客户端把整个购物车 {商品id: 数量} 交上来，替换保存的
        b.on("/goodsController.do?updateShoppingCart", r -> {
            JsonObject items = JsonParser.parseString(r.get("items", "{}")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> i : items.entrySet()) {
                if (Buying.find("b_goods", "id", i.getKey()) == null) {
                    return Buying.code(1, "msg", "商品不存在");
                }
            }
            JsonObject c = cartOf(b, r.get("userId", ""));
            c.add("items", items);
            c.addProperty("updateTime", c.get("updateTime").getAsLong() + 1);
            return Buying.code(0);
        });
        // 去结算：Buying 的默认地址之外，老版本还读按仓库拆分的商品、余额、白条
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
                JsonObject g = Buying.find("b_goods", "id", id);
                // 人人通商城（RennotiaMall）的商品是它仓库里的一条 mall_warehouse_goods
                JsonObject offer = g == null ? Buying.find("mall_warehouse_goods", "warehouseGoodsId", id) : null;
                if (g == null && offer == null) {
                    continue;
                }
                String key = Buying.s(g != null ? g : offer, "warehouseId");
                JsonObject group = null;
                for (JsonElement e : groups) {
                    group = Buying.s(e.getAsJsonObject(), "warehouseKey").equals(key) ? e.getAsJsonObject() : group;
                }
                if (group == null) {
                    JsonObject w = Buying.find("b_warehouses", "warehouseId", key);
                    group = new JsonObject();
                    group.addProperty("warehouseKey", key);
                    // 老版本的仓库 id 是数字：按仓库在表里的次序编号（RennotiaMall 的仓库本就是数字）
                    int no = offer != null ? offer.get("warehouseId").getAsInt() : 0;
                    for (int i = 0; i < Buying.arr("b_warehouses").size(); i++) {
                        no = Buying.arr("b_warehouses").get(i).equals(w) ? i + 1 : no;
                    }
                    group.addProperty("warehouseId", no);
                    group.addProperty("warehouseName", offer != null ? Buying.s(offer, "warehouseName") : w == null ? "" : Buying.s(w, "abbreviation"));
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
        JsonObject m = Buying.find("s_merchants", "userId", userId);
        return m == null ? BigDecimal.ZERO : new BigDecimal(Buying.s(m, "money"));
    }

    // ---------------------------------------------------------------- 余额付款、去付款
    static void pay(final Backend b) {
        // 结算金额（Buying）：老版本还按付款方式各读一个价（这里没有付款方式的优惠，都是总价）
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
            JsonObject o = Buying.find("orders", "id", r.get("orderId", "-"));
            if (o == null || !"unpay".equals(Buying.s(o, "orderState"))) {
                return Backend.fail("订单不存在或已支付");
            }
            String userMoney = money(Buying.s(o, "userId")).toPlainString();
            JsonObject discount = new JsonObject();
            for (String k : new String[]{"wechatPayPrice", "alipayPrice", "banlancePrice", "memberBanlancePrice"}) {
                discount.addProperty(k, Buying.s(o, "actualCost"));
            }
            return Backend.ok("obj", Map.of("payId", Buying.s(o, "payId"), "origin", Buying.s(o, "actualCost"), "merchantMoney", userMoney,
                    "accountBalance", userMoney, "iou", iou(), "discount", discount));
        });
        // 支付宝：给出待支付的订单串，由支付宝 App 付款（本机没有，AlipayUtil 按取消回来，订单仍未付款）
        b.on("/orderController.do?aliConfirmPay", r -> {
            List<JsonObject> orders = Buying.ordersOf(r.get("payId", "-"));
            if (orders.isEmpty() || !"unpay".equals(Buying.s(orders.get(0), "orderState"))) {
                return Backend.fail("订单不存在或已支付");
            }
            // Hands back an unsigned string with only out_trade_no, total_amount and subject. The
            // Alipay app SDK needs an order string that carries app_id, method and a signature
            // made by the merchant's server.
            return Backend.ok("obj", "out_trade_no=" + r.get("payId") + "&total_amount=" + r.get("origin", "0") + "&subject=采购订单");
        });
        // 余额付款：id 为下单时的 payId（主单号）或一张订单的 id；付款密码加 "YOUR_PAY_PASSWORD_SALT" 的 md5。
        // H5 商城的余额付款（balanceConfirmPay）同此；它的两个页面一个加这个盐，一个加 "PAY_PASSWORD_SALT"
        Backend.Route balancePay = r -> {
            String userId = r.get("userId", "");
            if (!Buying.payPasswordOk(userId, r.get("payPassword", ""), "YOUR_PAY_PASSWORD_SALT")
                    && !("balanceConfirmPay".equals(r.action) && Buying.payPasswordOk(userId, r.get("payPassword", ""), "PAY_PASSWORD_SALT"))) {
                return Backend.fail("支付密码错误");
            }
            List<JsonObject> orders = Buying.ordersOf(r.get("id", "-"));
            JsonObject one = Buying.find("orders", "id", r.get("id", "-"));
            if (orders.isEmpty() && one != null) {
                orders.add(one);
            }
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject o : orders) {
                if (!"unpay".equals(Buying.s(o, "orderState")) || !Buying.s(o, "userId").equals(userId)) {
                    return Backend.fail("订单不存在或已支付");
                }
                total = total.add(new BigDecimal(Buying.s(o, "actualCost")));
            }
            if (orders.isEmpty()) {
                return Backend.fail("订单不存在或已支付");
            }
            if (!"balance".equals(r.get("payType", "balance")) && !"merchant_account_banlance_pay".equals(r.get("payType"))) {
                return Backend.fail("不支持的付款方式");
            }
            String why = Buying.shortOf(orders);
            if (why != null) {
                return Backend.fail(why);
            }
            BigDecimal money = money(userId);
            if (money.compareTo(total) < 0) {
                return Backend.fail("余额不足");
            }
            Buying.find("s_merchants", "userId", userId).addProperty("money", money.subtract(total).setScale(2).toPlainString());
            for (JsonObject o : orders) {
                o.addProperty("orderState", "pay");
                o.addProperty("payState", "pay");
                o.addProperty("payType", r.get("payType", "balance"));
                o.addProperty("payTime", Buying.now());
                for (JsonElement d : o.getAsJsonArray("orderDetail")) {
                    JsonObject g = Buying.find("b_goods", "id", Buying.s(d.getAsJsonObject(), "warehouseGoodsId"));
                    g.addProperty("stock", g.get("stock").getAsInt() - d.getAsJsonObject().get("goodsNum").getAsInt());
                }
            }
            return Backend.ok("msg", "支付成功");
        };
        b.on("/orderController.do?balanceConfirmPayForAndroid", balancePay);
        b.on("/orderController.do?balanceConfirmPay", balancePay);
        // H5 商城的入口：商家绑定的网点（机构号，supply_orgIds）与店名；没绑定的 orgId 为空
        b.on("/supplychainMerchantController.do?getMerchantParameter", r -> {
            JsonObject m = Buying.find("s_merchants", "userId", r.get("userId", "-"));
            JsonObject orgIds = b.data.getAsJsonObject("supply_orgIds");
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            JsonObject o = new JsonObject();
            o.add("orgId", orgIds.get(r.get("userId")));
            o.addProperty("merchantName", Buying.s(m, "merchantName"));
            return Backend.ok("obj", o);
        });
    }
}
