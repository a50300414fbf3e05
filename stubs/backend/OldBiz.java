/*
 * Stand-in back-end: the routes of the older com.bh.biz screens (see Backend): the wallet
 * (bank cards, withdrawal, pay password check, transfer to another merchant, income, the cash
 * account's flow from OldBalance), chain stores, cashiers and their log-in records, SMS marketing,
 * bidding and its ranking, inbox, the old FAQ, the weekly-lottery tickets and the places a courier
 * order is sent to. Money is StartAndHome's s_merchants "money"; the shop's position its "latitude" and
 * "longitude".
 *
 * Data (seed-old-biz.json): "biz_bankcards" [{userId, cardId, card_no, name, username, image}],
 * "biz_banks" [{name, logo_url}], "biz_smsCodes" {phone: code}, "biz_withdrawals" [{userId, cardId,
 * money, fee, state, card_no, bank_name, submit_time}], "biz_transfers", "biz_incomeOrders",
 * "biz_branchStores" [{id, userId, title, money, address, headMerchantId}], "biz_cashflows",
 * "biz_cashiers", "biz_cashierLogins" [{id, merchantId, cashierId, loginType, time}], "biz_notes",
 * "biz_bidding" {merchantId: money}, "biz_biddingStores" (IndexStore: mer_id, title, bidding_money…),
 * "biz_messages", "biz_questionTypes", "biz_questions", "biz_lotteryTickets" [{userId, id, issue,
 * lotteryNumber, createTime, isLottery, rewardLevel, cash}], "biz_places" [{name, address, longitude,
 * latitude}].
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;

final class OldBiz {

    /** 短信验证码：固定的演示码，发送时记在手机号下 */
    static final String SMS_CODE = "123456";

    static void register(final Backend b) {
        // 旧商户接口（ids 选动作）：别的部分已注册的动作照旧交给它们
        final Backend.Route earlier = b.route("/controller.do?execute");
        b.on("/controller.do?execute", r -> {
            String ids = r.get("ids", "");
            if ("getMyBankcardList".equals(ids)) {
                return exec(ids, cards(b, r.get("userId", "-")));
            }
            if ("getMyMoneyMessage".equals(ids)) {
                JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
                JsonObject o = new JsonObject();
                o.addProperty("money", m == null ? "0" : m.get("money").getAsString());
                o.addProperty("num_bankcard", cards(b, r.get("userId", "-")).size());
                o.addProperty("pay_password_flag", m != null && m.has("payPassword") ? 1 : 0);
                o.addProperty("incomeMoney", income(b, m == null ? "-" : m.get("merchantId").getAsString(), "pay"));
                return exec(ids, one(o));
            }
            Map<String, Object> answer = execute(b, ids, r);
            if (answer != null) {
                return answer;
            }
            return earlier == null ? Backend.fail("no such call") : earlier.answer(r);
        });
        // 提现方式：到账时间与费率
        b.on("/ci/merchantController.do?takeCashRuleLoader", r -> {
            JsonObject mode = new JsonObject();
            mode.addProperty("name", "T+1到账");
            mode.addProperty("take_mode", "1");
            mode.addProperty("rate", "0.006");
            mode.addProperty("low_cost", "2");
            mode.addProperty("high_cost", "25");
            mode.addProperty("default_option", true);
            JsonArray obj = new JsonArray();
            obj.add(mode);
            return Backend.ok("obj", obj.toString());
        });
        // 本次最多可提：商家余额
        b.on("/ci/merchantController.do?beforeTakeCash", r -> {
            JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("rateValue", "费率0.6%，最低2元");
            o.addProperty("maxTakeCash", "本次最多可提 ¥" + m.get("money").getAsString());
            o.addProperty("maxTakeCashValue", m.get("money").getAsString());
            o.addProperty("tipMode", 0);
            o.addProperty("tip", "");
            return Backend.ok("obj", o.toString());
        });
        b.on("/ci/smsController.do?sendSms", r -> {
            b.data.getAsJsonObject("biz_smsCodes").addProperty(r.get("phone", "-"), SMS_CODE);
            return Backend.ok();
        });
        // 验证码随手机号一起提交（validateCodeStr = 手机号 + 验证码）
        b.on("/ci/validateCodeController.do?validateCode", r -> {
            String s = r.get("validateCodeStr", "");
            for (Map.Entry<String, JsonElement> e : b.data.getAsJsonObject("biz_smsCodes").entrySet()) {
                if (s.equals(e.getKey() + e.getValue().getAsString())) {
                    return Backend.ok("msg", "验证码验证成功");
                }
            }
            return Backend.ok("msg", "验证码验证失败");
        });
        // 提现：不超过余额，按费率扣手续费，余额减少
        b.on("/ci/merchantController.do?tryTakeCash", r -> {
            JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.get("takeAmount", ""));
            } catch (NumberFormatException e) {
                return withCode(Backend.fail("提现金额有误"), 1);
            }
            BigDecimal money = m == null ? BigDecimal.ZERO : new BigDecimal(m.get("money").getAsString());
            if (amount.signum() <= 0 || amount.compareTo(money) > 0) {
                return withCode(Backend.ok("msg", "余额不足"), 1);
            }
            BigDecimal fee = amount.multiply(new BigDecimal("0.006")).max(new BigDecimal("2")).setScale(2, BigDecimal.ROUND_HALF_UP);
            m.addProperty("money", money.subtract(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            JsonObject w = new JsonObject();
            w.addProperty("userId", r.get("userId"));
            w.addProperty("cardId", r.get("cardId"));
            w.addProperty("money", amount.toPlainString());
            w.addProperty("fee", fee.toPlainString());
            w.addProperty("state", "apply");
            w.addProperty("submit_time", Buying.now());
            for (JsonElement c : cards(b, r.get("userId", "-"))) {
                if (c.getAsJsonObject().get("cardId").getAsString().equals(r.get("cardId"))) {
                    w.addProperty("card_no", c.getAsJsonObject().get("card_no").getAsString());
                    w.addProperty("bank_name", c.getAsJsonObject().get("name").getAsString());
                    w.addProperty("image", c.getAsJsonObject().get("image").getAsString());
                }
            }
            b.data.getAsJsonArray("biz_withdrawals").add(w);
            return withCode(Backend.ok("obj", fee.toPlainString()), 0);
        });
        stores(b);
        feedback(b);
        older(b);
    }

    /** 旧版顶层页面：注册、电视扫码登录、帮助视频、收款结果 */
    private static void older(final Backend b) {
        // 注册前先领一个新账号名
        b.on("/ci/wUserController.do?ci/wUserController", r -> {
            if (!"getUserAccount".equals(r.get("ids"))) {
                return Backend.fail("no such call");
            }
            return Backend.ok("obj", "bh" + (100001 + b.data.getAsJsonArray("biz_users").size()));
        });
        // 电视/平板：生成二维码编号，手机确认后电视取到登录账号
        b.on("/ci/merchantController.do?getMerchantDeviceList", r -> Backend.ok("obj", b.data.get("biz_devices")));
        b.on("/ci/tvLoginController.do?generateCode", r -> {
            String id = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
            b.data.getAsJsonObject("biz_tvCodes").add(id, new JsonObject());
            return Backend.ok("obj", id);
        });
        b.on("/ci/tvLoginController.do?loginCofirm", r -> {
            String content = r.get("content", "");
            String id = content.contains("&id=") ? content.substring(content.indexOf("&id=") + 4) : "-";
            JsonObject code = b.data.getAsJsonObject("biz_tvCodes").getAsJsonObject(id);
            if (code == null || StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-")) == null || r.get("versionType", "").isEmpty()) {
                return Backend.fail("二维码已失效，请刷新");
            }
            code.addProperty("merchantId", r.get("merchantId"));
            code.addProperty("versionType", r.get("versionType"));
            return Backend.ok("msg", "登录成功");
        });
        b.on("/ci/tvLoginController.do?getTvLogin", r -> {
            JsonObject code = b.data.getAsJsonObject("biz_tvCodes").getAsJsonObject(r.get("id", "-"));
            if (code == null || !code.has("merchantId")) {
                return Backend.fail("等待扫码");
            }
            JsonObject m = StartAndHome.merchant(b, "merchantId", code.get("merchantId").getAsString());
            JsonObject wuser = new JsonObject();
            wuser.addProperty("username", m.get("username").getAsString());
            wuser.addProperty("password", m.get("password").getAsString());
            JsonObject obj = new JsonObject();
            obj.add("wuser", wuser);
            JsonObject attributes = new JsonObject();
            attributes.addProperty("versionType", code.get("versionType").getAsString());
            return Backend.ok("obj", obj, "attributes", attributes);
        });
        // 旧版订单详情：菜品、金额与买家、商家信息
        b.on("/ci/orderController.do?selectListDetail", r -> {
            for (JsonElement e : b.data.getAsJsonArray("biz_incomeOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("order_id").getAsString().equals(r.get("orderId", "-"))) {
                    continue;
                }
                JsonObject m = StartAndHome.merchant(b, "merchantId", o.get("merchant_id").getAsString());
                JsonObject d = o.getAsJsonObject("buyer").deepCopy();
                d.add("menuDetail", o.get("menu"));
                for (String k : new String[]{"delivery_fee", "card", "score_money", "scan_discount_money", "member_discount_money",
                        "merchant_member_discount_money", "cost_lunch_box", "dine_discount_money"}) {
                    d.addProperty(k, "0");
                }
                d.addProperty("pay_money", o.get("totalPrize").getAsString());
                d.addProperty("totalMoney", o.get("totalPrize").getAsString());
                d.addProperty("title", m.get("merchantName").getAsString());
                d.addProperty("merchant_address", m.has("address") ? m.get("address").getAsString() : "");
                d.addProperty("merchant_mobile", m.get("mobile").getAsString());
                return Backend.ok("obj", one(d));
            }
            return Backend.fail("订单不存在");
        });
        // 签约政策的品牌（分页）与商品在各仓库的可用库存
        b.on("/businessLinkController/getSignList.do", r -> {
            int size = r.getInt("pageSize", 20);
            JsonObject response = new JsonObject();
            response.add("body", page(b.data.getAsJsonArray("biz_signPolicies"), (r.getInt("page", 1) - 1) * size, size));
            Map<String, Object> m = Backend.ok("response", response);
            m.put("code", "1");
            return m;
        });
        b.on("/mchIndex/getWarehouseAvl", r -> {
            JsonElement stock = b.data.getAsJsonObject("biz_stock").get(r.get("goodsId", "-"));
            JsonObject data = new JsonObject();
            data.add("body", stock == null ? new JsonArray() : stock);
            JsonObject m = new JsonObject();
            m.addProperty("statusCode", stock == null ? "0" : "1");
            m.addProperty("statusMessage", stock == null ? "商品不存在" : "成功");
            m.add("data", data);
            return m;
        });
        // 每日订单收入：已付款订单按日汇总，及某一天的明细
        b.on("/flowController.do?selectFlowOrderIncomeList", r -> {
            Map<String, JsonObject> days = new java.util.TreeMap<String, JsonObject>(java.util.Collections.reverseOrder());
            for (JsonElement e : where(b, "biz_incomeOrders", "merchant_id", r.get("merchantId", "-"))) {
                JsonObject o = e.getAsJsonObject();
                if (!"pay".equals(o.get("pay_state").getAsString())) {
                    continue;
                }
                String date = o.get("time").getAsString().substring(0, 10);
                JsonObject d = days.get(date);
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("date", date);
                    d.addProperty("timeId", date);
                    d.addProperty("sumMoney", "0.00");
                    d.addProperty("sumOrder", 0);
                    days.put(date, d);
                }
                d.addProperty("sumMoney", d.get("sumMoney").getAsBigDecimal().add(o.get("totalPrize").getAsBigDecimal()).toPlainString());
                d.addProperty("sumOrder", d.get("sumOrder").getAsInt() + 1);
            }
            JsonArray all = new JsonArray();
            days.values().forEach(all::add);
            int size = r.getInt("pageSize", 10);
            return Backend.ok("obj", page(all, (r.getInt("pageNum", 1) - 1) * size, size));
        });
        b.on("/flowController.do?selectFlowOrderIncomeListDetail", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : where(b, "biz_incomeOrders", "merchant_id", r.get("merchantId", "-"))) {
                JsonObject o = e.getAsJsonObject();
                if ("pay".equals(o.get("pay_state").getAsString()) && o.get("time").getAsString().startsWith(r.get("timeId", "-"))) {
                    JsonObject d = new JsonObject();
                    d.addProperty("pay_id", o.get("number").getAsString());
                    d.addProperty("money", o.get("totalPrize").getAsString());
                    d.addProperty("sale_type", "1");
                    d.addProperty("order_type", "1");
                    d.addProperty("create_time", o.get("time").getAsString());
                    d.addProperty("pay_time", o.get("time").getAsString());
                    list.add(d);
                }
            }
            return Backend.ok("obj", list);
        });
        // 我的抽奖：商家的每周抽奖奖券，reward 为 1 时只列中了奖的
        b.on("/orderController/getLotteryOrder.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : where(b, "biz_lotteryTickets", "userId", r.get("userId", "-"))) {
                if (!"1".equals(r.get("reward")) || e.getAsJsonObject().get("rewardLevel").getAsInt() > 0) {
                    list.add(e);
                }
            }
            int rows = r.getInt("row", 10);
            JsonObject response = new JsonObject();
            response.add("body", page(list, (r.getInt("page", 1) - 1) * rows, rows));
            Map<String, Object> m = Backend.ok("response", response);
            m.put("code", "1");
            return m;
        });
        // 跑腿下单选地址：商家店铺的坐标，名字里有所输文字的地点
        b.on("/ci/merchantOrderController.do?getMerchantAddress", r -> {
            JsonObject m = StartAndHome.merchant(b, "merchantId", r.get("id", "-"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("longitude", m.get("longitude").getAsString());
            o.addProperty("latitude", m.get("latitude").getAsString());
            return Backend.ok("obj", o);
        });
        b.on("/ci/merchantOrderController.do?getAddressByName", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("biz_places")) {
                if (e.getAsJsonObject().get("name").getAsString().contains(r.get("name", ""))) {
                    list.add(e);
                }
            }
            int rows = r.getInt("rows", 30);
            return Backend.ok("obj", page(list, (r.getInt("page", 1) - 1) * rows, rows));
        });
        b.on("/ci/payController/getVideoHelp.do", r -> Backend.ok("list", b.data.get("biz_videos")));
        // 收款单的支付状态：未付款，除非测试把它标为已付
        b.on("/ci/afford.do?dpayState", r -> {
            JsonElement state = b.data.getAsJsonObject("biz_payOrders").get(r.get("orderId", "-"));
            return Backend.ok("obj", state == null ? "unpay" : state.getAsString());
        });
    }

    /** 旧接口 controller.do?execute 的其余动作；答案同时给出三种读法：obj、以 ids 为键、arrayAjaxJson.ids.obj */
    private static Map<String, Object> execute(Backend b, String ids, Backend.Request r) {
        String userId = r.get("userId", r.get("userid", r.get("uId", "-")));
        JsonObject m = StartAndHome.merchant(b, "userId", userId);
        switch (ids) {
            case "getAllBankList":
                return exec(ids, b.data.getAsJsonArray("biz_banks"));
            case "verifyBindingBankcard": {
                int n = 0;
                for (JsonElement e : b.data.getAsJsonArray("biz_bankcards")) {
                    n += e.getAsJsonObject().get("card_no").getAsString().equals(r.get("num", "")) ? 1 : 0;
                }
                JsonObject o = new JsonObject();
                o.addProperty("count(1)", n);
                return exec(ids, one(o));
            }
            case "InsertBankCard": {
                if (m == null || r.get("cardNo", "").length() < 12 || r.get("bankName", "").isEmpty()) {
                    return Backend.fail("银行卡信息有误");
                }
                JsonObject c = new JsonObject();
                c.addProperty("userId", userId);
                c.addProperty("cardId", String.valueOf(System.nanoTime()));
                c.addProperty("card_no", r.get("cardNo"));
                c.addProperty("name", r.get("bankName"));
                c.addProperty("username", r.get("userName", ""));
                c.addProperty("phone", r.get("phone", ""));
                c.addProperty("openingBank", r.get("openingBank", ""));
                c.addProperty("image", "");
                b.data.getAsJsonArray("biz_bankcards").add(c);
                return exec(ids, new JsonArray());
            }
            case "getwithdrawalsByUserId":
                return exec(ids, page(where(b, "biz_withdrawals", "userId", userId), r.getInt("start", 0), r.getInt("num", 10)));
            case "VerifyExistPayPassWord": {
                // 没有设置付款密码的记录数：0 表示已设置
                JsonObject o = new JsonObject();
                o.addProperty("count", m != null && m.has("payPassword") ? 0 : 1);
                return exec(ids, one(o));
            }
            case "existPayPass": {
                JsonObject o = new JsonObject();
                o.addProperty("count", Buying.payPasswordOk(userId, r.get("pay_password", ""), "PAY_PASSWORD_SALT") ? 1 : 0);
                return exec(ids, one(o));
            }
            case "getMerchantIncome": {
                JsonObject o = new JsonObject();
                o.addProperty("origin", income(b, r.get("merchant_id", "-"), "origin"));
                o.addProperty("money", income(b, r.get("merchant_id", "-"), "pay"));
                return exec(ids, one(o));
            }
            case "getOrderIncomeList": {
                JsonArray list = new JsonArray();
                for (JsonElement e : where(b, "biz_incomeOrders", "merchant_id", r.get("merchant_id", "-"))) {
                    if (e.getAsJsonObject().get("pay_state").getAsString().equals(r.get("state"))) {
                        list.add(e);
                    }
                }
                return exec(ids, list);
            }
            case "getNoteByState": {
                JsonArray list = new JsonArray();
                for (JsonElement e : b.data.getAsJsonArray("biz_notes")) {
                    if (e.getAsJsonObject().get("state").getAsString().equals(r.get("state"))) {
                        list.add(e);
                    }
                }
                return exec(ids, page(list, r.getInt("start", 0), r.getInt("num", 10)));
            }
            case "getMerchantBiddingByMerchantId": {
                JsonObject s = StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-"));
                JsonElement bid = b.data.getAsJsonObject("biz_bidding").get(r.get("merchantId", "-"));
                JsonObject o = new JsonObject();
                o.addProperty("money", s == null ? "0" : s.get("money").getAsString());
                o.addProperty("bidding_money", bid == null ? "0" : bid.getAsString());
                return exec(ids, one(o));
            }
            case "updateMerchantBiddingMoney": {
                JsonObject s = StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-"));
                BigDecimal bid = decimal(r.get("bidding_money"));
                if (s == null || bid == null || bid.signum() < 0 || bid.compareTo(decimal(s.get("money").getAsString())) > 0) {
                    return Backend.fail("竞价金额有误");
                }
                b.data.getAsJsonObject("biz_bidding").addProperty(r.get("merchantId"), bid.toPlainString());
                return exec(ids, new JsonArray());
            }
            case "userRegister": {
                String mobile = r.get("mobile", "");
                boolean taken = StartAndHome.merchant(b, "mobile", mobile) != null || where(b, "biz_users", "mobile", mobile).size() > 0;
                if (mobile.length() != 11 || r.get("password", "").length() < 6 || taken) {
                    return Backend.fail(taken ? "该手机号已注册" : "注册信息有误");
                }
                JsonObject u = new JsonObject();
                u.addProperty("username", r.get("username", ""));
                u.addProperty("mobile", mobile);
                u.addProperty("password", Buying.md5(r.get("password")));
                b.data.getAsJsonArray("biz_users").add(u);
                return exec(ids, new JsonArray());
            }
            case "getStateList": {
                JsonArray states = new JsonArray();
                for (JsonElement e : where(b, "biz_incomeOrders", "order_id", r.get("order_id", r.get("orderId", "-")))) {
                    JsonObject st = new JsonObject();
                    String state = e.getAsJsonObject().get("pay_state").getAsString();
                    st.addProperty("state", state);
                    st.addProperty("state_name", "pay".equals(state) ? "已付款" : "unpay".equals(state) ? "待付款" : "已取消");
                    st.addProperty("create_time", e.getAsJsonObject().get("time").getAsString());
                    states.add(st);
                }
                return exec(ids, states);
            }
            case "getMyFlowIncomeOrPay": {
                BigDecimal income = BigDecimal.ZERO, pay = BigDecimal.ZERO;
                for (JsonObject f : OldBalance.flows(b, userId)) {
                    BigDecimal money = new BigDecimal(f.get("money").getAsString()).abs();
                    income = "income".equals(f.get("io").getAsString()) ? income.add(money) : income;
                    pay = "pay".equals(f.get("io").getAsString()) ? pay.add(money) : pay;
                }
                JsonObject o = new JsonObject();
                o.addProperty("allIncome", income.toPlainString());
                o.addProperty("allPay", pay.toPlainString());
                return exec(ids, one(o));
            }
            case "getMyFlowListByUserId": {
                JsonArray bills = new JsonArray();
                for (JsonObject f : OldBalance.flows(b, userId)) {
                    JsonObject bill = new JsonObject();
                    bill.addProperty("detail", f.get("type").getAsString());
                    bill.addProperty("type", f.get("io").getAsString());
                    bill.addProperty("money", new BigDecimal(f.get("money").getAsString()).abs().toPlainString());
                    bill.addProperty("create_time", f.get("time").getAsString());
                    bill.addProperty("logo_url", "");
                    bills.add(bill);
                }
                return exec(ids, page(bills, r.getInt("start", 0), r.getInt("num", 10)));
            }
            case "getMymessage":
                return exec(ids, page(where(b, "biz_messages", "userId", userId), r.getInt("start", 0), r.getInt("num", 10)));
            default:
                return null;
        }
    }

    /** 商家间转账、连锁分店、收银员、群发短信 */
    private static void stores(final Backend b) {
        b.on("/ci/merchantController.do?MerchantTransferAccounts", r -> {
            JsonObject from = StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-"));
            JsonObject to = StartAndHome.merchant(b, "username", r.get("userName", "-"));
            BigDecimal money = decimal(r.get("money"));
            if (to == null || to == from) {
                return Backend.fail("转账用户不存在");
            }
            if (from == null || money == null || money.signum() <= 0 || money.compareTo(decimal(from.get("money").getAsString())) > 0) {
                return Backend.fail("余额不足");
            }
            move(from, to, money);
            JsonObject t = new JsonObject();
            t.addProperty("merchantId", r.get("merchantId"));
            t.addProperty("toMerchantId", to.get("merchantId").getAsString());
            t.addProperty("money", money.toPlainString());
            t.addProperty("createTime", Buying.now());
            b.data.getAsJsonArray("biz_transfers").add(t);
            return Backend.ok();
        });
        // 连锁：总店（商家本身）与其分店
        b.on("/merchantMultiAccoController.do?getALLStores", r -> {
            JsonArray all = new JsonArray();
            JsonObject head = StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-"));
            if (head != null) {
                JsonObject h = new JsonObject();
                h.addProperty("id", head.get("merchantId").getAsInt());
                h.addProperty("userId", head.get("userId").getAsInt());
                h.addProperty("title", head.get("merchantName").getAsString());
                h.addProperty("money", head.get("money").getAsDouble());
                all.add(h);
            }
            all.addAll(where(b, "biz_branchStores", "headMerchantId", r.get("merchantId", "-")));
            JsonObject o = new JsonObject();
            o.addProperty("listSize", all.size());
            o.add("list", page(all, (r.getInt("page", 1) - 1) * r.getInt("rows", 10), r.getInt("rows", 10)));
            return Backend.ok("obj", o);
        });
        b.on("/merchantMultiAccoController.do?getALLStoresAccount", r -> Backend.ok("obj",
                page(where(b, "biz_branchStores", "headMerchantId", r.get("merchantId", "-")), (r.getInt("page", 1) - 1) * r.getInt("rows", 10), r.getInt("rows", 10))));
        b.on("/merchantMultiAccoController.do?getBranchStores", r -> Backend.ok("obj",
                page(where(b, "biz_branchStores", "headMerchantId", r.get("merchantId", "-")), (r.getInt("page", 1) - 1) * r.getInt("rows", 10), r.getInt("rows", 10))));
        b.on("/merchantMultiAccoController.do?getMerchantCashflow", r -> Backend.ok("obj",
                page(where(b, "biz_cashflows", "mainStoreId", r.get("merchantId", "-")), (r.getInt("page", 1) - 1) * r.getInt("rows", 10), r.getInt("rows", 10))));
        // 分店余额转入总店：每家分店转出的金额不超过其余额
        b.on("/merchantMultiAccoController.do?addMerchantCashflow", r -> {
            JsonObject d = com.google.gson.JsonParser.parseString(r.get("datas", "{}")).getAsJsonObject();
            String mainId = d.has("mainStoreId") ? d.get("mainStoreId").getAsString() : "-";
            JsonObject head = StartAndHome.merchant(b, "merchantId", mainId);
            JsonArray details = d.has("branchDetail") ? d.getAsJsonArray("branchDetail") : new JsonArray();
            if (head == null || details.size() == 0) {
                return Backend.fail("请选择要转入的分店");
            }
            for (JsonElement e : details) {
                JsonObject branch = branch(b, mainId, e.getAsJsonObject().get("outMerchantId").getAsString());
                BigDecimal money = decimal(e.getAsJsonObject().get("money").getAsString());
                if (branch == null || money == null || money.signum() <= 0 || money.compareTo(branch.get("money").getAsBigDecimal()) > 0) {
                    return Backend.fail("分店余额不足");
                }
            }
            for (JsonElement e : details) {
                JsonObject branch = branch(b, mainId, e.getAsJsonObject().get("outMerchantId").getAsString());
                BigDecimal money = decimal(e.getAsJsonObject().get("money").getAsString());
                move(branch, head, money);
                JsonObject f = new JsonObject();
                f.addProperty("mainStoreId", mainId);
                f.addProperty("outMerchantName", branch.get("title").getAsString());
                f.addProperty("money", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
                f.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
                b.data.getAsJsonArray("biz_cashflows").add(f);
            }
            return Backend.ok("msg", "转入成功");
        });
        // 收银员
        b.on("/ci/cashierController.do?getCashiers", r -> {
            JsonObject o = new JsonObject();
            o.add("results", page(where(b, "biz_cashiers", "merchantId", r.get("merchantId", "-")), r.getInt("pageNo", 0), r.getInt("pageSize", 10)));
            return Backend.ok("obj", o);
        });
        b.on("/ci/cashierController.do?saveOrUpdateCashier", r -> {
            if (r.get("name", "").isEmpty() || r.get("mobile", "").length() != 11 || r.get("password", "").length() < 6) {
                return Backend.fail("员工信息不完整");
            }
            JsonObject c = null;
            for (JsonElement e : b.data.getAsJsonArray("biz_cashiers")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.get("id"))) {
                    c = e.getAsJsonObject();
                }
            }
            if (c == null) {
                c = new JsonObject();
                c.addProperty("id", String.valueOf(System.nanoTime()));
                b.data.getAsJsonArray("biz_cashiers").add(c);
            }
            for (String k : new String[]{"headImageUrl", "name", "mobile", "password", "idCard", "merchantId"}) {
                if (!r.get(k, "").isEmpty()) {
                    c.addProperty(k, r.get(k));
                }
            }
            c.addProperty("cashierType", r.getInt("cashierType", 1));
            return Backend.ok("msg", "保存成功");
        });
        b.on("/ci/cashierController.do?deleteCashier", r -> {
            JsonArray all = b.data.getAsJsonArray("biz_cashiers");
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("id").getAsString().equals(r.get("cashierId"))) {
                    all.remove(i);
                    return Backend.ok();
                }
            }
            return Backend.fail("员工不存在");
        });
        // 收银员的上下班记录，名字取自收银员，同一天的归在一起；pageNo 从 0 起
        b.on("/ci/cashierController.do?getCashierLoginLogs", r -> {
            JsonArray logs = new JsonArray();
            for (JsonElement e : where(b, "biz_cashierLogins", "merchantId", r.get("merchantId", "-"))) {
                for (JsonElement c : where(b, "biz_cashiers", "id", e.getAsJsonObject().get("cashierId").getAsString())) {
                    JsonObject l = e.getAsJsonObject().deepCopy();
                    l.addProperty("name", c.getAsJsonObject().get("name").getAsString());
                    logs.add(l);
                }
            }
            int size = r.getInt("pageSize", 16);
            JsonArray results = new JsonArray();
            JsonObject day = null;
            for (JsonElement e : page(logs, r.getInt("pageNo", 0) * size, size)) {
                JsonObject l = e.getAsJsonObject();
                String date = l.get("time").getAsString().substring(0, 10);
                if (day == null || !date.equals(day.get("date").getAsString())) {
                    day = new JsonObject();
                    day.addProperty("date", date);
                    day.add("loginRecords", new JsonArray());
                    results.add(day);
                }
                l.addProperty("time", l.get("time").getAsString().substring(11));
                day.getAsJsonArray("loginRecords").add(l);
            }
            JsonObject o = new JsonObject();
            o.add("results", results);
            return Backend.ok("obj", o);
        });
        // 竞价排名：店铺按竞价从高到低，商家的竞价见 biz_bidding
        b.on("/ci/partnerSoloController.do?getMerchantList", r -> {
            java.util.List<JsonObject> stores = new java.util.ArrayList<JsonObject>();
            for (JsonElement e : b.data.getAsJsonArray("biz_biddingStores")) {
                JsonObject s = e.getAsJsonObject().deepCopy();
                JsonElement bid = b.data.getAsJsonObject("biz_bidding").get(s.get("mer_id").getAsString());
                if (bid != null) {
                    s.addProperty("bidding_money", bid.getAsBigDecimal());
                }
                stores.add(s);
            }
            stores.sort((x, y) -> y.get("bidding_money").getAsBigDecimal().compareTo(x.get("bidding_money").getAsBigDecimal()));
            JsonArray all = new JsonArray();
            stores.forEach(all::add);
            return Backend.ok("obj", page(all, r.getInt("start", 0), r.getInt("rows", 10)));
        });
        // 群发短信：提交后待审核
        b.on("/ci/merchantController.do?merchanTmassTexting", r -> {
            if (r.get("title", "").isEmpty() || r.get("content", "").isEmpty()) {
                return Backend.fail("请输入短信标题和内容");
            }
            JsonObject n = new JsonObject();
            n.addProperty("merchantId", r.get("merchantId"));
            n.addProperty("title", r.get("title"));
            n.addProperty("content", r.get("content"));
            n.addProperty("creation_time", Buying.now());
            n.addProperty("state", "audit");
            b.data.getAsJsonArray("biz_notes").add(n);
            return Backend.ok();
        });
    }

    /** 旧版常见问题：问题列表（平台的与自己提的）、问题类型、提问 */
    private static void feedback(final Backend b) {
        b.on("/feedback.do?queryQuestionList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("biz_questions")) {
                JsonObject q = e.getAsJsonObject();
                boolean mine = "merchantuser".equals(r.get("questionOwenr"));
                if (q.get("questionOwner").getAsString().equals(r.get("questionOwenr"))
                        && (!mine || q.get("userId").getAsString().equals(r.get("userId")))
                        && q.get("questionBody").getAsString().contains(r.get("questionBody", ""))) {
                    list.add(q);
                }
            }
            return Backend.ok("obj", page(list, (r.getInt("page", 1) - 1) * r.getInt("rows", 15), r.getInt("rows", 15)));
        });
        b.on("/feedback.do?queryQuestionType", r -> Backend.ok("obj", b.data.get("biz_questionTypes")));
        b.on("/feedback.do?createQuestion", r -> {
            if (r.get("questionBody", "").isEmpty() || r.get("mobile", "").isEmpty()) {
                return Backend.fail("请输入联系电话和问题描述");
            }
            JsonObject q = new JsonObject();
            q.addProperty("id", String.valueOf(b.data.getAsJsonArray("biz_questions").size() + 1));
            q.addProperty("userId", r.get("userId", ""));
            q.addProperty("questionOwner", r.get("questionOwner", "merchantuser"));
            q.addProperty("questionBody", r.get("questionBody"));
            q.addProperty("questionBodyImageUrl", r.get("questionPictureUrl", "").replaceAll(",$", ""));
            q.addProperty("questionTypeId", r.get("questionTypeId", ""));
            q.addProperty("mobile", r.get("mobile"));
            q.addProperty("state", "inhand");
            q.addProperty("createTime", Buying.now());
            b.data.getAsJsonArray("biz_questions").add(q);
            return Backend.ok("msg", "提交成功");
        });
    }

    /** 旧接口的答案：obj、ids 为键、arrayAjaxJson.ids.obj 三处都是同一列表 */
    private static Map<String, Object> exec(String ids, JsonArray list) {
        JsonObject inner = new JsonObject();
        inner.add("obj", list);
        JsonObject ajax = new JsonObject();
        ajax.add(ids, inner);
        return Backend.ok("obj", list, ids, list, "arrayAjaxJson", ajax);
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonArray where(Backend b, String key, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonArray page(JsonArray all, int start, int num) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(start, 0); i < all.size() && list.size() < Math.max(num, 1); i++) {
            list.add(all.get(i));
        }
        return list;
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s);
        } catch (Exception e) {
            return null;
        }
    }

    /** 商家（或分店）的 money 减少，另一家增加 */
    private static void move(JsonObject from, JsonObject to, BigDecimal money) {
        for (JsonObject o : new JsonObject[]{from, to}) {
            BigDecimal now = o.get("money").getAsBigDecimal().add(o == from ? money.negate() : money).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (o.get("money").getAsJsonPrimitive().isNumber()) {
                o.addProperty("money", now);
            } else {
                o.addProperty("money", now.toPlainString());
            }
        }
    }

    private static JsonObject branch(Backend b, String headId, String id) {
        for (JsonElement e : where(b, "biz_branchStores", "headMerchantId", headId)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 商家订单收入合计：origin 为未取消订单的金额，pay 为已付款的实收 */
    private static String income(Backend b, String merchantId, String what) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : where(b, "biz_incomeOrders", "merchant_id", merchantId)) {
            JsonObject o = e.getAsJsonObject();
            if ("origin".equals(what) ? !"cancel".equals(o.get("pay_state").getAsString()) : what.equals(o.get("pay_state").getAsString())) {
                sum = sum.add(o.get("totalPrize").getAsBigDecimal());
            }
        }
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static Map<String, Object> withCode(Map<String, Object> m, int code) {
        m.put("code", code);
        return m;
    }

    static JsonArray cards(Backend b, String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray("biz_bankcards")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                list.add(e);
            }
        }
        return list;
    }
}
