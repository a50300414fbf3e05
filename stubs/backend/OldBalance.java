/*
 * Stand-in back-end: the routes of older com.bh.biz screens (see Backend): balance page
 * (frozen amount, today's withdrawals), balance flow, outgoing money (refunds and TalletiaStore's courier
 * orders), rebates, expected income, counter payments (pay channels, risk check, dynamic collection
 * codes), credit cards for UnionPay, invite/share info.
 *
 * Data (seed-old-balance.json): "balance_frozen" {userId: money}, "balance_flowWords", "balance_flows" [{userId, io,
 * kind, type, time, money, postMoney, payId, payType, completeTime, remark}], "balance_willIncome"
 * [{merchantId, pay_id, money, sale_type, complete_time, date, timeId}], "balance_rebates" [{merchantId,
 * date, state (1 paid in), orderCount, rebateMoney}], "balance_creditCards"
 * [{userId, bankCard, bankName, bankInfo, bankLogo}], "balance_payChannels" (ItemBankBean),
 * "balance_riskMerchants" {userId: "youdun" or a refusal text}, "balance_shareInfo". Collection orders:
 * their state in OldBiz's "biz_payOrders" {orderId: "unpay"|"pay"}, the rest in "balance_collections".
 * Older restaurant orders: "balance_storeOrders" (StoreOrder fields, buyer, "states" record), printed
 * receipts "balance_prints".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the older balance and store-order routes from the JSON held in b.data, reading seed
 * arrays and changing them in place: added cards, collection orders, prints and order state
 * changes stay in b.data for later requests. Money is added up with BigDecimal, and lists are
 * sliced for paging by pageNum/pageSize or by start/num. Before storeOrders sets its handlers for
 * selectListDetail and controller.do?execute, it keeps whatever b.route returns for those paths.
 * Requests it does not handle go to that kept handler, so what they get depends on what was set
 * for those paths before register runs.
 */
final class OldBalance {

