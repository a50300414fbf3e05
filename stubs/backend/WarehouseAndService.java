/*
 * Stand-in back-end: the warehouse and service routes of the app (see Backend): the store warehouse (stock,
 * receiving into bins, picking merchant orders, transfers out), problem reports and feedback,
 * three-packs (warranty) claims, training videos, live rooms, after-sale returns, password change,
 * recharge and the photo upload.
 *
 * Data (seed-warehouse-and-service.json): "wh_stores" [{storeUserId, userId}] ties a store warehouse to its merchant;
 * "wh_bins" [{wareChildID, warechildName, storeUserId}]; "wh_stock" [{storeUserId, goodsId,
 * goodsName, bins {binId: qty}}]; "wh_shipments" (inbound: state 3 to receive, 5 receiving, 4 done;
 * goods [{goodsId, fSum, rSum, goodsState}]); "wh_merchantOrders" (merchantOrderState 2 to pick,
 * 3 done; items [{item_id, goods_id, sum, fsum, goods_state}]); "wh_transfers" (state 3 to pick,
 * 5 picking, 6 done; positions [{pos_id, goods_id, warehouse_child_id, sum, pos_fsum}]).
 * Live: "live_rooms" [{id, owner, ownerName, name, cover, channelName}]; "live_goods" (packages of a
 * host, createId = the room's owner; remainder = packages left; details = the goods in one);
 * "live_bags" (lucky bags of a room: endTime ms, users who joined, winners once drawn);
 * "live_orders" (snap-up orders: unpay / cancel; no payment stand-in ever pays one).
 * After-sale returns: "w_returnReasons" [{id, description}], "w_returns" [{userId, warehouseOrderId,
 * returnMain {id, state, refuseReason}, returnDetail [...]}]; the orders are the "orders" of Orders.
 * Recharges (余额充值): "w_recharges" (unpay until the payment platform says paid).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WarehouseAndService {

    private static Backend b;

    static void register(Backend backend) {
        b = backend;
        warehouse();
        feedback();
        threePacks();
        videos();
        account();
        live();
        saleReturn();
    }

    // ---------------------------------------------------------------- helpers

    static JsonArray arr(String section) {
        if (!b.data.has(section)) {
            b.data.add(section, new JsonArray());
        }
        return b.data.getAsJsonArray(section);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page (page, row) of a list. */
    static List<JsonObject> page(List<JsonObject> all, Backend.Request r) {
        int row = r.getInt("row", 20);
        int from = (r.getInt("page", 1) - 1) * row;
        return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + row));
    }

    /** {code, msg, response: {body}}: the shape the app's newer services answer in. */
    static Map<String, Object> coded(String code, Object body) {
        Map<String, Object> m = Backend.ok("code", code);
        JsonObject response = new JsonObject();
        response.add("body", Backend.GSON.toJsonTree(body));
        m.put("response", response);
        return m;
    }

    // ---------------------------------------------------------------- store warehouse

    static String storeOf(String userId) {
        JsonObject s = find(arr("wh_stores"), "userId", userId);
        return s == null ? userId : str(s, "storeUserId");
    }

    static JsonObject findStock(String store, String goodsId) {
        for (JsonElement e : arr("wh_stock")) {
            JsonObject o = e.getAsJsonObject();
            if (store.equals(str(o, "storeUserId")) && goodsId.equals(str(o, "goodsId"))) {
                return o;
            }
        }
        return null;
    }

    /** The store's stock row of a goods, added when the goods first comes in. */
    static JsonObject stock(String store, String goodsId, String goodsName) {
        JsonObject o = findStock(store, goodsId);
        if (o != null) {
            return o;
        }
        o = new JsonObject();
        o.addProperty("storeUserId", store);
        o.addProperty("goodsId", goodsId);
        o.addProperty("goodsName", goodsName);
        o.add("bins", new JsonObject());
        arr("wh_stock").add(o);
        return o;
    }

    static int inBin(JsonObject stock, String bin) {
        JsonElement e = stock == null ? null : stock.getAsJsonObject("bins").get(bin);
        return e == null ? 0 : e.getAsInt();
    }

    static void addToBin(JsonObject stock, String bin, int n) {
        stock.getAsJsonObject("bins").addProperty(bin, inBin(stock, bin) + n);
    }

    static JsonObject bin(String store, String id) {
        for (JsonElement e : arr("wh_bins")) {
            JsonObject o = e.getAsJsonObject();
            if (store.equals(str(o, "storeUserId")) && str(o, "wareChildID").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static void warehouse() {
        b.on("/merchantPurchase/getMerchantStoreWarehouseStock", r -> {
            String store = storeOf(r.get("userId"));
            String keyword = r.get("keyword", "");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("wh_stock")) {
                JsonObject o = e.getAsJsonObject();
                if (store.equals(str(o, "storeUserId")) && str(o, "goodsName").contains(keyword)) {
                    int total = 0;
                    for (Map.Entry<String, JsonElement> bin : o.getAsJsonObject("bins").entrySet()) {
                        total += bin.getValue().getAsInt();
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("goodsName", str(o, "goodsName"));
                    row.addProperty("inventory", String.valueOf(total));
                    rows.add(row);
                }
            }
            return coded("1", page(rows, r));
        });
        b.on("/purchase1/showShipments", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("wh_shipments")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "storeUserId").equals(r.get("userId")) && str(o, "state").equals(r.get("state"))
                        && str(o, "type").equals(r.get("type"))) {
                    rows.add(o);
                }
            }
            return coded("0", page(rows, r));
        });
        b.on("/purchase1/showShipmentChildGoods", r -> {
            JsonObject s = find(arr("wh_shipments"), "shipmentId", r.get("shipmentId"));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            if (s != null) {
                for (JsonElement e : s.getAsJsonArray("goods")) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return coded("0", page(rows, r));
        });
        Backend.Route bins = r -> {
            String store = r.get("userId");
            String keyword = r.get("keyword", "");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("wh_bins")) {
                JsonObject o = e.getAsJsonObject();
                if (store.equals(str(o, "storeUserId")) && str(o, "warechildName").contains(keyword)) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("sum", String.valueOf(inBin(findStock(store, r.get("goodsId", "")), str(o, "wareChildID"))));
                    rows.add(row);
                }
            }
            return coded("0", page(rows, r));
        };
        b.on("/purchase1/showArea", bins);
        b.on("/purchase1/showSomeRepos", bins);
        // 入库：number 件 goodsId 放进库区 subWarehouseId；回答 4 已入库一部分、5 该商品已入完、6 整单已入完
        b.on("/purchase1/warehousing", r -> {
            String store = r.get("userId");
            JsonObject s = find(arr("wh_shipments"), "shipmentId", r.get("shipmentId"));
            JsonObject line = s == null ? null : find(s.getAsJsonArray("goods"), "goodsId", r.get("goodsId"));
            int n = r.getInt("number", 0);
            if (line == null || !store.equals(str(s, "storeUserId"))) {
                return coded("1", "货单不存在");
            }
            if (bin(store, r.get("subWarehouseId")) == null) {
                return coded("1", "库区不存在");
            }
            if (n <= 0 || num(line, "rSum") + n > num(line, "fSum")) {
                return coded("1", "入库数量不能大于" + (num(line, "fSum") - num(line, "rSum")));
            }
            line.addProperty("rSum", num(line, "rSum") + n);
            addToBin(stock(store, str(line, "goodsId"), str(line, "goodsName")), r.get("subWarehouseId"), n);
            boolean lineDone = num(line, "rSum") == num(line, "fSum");
            if (lineDone) {
                line.addProperty("goodsState", "1");
            }
            boolean allDone = true;
            for (JsonElement e : s.getAsJsonArray("goods")) {
                allDone &= "1".equals(str(e.getAsJsonObject(), "goodsState"));
            }
            s.addProperty("state", allDone ? 4 : 5);
            return coded("0", allDone ? "6" : lineDone ? "5" : "4");
        });
        b.on("/outWarehouse/showMerchantOrders", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("wh_merchantOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "storeUserId").equals(r.get("userId")) && str(o, "merchantOrderState").equals(r.get("merchantOrderState"))) {
                    rows.add(o);
                }
            }
            return coded("0", page(rows, r));
        });
        b.on("/outWarehouse/showMerchantOrderDetail", r -> {
            JsonObject o = find(arr("wh_merchantOrders"), "order_id", r.get("orderId"));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            if (o != null) {
                for (JsonElement e : o.getAsJsonArray("items")) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return coded("0", page(rows, r));
        });
        // 订单出库：从库区 warehouseChildId 取 number 件；回答同入库（4 / 5 / 6）
        b.on("/outWarehouse/outOfWarehouse_merchant", r -> {
            String store = r.get("userId");
            JsonObject order = null;
            JsonObject item = null;
            for (JsonElement e : arr("wh_merchantOrders")) {
                JsonObject it = find(e.getAsJsonObject().getAsJsonArray("items"), "item_id", r.get("itemId"));
                if (it != null && store.equals(str(e.getAsJsonObject(), "storeUserId"))) {
                    order = e.getAsJsonObject();
                    item = it;
                }
            }
            int n = r.getInt("number", 0);
            if (item == null) {
                return coded("1", "订单商品不存在");
            }
            JsonObject st = findStock(store, str(item, "goods_id"));
            if (n <= 0 || num(item, "fsum") + n > num(item, "sum")) {
                return coded("1", "出库数量不能大于" + (num(item, "sum") - num(item, "fsum")));
            }
            if (inBin(st, r.get("warehouseChildId")) < n) {
                return coded("1", "库区库存不足");
            }
            addToBin(st, r.get("warehouseChildId"), -n);
            item.addProperty("fsum", String.valueOf(num(item, "fsum") + n));
            boolean itemDone = num(item, "fsum") == num(item, "sum");
            if (itemDone) {
                item.addProperty("goods_state", "1");
            }
            boolean allDone = true;
            for (JsonElement e : order.getAsJsonArray("items")) {
                allDone &= "1".equals(str(e.getAsJsonObject(), "goods_state"));
            }
            if (allDone) {
                order.addProperty("merchantOrderState", 3);
            }
            return coded("0", allDone ? "6" : itemDone ? "5" : "4");
        });
        b.on("/outWarehouse/showOrders", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("wh_transfers")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "storeUserId").equals(r.get("user_id")) && str(o, "state").equals(r.get("state"))) {
                    rows.add(o);
                }
            }
            return coded("0", page(rows, r));
        });
        b.on("/outWarehouse/showOrderPositionInfo", r -> {
            JsonObject o = find(arr("wh_transfers"), "order_id", r.get("order_id"));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            if (o != null) {
                for (JsonElement e : o.getAsJsonArray("positions")) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return coded("0", page(rows, r));
        });
        // 调拨出库：msg 0 失败、2 数量太大、3 数量太小、4 该货架已发够、5 已出库未发完、6 整单已处理完；0 件表示仓库无货，关闭该行
        b.on("/outWarehouse/outOfWarehouse", r -> {
            String store = r.get("manager_id");
            JsonObject order = null;
            JsonObject pos = null;
            for (JsonElement e : arr("wh_transfers")) {
                JsonObject p = find(e.getAsJsonObject().getAsJsonArray("positions"), "pos_id", r.get("pos_id"));
                if (p != null && store.equals(str(e.getAsJsonObject(), "storeUserId"))) {
                    order = e.getAsJsonObject();
                    pos = p;
                }
            }
            int n = r.getInt("number", -1);
            if (pos == null) {
                return Backend.ok("msg", "0");
            }
            if ("1".equals(str(pos, "goods_state"))) {
                return Backend.ok("msg", "4");
            }
            if (n < 0) {
                return Backend.ok("msg", "3");
            }
            if (num(pos, "pos_fsum") + n > num(pos, "sum")) {
                return Backend.ok("msg", "2");
            }
            JsonObject st = findStock(store, str(pos, "goods_id"));
            if (inBin(st, str(pos, "warehouse_child_id")) < n) {
                return Backend.ok("msg", "0");
            }
            if (n > 0) {
                addToBin(st, str(pos, "warehouse_child_id"), -n);
            }
            pos.addProperty("pos_fsum", String.valueOf(num(pos, "pos_fsum") + n));
            if (n == 0 || num(pos, "pos_fsum") == num(pos, "sum")) {
                pos.addProperty("goods_state", "1");
            }
            boolean allDone = true;
            for (JsonElement e : order.getAsJsonArray("positions")) {
                allDone &= "1".equals(str(e.getAsJsonObject(), "goods_state"));
            }
            order.addProperty("state", allDone ? 6 : 5);
            return Backend.ok("msg", allDone ? "6" : "5");
        });
    }

    // ---------------------------------------------------------------- photos, problem reports

    private static void feedback() {
        // OSS PostObject：表单 key、file（Base64 的图片）存进存储桶，之后 objectKey 即图片地址的路径
        b.on("/", r -> {
            // Only the key and file fields are checked here, and the file text is kept in the
            // "w_oss" section. Real OSS PostObject also checks the policy and signature fields
            // when a form sends them. By default it answers with status 204 and an empty body,
            // whereas this route answers ok with the key.
            if (r.get("key", "").isEmpty() || r.get("file", "").isEmpty()) {
                return Backend.fail("缺少 key 或 file");
            }
            JsonObject o = new JsonObject();
            o.addProperty("key", r.get("key"));
            o.addProperty("file", r.get("file"));
            arr("w_oss").add(o);
            return Backend.ok("key", r.get("key"));
        });
        b.on("/feedback/getFeedBackTypes.do", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("w_feedbackTypes")) {
                if (str(e.getAsJsonObject(), "pid").equals(r.get("pid"))) {
                    rows.add(e.getAsJsonObject());
                }
            }
            return coded("1", page(rows, r));
        });
        b.on("/feedback/applyFeedback.do", r -> {
            JsonObject type = find(arr("w_feedbackTypes"), "id", r.get("typeId"));
            if (type == null) {
                return Backend.ok("code", "0", "msg", "请选择问题类型");
            }
            if (r.get("content", "").trim().isEmpty()) {
                return Backend.ok("code", "0", "msg", "请填写反馈内容");
            }
            JsonObject f = new JsonObject();
            f.addProperty("feedbackId", arr("w_feedbacks").size() + 1);
            f.addProperty("userId", r.get("userId"));
            f.addProperty("typeId", type.get("id").getAsInt());
            f.addProperty("pid", type.get("pid").getAsInt());
            f.addProperty("name", str(type, "name"));
            f.addProperty("parentTypeName", str(type, "parentTypeName"));
            f.addProperty("content", r.get("content"));
            f.addProperty("img", r.get("img", "[]"));
            f.addProperty("source", r.get("source"));
            f.addProperty("version", r.get("version"));
            f.addProperty("backName", r.get("backName"));
            f.addProperty("backTel", r.get("backTel"));
            f.addProperty("feedbackState", 0);
            f.addProperty("c_content", "");
            f.addProperty("ctime", System.currentTimeMillis());
            arr("w_feedbacks").add(f);
            return Backend.ok("code", "1", "msg", "反馈已提交");
        });
        b.on("/feedback/getFeedbackLog.do", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("w_feedbacks")) {
                if (str(e.getAsJsonObject(), "userId").equals(r.get("userId"))) {
                    rows.add(0, e.getAsJsonObject());
                }
            }
            return coded("1", page(rows, r));
        });
        b.on("/feedback/getFeedbackLogDetail.do", r -> {
            JsonObject f = find(arr("w_feedbacks"), "feedbackId", r.get("feedbackId"));
            JsonArray body = new JsonArray();
            if (f != null) {
                body.add(f);
            }
            return coded("1", body);
        });
    }

    // ---------------------------------------------------------------- three-packs (warranty) claims

    /** Which claim states each tab shows: 1 待处理, 2 鉴定中, 3 已处理. */
    static boolean inTab(int state, String tab) {
        switch (tab) {
            case "1":
                return state == 0 || state == 1;
            case "2":
                return state == 3 || state == 4 || state == 5;
            default:
                return state == 2 || state == 6 || state == 7;
        }
    }

    private static void threePacks() {
        b.on("/businessLinkController/getGoodsListByKeyword.do", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("tp_goods")) {
                JsonObject g = e.getAsJsonObject();
                String k = r.get("keyword", "");
                if (str(g, "goodsName").contains(k) || str(g, "jfcode").contains(k)) {
                    rows.add(g);
                }
            }
            return coded("1", page(rows, r));
        });
        b.on("/businessLinkController/getDescriptionType.do", r -> coded("1", arr("tp_reasons")));
        b.on("/businessLinkController/saveAfterSalesReport.do", r -> {
            JsonObject g = find(arr("tp_goods"), "goodsId", r.get("goodsId"));
            JsonObject reason = find(arr("tp_reasons"), "id", r.get("descriptionId"));
            if (g == null || reason == null) {
                return Backend.ok("code", "0", "msg", "商品或故障描述不存在");
            }
            if (r.getInt("num", 0) <= 0 || r.get("img", "").isEmpty() || r.get("dot", "").isEmpty()) {
                return Backend.ok("code", "0", "msg", "请填写数量、DOT并上传故障图片");
            }
            JsonArray claims = arr("tp_claims");
            JsonObject c = new JsonObject();
            c.addProperty("id", claims.size() + 1);
            c.addProperty("orderId", "TP" + System.currentTimeMillis());
            c.addProperty("userId", r.get("userId"));
            c.addProperty("goodsId", str(g, "goodsId"));
            c.addProperty("goodsName", str(g, "goodsName"));
            c.addProperty("goodsCode", str(g, "jfcode"));
            c.addProperty("goodsImg", str(g, "img"));
            c.addProperty("num", r.getInt("num", 0));
            c.addProperty("dot", r.get("dot"));
            c.addProperty("descriptionId", reason.get("id").getAsInt());
            c.addProperty("description", str(reason, "description"));
            c.addProperty("img", r.get("img"));
            c.addProperty("img2", r.get("img2", ""));
            c.addProperty("img3", r.get("img3", ""));
            c.addProperty("img4", "");
            c.addProperty("state", 0);
            c.addProperty("compensateState", 0);
            c.addProperty("compensate", "");
            c.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            claims.add(c);
            return Backend.ok("code", "1", "msg", "已提交报修");
        });
        b.on("/businessLinkController/getAfterSalesReportList.do", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("tp_claims")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "userId").equals(r.get("userId")) && inTab(num(c, "state"), r.get("state", "1"))
                        && str(c, "orderId").contains(r.get("keyword", ""))) {
                    rows.add(0, c);
                }
            }
            return coded("1", page(rows, r));
        });
        // 已接收的报修单上传退货运单图片
        b.on("/businessLinkController/saveAfterSalesReportWaybillImg.do", r -> {
            JsonObject c = find(arr("tp_claims"), "id", r.get("id"));
            if (c == null || num(c, "state") != 1) {
                return Backend.ok("code", "0", "msg", "该报修单不能上传运单");
            }
            if (r.get("img", "").isEmpty()) {
                return Backend.ok("code", "0", "msg", "请上传运单图片");
            }
            c.addProperty("img4", r.get("img"));
            return Backend.ok("code", "1", "msg", "运单已上传");
        });
    }

    // ---------------------------------------------------------------- training videos

    private static void videos() {
        b.on("/businessLinkController/getTrainResource.do", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("tv_videos")) {
                JsonObject v = e.getAsJsonObject();
                if (str(v, "type").equals(r.get("type")) && str(v, "appType").equals(r.get("appType"))) {
                    rows.add(v);
                }
            }
            return coded("1", page(rows, r));
        });
    }

    // ---------------------------------------------------------------- login password (merchants of StartAndHome)

    private static void account() {
        // 修改登录密码：newPassword 为加盐后的 md5，之后用它登录（见 StartAndHome 的 userLogin）
        b.on("/ci/wUserController.do?updatePassword", r -> {
            JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
            if (m == null) {
                return Backend.fail("用户不存在");
            }
            if (r.get("newPassword", "").length() != 32) {
                return Backend.fail("新密码格式有误");
            }
            m.addProperty("password", r.get("newPassword"));
            return Backend.ok("msg", "密码修改成功");
        });
        // 商家信息（RechargeActivity、MainFragment）：余额与白条，白条各供应商的额度与欠款见 Orders.credits
        b.on("/merchantController.do?getMerchant", r -> {
            JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            List<JsonObject> credits = Orders.credits(r.get("userId"));
            JsonObject iou = new JsonObject();
            iou.addProperty("state", credits.isEmpty() ? 0 : 1);
            iou.add("baitiao", Backend.GSON.toJsonTree(credits));
            JsonObject obj = new JsonObject();
            obj.addProperty("money", str(m, "money"));
            obj.addProperty("title", str(m, "merchantName"));
            obj.add("iou", iou);
            return Backend.ok("obj", obj);
        });
    }

    static BigDecimal dec(JsonObject o, String key) {
        try {
            return new BigDecimal(str(o, key));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- recharge

    /** 余额充值（activityType=1，无 infoJson）：建一张未支付的充值单，到账要等支付平台回调，余额不变 */
    static Map<String, Object> recharge(Backend.Request r) {
        JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
        BigDecimal money;
        try {
            money = new BigDecimal(r.get("money", ""));
        } catch (NumberFormatException e) {
            money = BigDecimal.ZERO;
        }
        if (m == null) {
            return Backend.ok("code", 1, "msg", "用户不存在");
        }
        if (money.signum() <= 0) {
            return Backend.ok("code", 1, "msg", "充值金额必须大于0");
        }
        JsonObject rc = new JsonObject();
        String id = "WR" + System.currentTimeMillis() + arr("w_recharges").size();
        rc.addProperty("rechargeId", id);
        rc.addProperty("userId", r.get("userId"));
        rc.addProperty("money", money(money));
        rc.addProperty("activityType", r.get("activityType"));
        rc.addProperty("state", "unpay");
        arr("w_recharges").add(rc);
        return Backend.ok("code", 0, "rechargeId", id);
    }

    // ---------------------------------------------------------------- live rooms

    /** A package as the app reads it: package price and original price summed from its goods. */
    static JsonObject pack(JsonObject g) {
        JsonObject o = g.deepCopy();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal original = BigDecimal.ZERO;
        for (JsonElement e : g.getAsJsonArray("details")) {
            BigDecimal q = dec(e.getAsJsonObject(), "quantity");
            total = total.add(dec(e.getAsJsonObject(), "price").multiply(q));
            original = original.add(dec(e.getAsJsonObject(), "originalPrice").multiply(q));
        }
        o.addProperty("totalAmount", money(total));
        o.addProperty("originalPriceAmount", money(original));
        return o;
    }

    /** Why num packages can't be bought by this user (counting their open orders), or null. */
    static String refuseLive(JsonObject g, String userId, int num) {
        if (g == null) {
            return "套餐不存在";
        }
        if (!"1".equals(str(g, "state"))) {
            return "套餐尚未开售";
        }
        int bought = 0;
        for (JsonElement e : arr("live_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (userId.equals(str(o, "userId")) && str(g, "id").equals(str(o, "liveGoodsId")) && !"cancel".equals(str(o, "state"))) {
                bought += num(o, "num");
            }
        }
        if (num <= 0 || bought + num > num(g, "limitedQuantity")) {
            return "单用户限购" + str(g, "limitedQuantity") + "份";
        }
        if (num > num(g, "remainder")) {
            return "套餐可购数量不足";
        }
        return null;
    }

    /** The open (not drawn) lucky bag of a room; a bag whose time is up is drawn first. */
    static JsonObject openBag(String roomId) {
        for (JsonElement e : arr("live_bags")) {
            JsonObject bag = e.getAsJsonObject();
            if (!str(bag, "roomId").equals(roomId) || bag.has("winners")) {
                continue;
            }
            if (bag.get("endTime").getAsLong() > System.currentTimeMillis()) {
                return bag;
            }
            // 开奖：参与者中抽取 num 名幸运观众
            List<JsonElement> users = new ArrayList<JsonElement>();
            bag.getAsJsonArray("users").forEach(users::add);
            java.util.Collections.shuffle(users);
            JsonArray winners = new JsonArray();
            for (int i = 0; i < Math.min(num(bag, "num"), users.size()); i++) {
                winners.add(users.get(i));
            }
            bag.add("winners", winners);
        }
        return null;
    }

    static boolean has(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    private static void live() {
        b.on("/live/getLiveRoomDetailsList", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("live_rooms")) {
                rows.add(e.getAsJsonObject());
            }
            return coded("1", page(rows, r));
        });
        // 声网 token：主播（userId）的直播间频道
        b.on("/live/agoraToken", r -> {
            JsonObject room = find(arr("live_rooms"), "owner", r.get("userId"));
            if (room == null) {
                return Backend.ok("code", "0", "msg", "主播暂未开播");
            }
            JsonObject t = new JsonObject();
            t.addProperty("channelName", str(room, "channelName"));
            // The token is only a hex hash of the channel name and the clock. A token from Agora's
            // token builder is signed with the project's app ID and app certificate and carries
            // the user id, role and expiry, and none of these are part of this one.
            t.addProperty("token", Integer.toHexString((str(room, "channelName") + System.nanoTime()).hashCode()));
            return coded("1", t);
        });
        String smc = "/smc/liveOrderController/";
        b.on(smc + "getLiveGoods.do", r -> {
            JsonArray warehouses = new JsonArray();
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("live_goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!str(g, "createId").equals(r.get("createId"))) {
                    continue;
                }
                if (find(warehouses, "warehouseId", str(g, "warehouseId")) == null) {
                    JsonObject w = new JsonObject();
                    w.addProperty("name", str(g, "warehouseName"));
                    w.addProperty("warehouseId", str(g, "warehouseId"));
                    warehouses.add(w);
                }
                if (r.get("warehouseId", "").isEmpty() || r.get("warehouseId").equals(str(g, "warehouseId"))) {
                    rows.add(pack(g));
                }
            }
            JsonObject body = new JsonObject();
            body.add("warehouse", warehouses);
            body.add("goodsList", Backend.GSON.toJsonTree(page(rows, r)));
            return coded("1", body);
        });
        b.on(smc + "getLiveGoodsDetail.do", r -> {
            JsonObject g = find(arr("live_goods"), "id", r.get("liveGoodsId"));
            return g == null ? Backend.ok("code", "0", "msg", "套餐不存在") : coded("1", g.getAsJsonArray("details"));
        });
        b.on(smc + "calculateOrderAmount.do", r -> {
            JsonObject g = find(arr("live_goods"), "id", r.get("liveGoodsId"));
            int n = r.getInt("num", 0);
            String refuse = refuseLive(g, r.get("userId", ""), n);
            if (refuse != null) {
                return Backend.ok("code", "0", "msg", refuse);
            }
            JsonObject p = pack(g);
            JsonElement fee = b.data.getAsJsonObject("live_deliveryFees").get(r.get("ifCourier", "1"));
            BigDecimal deliveryFee = new BigDecimal(fee == null ? "0" : fee.getAsString());
            BigDecimal amount = dec(p, "totalAmount").multiply(new BigDecimal(n));
            JsonObject body = new JsonObject();
            body.addProperty("warehouseName", str(g, "warehouseName"));
            body.addProperty("originalPriceAmount", money(dec(p, "originalPriceAmount").multiply(new BigDecimal(n))));
            body.addProperty("totalAmount", money(amount));
            body.addProperty("deliveryFee", money(deliveryFee));
            body.addProperty("total", money(amount.add(deliveryFee)));
            body.add("details", g.getAsJsonArray("details"));
            return coded("1", body);
        });
        // 抢购下单：占用套餐份数，订单待支付（waitingTime 毫秒内未支付须重新抢购）
        b.on(smc + "createLiveOrder.do", r -> {
            synchronized (WarehouseAndService.class) {
                JsonObject g = find(arr("live_goods"), "id", r.get("liveGoodsId"));
                int n = r.getInt("num", 0);
                String refuse = refuseLive(g, r.get("userId", ""), n);
                if (refuse != null) {
                    return Backend.ok("code", "0", "msg", refuse);
                }
                if (find(arr("live_rooms"), "id", r.get("liveRoomId")) == null) {
                    return Backend.ok("code", "0", "msg", "直播间不存在");
                }
                g.addProperty("remainder", String.valueOf(num(g, "remainder") - n));
                JsonObject o = new JsonObject();
                o.addProperty("orderId", "LO" + System.currentTimeMillis() + arr("live_orders").size());
                o.addProperty("userId", r.get("userId"));
                o.addProperty("liveGoodsId", str(g, "id"));
                o.addProperty("liveRoomId", r.get("liveRoomId"));
                o.addProperty("num", n);
                o.addProperty("ifCourier", r.get("ifCourier"));
                o.addProperty("remarks", r.get("remarks", ""));
                o.addProperty("state", "unpay");
                arr("live_orders").add(o);
                JsonObject body = new JsonObject();
                body.addProperty("orderId", str(o, "orderId"));
                body.addProperty("waitingTime", "900000");
                return coded("1", body);
            }
        });
        b.on(smc + "cancelLiveOrder.do", r -> {
            JsonObject o = find(arr("live_orders"), "orderId", r.get("orderId"));
            if (o == null || !str(o, "userId").equals(r.get("userId")) || !"unpay".equals(str(o, "state"))) {
                return Backend.ok("code", "0", "msg", "订单不能取消");
            }
            o.addProperty("state", "cancel");
            JsonObject g = find(arr("live_goods"), "id", str(o, "liveGoodsId"));
            g.addProperty("remainder", String.valueOf(num(g, "remainder") + num(o, "num")));
            return Backend.ok("code", "1");
        });
        String mce = "/mce/live/";
        b.on(mce + "getLiveBagMsg.do", r -> {
            JsonObject bag = openBag(r.get("liveRoomDetailsId"));
            if (bag == null) {
                return Backend.ok("code", "0", "msg", "暂无可开启福袋");
            }
            JsonObject o = bag.deepCopy();
            o.remove("users");
            o.addProperty("userSum", String.valueOf(bag.getAsJsonArray("users").size()));
            o.addProperty("liveBlessingBagUserIsIn", has(bag.getAsJsonArray("users"), r.get("userId", "")));
            return Backend.ok("code", "1", "liveBag", o);
        });
        b.on(mce + "saveLiveBlessingBagUser.do", r -> {
            JsonObject bag = openBag(r.get("liveRoomDetailsId"));
            if (bag == null) {
                return Backend.ok("code", "0", "msg", "暂无可参与的福袋");
            }
            if (has(bag.getAsJsonArray("users"), r.get("userId", ""))) {
                return Backend.ok("code", "0", "msg", "您已参与本次福袋");
            }
            bag.getAsJsonArray("users").add(r.get("userId"));
            return Backend.ok("code", "1", "msg", "参与成功");
        });
        b.on(mce + "getLiveBlessingBagUserIsIn.do", r -> {
            JsonObject bag = find(arr("live_bags"), "id", r.get("liveBagId"));
            boolean won = bag != null && bag.has("winners") && has(bag.getAsJsonArray("winners"), r.get("userId", ""));
            return Backend.ok("code", "1", "liveBlessingBagUserIsIn", won);
        });
        b.on(mce + "getLiveBlessingBagUser.do", r -> {
            JsonObject bag = find(arr("live_bags"), "id", r.get("liveBagId"));
            JsonArray list = new JsonArray();
            if (bag != null && bag.has("winners")) {
                for (JsonElement e : bag.getAsJsonArray("winners")) {
                    JsonObject m = StartAndHome.merchant(b, "userId", e.getAsString());
                    JsonObject u = new JsonObject();
                    u.addProperty("nickname", m == null ? "用户" + e.getAsString() : str(m, "nickname"));
                    list.add(u);
                }
            }
            return Backend.ok("code", "1", "liveBlessingBagUserList", list);
        });
    }

    // ---------------------------------------------------------------- after-sale returns

    private static void saleReturn() {
        b.on("/returnGoods/returnReasons", r -> coded("1", arr("w_returnReasons")));
        b.on("/returnGoods/returnRequests", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : arr("w_returns")) {
                if (str(e.getAsJsonObject(), "userId").equals(r.get("userId"))) {
                    rows.add(0, e.getAsJsonObject());
                }
            }
            return coded("1", page(rows, r));
        });
        // 售后申请：已收货订单的商品（itemId = warehouseGoodsId），数量不超过已买减已申请
        b.on("/returnGoods.do?ff", r -> {
            JsonObject order = Orders.order(r.get("warehouseOrderId"));
            if (order == null || !str(order, "userId").equals(r.get("userId")) || !"confirm".equals(str(order, "orderState"))) {
                return Backend.ok("code", 0, "msg", "该订单不能申请售后");
            }
            JsonObject reason = find(arr("w_returnReasons"), "id", r.get("returnReasonId"));
            if (reason == null) {
                return Backend.ok("code", 0, "msg", "请选择申请售后原因");
            }
            if (r.get("returnReason", "").trim().isEmpty()) {
                return Backend.ok("code", 0, "msg", "请输入问题描述");
            }
            JsonArray goods;
            try {
                goods = com.google.gson.JsonParser.parseString(r.get("goodsDOList", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                goods = new JsonArray();
            }
            JsonArray detail = new JsonArray();
            for (JsonElement e : goods) {
                JsonObject line = find(order.getAsJsonArray("orderDetail"), "warehouseGoodsId", str(e.getAsJsonObject(), "itemId"));
                int n = num(e.getAsJsonObject(), "number");
                if (line == null || n <= 0 || n + returned(order, line) > num(line, "goodsNum")) {
                    return Backend.ok("code", 0, "msg", "退货商品或数量有误");
                }
                JsonObject d = new JsonObject();
                d.addProperty("warehouseGoodsId", str(line, "warehouseGoodsId"));
                d.addProperty("img", str(line, "image"));
                d.addProperty("itemTemplateName", str(line, "goodsName"));
                d.addProperty("itemTemplateJfcode", str(line, "jfcode"));
                d.addProperty("sellPrice", str(line, "price"));
                d.addProperty("quantity", String.valueOf(n));
                detail.add(d);
            }
            if (detail.size() == 0) {
                return Backend.ok("code", 0, "msg", "请选择需要处理的商品");
            }
            JsonObject main = new JsonObject();
            main.addProperty("id", "TH" + System.currentTimeMillis() + arr("w_returns").size());
            main.addProperty("state", "1");
            main.addProperty("refuseReason", "");
            JsonObject ret = new JsonObject();
            ret.addProperty("userId", r.get("userId"));
            ret.addProperty("warehouseOrderId", str(order, "warehouseOrderId"));
            ret.addProperty("returnReasonId", str(reason, "id"));
            ret.addProperty("returnReason", r.get("returnReason"));
            ret.addProperty("returnImgs", r.get("returnImgs", "[]"));
            ret.add("returnMain", main);
            ret.add("returnDetail", detail);
            arr("w_returns").add(ret);
            return Backend.ok("code", 1, "msg", "已提交售后申请");
        });
    }

    /** How many of an order line were already asked back (returns not refused). */
    static int returned(JsonObject order, JsonObject line) {
        int n = 0;
        for (JsonElement e : arr("w_returns")) {
            JsonObject ret = e.getAsJsonObject();
            if (str(ret, "warehouseOrderId").equals(str(order, "warehouseOrderId"))
                    && !"-1".equals(str(ret.getAsJsonObject("returnMain"), "state"))) {
                JsonObject d = find(ret.getAsJsonArray("returnDetail"), "warehouseGoodsId", str(line, "warehouseGoodsId"));
                n += d == null ? 0 : num(d, "quantity");
            }
        }
        return n;
    }
}
