/*
 * Stand-in back-end: the order routes of the app (see Backend): purchase orders, delivery
 * route and rating, monthly bill, invoices, credit (白条) and its repayment, order-draw lottery.
 *
 * Data (seed-orders.json): "orders" (shared with Buying, whose checkout appends to it), "o_credit",
 * "o_billRecords", "o_recharges", "o_invoiceApplies", "o_invoiceCompanies", "o_oldWhite",
 * "o_draws", "o_drawGoods", "o_drawIssue".
 *
 * An order: {id, userId, payId, warehouseOrderId, orderState (unpay pay delivery confirm cancel
 * refund refundhs), payState, payType (balance weixinpay alipay blanknote ...), settledUserId (the
 * supplier whose credit a blanknote order uses), merchantName, supplyMerchantName, warehousePhone,
 * receiverName, receiverMobile, receiverAddress, receiverDetailAddress, actualCost, deliveryFee,
 * couponsMoney, origin, createTime "yyyy-MM-dd HH:mm:ss", payTime, remark,
 * orderDetail [{goodsId, goodsName, goodsNum, price, image, jfcode}], and for the route:
 * warehouseLatitude/Longitude, merchantLatitude/Longitude, courierName, courierMobile, logisticsImg,
 * chukuTime, deliveryTime, completeTime (ms), commentTaste, invoiceApplyId}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Orders {

    private static Backend b;

    static void register(final Backend backend) {
        b = backend;
        orders();
        route();
        bill();
        invoice();
        credit();
        draw();
    }

    // ---------------------------------------------------------------- helpers

    static JsonArray arr(String key) {
        if (!b.data.has(key) || !b.data.get(key).isJsonArray()) {
            b.data.add(key, new JsonArray());
        }
        return b.data.getAsJsonArray(key);
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static BigDecimal money(JsonObject o, String k) {
        try {
            return new BigDecimal(s(o, k));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static long ms(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The 8604/mce answer: code "1" (or the given code), the body under response. */
    static Map<String, Object> code(Object code, Object... pairs) {
        Map<String, Object> m = Backend.ok(pairs);
        m.put("code", code);
        return m;
    }

    static Map<String, Object> refuse(String msg) {
        Map<String, Object> m = Backend.fail(msg);
        m.put("code", "0");
        return m;
    }

    /** The recharge call succeeds with code 0, so its refusals carry code 1. */
    static Map<String, Object> refuseRecharge(String msg) {
        Map<String, Object> m = refuse(msg);
        m.put("code", 1);
        return m;
    }

    static Map<String, Object> body(Object body, Object... more) {
        JsonObject response = new JsonObject();
        response.add("body", Backend.GSON.toJsonTree(body));
        for (int i = 0; i + 1 < more.length; i += 2) {
            response.add((String) more[i], Backend.GSON.toJsonTree(more[i + 1]));
        }
        return code("1", "response", response);
    }

    static List<JsonObject> userOrders(String userId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (userId == null || userId.isEmpty() || s(o, "userId").isEmpty() || userId.equals(s(o, "userId"))) {
                list.add(o);
            }
        }
        return list;
    }

    /** An order by its id, its order number (payId) or its warehouse order id. */
    static JsonObject order(String key) {
        for (JsonElement e : arr("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (key != null && (key.equals(s(o, "id")) || key.equals(s(o, "payId")) || key.equals(s(o, "warehouseOrderId")))) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> page(List<JsonObject> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        return new ArrayList<JsonObject>(all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size())));
    }

    // ---------------------------------------------------------------- orders

    static void orders() {
        b.on("/orderController.do?getSupplyOrderListByUserId", r -> {
            String state = r.get("orderState", "all");
            String keyword = r.get("keyword", "");
            String month = r.get("month", "");
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject o : userOrders(r.get("userId"))) {
                String st = s(o, "orderState");
                boolean inTab = "all".equals(state) || st.equals(state)
                        || ("pay".equals(state) && "delivery".equals(st))
                        || ("refund".equals(state) && "refundhs".equals(st))
                        || ("return".equals(state) && "confirm".equals(st)); // 售后申请：已收货的订单
                if (inTab && s(o, "payId").contains(keyword) && s(o, "createTime").startsWith(month)) {
                    list.add(0, o);
                }
            }
            return Backend.ok("list", page(list, r.getInt("pageNum", 1), r.getInt("pageSize", 20)));
        });
        b.on("/orderController.do?confirmReceipt", r -> {
            JsonObject o = order(r.get("warehouseOrderId"));
            if (o == null) {
                return Backend.fail("没有该订单");
            }
            String st = s(o, "orderState");
            if ("pay".equals(st)) {
                return Backend.fail("订单尚未发货，不能确认收货");
            }
            if (!"delivery".equals(st)) {
                return Backend.fail("该订单不能确认收货");
            }
            o.addProperty("orderState", "confirm");
            o.addProperty("completeTime", System.currentTimeMillis());
            return Backend.ok();
        });
        b.on("/orderController.do?getSupplyOrderDetailByOrderId", r -> Backend.ok("obj", order(r.get("orderId"))));
    }

    // ---------------------------------------------------------------- delivery route and rating

    static Map<String, Object> status(String code, String msg, Object body) {
        JsonObject data = new JsonObject();
        data.add("body", Backend.GSON.toJsonTree(body));
        return Backend.ok("statusCode", code, "statusMessage", msg, "data", data);
    }

    static void route() {
        b.on("/orderController/getViewLogistics.do", r -> {
            JsonObject o = order(r.get("orderId"));
            if (o == null) {
                return status("0", "没有该订单的物流信息", null);
            }
            String st = s(o, "orderState");
            JsonObject d = new JsonObject();
            d.addProperty("address", s(o, "receiverAddress") + s(o, "receiverDetailAddress"));
            d.addProperty("img", s(o, "logisticsImg"));
            d.addProperty("nickname", s(o, "courierName"));
            d.addProperty("mobile", s(o, "courierMobile"));
            d.addProperty("createTime", ms(s(o, "createTime")));
            for (String k : new String[]{"chukuTime", "deliveryTime", "completeTime", "commentTaste",
                    "warehouseLatitude", "warehouseLongitude", "merchantLatitude", "merchantLongitude"}) {
                d.add(k, o.has(k) ? o.get(k) : new com.google.gson.JsonPrimitive(0));
            }
            d.addProperty("placeAnOrder", !"unpay".equals(st) && !"cancel".equals(st));
            d.addProperty("outWarehouse", d.get("chukuTime").getAsLong() > 0);
            d.addProperty("distribution", d.get("deliveryTime").getAsLong() > 0);
            d.addProperty("delivered", "confirm".equals(st));
            return status("1", "", d);
        });
        b.on("/orderController/updateOrderCommentTaste.do", r -> {
            JsonObject o = order(r.get("orderId"));
            int stars = r.getInt("commentTaste", 0);
            if (o == null) {
                return status("0", "没有该订单", null);
            }
            if (stars < 1 || stars > 5) {
                return status("0", "请选择评价星数", null);
            }
            o.addProperty("commentTaste", stars);
            return status("1", "评价成功", null);
        });
    }

    // ---------------------------------------------------------------- monthly bill

    /** The bill lines of one month ("yyyyMM"; "" = every month) and type (1-5, see MyBillActivity). */
    static List<JsonObject> billLines(String userId, String month, int type) {
        List<JsonObject> lines = new ArrayList<JsonObject>();
        if (type == 1 || type == 2) {
            for (JsonObject o : userOrders(userId)) {
                String pay = s(o, "payType");
                boolean paid = !s(o, "orderState").matches("unpay|cancel|refund|refundhs");
                if (paid && s(o, "createTime").replace("-", "").startsWith(month)
                        && (type == 1 ? "blanknote".equals(pay) : "weixinpay".equals(pay))) {
                    JsonObject v = new JsonObject();
                    v.addProperty("id", s(o, "id"));
                    v.addProperty("orderId", s(o, "payId"));
                    v.addProperty("orderState", s(o, "orderState"));
                    v.addProperty("action", type == 1 ? "白条支付" : "微信支付");
                    v.addProperty("createTime", String.valueOf(ms(s(o, "createTime"))));
                    v.addProperty("money", s(o, "actualCost"));
                    v.addProperty("type", type);
                    lines.add(v);
                }
            }
        } else {
            // 线下回款、返利调账来自账务记录；APP 回款是已支付的回款单
            List<JsonObject> records = new ArrayList<JsonObject>();
            for (JsonElement e : arr("o_billRecords")) {
                records.add(e.getAsJsonObject());
            }
            for (JsonElement e : arr("o_recharges")) {
                JsonObject rc = e.getAsJsonObject();
                if ("paid".equals(s(rc, "state"))) {
                    JsonObject v = new JsonObject();
                    v.addProperty("userId", s(rc, "userId"));
                    v.addProperty("type", 4);
                    v.addProperty("action", "APP回款");
                    v.addProperty("money", s(rc, "money"));
                    v.addProperty("createTime", s(rc, "payTime"));
                    records.add(v);
                }
            }
            for (JsonObject rec : records) {
                String time = new SimpleDateFormat("yyyyMM").format(new Date(Long.parseLong(s(rec, "createTime"))));
                if (rec.get("type").getAsInt() == type && time.startsWith(month)
                        && (s(rec, "userId").isEmpty() || s(rec, "userId").equals(userId))) {
                    JsonObject v = rec.deepCopy();
                    v.addProperty("type", 10 + type);
                    lines.add(v);
                }
            }
        }
        return lines;
    }

    static BigDecimal sum(List<JsonObject> lines) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonObject l : lines) {
            t = t.add(money(l, "money"));
        }
        return t;
    }

    static void bill() {
        b.on("/businessLinkController/getMerchantBillMerchant.do", r -> {
            String userId = r.get("userId");
            String month = r.get("month", new SimpleDateFormat("yyyyMM").format(new Date()));
            BigDecimal total = BigDecimal.ZERO, refund = BigDecimal.ZERO;
            for (JsonObject o : userOrders(userId)) {
                String st = s(o, "orderState");
                if (!s(o, "createTime").replace("-", "").startsWith(month)) {
                    continue;
                }
                if ("refund".equals(st) || "refundhs".equals(st)) {
                    refund = refund.add(money(o, "actualCost"));
                } else if (!"unpay".equals(st) && !"cancel".equals(st)) {
                    total = total.add(money(o, "actualCost"));
                }
            }
            List<JsonObject> arrears = billLines(userId, month, 1), wx = billLines(userId, month, 2),
                    offline = billLines(userId, month, 3), online = billLines(userId, month, 4), adjust = billLines(userId, month, 5);
            BigDecimal repaid = sum(offline).add(sum(online)).add(sum(adjust));
            // 期初余额：本月之前的白条欠款减去之前的回款
            BigDecimal before = BigDecimal.ZERO;
            for (int t = 1; t <= 5; t++) {
                if (t == 2) {
                    continue;
                }
                for (JsonObject l : billLines(userId, "", t)) {
                    String m = new SimpleDateFormat("yyyyMM").format(new Date(Long.parseLong(s(l, "createTime"))));
                    if (m.compareTo(month) < 0) {
                        before = t == 1 ? before.add(money(l, "money")) : before.subtract(money(l, "money"));
                    }
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("monthTotal", fmt(total));
            body.addProperty("arrears", fmt(sum(arrears)));
            body.addProperty("arrearsOrder", arrears.size());
            body.addProperty("weiXinPay", fmt(sum(wx)));
            body.addProperty("weiXinOrder", wx.size());
            body.addProperty("refundAmount", fmt(refund));
            body.addProperty("offlinePayment", fmt(sum(offline)));
            body.addProperty("offlinePaymentNum", offline.size());
            body.addProperty("onlineRefund", fmt(sum(online)));
            body.addProperty("onlineRefundNum", online.size());
            body.addProperty("adjustmentTotal", fmt(sum(adjust)));
            body.addProperty("adjustmentNum", adjust.size());
            body.addProperty("thisMonthArrears", fmt(sum(arrears).subtract(repaid)));
            body.addProperty("lastMonthArrears", fmt(before));
            return body(body);
        });
        b.on("/businessLinkController/getMerchantBillDetailsMerchant.do", r -> {
            List<JsonObject> lines = billLines(r.get("userId"), r.get("month", ""), r.getInt("type", 1));
            return body(page(lines, r.getInt("page", 1), r.getInt("row", 20)));
        });
    }

    // ---------------------------------------------------------------- invoices

    static JsonObject invoiceRow(JsonObject o) {
        JsonObject v = new JsonObject();
        v.addProperty("mcid", s(o, "id"));
        v.addProperty("pay_id", s(o, "payId"));
        v.addProperty("operating_permit", s(o, "supplyMerchantName"));
        v.addProperty("create_time", String.valueOf(ms(s(o, "createTime")) / 1000));
        v.addProperty("origin", s(o, "actualCost"));
        v.addProperty("merchantOrderState", 4);
        return v;
    }

    /** Why these orders (payIds, comma separated, quoted or not) can't be invoiced; null if they can. */
    static String notInvoiceable(String orderIds, List<JsonObject> into) {
        if (orderIds == null || orderIds.replace("'", "").trim().isEmpty()) {
            return "请选择要开票的订单";
        }
        for (String id : orderIds.replace("'", "").split(",")) {
            JsonObject o = order(id.trim());
            if (o == null) {
                return "订单" + id + "不存在";
            }
            if (!"confirm".equals(s(o, "orderState"))) {
                return "订单" + id + "未完成，不能开票";
            }
            if (!s(o, "invoiceApplyId").isEmpty()) {
                return "订单" + id + "已申请开票";
            }
            into.add(o);
        }
        return null;
    }

    static void invoice() {
        b.on("/businessLinkController/getNotInvoicingApplyOrderList.do", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : userOrders(r.get("userId"))) {
                if ("confirm".equals(s(o, "orderState")) && s(o, "invoiceApplyId").isEmpty()
                        && s(o, "payId").contains(r.get("keyword", ""))) {
                    rows.add(invoiceRow(o));
                }
            }
            return code("1", "notInvoicingApplyOrderList", page(rows, r.getInt("page", 1), r.getInt("row", 30)));
        });
        b.on("/businessLinkController/getDtOrderIsNotApply.do", r -> {
            String why = notInvoiceable(r.get("orderIds"), new ArrayList<JsonObject>());
            return why == null ? code("1") : refuse(why);
        });
        b.on("/businessLinkController/saveMerchantInvoiceApply.do", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            String why = notInvoiceable(r.get("orderIds"), list);
            if (why != null) {
                return refuse(why);
            }
            if (r.get("name", "").isEmpty() || r.get("number", "").isEmpty()) {
                return refuse("请填写单位名称和税号");
            }
            JsonArray applies = arr("o_invoiceApplies");
            JsonObject a = new JsonObject();
            String id = "inv" + (applies.size() + 1);
            a.addProperty("id", id);
            a.addProperty("userId", r.get("merchantUserId"));
            for (String k : new String[]{"type", "name", "number", "address", "mobile", "bankName", "bankNo", "deliveryMethod", "userEmail"}) {
                a.addProperty(k, r.get(k, ""));
            }
            BigDecimal total = BigDecimal.ZERO;
            JsonArray ids = new JsonArray();
            for (JsonObject o : list) {
                total = total.add(money(o, "actualCost"));
                ids.add(s(o, "id"));
                o.addProperty("invoiceApplyId", id);
            }
            a.addProperty("money", fmt(total));
            a.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            a.addProperty("invoicingCompanyName", s(list.get(0), "supplyMerchantName"));
            a.add("orders", ids);
            applies.add(a);
            return code("1");
        });
        b.on("/businessLinkController/getInvoiceOperatingByKeyword.do", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : arr("o_invoiceCompanies")) {
                if (s(e.getAsJsonObject(), "operating_permit").contains(r.get("keyword", ""))) {
                    found.add(e);
                }
            }
            return code("1", "invoiceOperatingByKeyword", found);
        });
        b.on("/businessLinkController/getMerchantInvoiceApplyList.do", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("o_invoiceApplies")) {
                if (r.get("userId", "").equals(s(e.getAsJsonObject(), "userId"))) {
                    list.add(0, e.getAsJsonObject());
                }
            }
            return code("1", "merchantInvoiceApplyList", page(list, r.getInt("page", 1), r.getInt("row", 30)));
        });
        b.on("/businessLinkController/getInvoiceOperatingOrderListByMerchantInvoiceApplyId.do", r -> {
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject o : userOrders(r.get("userId"))) {
                if (s(o, "invoiceApplyId").equals(r.get("merchantInvoiceApplyId"))) {
                    rows.add(invoiceRow(o));
                }
            }
            return code("1", "invoiceOperatingOrderList", page(rows, r.getInt("page", 1), r.getInt("row", 30)));
        });
    }

    // ---------------------------------------------------------------- credit and repayment

    /** The credit flows of a user: blanknote orders spend (type 1), paid repayments return (type 11). */
    static List<JsonObject> creditFlows(String userId, String settleId) {
        List<JsonObject> flows = new ArrayList<JsonObject>();
        for (JsonObject o : userOrders(userId)) {
            String st = s(o, "orderState");
            if ("blanknote".equals(s(o, "payType")) && !"unpay".equals(st) && !"cancel".equals(st)
                    && (settleId == null || settleId.equals(s(o, "settledUserId")))) {
                JsonObject f = new JsonObject();
                f.addProperty("orderId", s(o, "payId"));
                f.addProperty("action", "白条支付");
                f.addProperty("money", s(o, "actualCost"));
                f.addProperty("type", 1);
                f.addProperty("createTime", String.valueOf(ms(s(o, "createTime"))));
                flows.add(f);
            }
        }
        for (JsonElement e : arr("o_recharges")) {
            JsonObject rc = e.getAsJsonObject();
            if (!"paid".equals(s(rc, "state")) || !s(rc, "userId").equals(userId)) {
                continue;
            }
            for (Map.Entry<String, JsonElement> i : rc.getAsJsonObject("info").entrySet()) {
                if (settleId == null || settleId.equals(i.getKey())) {
                    JsonObject f = new JsonObject();
                    f.addProperty("orderId", s(rc, "rechargeId"));
                    f.addProperty("action", "白条还款");
                    f.addProperty("money", i.getValue().getAsString());
                    f.addProperty("type", 11);
                    f.addProperty("createTime", s(rc, "payTime"));
                    flows.add(f);
                }
            }
        }
        return flows;
    }

    /** What the user owes a supplier on credit. */
    static BigDecimal owed(String userId, String settleId) {
        BigDecimal t = BigDecimal.ZERO;
        for (JsonObject f : creditFlows(userId, settleId)) {
            t = f.get("type").getAsInt() < 10 ? t.add(money(f, "money")) : t.subtract(money(f, "money"));
        }
        return t;
    }

    static List<JsonObject> credits(String userId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : arr("o_credit")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            if (!s(c, "userId").isEmpty() && !s(c, "userId").equals(userId)) {
                continue;
            }
            BigDecimal paied = owed(userId, s(c, "settledUserId"));
            c.addProperty("paied", fmt(paied));
            c.addProperty("balance", fmt(money(c, "total").subtract(paied)));
            list.add(c);
        }
        return list;
    }

    /**
     * What the payment platform does when a repayment is paid (no stand-in of a payment answers
     * "paid": tests call this): the recharge turns paid and lowers the arrears.
     */
    public static synchronized void rechargePaid(String rechargeId) {
        for (JsonElement e : arr("o_recharges")) {
            JsonObject rc = e.getAsJsonObject();
            if (rechargeId.equals(s(rc, "rechargeId"))) {
                rc.addProperty("state", "paid");
                rc.addProperty("payTime", String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    static void credit() {
        b.on("/orderController/getUserBaiList.do", r -> {
            List<JsonObject> list = credits(r.get("userId"));
            BigDecimal all = BigDecimal.ZERO;
            for (JsonObject c : list) {
                all = all.add(money(c, "paied"));
            }
            return code("1", "paidAll", fmt(all), "userBaiList", list);
        });
        b.on("/businessLinkController/getUserBaiTiaoFlowMerchant.do", r -> {
            String month = r.get("month", "");
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject f : creditFlows(r.get("userId"), r.get("settleId"))) {
                String m = new SimpleDateFormat("yyyy-MM").format(new Date(Long.parseLong(s(f, "createTime"))));
                if (m.startsWith(month)) {
                    list.add(f);
                }
            }
            return body(page(list, r.getInt("page", 1), r.getInt("row", 20)));
        });
        b.on("/businessLinkController/getUserBaiTiaoFlow.do", r -> {
            JsonObject old = b.data.has("o_oldWhite") ? b.data.getAsJsonObject("o_oldWhite") : new JsonObject();
            List<JsonObject> flows = new ArrayList<JsonObject>();
            if (old.has("flows")) {
                for (JsonElement e : old.getAsJsonArray("flows")) {
                    flows.add(e.getAsJsonObject());
                }
            }
            Map<String, Object> m = body(page(flows, r.getInt("page", 1), r.getInt("row", 20)));
            m.put("total", s(old, "total"));
            m.put("paied", s(old, "paied"));
            return m;
        });
        b.on("/smc/yinShengPayController/getArrearsList.do", r -> {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject c : credits(r.get("userId"))) {
                if (money(c, "paied").signum() > 0) {
                    JsonObject p = new JsonObject();
                    p.addProperty("settledId", s(c, "settledUserId"));
                    p.addProperty("settledName", s(c, "nickname"));
                    p.addProperty("paied", s(c, "paied"));
                    list.add(p);
                }
            }
            return body(list);
        });
        b.on("/rechargeController.do?merchantRecharge", r -> {
            if (r.get("infoJson") == null && r.get("activityType") != null) {
                return WarehouseAndService.recharge(r); // 余额充值（RechargeActivity 的各档面额），见 WarehouseAndService
            }
            String userId = r.get("userId");
            JsonObject info;
            try {
                info = JsonParser.parseString(r.get("infoJson", "{}")).getAsJsonObject();
            } catch (Exception e) {
                return refuseRecharge("回款信息有误");
            }
            BigDecimal total = BigDecimal.ZERO;
            for (Map.Entry<String, JsonElement> i : info.entrySet()) {
                BigDecimal amount = new BigDecimal(i.getValue().getAsString());
                if (amount.signum() <= 0) {
                    return refuseRecharge("回款金额必须大于0");
                }
                if (amount.compareTo(owed(userId, i.getKey())) > 0) {
                    return refuseRecharge("回款金额不能大于欠款");
                }
                total = total.add(amount);
            }
            if (info.size() == 0 || total.compareTo(new BigDecimal(r.get("money", "0"))) != 0) {
                return refuseRecharge("回款金额有误");
            }
            JsonArray recharges = arr("o_recharges");
            JsonObject rc = new JsonObject();
            String id = "R" + System.currentTimeMillis() + recharges.size();
            rc.addProperty("rechargeId", id);
            rc.addProperty("userId", userId);
            rc.addProperty("money", fmt(total));
            rc.add("info", info);
            rc.addProperty("state", "unpay");
            recharges.add(rc);
            return code(0, "rechargeId", id);
        });
    }

    // ---------------------------------------------------------------- order-draw lottery

    static JsonObject draw(String id) {
        for (JsonElement e : arr("o_draws")) {
            if (id != null && (id.equals(s(e.getAsJsonObject(), "id")) || id.equals(s(e.getAsJsonObject(), "orderId")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void draw() {
        String mce = "/mce/businessUseController/";
        b.on(mce + "getLotteryOrderListByUserId.do", r -> {
            String keyword = r.get("keyword", ""), issue = r.get("issue", "");
            List<JsonObject> list = new ArrayList<JsonObject>();
            Set<String> issues = new LinkedHashSet<String>();
            for (JsonElement e : arr("o_draws")) {
                JsonObject d = e.getAsJsonObject();
                if (!r.get("userId", "").equals(s(d, "userId"))) {
                    continue;
                }
                issues.add(s(d, "issue"));
                boolean match = s(d, "orderId").contains(keyword) || s(d, "name").contains(keyword) || s(d, "mobile").contains(keyword);
                if (match && (issue.isEmpty() || issue.equals(s(d, "issue")))) {
                    list.add(0, d);
                }
            }
            return body(page(list, r.getInt("page", 1), r.getInt("row", 20)), "body1", issues);
        });
        b.on(mce + "getLotteryOrderById.do", r -> {
            JsonObject d = draw(r.get("id"));
            if (d == null || !r.get("userId", "").equals(s(d, "userId"))) {
                return refuse("没有该抽奖订单");
            }
            return body(d, "body1", d.get("goods"), "body2", d.get("prizes"));
        });
        b.on(mce + "deleteLotteryOrderById.do", r -> {
            JsonObject d = draw(r.get("id"));
            if (d == null || !r.get("userId", "").equals(s(d, "userId"))) {
                return refuse("没有该抽奖订单");
            }
            if ("1".equals(s(d, "scanBind"))) {
                return refuse("已绑定的抽奖订单不能删除");
            }
            arr("o_draws").remove(d);
            return code("1");
        });
        b.on(mce + "savelotteryWinningRecord.do", r -> {
            JsonObject d = draw(r.get("orderId"));
            if (d == null || !r.get("userId", "").equals(s(d, "userId"))) {
                return refuse("没有该抽奖订单");
            }
            if (!"1".equals(s(d, "scanBind")) || !s(d, "openId").equals(r.get("openId"))) {
                return refuse("核销码与绑定的顾客不符");
            }
            for (JsonElement e : d.getAsJsonArray("prizes")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("level").getAsInt() == 1 && p.get("exchange").getAsInt() != 1) {
                    p.addProperty("exchange", 1);
                    p.addProperty("exchange_time", String.valueOf(System.currentTimeMillis()));
                    return code("1");
                }
            }
            return refuse("没有可核销的奖品");
        });
        b.on(mce + "getGoodsListByLotteryMerchantBrand.do", r -> {
            String keyword = r.get("keyword", "");
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : arr("o_drawGoods")) {
                JsonObject g = e.getAsJsonObject();
                if (s(g, "exhibition_name").contains(keyword) || s(g, "jfcode").contains(keyword)) {
                    list.add(g);
                }
            }
            return body(page(list, r.getInt("page", 1), r.getInt("row", 20)));
        });
        // AddDrawActivity: a new draw order with its goods [{jfcode, num}] for the current issue
        b.on(mce + "saveLotteryOrder.do", r -> {
            if (r.get("name", "").isEmpty() || !r.get("mobile", "").matches("1\\d{10}")) {
                return refuse("请填写姓名和正确的手机号");
            }
            JsonArray picked;
            try {
                picked = JsonParser.parseString(r.get("goodsJson", "[]")).getAsJsonArray();
            } catch (Exception e) {
                return refuse("商品信息有误");
            }
            JsonArray goods = new JsonArray();
            for (JsonElement e : picked) {
                JsonObject p = e.getAsJsonObject();
                for (JsonElement c : arr("o_drawGoods")) {
                    if (s(c.getAsJsonObject(), "jfcode").equals(s(p, "jfcode")) && p.get("num").getAsInt() > 0) {
                        JsonObject g = c.getAsJsonObject().deepCopy();
                        g.addProperty("quantity", p.get("num").getAsString());
                        goods.add(g);
                    }
                }
            }
            if (goods.size() == 0) {
                return refuse("请添加商品");
            }
            JsonArray draws = arr("o_draws");
            JsonObject d = new JsonObject();
            long t = System.currentTimeMillis();
            d.addProperty("id", "d" + t);
            d.addProperty("orderId", "CJ" + t);
            d.addProperty("userId", r.get("userId"));
            d.addProperty("name", r.get("name"));
            d.addProperty("mobile", r.get("mobile"));
            d.addProperty("plate", r.get("plate", ""));
            d.addProperty("issue", s(b.data, "o_drawIssue"));
            d.addProperty("scanBind", "0");
            d.addProperty("lotteryCode", "");
            d.addProperty("createTime", String.valueOf(t));
            d.addProperty("bindTime", "");
            d.addProperty("unlimitedqrcode", "");
            d.add("goods", goods);
            d.add("prizes", new JsonArray());
            draws.add(d);
            return code("1", "id", s(d, "id"));
        });
    }
}
