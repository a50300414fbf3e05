/*
 * Stand-in back-end: the routes of the older com.talletia.business purchase screens (see Backend):
 * training, the supply address book, supply orders (list, pay from the balance, confirm, cancel),
 * the merchant's goods and categories, the supplier's sale orders.
 *
 * Data (seed-talletia-purchase.json): "purchase_addresses" [SupplyAddress], "purchase_orders" [SupplyOrder + userId, items],
 * "purchase_menuTypes" [ProductTypeBean + merchantId, sortNum] (also the take-away menu's dish categories,
 * ShopOpening), "purchase_menus" [ProductBean + merchantId],
 * "purchase_saleOrders" [OrderModle2 + supplyUserId, items], "purchase_logisticsCompanies" [{id, name, logo, tel}],
 * "purchase_logistics" [a sale order's waybill: {orderId, tel, expTextName, mailNo, data}].
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TalletiaPurchase {

    static void register(final Backend b) {
        // 培训资料：老版本按 {statusCode, data: {body}} 读，新版本按 {code, response: {body}} 读，同一份数据两种读法都给
        olderForm(b, "/businessLinkController/getTrainResource.do", "/businessLinkController/getTrainResource.do");

        goods(b);
        saleOrders(b);
    }

    /** path 按 from 的回答作答，并把 code、response 也放在老版本读的 statusCode、data 下 */
    static void olderForm(final Backend b, final String path, final String from) {
        final Backend.Route earlier = b.route(from);
        b.on(path, r -> {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) earlier.answer(r);
            m.put("statusCode", m.get("code"));
            m.put("data", m.get("response"));
            return m;
        });
    }

    // ---------------------------------------------------------------- 供应商的销售订单：详情、开始配送、物流
    static void saleOrders(final Backend b) {
        b.on("/saleOrderController.do?getSaleOrderDetail", r -> {
            JsonObject o = find(arr(b, "purchase_saleOrders"), "orderId", r.get("orderId", "-"));
            if (o == null) {
                return Backend.fail("订单不存在");
            }
            return Backend.ok("obj", o);
        });
        // 已付款的订单开始配送（code "00"）
        b.on("/saleOrderController.do?deliveryBegin", r -> {
            JsonObject o = find(arr(b, "purchase_saleOrders"), "orderId", r.get("orderId", "-"));
            if (o == null || !"pay".equals(o.get("orderState").getAsString())) {
                Map<String, Object> m = Backend.fail(o == null ? "订单不存在" : "订单当前不能配送");
                m.put("code", "01");
                return m;
            }
            o.addProperty("orderState", "delivery");
            o.addProperty("deliveryBeginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            return Backend.ok("code", "00", "msg", "已开始配送");
        });
        // 8605 发货：物流公司列表（purchase_logisticsCompanies），已付款的订单填上运单（记在 purchase_logistics，随后 deliveryBegin 开始配送）
        b.on("/logisticsOpenApi/loaderLogistics", r -> {
            JsonObject response = new JsonObject();
            response.add("body", arr(b, "purchase_logisticsCompanies"));
            return Backend.ok("code", 0, "response", response);
        });
        b.on("/supplychainOrderOpenApiController/fillLogisticsData", r -> {
            JsonObject o = find(arr(b, "purchase_saleOrders"), "orderId", r.get("orderId", "-"));
            JsonObject c = find(arr(b, "purchase_logisticsCompanies"), "id", r.get("logisticsCompanyId", "-"));
            if (o == null || c == null || !"pay".equals(o.get("orderState").getAsString())) {
                Map<String, Object> m = Backend.fail(o == null ? "订单不存在" : c == null ? "请选择物流公司" : "订单当前不能发货");
                m.put("code", 1);
                return m;
            }
            JsonObject l = find(arr(b, "purchase_logistics"), "orderId", r.get("orderId"));
            if (l == null) {
                l = new JsonObject();
                l.addProperty("orderId", r.get("orderId"));
                arr(b, "purchase_logistics").add(l);
            }
            l.add("tel", c.get("tel"));
            l.add("expTextName", c.get("name"));
            l.addProperty("mailNo", r.get("logisticsOrderNum"));
            l.add("data", new JsonArray());
            return Backend.ok("code", 0, "msg", "已填写运单");
        });
        // 8605 物流轨迹：{code 0, response: {body: {data, tel, expTextName, mailNo}}}
        b.on("/supplychainOrderOpenApiController/getLogisticsData", r -> {
            JsonObject l = find(arr(b, "purchase_logistics"), "orderId", r.get("orderId", "-"));
            Map<String, Object> m = Backend.ok("code", l == null ? 1 : 0);
            if (l == null) {
                m.put("msg", "暂无物流信息");
                return m;
            }
            JsonObject body = l.deepCopy();
            body.addProperty("data", l.get("data").toString());
            JsonObject response = new JsonObject();
            response.add("body", body);
            m.put("response", response);
            return m;
        });
    }

    // ---------------------------------------------------------------- 商品、分类、盘点（8604 menuController）
    static void goods(final Backend b) {
        // 与外卖页的分类同表，同按 sortNum 排（没有 sortNum 的排在后面）
        b.on("/menuTypeController.do?getMenuTypeListByMerchantId", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr(b, "purchase_menuTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("merchantId").getAsString().equals(r.get("merchantId"))) {
                    int count = 0;
                    for (JsonElement m : arr(b, "purchase_menus")) {
                        count += m.getAsJsonObject().get("typeId").getAsString().equals(t.get("id").getAsString()) ? 1 : 0;
                    }
                    t.addProperty("countSum", count);
                    list.add(t);
                }
            }
            list.sort(java.util.Comparator.comparingInt(t -> t.has("sortNum") ? t.get("sortNum").getAsInt() : Integer.MAX_VALUE));
            return Backend.ok("obj", Backend.GSON.toJsonTree(list));
        });
        // 按条码找本店商品
        b.on("/menuController.do?getMenuListByBarcode", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : menus(b, r.get("merchantId"))) {
                if (m.get("barcode").getAsString().equals(r.get("barcode"))) {
                    list.add(m);
                }
            }
            return Backend.ok("obj", list);
        });
        // 按名称或条码搜索本店商品
        b.on("/menuController.do?selectMenuListByBarcodeOrName", r -> {
            JsonArray list = new JsonArray();
            String word = r.get("searchWord", "");
            for (JsonObject m : menus(b, r.get("merchantId"))) {
                if (!word.isEmpty() && (m.get("name").getAsString().contains(word) || m.get("barcode").getAsString().contains(word))) {
                    list.add(m);
                }
            }
            return Backend.ok("obj", list);
        });
        // 盘点列表：type 1 未盘点，0 已盘点；可按名称或条码搜索
        b.on("/menuController.do?getStocktakeList", r -> {
            List<JsonObject> hit = new ArrayList<JsonObject>();
            int done = 0;
            int todo = 0;
            String word = r.get("searchWord", "");
            for (JsonObject m : menus(b, r.get("merchantId"))) {
                if (!m.get("name").getAsString().contains(word) && !m.get("barcode").getAsString().contains(word)) {
                    continue;
                }
                boolean taken = m.get("stocktaken").getAsBoolean();
                done += taken ? 1 : 0;
                todo += taken ? 0 : 1;
                if (taken == "0".equals(r.get("type"))) {
                    hit.add(m);
                }
            }
            int size = r.getInt("pageSize", 10);
            int from = (r.getInt("pageNum", 1) - 1) * size;
            JsonObject o = new JsonObject();
            o.addProperty("stocktakeNum", done);
            o.addProperty("unStocktakeNum", todo);
            o.add("stocktakeList", Backend.GSON.toJsonTree(from >= hit.size() ? new ArrayList<JsonObject>() : hit.subList(from, Math.min(hit.size(), from + size))));
            return Backend.ok("obj", o);
        });
        // 新增或修改商品；instockType 3 为盘点：库存改为盘点数并记为已盘点
        b.on("/menuController.do?createOrUpdateMenu", r -> {
            JsonObject d = com.google.gson.JsonParser.parseString(r.get("data", "{}")).getAsJsonObject();
            String merchantId = d.has("merchantId") ? d.get("merchantId").getAsString() : "";
            String menuId = d.has("menuId") ? d.get("menuId").getAsString() : "";
            JsonObject m = null;
            for (JsonObject o : menus(b, merchantId)) {
                m = o.get("menuId").getAsString().equals(menuId) ? o : m;
            }
            if (!menuId.isEmpty() && m == null) {
                return Backend.fail("商品不存在");
            }
            if (m == null) {
                if (!d.has("name") || d.get("name").getAsString().isEmpty() || !d.has("price") || d.get("price").getAsString().isEmpty()) {
                    return Backend.fail("请填写商品名称和售价");
                }
                m = Backend.GSON.fromJson("{\"barcode\":\"\",\"repertory\":0,\"display\":\"Y\",\"isonline\":1,\"stocktaken\":false,\"menuImg\":\"\"}", JsonObject.class);
                m.addProperty("menuId", String.valueOf(200 + arr(b, "purchase_menus").size()));
                m.addProperty("merchantId", merchantId);
                arr(b, "purchase_menus").add(m);
            }
            for (String k : new String[]{"name", "barcode", "price", "stockPrice", "typeId", "display", "intro", "menuImg", "isonline"}) {
                if (d.has(k) && !d.get(k).getAsString().isEmpty()) {
                    m.addProperty(k, d.get(k).getAsString());
                }
            }
            if (d.has("repertory") && !d.get("repertory").getAsString().isEmpty()) {
                m.addProperty("repertory", d.get("repertory").getAsInt());
            }
            if (d.has("addRepertory") && !d.get("addRepertory").getAsString().isEmpty()) {
                m.addProperty("repertory", m.get("repertory").getAsInt() + d.get("addRepertory").getAsInt());
            }
            if (d.has("instockType") && d.get("instockType").getAsInt() == 3) {
                m.addProperty("stocktaken", true);
            }
            return Backend.ok("msg", "保存成功");
        });
    }

    static List<JsonObject> menus(Backend b, String merchantId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr(b, "purchase_menus")) {
            if (e.getAsJsonObject().get("merchantId").getAsString().equals(merchantId)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonArray arr(Backend b, String section) {
        return b.data.getAsJsonArray(section);
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}
