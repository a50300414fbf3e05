/*
 * Stand-in back-end: the buying routes of the app (see Backend): categories, goods lists with
 * filters and paging, special zones, checkout (delivery modes, price, create order, credit pay),
 * delivery addresses, coupons, Michelin goods, VIN goods and the VIN picture recognition.
 *
 * Data (seed-buying.json): "b_groups", "b_itemTypes", "b_warehouses" {warehouseId, abbreviation,
 * settledUserId (whose credit pays its orders), phone}, "b_goods" {id (warehouse goods id), goodsId,
 * name, sellPrice, marketPrice, goodsUnit, stock, warehouseId, firstItemTypeId, secondItemTypeId, brandId,
 * jfcode, imgURL, vin, specialPrice (特价精选)}, "b_brands", "b_special" (处理专区), "b_deliveryModes"
 * {id, name, fee}, "b_addresses", "b_coupons", "b_salesCoupons", "b_michelin", "b_payPasswords"
 * (userId -> the plain pay password); orders go to "orders" (see Orders).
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
import java.util.concurrent.ThreadLocalRandom;

final class Buying {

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

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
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

    // ---------------------------------------------------------------- goods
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
        b.on("/supplychainOrderController/getTJGoodsList.do", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("b_goods")) {
                if (!s(e.getAsJsonObject(), "specialPrice").isEmpty()) {
                    list.add(item(e.getAsJsonObject()));
                }
            }
            return code("1", "response", Map.of("body", page(list, r.getInt("page", 1), r.getInt("row", 20))));
        });
        b.on("/warehouse/goods/getWarehouseGoodDetials", r -> {
            JsonObject g = "-1".equals(r.get("warehouseGoodId", "-1"))
                    ? find("b_goods", "jfcode", r.get("jfcode", "-")) : find("b_goods", "id", r.get("warehouseGoodId"));
            if (g == null) {
                return code(1, "msg", "商品不存在");
            }
            JsonObject d = details(r.get("userId", ""), s(g, "warehouseId"), s(g, "firstItemTypeId"), s(g, "secondItemTypeId"));
            d.addProperty("warehouseGoodsId", s(g, "id"));
            d.addProperty("inventory", s(g, "stock"));
            d.addProperty("exhibitionName", s(g, "name"));
            d.addProperty("marketPrice", s(g, "sellPrice"));
            d.addProperty("specialPrice", s(g, "specialPrice"));
            d.addProperty("jfcode", s(g, "jfcode"));
            int sales = 0;
            for (JsonElement o : arr("orders")) {
                for (JsonElement i : o.getAsJsonObject().getAsJsonArray("orderDetail")) {
                    if (s(i.getAsJsonObject(), "goodsId").equals(s(g, "goodsId")) && !"unpay".equals(s(o.getAsJsonObject(), "orderState"))) {
                        sales += i.getAsJsonObject().get("goodsNum").getAsInt();
                    }
                }
            }
            d.addProperty("totalSales", String.valueOf(sales));
            int kinds = 0;
            for (JsonElement e : arr("b_goods")) {
                kinds += s(e.getAsJsonObject(), "warehouseId").equals(s(g, "warehouseId")) ? 1 : 0;
            }
            d.addProperty("totalProducts", String.valueOf(kinds));
            return code(0, "response", Map.of("details", d));
        });
        b.on("/supplychainOrderController/getSpecialOfferDetail.do", r -> {
            JsonObject sp = find("b_special", "number", r.get("number", "-"));
            JsonObject g = sp == null ? null : find("b_goods", "goodsId", s(sp, "goodsId"));
            if (g == null) {
                return code("0", "msg", "商品不存在");
            }
            JsonObject d = details(r.get("userId", ""), s(sp, "warehouseId"), s(g, "firstItemTypeId"), s(g, "secondItemTypeId"));
            for (String k : new String[]{"stock", "newName", "salePrice", "code"}) {
                d.add(k, sp.get(k));
            }
            return code("1", "response", Map.of("body", d));
        });
        b.on("/sellerMerchant/getOrderingListingPageMiQiLin.do", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("b_michelin")) {
                JsonObject g = find("b_goods", "goodsId", s(e.getAsJsonObject(), "goodsId"));
                if (g != null && (s(g, "name").contains(r.get("keyword", "")) || s(g, "jfcode").contains(r.get("keyword", "")))) {
                    JsonObject m = new JsonObject();
                    m.add("id", g.get("id"));
                    m.addProperty("goods_id", s(g, "goodsId"));
                    m.addProperty("oldName", s(g, "name"));
                    m.addProperty("jfcode", s(g, "jfcode"));
                    m.addProperty("pycode", s(e.getAsJsonObject(), "pycode"));
                    m.addProperty("stock", s(g, "stock"));
                    m.addProperty("img", s(g, "imgURL"));
                    list.add(m);
                }
            }
            return code("1", "response", Map.of("body", page(list, r.getInt("page", 1), r.getInt("row", 20))));
        });
    }

    /** What a goods detail shows beside the goods: warehouse, categories, the buyer's default address. */
    static JsonObject details(String userId, String warehouseId, String first, String second) {
        JsonObject d = new JsonObject();
        JsonObject w = find("b_warehouses", "warehouseId", warehouseId);
        d.addProperty("handler", w == null ? "" : s(w, "settledUserId"));
        d.addProperty("warehouseId", warehouseId);
        d.addProperty("warehouseName", w == null ? "" : s(w, "abbreviation"));
        String typeName = "", twoTypeName = "";
        for (JsonElement e : arr("b_itemTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "id").equals(first)) {
                typeName = s(t, "name");
                for (JsonElement c : t.getAsJsonArray("itemTypes")) {
                    twoTypeName = s(c.getAsJsonObject(), "id").equals(second) ? s(c.getAsJsonObject(), "name") : twoTypeName;
                }
            }
        }
        d.addProperty("typeName", typeName);
        d.addProperty("twoTypeName", twoTypeName);
        JsonObject a = find("b_addresses", "userId", userId);
        d.addProperty("address", a == null ? "" : s(a, "receiverAddress") + s(a, "receiverDetailAddress"));
        d.add("fieldList", new JsonArray());
        d.add("images", new JsonArray());
        return d;
    }

    // ---------------------------------------------------------------- checkout
    /** The goods of an order request: warehouse goods id -> quantity. */
    static JsonObject items(String json) {
        return json == null || json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    /** The unit price: tag 1 (bought from the 特价 detail) pays the special price where there is one. */
    static BigDecimal price(JsonObject g, String tag) {
        return new BigDecimal("1".equals(tag) && !s(g, "specialPrice").isEmpty() ? s(g, "specialPrice") : s(g, "sellPrice"));
    }

    /** The delivery fee of a delivery mode id. */
    static BigDecimal fee(String modeId) {
        JsonObject m = find("b_deliveryModes", "id", modeId);
        return new BigDecimal(m == null || s(m, "fee").isEmpty() ? "0" : s(m, "fee")).setScale(2);
    }

    /** Goods plus the delivery fee of each warehouse that has goods in the order. */
    static BigDecimal total(JsonObject items, String tag, JsonObject courier) {
        BigDecimal t = BigDecimal.ZERO;
        List<String> warehouses = new ArrayList<String>();
        for (Map.Entry<String, JsonElement> i : items.entrySet()) {
            JsonObject g = find("b_goods", "id", i.getKey());
            if (g != null) {
                t = t.add(price(g, tag).multiply(new BigDecimal(i.getValue().getAsInt())));
                if (!warehouses.contains(s(g, "warehouseId"))) {
                    warehouses.add(s(g, "warehouseId"));
                    t = t.add(fee(courier.has(s(g, "warehouseId")) ? courier.get(s(g, "warehouseId")).getAsString() : ""));
                }
            }
        }
        return t.setScale(2);
    }

    /** Whether the posted pay password is md5(the merchant's pay password + the salt of the screen). */
    static boolean payPasswordOk(String userId, String posted, String salt) {
        JsonObject merchant = find("s_merchants", "userId", userId);
        JsonObject plain = b.data.getAsJsonObject("b_payPasswords");
        if (merchant == null || plain == null || !plain.has(userId)) {
            return false;
        }
        String p = plain.get(userId).getAsString();
        // the plain password stands only while the merchant's stored hash (FoundPayPassword's salt) is still its hash
        return md5(p + "YOUR_PASSWORD_SALT").equalsIgnoreCase(s(merchant, "payPassword")) && md5(p + salt).equalsIgnoreCase(posted);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
            JsonObject courier = items(r.get("ifCourier"));
            JsonArray ws = new JsonArray();
            for (JsonElement e : arr("b_warehouses")) {
                JsonObject w = e.getAsJsonObject();
                JsonObject m = new JsonObject();
                m.addProperty("warehouseId", s(w, "warehouseId"));
                m.addProperty("couponsMoney", "0.00");
                m.addProperty("deliveryFee", fee(courier.has(s(w, "warehouseId")) ? courier.get(s(w, "warehouseId")).getAsString() : "").toPlainString());
                m.addProperty("isService", 0);
                m.addProperty("warehousePhone", s(w, "phone"));
                ws.add(m);
            }
            Map<String, Object> msg = new LinkedHashMap<String, Object>();
            msg.put("totalPrice", total(items, r.get("tag"), courier).toPlainString());
            msg.put("couponsMoney", "0");
            msg.put("brandCouponMoney", "0");
            msg.put("warehouseMessges", ws);
            return code(0, "response", Map.of("paymentMsg", msg));
        });
        b.on("/supplychainOrderController/tryCreateOrder.do", r -> {
            JsonObject items = items(r.get("itemInfos"));
            JsonObject remarks = items(r.get("warehouseInfos"));
            JsonObject courier = items(r.get("ifCourier"));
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
                    String modeId = courier.has(s(g, "warehouseId")) ? courier.get(s(g, "warehouseId")).getAsString() : "";
                    o.addProperty("deliveryFee", fee(modeId).toPlainString());
                    o.addProperty("deliveryId", modeId);
                    o.addProperty("couponsMoney", "0.00");
                    o.addProperty("createTime", now());
                    o.addProperty("remark", remarks.has(s(g, "warehouseId")) ? remarks.get(s(g, "warehouseId")).getAsString() : "");
                    o.add("orderDetail", new JsonArray());
                    byWarehouse.put(s(g, "warehouseId"), o);
                }
                JsonObject d = new JsonObject();
                d.addProperty("warehouseGoodsId", i.getKey());
                d.addProperty("goodsId", s(g, "goodsId"));
                d.addProperty("goodsName", s(g, "name"));
                d.addProperty("goodsNum", i.getValue().getAsInt());
                d.addProperty("goodsUnit", s(g, "goodsUnit"));
                d.addProperty("price", price(g, r.get("tag")).toPlainString());
                d.addProperty("image", s(g, "imgURL"));
                d.addProperty("jfcode", s(g, "jfcode"));
                o.getAsJsonArray("orderDetail").add(d);
                BigDecimal cost = new BigDecimal(o.has("origin") ? s(o, "origin") : "0")
                        .add(price(g, r.get("tag")).multiply(new BigDecimal(i.getValue().getAsInt()))).setScale(2);
                o.addProperty("origin", cost.toPlainString());
            }
            for (JsonObject o : byWarehouse.values()) {
                o.addProperty("actualCost", new BigDecimal(s(o, "origin")).add(new BigDecimal(s(o, "deliveryFee"))).toPlainString());
            }
            if (byWarehouse.isEmpty()) {
                return code(1, "msg", "请选择商品");
            }
            for (JsonObject o : byWarehouse.values()) {
                arr("orders").add(o);
            }
            return code(0, "response", Map.of("mainOrderId", payId, "payId", payId, "origin", total(items, r.get("tag"), courier).toPlainString()));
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
            if (!payPasswordOk(r.get("userId", ""), r.get("payPassword", ""), "PAY_PASSWORD_SALT")) {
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
                o.addProperty("payTime", now());
                for (JsonElement d : o.getAsJsonArray("orderDetail")) {
                    JsonObject g = find("b_goods", "id", s(d.getAsJsonObject(), "warehouseGoodsId"));
                    g.addProperty("stock", g.get("stock").getAsInt() - d.getAsJsonObject().get("goodsNum").getAsInt());
                }
            }
            return Backend.ok();
        });
        // 处理专区立即购买：type 0 只算价，type 1 生成待支付订单（微信/支付宝小程序支付）
        b.on("/supplychainOrderController/specialOrder.do", r -> {
            JsonObject sp = find("b_special", "number", r.get("number", "-"));
            int quantity = r.getInt("quantity", 0);
            if (sp == null) {
                return code("0", "msg", "商品不存在");
            }
            if (quantity <= 0 || quantity > sp.get("stock").getAsInt()) {
                return code("0", "msg", "库存不足");
            }
            BigDecimal deliveryFee = fee(r.get("deliveryType", ""));
            BigDecimal goods = new BigDecimal(s(sp, "salePrice")).multiply(new BigDecimal(quantity));
            JsonObject body = new JsonObject();
            body.addProperty("totalAmount", goods.add(deliveryFee).setScale(2).toPlainString());
            body.addProperty("deliveryFee", deliveryFee.toPlainString());
            if ("1".equals(r.get("type"))) {
                JsonObject g = find("b_goods", "goodsId", s(sp, "goodsId"));
                JsonObject w = find("b_warehouses", "warehouseId", s(sp, "warehouseId"));
                String payId = "PS" + System.nanoTime();
                JsonObject o = new JsonObject();
                o.addProperty("id", payId);
                o.addProperty("userId", r.get("userId", ""));
                o.addProperty("payId", payId);
                o.addProperty("warehouseOrderId", payId);
                o.addProperty("orderState", "unpay");
                o.addProperty("payState", "unpay");
                o.addProperty("settledUserId", w == null ? "" : s(w, "settledUserId"));
                o.addProperty("supplyMerchantName", s(sp, "warehouseName"));
                o.addProperty("origin", goods.setScale(2).toPlainString());
                o.addProperty("deliveryFee", deliveryFee.toPlainString());
                o.addProperty("actualCost", body.get("totalAmount").getAsString());
                o.addProperty("couponsMoney", "0.00");
                o.addProperty("createTime", now());
                o.addProperty("remark", r.get("remarks", ""));
                JsonArray details = new JsonArray();
                JsonObject d = new JsonObject();
                d.addProperty("goodsId", s(sp, "goodsId"));
                d.addProperty("warehouseGoodsId", g == null ? "" : s(g, "id"));
                d.addProperty("goodsName", s(sp, "newName"));
                d.addProperty("goodsNum", quantity);
                d.addProperty("goodsUnit", g == null ? "" : s(g, "goodsUnit"));
                d.addProperty("price", s(sp, "salePrice"));
                d.addProperty("jfcode", s(sp, "code"));
                details.add(d);
                o.add("orderDetail", details);
                arr("orders").add(o);
                body.addProperty("payId", payId);
            }
            return code("1", "response", Map.of("body", body));
        });
        // WeChat/Alipay pay only through their apps: the stand-in hands out no pay parameters, so
        // nothing is paid here.
        b.on("/orderController.do?weixinConfirmPay", r -> Backend.fail("微信支付不可用"));
        b.on("/supplychainOrderController/weiXinPaySpecialOrder.do", r -> Backend.fail("微信支付不可用"));
    }

    /** The credit (白条) a user still has with a supplier: what the credit pages of Orders show. */
    static BigDecimal creditBalance(String userId, String settledUserId) {
        for (JsonObject c : Orders.credits(userId)) {
            if (s(c, "settledUserId").equals(settledUserId)) {
                return new BigDecimal(s(c, "balance"));
            }
        }
        return BigDecimal.ZERO;
    }

    // ---------------------------------------------------------------- addresses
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
        // EditAddressActivity: a 4-digit code for a new receiver phone, handed back in msg (the
        // screen compares it) and kept in "s_smsCodes"
        b.on("/orderController.do?sendPhoneCode", r -> {
            if (r.get("phone", "").isEmpty()) {
                return Backend.fail("手机号不能为空");
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(1000, 10000));
            b.data.getAsJsonObject("s_smsCodes").addProperty(r.get("phone"), code);
            return Backend.ok("msg", code);
        });
    }

    // ---------------------------------------------------------------- coupons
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
        b.on("/mce/couponController/getSalesCoupon.do", r ->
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
        b.on("/mce/couponController/createSalesCouponOrder.do", r -> {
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

    // ---------------------------------------------------------------- VIN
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
