/*
 * Stand-in back-end: the routes of part B of the app (see Backend): categories, goods lists with
 * filters and paging, special zones, checkout (delivery modes, price, create order, credit pay),
 * delivery addresses, coupons, Michelin goods, VIN goods and the VIN picture recognition.
 *
 * Data (seed-b.json): "b_groups", "b_itemTypes", "b_warehouses" {warehouseId, abbreviation,
 * settledUserId (whose credit pays its orders), phone}, "b_goods" {id (warehouse goods id), goodsId,
 * name, sellPrice, marketPrice, stock, warehouseId, firstItemTypeId, secondItemTypeId, brandId,
 * jfcode, imgURL, vin}, "b_brands", "b_special", "b_deliveryModes", "b_addresses", "b_coupons",
 * "b_couponBrands", "b_salesCoupons", "b_michelin"; orders go to "orders" (see PartO).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PartB {

    private static Backend b;

    static void register(final Backend backend) {
        b = backend;
        goods();
        checkout();
        addresses();
        coupons();
        vin();
    }

    static JsonArray arr(String key) {
        if (!b.data.has(key)) {
            b.data.add(key, new JsonArray());
        }
        return b.data.getAsJsonArray(key);
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static Map<String, Object> code(Object code, Object... pairs) {
        Map<String, Object> m = Backend.ok(pairs);
        m.put("code", code);
        return m;
    }

    static JsonObject find(String key, String field, String value) {
        for (JsonElement e : arr(key)) {
            if (s(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static List<JsonObject> page(List<JsonObject> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        return all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()));
    }

    /** A goods row as the lists read it (SupplyItem). */
    static JsonObject item(JsonObject g) {
        JsonObject o = g.deepCopy();
        JsonObject w = find("b_warehouses", "warehouseId", s(g, "warehouseId"));
        o.addProperty("warehouseName", w == null ? "" : s(w, "abbreviation"));
        return o;
    }

    // ---------------------------------------------------------------- B1 B2 B4 B7 goods
    static void goods() {
        b.on("/merchantPurchase/getGoodsGroups", r -> code("1", "response", Map.of("body", arr("b_groups"))));
        b.on("/merchantPurchase/getItemTypesByGroup", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : arr("b_itemTypes")) {
                if (s(e.getAsJsonObject(), "groupId").equals(r.get("groupId", ""))) {
                    out.add(e);
                }
            }
            return code("1", "response", Map.of("body", out));
        });
        b.on("/merchantPurchase/pageGoods", r -> {
            List<String> brands = Arrays.asList(r.get("brandId", "").split(","));
            List<String> warehouses = Arrays.asList(r.get("warehouseIds", "").split(","));
            String keyword = r.get("keyword", "");
            BigDecimal start = r.get("startPrice", "").isEmpty() ? null : new BigDecimal(r.get("startPrice"));
            BigDecimal end = r.get("endPrice", "").isEmpty() ? null : new BigDecimal(r.get("endPrice"));
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("b_goods")) {
                JsonObject g = e.getAsJsonObject();
                BigDecimal price = new BigDecimal(s(g, "sellPrice"));
                if ((!"0".equals(r.get("firstItemTypeId", "0")) && !s(g, "firstItemTypeId").equals(r.get("firstItemTypeId")))
                        || (!"0".equals(r.get("secondItemTypeId", "0")) && !s(g, "secondItemTypeId").equals(r.get("secondItemTypeId")))
                        || (!r.get("brandId", "").isEmpty() && !brands.contains(s(g, "brandId")))
                        || (!r.get("warehouseIds", "").isEmpty() && !warehouses.contains(s(g, "warehouseId")))
                        || ("1".equals(r.get("inStock")) && g.get("stock").getAsInt() <= 0)
                        || (!keyword.isEmpty() && !s(g, "name").contains(keyword) && !s(g, "jfcode").contains(keyword))
                        || (start != null && price.compareTo(start) < 0) || (end != null && price.compareTo(end) > 0)) {
                    continue;
                }
                list.add(item(g));
            }
            final int dir = "1".equals(r.get("sortValue")) ? -1 : 1;
            list.sort((x, y) -> dir * new BigDecimal(s(x, "sellPrice")).compareTo(new BigDecimal(s(y, "sellPrice"))));
            Map<String, Object> body1 = new LinkedHashMap<String, Object>();
            body1.put("brandList", arr("b_brands"));
            body1.put("priceRange", b.data.get("b_priceRange"));
            body1.put("fieldList", new JsonArray());
            JsonArray body2 = new JsonArray();
            for (JsonElement e : arr("b_warehouses")) {
                JsonObject w = new JsonObject();
                w.addProperty("warehouseId", s(e.getAsJsonObject(), "warehouseId"));
                w.addProperty("abbreviation", s(e.getAsJsonObject(), "abbreviation"));
                body2.add(w);
            }
            return code(1, "response", Map.of("body", page(list, r.getInt("page", 1), r.getInt("row", 20)), "body1", body1, "body2", body2));
        });
        b.on("/supplychainOrderController/judgeSpecialGoods.do", r ->
                code(find("b_special", "goodsId", r.get("goodsId", "-")) != null ? "1" : "0"));
        b.on("/supplychainOrderController/getSpecialOffer.do", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("b_special")) {
                JsonObject g = e.getAsJsonObject();
                if ((r.get("goodsId") == null || s(g, "goodsId").equals(r.get("goodsId")))
                        && (r.get("warehouseId") == null || s(g, "warehouseId").equals(r.get("warehouseId")))
                        && s(g, "newName").contains(r.get("keyword", ""))) {
                    list.add(g);
                }
            }
            JsonArray ws = new JsonArray();
            for (JsonElement e : arr("b_warehouses")) {
                JsonObject w = new JsonObject();
                w.addProperty("warehouseId", s(e.getAsJsonObject(), "warehouseId"));
                w.addProperty("name", s(e.getAsJsonObject(), "abbreviation"));
                ws.add(w);
            }
            return code("1", "response", Map.of("body", page(list, r.getInt("page", 1), r.getInt("row", 20)), "body2", ws));
        });
        b.on("/sellerMerchant/getOrderingListingPageMiQiLin.do", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("b_michelin")) {
                if (s(e.getAsJsonObject(), "goodsName").contains(r.get("keyword", ""))) {
                    list.add(e.getAsJsonObject());
                }
            }
            return code("1", "response", Map.of("body", page(list, r.getInt("page", 1), r.getInt("row", 20))));
        });
    }

    // ---------------------------------------------------------------- B5 checkout
    /** The goods of an order request: warehouse goods id -> quantity. */
    static JsonObject items(String json) {
        return json == null || json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    static BigDecimal total(JsonObject items) {
        BigDecimal t = BigDecimal.ZERO;
        for (Map.Entry<String, JsonElement> i : items.entrySet()) {
            JsonObject g = find("b_goods", "id", i.getKey());
            if (g != null) {
                t = t.add(new BigDecimal(s(g, "sellPrice")).multiply(new BigDecimal(i.getValue().getAsInt())));
            }
        }
        return t.setScale(2);
    }

    static List<JsonObject> ordersOf(String payId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr("orders")) {
            if (s(e.getAsJsonObject(), "payId").equals(payId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Why the goods of these orders can't be had in the quantities ordered; null if they can. */
    static String shortOf(List<JsonObject> orders) {
        for (JsonObject o : orders) {
            for (JsonElement d : o.getAsJsonArray("orderDetail")) {
                JsonObject g = find("b_goods", "id", s(d.getAsJsonObject(), "warehouseGoodsId"));
                if (g == null || g.get("stock").getAsInt() < d.getAsJsonObject().get("goodsNum").getAsInt()) {
                    return (g == null ? "商品" : s(g, "name")) + "可购数不足";
                }
            }
        }
        return null;
    }

    static void checkout() {
        b.on("/businessLinkController/getPayMessage.do", r -> code("1", "value", arr("b_deliveryModes")));
        b.on("/supplychainOrderController/confirmOrder.do", r -> {
            JsonObject a = find("b_addresses", "userId", r.get("userId", ""));
            JsonObject d = new JsonObject();
            if (a != null) {
                d.addProperty("addressContactName", s(a, "receiverName"));
                d.addProperty("addressContactMobile", s(a, "receiverMobile"));
                d.addProperty("detailAddress", s(a, "receiverAddress"));
                d.addProperty("receiverDetailAddress", s(a, "receiverDetailAddress"));
            }
            return code("1", "response", Map.of("defaultAddress", d));
        });
        b.on("/orderController.do?paymentMsg", r -> {
            JsonObject items = items(r.get("chooseItemDatas"));
            JsonArray ws = new JsonArray();
            for (JsonElement e : arr("b_warehouses")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("warehouseId", s(w, "warehouseId"));
                m.addProperty("couponsMoney", "0.00");
                m.addProperty("deliveryFee", "0.00");
                m.addProperty("isService", 0);
                m.addProperty("warehousePhone", s(w, "phone"));
                ws.add(m);
            }
            Map<String, Object> msg = new LinkedHashMap<String, Object>();
            msg.put("totalPrice", total(items).toPlainString());
            msg.put("couponsMoney", "0");
            msg.put("brandCouponMoney", "0");
            msg.put("warehouseMessges", ws);
            return code(0, "response", Map.of("paymentMsg", msg));
        });
        b.on("/supplychainOrderController/tryCreateOrder.do", r -> {
            JsonObject items = items(r.get("itemInfos"));
            JsonObject remarks = items(r.get("warehouseInfos"));
            JsonObject merchant = find("s_merchants", "userId", r.get("userId", ""));
            JsonObject addr = find("b_addresses", "userId", r.get("userId", ""));
            Map<String, JsonObject> byWarehouse = new LinkedHashMap<String, JsonObject>();
            String payId = "PB" + System.currentTimeMillis();
            for (Map.Entry<String, JsonElement> i : items.entrySet()) {
                JsonObject g = find("b_goods", "id", i.getKey());
                if (g == null) {
                    return code(2, "msg", "商品不存在");
                }
                JsonObject o = byWarehouse.get(s(g, "warehouseId"));
                if (o == null) {
                    JsonObject w = find("b_warehouses", "warehouseId", s(g, "warehouseId"));
                    o = new JsonObject();
                    o.addProperty("id", payId + "-" + (byWarehouse.size() + 1));
                    o.addProperty("userId", r.get("userId", ""));
                    o.addProperty("payId", payId);
                    o.addProperty("warehouseOrderId", o.get("id").getAsString());
                    o.addProperty("orderState", "unpay");
                    o.addProperty("payState", "unpay");
                    o.addProperty("payType", "");
                    o.addProperty("settledUserId", s(w, "settledUserId"));
                    o.addProperty("merchantName", r.get("username", merchant == null ? "" : s(merchant, "merchantName")));
                    o.addProperty("supplyMerchantName", s(w, "abbreviation"));
                    o.addProperty("warehousePhone", s(w, "phone"));
                    for (String k : new String[]{"receiverName", "receiverMobile", "receiverAddress", "receiverDetailAddress"}) {
                        o.addProperty(k, addr == null ? "" : s(addr, k));
                    }
                    o.addProperty("deliveryFee", "0.00");
                    o.addProperty("couponsMoney", "0.00");
                    o.addProperty("createTime", PartO.now());
                    o.addProperty("remark", remarks.has(s(g, "warehouseId")) ? remarks.get(s(g, "warehouseId")).getAsString() : "");
                    o.add("orderDetail", new JsonArray());
                    byWarehouse.put(s(g, "warehouseId"), o);
                }
                JsonObject d = new JsonObject();
                d.addProperty("warehouseGoodsId", i.getKey());
                d.addProperty("goodsId", s(g, "goodsId"));
                d.addProperty("goodsName", s(g, "name"));
                d.addProperty("goodsNum", i.getValue().getAsInt());
                d.addProperty("price", s(g, "sellPrice"));
                d.addProperty("image", s(g, "imgURL"));
                d.addProperty("jfcode", s(g, "jfcode"));
                o.getAsJsonArray("orderDetail").add(d);
                BigDecimal cost = new BigDecimal(o.has("origin") ? s(o, "origin") : "0")
                        .add(new BigDecimal(s(g, "sellPrice")).multiply(new BigDecimal(i.getValue().getAsInt()))).setScale(2);
                o.addProperty("origin", cost.toPlainString());
                o.addProperty("actualCost", cost.toPlainString());
            }
            if (byWarehouse.isEmpty()) {
                return code(1, "msg", "请选择商品");
            }
            for (JsonObject o : byWarehouse.values()) {
                arr("orders").add(o);
            }
            return code(0, "response", Map.of("mainOrderId", payId, "payId", payId, "origin", total(items).toPlainString()));
        });
        b.on("/supplychainOrderController/getAvlSum.do", r -> {
            String why = shortOf(ordersOf(r.get("payId", "")));
            return why == null ? code("1") : code("0", "msg", why);
        });
        b.on("/orderController/getPayBlanknoteMsg.do", r -> {
            List<JsonObject> orders = ordersOf(r.get("orderMainId", ""));
            if (orders.isEmpty()) {
                return code("0", "msg", "订单不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : orders) {
                BigDecimal balance = creditBalance(r.get("userId", ""), s(o, "settledUserId"));
                JsonObject m = new JsonObject();
                m.addProperty("nickname", s(o, "supplyMerchantName"));
                m.addProperty("orgprice", s(o, "actualCost"));
                m.addProperty("balance", balance.toPlainString());
                boolean enough = balance.compareTo(new BigDecimal(s(o, "actualCost"))) >= 0;
                m.addProperty("isSuccess", enough ? 1 : 0);
                m.addProperty("returnMsg", enough ? "" : "白条额度不足");
                list.add(m);
            }
            return code("1", "payBlanknoteMsgList", list);
        });
        b.on("/orderController.do?balanceConfirmPayByMerchantBT", r -> {
            JsonObject merchant = find("s_merchants", "userId", r.get("userId", ""));
            if (merchant == null || !s(merchant, "payPassword").equals(r.get("payPassword"))) {
                return Backend.fail("支付密码错误");
            }
            List<JsonObject> orders = ordersOf(r.get("id", ""));
            if (orders.isEmpty() || !"unpay".equals(s(orders.get(0), "orderState"))) {
                return Backend.fail("订单不存在或已支付");
            }
            String why = shortOf(orders);
            if (why != null) {
                return Backend.fail(why);
            }
            for (JsonObject o : orders) {
                if (creditBalance(r.get("userId", ""), s(o, "settledUserId")).compareTo(new BigDecimal(s(o, "actualCost"))) < 0) {
                    return Backend.fail("白条额度不足");
                }
            }
            for (JsonObject o : orders) {
                o.addProperty("orderState", "pay");
                o.addProperty("payState", "pay");
                o.addProperty("payType", "blanknote");
                o.addProperty("payTime", PartO.now());
                for (JsonElement d : o.getAsJsonArray("orderDetail")) {
                    JsonObject g = find("b_goods", "id", s(d.getAsJsonObject(), "warehouseGoodsId"));
                    g.addProperty("stock", g.get("stock").getAsInt() - d.getAsJsonObject().get("goodsNum").getAsInt());
                }
            }
            return Backend.ok();
        });
        // WeChat/Alipay pay only through their apps: the stand-in hands out no pay parameters, so
        // nothing is paid here.
        b.on("/orderController.do?weixinConfirmPay", r -> Backend.fail("微信支付不可用"));
        b.on("/supplychainOrderController/weiXinPaySpecialOrder.do", r -> Backend.fail("微信支付不可用"));
    }

    /** The credit (白条) a user still has with a supplier: what part O's credit pages show. */
    static BigDecimal creditBalance(String userId, String settledUserId) {
        for (JsonObject c : PartO.credits(userId)) {
            if (s(c, "settledUserId").equals(settledUserId)) {
                return new BigDecimal(s(c, "balance"));
            }
        }
        return BigDecimal.ZERO;
    }

    // ---------------------------------------------------------------- B6 addresses
    static void addresses() {
        b.on("/addressController.do?getAddressPageList", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("b_addresses")) {
                if (s(e.getAsJsonObject(), "userId").equals(r.get("userId", ""))) {
                    list.add(e.getAsJsonObject());
                }
            }
            return Backend.ok("list", page(list, r.getInt("pageNum", 1), r.getInt("pageSize", 100)));
        });
        Backend.Route save = r -> {
            for (String k : new String[]{"receiverName", "receiverMobile", "receiverAddress"}) {
                if (r.get(k, "").isEmpty()) {
                    return Backend.fail("请填写完整的收货信息");
                }
            }
            JsonObject a;
            if ("updateAddress".equals(r.action)) {
                a = find("b_addresses", "id", r.get("id", "-"));
                if (a == null || !s(a, "userId").equals(r.get("userId"))) {
                    return Backend.fail("地址不存在");
                }
            } else {
                a = new JsonObject();
                a.addProperty("id", "a" + System.nanoTime());
                a.addProperty("userId", r.get("userId", ""));
                arr("b_addresses").add(a);
            }
            for (String k : new String[]{"receiverName", "receiverMobile", "receiverAddress", "receiverDetailAddress", "latitude", "longitude"}) {
                a.addProperty(k, r.get(k, ""));
            }
            return Backend.ok();
        };
        b.on("/addressController.do?createAddress", save);
        b.on("/addressController.do?updateAddress", save);
    }

    // ---------------------------------------------------------------- B8 B9 coupons
    static void coupons() {
        b.on("/orderController.do?getCouponDetails", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("b_coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (s(c, "userId").equals(r.get("userId", "")) && s(c, "sate").equals(r.get("type", "1"))) {
                    list.add(c);
                }
            }
            return code(0, "obj", page(list, r.getInt("page", 1), r.getInt("pageSize", 20)));
        });
        b.on("/orderController.do?getCouponBindBrand", r -> {
            JsonObject c = find("b_coupons", "number", r.get("couponNumber", "-"));
            JsonArray brands = new JsonArray();
            if (c != null && c.has("brandIds")) {
                for (JsonElement id : c.getAsJsonArray("brandIds")) {
                    JsonObject br = find("b_brands", "brandId", id.getAsString());
                    if (br != null) {
                        brands.add(br);
                    }
                }
            }
            return code(0, "obj", brands);
        });
        b.on("/couponController/getSalesCoupon.do", r ->
                code("1", "response", Map.of("body", arr("b_salesCoupons"))));
        b.on("/couponController/getSalesCouponBrand.do", r -> {
            JsonObject sale = find("b_salesCoupons", "id", r.get("salesId", "-"));
            List<JsonObject> list = new ArrayList<JsonObject>();
            if (sale != null) {
                for (JsonElement id : sale.getAsJsonArray("brandIds")) {
                    JsonObject br = find("b_brands", "brandId", id.getAsString());
                    if (br != null && s(br, "name").contains(r.get("keyword", ""))) {
                        list.add(br);
                    }
                }
            }
            return code("1", "response", Map.of("body", page(list, r.getInt("page", 1), r.getInt("row", 60))));
        });
        // 买券下单：生成待支付的券订单，支付由微信/支付宝小程序完成
        b.on("/couponController/createSalesCouponOrder.do", r -> {
            JsonObject sale = find("b_salesCoupons", "id", r.get("salesId", "-"));
            if (sale == null) {
                return code("0", "msg", "优惠券不存在");
            }
            JsonObject o = new JsonObject();
            String payId = "CP" + System.nanoTime();
            o.addProperty("payId", payId);
            o.addProperty("userId", r.get("userId", ""));
            o.addProperty("salesId", s(sale, "id"));
            o.addProperty("money", s(sale, "price"));
            o.addProperty("state", "unpay");
            arr("b_couponOrders").add(o);
            return code("1", "response", Map.of("body", payId));
        });
    }

    // ---------------------------------------------------------------- B10 VIN
    static void vin() {
        // The VIN OCR service: the stand-in reads the posted picture but recognises no VIN in it.
        b.on("/api/predict/ocr_vin", r -> {
            try {
                Base64.getMimeDecoder().decode(r.get("image", ""));
            } catch (IllegalArgumentException e) {
                return Map.of("success", false, "error_msg", "image is not base64");
            }
            return Map.of("success", false, "error_msg", "no vin recognised");
        });
        b.on("/ser/merchantPurchase/boschGoodsByVin", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("b_goods")) {
                JsonObject g = e.getAsJsonObject();
                if (s(g, "vin").contains(r.get("vin", "-")) && s(g, "name").contains(r.get("keyword", ""))
                        && (r.get("categoryId", "").isEmpty() || s(g, "secondItemTypeId").equals(r.get("categoryId")))) {
                    list.add(item(g));
                }
            }
            JsonObject body = new JsonObject();
            body.add("goodsList", Backend.GSON.toJsonTree(page(list, r.getInt("page", 1), r.getInt("row", 20))));
            return code("1", "response", Map.of("body", body));
        });
    }
}