    static void register(final Backend b) {
        // 余额页：今天提现了几次、余额是否够提（大于冻结金额）
        b.on("/merchantController.do?getTheDayWithdrawalCount", r -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int n = 0;
            for (JsonElement e : b.data.getAsJsonArray("biz_withdrawals")) {
                JsonObject w = e.getAsJsonObject();
                n += r.get("userId", "-").equals(str(w, "userId")) && str(w, "submit_time").startsWith(today) ? 1 : 0;
            }
            return Backend.ok("obj", n);
        });
        b.on("/ci/postBuyoutController.do?posFreezing", r -> {
            JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            BigDecimal frozen = new BigDecimal(b.data.getAsJsonObject("balance_frozen").has(r.get("userId")) ? b.data.getAsJsonObject("balance_frozen").get(r.get("userId")).getAsString() : "0");
            JsonObject o = new JsonObject();
            o.addProperty("withdrawAble", new BigDecimal(str(m, "money")).compareTo(frozen) > 0);
            o.addProperty("warnLine", frozen.signum() > 0 ? "冻结金额 ¥" + frozen.toPlainString() : "");
            return Backend.ok("obj", o);
        });
        // 余额明细：按收支/类型和起止日期筛选，新的在前，按月分组（提现也记在支出里）
        b.on("/flowController.do?getFlowSiftingWords", r -> Backend.ok("obj", b.data.get("balance_flowWords")));
        b.on("/flowController.do", r -> {
            String action = r.get("action", "all");
            String from = r.get("startTime", "0000-00-00");
            String to = r.get("endTime", "9999-99-99");
            List<JsonObject> rows = flows(b, r.get("userId", "-"));
            rows.removeIf(f -> !("all".equals(action) || action.equals(str(f, "io")) || action.equals(str(f, "kind")))
                    || str(f, "time").compareTo(from) < 0 || str(f, "time").compareTo(to) >= 0);
            int size = Math.max(1, r.getInt("pageSize", 10));
            int start = (Math.max(1, r.getInt("pageNum", 1)) - 1) * size;
            Map<String, JsonArray> months = new LinkedHashMap<String, JsonArray>();
            for (JsonObject f : rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size()))) {
                months.computeIfAbsent(str(f, "time").substring(0, 7), k -> new JsonArray()).add(f);
            }
            JsonArray obj = new JsonArray();
            for (Map.Entry<String, JsonArray> e : months.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("monthTime", e.getKey());
                g.add("list", e.getValue());
                obj.add(g);
            }
            return Backend.ok("obj", obj);
        });
        // 支出记录：退单与众包支出按日汇总（新的在前），及某日（timeId）的明细
        b.on("/flowController.do?selectFlowPayList", r -> {
            Map<String, JsonObject> days = new LinkedHashMap<String, JsonObject>();
            for (JsonObject p : payments(b, r.get("merchantId", "-"))) {
                JsonObject d = days.computeIfAbsent(str(p, "create_time").substring(0, 10), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", k);
                    o.addProperty("timeId", k);
                    for (String s : new String[]{"sum", "refund", "crowdsourcing"}) {
                        o.addProperty(s, "0.00");
                    }
                    return o;
                });
                for (String k : new String[]{"sum", str(p, "action")}) {
                    d.addProperty(k, new BigDecimal(str(d, k)).add(new BigDecimal(str(p, "money"))).toPlainString());
                }
            }
            return Backend.ok("obj", page(new ArrayList<JsonObject>(days.values()), r));
        });
        b.on("/flowController.do?selectFlowPayListDetail", r -> {
            List<JsonObject> list = payments(b, r.get("merchantId", "-"));
            list.removeIf(p -> !str(p, "create_time").startsWith(r.get("timeId", "-")));
            return Backend.ok("obj", page(list, r));
        });
        // 返点：已到账（state 1）与未到账的合计，及返点记录（新的在前）
        b.on("/merchantRebateController.do?getMerchantRebateList", r -> {
            BigDecimal paid = BigDecimal.ZERO, unpaid = BigDecimal.ZERO;
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonElement e : b.data.getAsJsonArray("balance_rebates")) {
                JsonObject o = e.getAsJsonObject();
                if (r.get("merchantId", "-").equals(str(o, "merchantId"))) {
                    paid = "1".equals(str(o, "state")) ? paid.add(new BigDecimal(str(o, "rebateMoney"))) : paid;
                    unpaid = "1".equals(str(o, "state")) ? unpaid : unpaid.add(new BigDecimal(str(o, "rebateMoney")));
                    list.add(o);
                }
            }
            list.sort((x, y) -> str(y, "date").compareTo(str(x, "date")));
            JsonObject obj = new JsonObject();
            obj.addProperty("allPayRebate", paid);
            obj.addProperty("allUnpayRebate", unpaid);
            obj.add("list", page(list, r));
            return Backend.ok("obj", obj);
        });
        // 预收入：按日汇总（外卖 sale_type 1，门店 2），今天的与全部的合计；某日的明细
        b.on("/orderIncomeController.do?getOrderIncomeList", r -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            BigDecimal all = BigDecimal.ZERO, todays = BigDecimal.ZERO;
            Map<String, JsonObject> days = new LinkedHashMap<String, JsonObject>();
            for (JsonObject o : incomes(b, r.get("merchantId", "-"), null)) {
                BigDecimal money = new BigDecimal(str(o, "money"));
                all = all.add(money);
                todays = today.equals(str(o, "date")) ? todays.add(money) : todays;
                JsonObject d = days.computeIfAbsent(str(o, "date"), k -> day(k, str(o, "timeId")));
                String kind = "1".equals(str(o, "sale_type")) ? "out" : "dine";
                add(d, kind + "_order_money", money);
                add(d, "order_money", money);
                d.addProperty(kind + "_order_num", d.get(kind + "_order_num").getAsInt() + 1);
                d.addProperty("order_num", d.get("order_num").getAsInt() + 1);
            }
            List<JsonObject> list = new ArrayList<JsonObject>(days.values());
            list.sort((x, y) -> str(y, "date").compareTo(str(x, "date")));
            JsonObject obj = new JsonObject();
            obj.addProperty("todayOrderIncome", todays);
            obj.addProperty("allOrderIncome", all);
            obj.add("list", page(list, r));
            return Backend.ok("obj", obj);
        });
        b.on("/orderIncomeController.do?getOrderIncomeListDetail", r ->
                Backend.ok("obj", page(incomes(b, r.get("merchantId", "-"), r.get("timeId", "-")), r)));
        // 信用卡（银联收款）：列表与添加
        b.on("/paygateway/withdraw/getCrediCardInfo.action", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("balance_creditCards")) {
                if (r.get("userId", "-").equals(str(e.getAsJsonObject(), "userId"))) {
                    list.add(e);
                }
            }
            return Backend.ok("list", list);
        });
        b.on("/paygateway/withdraw/addCrediCardInfo.action", r -> {
            String no = r.get("bankCard", "");
            if (StartAndHome.merchant(b, "userId", r.get("userId", "-")) == null || !no.matches("\\d{12,19}") || r.get("bankName", "").isEmpty()) {
                return Backend.fail("信用卡信息有误");
            }
            for (JsonElement e : b.data.getAsJsonArray("balance_creditCards")) {
                if (no.equals(str(e.getAsJsonObject(), "bankCard"))) {
                    return Backend.fail("该卡已添加");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", r.get("userId"));
            c.addProperty("bankCard", no);
            c.addProperty("bankName", r.get("bankName"));
            c.addProperty("userName", r.get("userName", ""));
            c.addProperty("phone", r.get("phone", ""));
            c.addProperty("bankInfo", "");
            c.addProperty("bankLogo", "");
            b.data.getAsJsonArray("balance_creditCards").add(c);
            return Backend.ok("msg", "添加成功");
        });
        // 收款：通道、风控检查、下收款单（未付款，等顾客付）
        b.on("/ci/payChanelController.do?getPayChanelConf", r -> Backend.ok("obj", b.data.get("balance_payChannels")));
        b.on("/paygateway/mch/isnew.action", r -> {
            Map<String, Object> m = Backend.ok();
            m.put("respCode", StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-")) == null ? 0 : 1);
            return m;
        });
        b.on("/merchantInfoController.do?ydFaceVerify", r -> {
            JsonElement risk = b.data.getAsJsonObject("balance_riskMerchants").get(r.get("userId", "-"));
            if (risk == null) {
                // 无需认证：success false、stateCode 00（页面据此直接下单）
                Map<String, Object> m = Backend.ok("msg", "");
                m.put("success", false);
                return m;
            }
            if ("youdun".equals(risk.getAsString())) {
                JsonObject o = new JsonObject();
                o.addProperty("channel", "youdun");
                return Backend.ok("obj", o);
            }
            return Backend.fail(risk.getAsString());
        });
        Backend.Route dynamic = r -> {
            JsonObject m = StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-"));
            int fen = r.getInt("payMoney", 0);
            if (m == null || fen <= 0 || r.get("payType", "").isEmpty()) {
                return Backend.fail("收款信息有误");
            }
            String orderId = "C" + (100001 + b.data.getAsJsonObject("biz_payOrders").size());
            b.data.getAsJsonObject("biz_payOrders").addProperty(orderId, "unpay");
            JsonObject c = new JsonObject();
            c.addProperty("orderId", orderId);
            c.addProperty("merchantId", r.get("merchantId"));
            c.addProperty("payMoney", fen);
            c.addProperty("payType", r.get("payType"));
            c.addProperty("card", r.get("expand", ""));
            b.data.getAsJsonArray("balance_collections").add(c);
            JsonObject o = new JsonObject();
            o.addProperty("orderId", orderId);
            // 带卡号的是银联交易流水号（tn），其余是顾客扫的付款链接
            o.addProperty("qrcode", r.get("expand", "").isEmpty() ? "http://pay.example/qr/" + orderId : "TN" + orderId);
            return Backend.ok("obj", o);
        };
        b.on("/ci/qrcode.do?dynamic", dynamic);
        b.on("/ci/qrcode.do", dynamic);
        // 邀请商户：分享内容，二维码里带邀请人
        b.on("/appInviteRewardController/getShareInfo.do", r -> {
            if (StartAndHome.merchant(b, "userId", r.get("userId", "-")) == null) {
                return Backend.fail("请先登录");
            }
            JsonObject o = b.data.getAsJsonObject("balance_shareInfo").deepCopy();
            o.addProperty("shareQrcode", "http://share.example/invite?inviter=" + r.get("userId"));
            o.addProperty("shareLink", "http://share.example/invite?inviter=" + r.get("userId"));
            return Backend.ok("obj", o.toString());
        });
        storeOrders(b);
    }

    /** 旧版店铺订单（餐饮）：列表按状态，详情、状态记录，退款、打印、催单、取消未付款单；别的订单交给先注册的部分 */
    private static void storeOrders(final Backend b) {
        b.on("/ci/orderController.do?getMerchantOrderListByMerchantId", r -> Backend.ok("obj", orders(b, r, o ->
                "pay".equals(str(o, "pay_state")) && str(o, "state").equals(r.get("state", "-")))));
        b.on("/ci/orderController.do?getMerchantOrderByOrderPay", r -> Backend.ok("obj", orders(b, r, o ->
                "unpay".equals(str(o, "pay_state")) && "unpay".equals(str(o, "state")))));
        final Backend.Route detail = b.route("/ci/orderController.do?selectListDetail");
        b.on("/ci/orderController.do?selectListDetail", r -> {
            JsonObject o = storeOrder(b, r.get("orderId", r.get("order_id", "-")));
            if (o == null) {
                return detail == null ? Backend.fail("订单不存在") : detail.answer(r);
            }
            JsonObject d = o.deepCopy();
            JsonArray menu = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("merchantOrderDetail")) {
                JsonObject m = new JsonObject();
                m.addProperty("name", str(e.getAsJsonObject(), "name"));
                m.addProperty("buy_count", e.getAsJsonObject().get("quantity").getAsInt());
                m.addProperty("price", e.getAsJsonObject().get("price").getAsDouble());
                menu.add(m);
            }
            d.add("menuDetail", menu);
            d.addProperty("user_mobile", str(o, "mobile"));
            for (String k : new String[]{"card", "score_money", "scan_discount_money", "member_discount_money",
                    "merchant_member_discount_money", "cost_lunch_box", "dine_discount_money"}) {
                d.addProperty(k, "0");
            }
            d.addProperty("pay_money", str(o, "totalMoney"));
            JsonObject m = StartAndHome.merchant(b, "merchantId", str(o, "merchant_id"));
            d.addProperty("merchant_address", m != null && m.has("address") ? str(m, "address") : "");
            d.addProperty("merchant_mobile", m == null ? "" : str(m, "mobile"));
            d.addProperty("merchant_name", m == null ? "" : str(m, "merchantName"));
            JsonArray obj = new JsonArray();
            obj.add(d);
            return Backend.ok("obj", obj);
        });
        final Backend.Route execute = b.route("/controller.do?execute");
        b.on("/controller.do?execute", r -> {
            String ids = r.get("ids", "");
            JsonObject o = storeOrder(b, r.get("order_id", r.get("orderId", "-")));
            if (o == null || !("getStateList".equals(ids) || "updateOrderUrgent".equals(ids) || "cancelUnpayOrder".equals(ids))) {
                return execute == null ? Backend.fail("no such call") : execute.answer(r);
            }
            if ("updateOrderUrgent".equals(ids)) {
                if (!"accept".equals(str(o, "state"))) {
                    return Backend.fail("订单不能加急");
                }
                o.addProperty("urgent_time", o.get("urgent_time").getAsInt() + 1);
                state(o, "urgent", "商家已加急");
                return Backend.ok("msg", "执行成功");
            }
            if ("cancelUnpayOrder".equals(ids)) {
                if (!"unpay".equals(str(o, "pay_state")) || !"unpay".equals(str(o, "state"))) {
                    return Backend.fail("订单不能取消");
                }
                o.addProperty("state", "cancel");
                state(o, "cancel", "已取消");
                return Backend.ok("msg", "执行成功");
            }
            JsonObject inner = new JsonObject();
            inner.add("obj", o.get("states"));
            JsonObject ajax = new JsonObject();
            ajax.add(ids, inner);
            return Backend.ok("obj", o.get("states"), ids, o.get("states"), "arrayAjaxJson", ajax);
        });
        // 退款申请：同意则订单取消（退款），拒绝则继续处理
        b.on("/ci/orderController.do?acceptRefund", r -> refund(b, r, true));
        b.on("/ci/orderController.do?unacceptRefund", r -> refund(b, r, false));
        b.on("/ci/orderController.do?dineInOrderRefund", r -> {
            JsonObject o = storeOrder(b, r.get("orderId", "-"));
            if (o == null || !"done".equals(str(o, "state"))) {
                return Backend.fail("订单不能退款");
            }
            o.addProperty("state", "cancel");
            o.addProperty("rstate", "refund");
            state(o, "refund", "商家已退款");
            return Backend.ok("msg", "退款成功");
        });
        // 云打印：记下要打的小票
        b.on("/ci/orderController.do?printOrder", r -> {
            JsonObject o = storeOrder(b, r.get("orderId", "-"));
            if (o == null) {
                return Backend.ok("msg", "打印失败");
            }
            b.data.getAsJsonArray("balance_prints").add(str(o, "id"));
            return Backend.ok("msg", "打印成功");
        });
        // 未付款单转为电话订单（货到付款）：进入已下单
        b.on("/ci/orderController.do?updateOrderByPhoneOrder", r -> {
            JsonObject o = storeOrder(b, r.get("orderId", "-"));
            if (o == null || !"unpay".equals(str(o, "state"))) {
                return Backend.fail("订单不能转单");
            }
            o.addProperty("order_type", "mobile");
            o.addProperty("pay_state", "pay");
            o.addProperty("state", "pay");
            state(o, "pay", "已转电话订单");
            return Backend.ok("msg", "执行成功");
        });
    }

    private static Map<String, Object> refund(Backend b, Backend.Request r, boolean accept) {
        JsonObject o = storeOrder(b, r.get("orderid", r.get("orderId", "-")));
        if (o == null || !"askrefund".equals(str(o, "rstate"))) {
            return Backend.fail("没有退款申请");
        }
        o.addProperty("rstate", accept ? "refund" : "unrefund");
        if (accept) {
            o.addProperty("state", "cancel");
        }
        state(o, accept ? "refund" : "unrefund", accept ? "商家同意退款" : "商家拒绝退款");
        return Backend.ok("msg", "执行成功");
    }

    private static void state(JsonObject o, String state, String name) {
        JsonObject st = new JsonObject();
        st.addProperty("state", state);
        st.addProperty("state_name", name);
        st.addProperty("create_time", Buying.now());
        o.getAsJsonArray("states").add(st);
    }

    private static JsonObject storeOrder(Backend b, String id) {
        for (JsonElement e : b.data.getAsJsonArray("balance_storeOrders")) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray orders(Backend b, Backend.Request r, java.util.function.Predicate<JsonObject> which) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : b.data.getAsJsonArray("balance_storeOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (r.get("merchantId", "-").equals(str(o, "merchant_id")) && which.test(o)) {
                list.add(o);
            }
        }
        list.sort((x, y) -> str(y, "create_time").compareTo(str(x, "create_time")));
        int start = Math.max(0, r.getInt("start", 0));
        int num = Math.max(1, r.getInt("num", 10));
        JsonArray a = new JsonArray();
        for (JsonObject o : list.subList(Math.min(start, list.size()), Math.min(start + num, list.size()))) {
            a.add(o);
        }
        return a;
    }

    /** 商家的收支流水：balance_flows 与提现（支出），新的在前 */
    static List<JsonObject> flows(Backend b, String userId) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : b.data.getAsJsonArray("balance_flows")) {
            rows.add(e.getAsJsonObject());
        }
        for (JsonElement e : b.data.getAsJsonArray("biz_withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("userId", str(w, "userId"));
            f.addProperty("io", "pay");
            f.addProperty("kind", "withdraw");
            f.addProperty("type", "提现");
            f.addProperty("time", str(w, "submit_time"));
            f.addProperty("money", "-" + str(w, "money"));
            f.addProperty("postMoney", "");
            rows.add(f);
        }
        rows.removeIf(f -> !userId.equals(str(f, "userId")));
        rows.sort((x, y) -> str(y, "time").compareTo(str(x, "time")));
        return rows;
    }

    /** 商家的支出，新的在前：已退款的门店订单（退单），众包订单（TalletiaStore，按类型的配送费） */
    private static List<JsonObject> payments(Backend b, String merchantId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : b.data.getAsJsonArray("balance_storeOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (merchantId.equals(str(o, "merchant_id")) && "refund".equals(str(o, "rstate"))) {
                String time = str(o, "create_time");
                for (JsonElement st : o.getAsJsonArray("states")) {
                    time = "refund".equals(str(st.getAsJsonObject(), "state")) ? str(st.getAsJsonObject(), "create_time") : time;
                }
                list.add(payment(str(o, "pay_id"), "refund", str(o, "sale_type"), str(o, "totalMoney"), time));
            }
        }
        for (JsonElement e : b.data.getAsJsonArray("store_crowdOrders")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement t : b.data.getAsJsonArray("store_crowdTypes")) {
                if (merchantId.equals(str(o, "merchantId")) && str(o, "type").equals(str(t.getAsJsonObject(), "name"))) {
                    list.add(payment(str(o, "orderNum"), "crowdsourcing", "1", str(t.getAsJsonObject(), "deliveryFee"), str(o, "createTime")));
                }
            }
        }
        list.sort((x, y) -> str(y, "create_time").compareTo(str(x, "create_time")));
        return list;
    }

    private static JsonObject payment(String payId, String action, String saleType, String money, String time) {
        JsonObject p = new JsonObject();
        p.addProperty("pay_id", payId);
        p.addProperty("action", action);
        p.addProperty("sale_type", saleType);
        p.addProperty("money", new BigDecimal(money).setScale(2).toPlainString());
        p.addProperty("create_time", time);
        return p;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static List<JsonObject> incomes(Backend b, String merchantId, String timeId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : b.data.getAsJsonArray("balance_willIncome")) {
            JsonObject o = e.getAsJsonObject();
            if (merchantId.equals(str(o, "merchantId")) && (timeId == null || timeId.equals(str(o, "timeId")))) {
                list.add(o);
            }
        }
        return list;
    }

    private static JsonObject day(String date, String timeId) {
        JsonObject d = new JsonObject();
        d.addProperty("date", date);
        d.addProperty("timeId", timeId);
        for (String k : new String[]{"out_order_money", "dine_order_money", "order_money"}) {
            d.addProperty(k, BigDecimal.ZERO.setScale(2));
        }
        for (String k : new String[]{"out_order_num", "dine_order_num", "order_num"}) {
            d.addProperty(k, 0);
        }
        return d;
    }

    private static void add(JsonObject d, String key, BigDecimal money) {
        d.addProperty(key, d.get(key).getAsBigDecimal().add(money));
    }

    private static JsonArray page(List<JsonObject> list, Backend.Request r) {
        int size = Math.max(1, r.getInt("pageSize", 10));
        int start = (Math.max(1, r.getInt("pageNum", 1)) - 1) * size;
        JsonArray a = new JsonArray();
        for (JsonObject o : list.subList(Math.min(start, list.size()), Math.min(start + size, list.size()))) {
            a.add(o);
        }
        return a;
    }
}
