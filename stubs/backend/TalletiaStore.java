/*
 * Stand-in back-end: the routes of the older com.talletia.business store screens (see Backend): the shop's opening hours and its
 * courier (crowd-sourced delivery) orders, paid from the merchant's balance (StartAndHome's s_merchants
 * "money").
 *
 * Data (seed-talletia-store.json): "store_openTimes" [{id, merchantId, startTime, endTime}], "store_crowdTypes"
 * [{id, name, deliveryFee}], "store_crowdOrders" [OrderPageBean + merchantId], "store_feedbackUnread"
 * {userId: true when the merchant has unread feedback answers}, "store_bombMessages" [NewsModle + userId],
 * "store_rechargeOffer" {minRecharge, rechargeDenomination, activityRuleList, ...}, "store_rechargeOrders"
 * [{orderId, payId, userId, money, activityId, state}]; the purchase balance is the merchant's
 * "accountBalance", a balance top-up is listed in TalletiaShop's "shop_recharges". "store_saleWarehouses"
 * {supplier userId: {warehouseId, types [GoodsTypeBean], goods [GoodsDetailBean + typeId]}}. The supplier's sale
 * orders and the merchant's goods categories are TalletiaPurchase's "purchase_saleOrders" and "purchase_menuTypes";
 * the supplier's income records TalletiaShop's. A login (StartAndHome) says whether the merchant is the head
 * store of OldBiz's "biz_branchStores".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

final class TalletiaStore {

    static void register(final Backend b) {
        // 营业时间：列表、保存（params 为 JSON 数组，按 id 改）
        b.on("/ci/merchantController.do?findTimeList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("store_openTimes")) {
                if (e.getAsJsonObject().get("merchantId").getAsString().equals(r.get("merchantId"))) {
                    out.add(e);
                }
            }
            return Backend.ok("obj", out);
        });
        b.on("/ci/merchantController.do?saveOpenTime", r -> {
            for (JsonElement p : JsonParser.parseString(r.get("params", "[]")).getAsJsonArray()) {
                JsonObject t = p.getAsJsonObject();
                for (JsonElement e : b.data.getAsJsonArray("store_openTimes")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("id").getAsString().equals(t.get("id").getAsString())
                            && o.get("merchantId").getAsString().equals(t.get("merchantId").getAsString())) {
                        o.addProperty("startTime", t.get("startTime").getAsString());
                        o.addProperty("endTime", t.get("endTime").getAsString());
                    }
                }
            }
            return Backend.ok("msg", "保存成功");
        });

        // 商家下单（众包配送）：类型与余额、下单（扣配送费）、订单列表
        b.on("/ci/merchantOrderController.do?getCrowdsourcingTypeList", r -> {
            JsonObject m = TalletiaShop.merchant(b, r.get("id"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            JsonObject o = new JsonObject();
            o.add("orderType", b.data.getAsJsonArray("store_crowdTypes"));
            o.addProperty("money", m.get("money").getAsString());
            return Backend.ok("obj", o);
        });
        b.on("/ci/orderController.do?createCrowdsourcingOrder", r -> {
            JsonObject m = TalletiaShop.merchant(b, r.get("id"));
            JsonObject type = null;
            for (JsonElement e : b.data.getAsJsonArray("store_crowdTypes")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.get("crowdId"))) {
                    type = e.getAsJsonObject();
                }
            }
            if (m == null || type == null) {
                return Backend.fail("请选择众包类型");
            }
            // 本接口送来的是登录密码的盐所加的支付密码
            if (!Buying.payPasswordOk(m.get("userId").getAsString(), r.get("password", ""), "<PASSWORD_SALT>")) {
                return Backend.fail("支付密码错误");
            }
            BigDecimal money = new BigDecimal(m.get("money").getAsString()), fee = new BigDecimal(type.get("deliveryFee").getAsString());
            if (money.compareTo(fee) < 0) {
                return Backend.fail("余额不足");
            }
            m.addProperty("money", money.subtract(fee).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            JsonArray orders = b.data.getAsJsonArray("store_crowdOrders");
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(orders.size() + 1));
            o.addProperty("merchantId", r.get("id"));
            o.addProperty("orderNum", "ZB" + System.currentTimeMillis());
            o.addProperty("type", type.get("name").getAsString());
            o.addProperty("state", "0");
            o.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            for (String k : new String[]{"realname", "mobile", "address", "remark", "longitude", "latitude"}) {
                o.addProperty(k, r.get(k, ""));
            }
            orders.add(o);
            return Backend.ok("msg", "下单成功");
        });
        b.on("/ci/orderController.do?getCrowdsourcingOrders", r -> {
            JsonArray mine = new JsonArray();
            JsonArray all = b.data.getAsJsonArray("store_crowdOrders");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("merchantId").getAsString().equals(r.get("merchantId"))) {
                    mine.add(all.get(i));
                }
            }
            int rows = r.getInt("rows", 10), from = (r.getInt("page", 1) - 1) * rows;
            JsonArray out = new JsonArray();
            for (int i = Math.max(from, 0); i < mine.size() && i < from + rows; i++) {
                out.add(mine.get(i));
            }
            return Backend.ok("obj", out);
        });

        // 供应商的销售订单列表（TalletiaPurchase 的 purchase_saleOrders）：process 处理中 / finish 已完成，第 pageNum 页（从 1 起）
        b.on("/saleOrderController.do?getSaleOrdersBySupplyUserId", r -> {
            boolean finish = "finish".equals(r.get("saleOrderState"));
            JsonArray hit = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("purchase_saleOrders")) {
                JsonObject o = e.getAsJsonObject();
                String state = o.get("orderState").getAsString();
                boolean done = "finish".equals(state) || "confirm".equals(state) || "cancel".equals(state);
                if (o.get("supplyUserId").getAsString().equals(r.get("supplyUserId")) && done == finish) {
                    JsonObject row = o.deepCopy();
                    row.add("id", o.get("orderId"));
                    hit.add(row);
                }
            }
            int size = r.getInt("pageSize", 10), from = (r.getInt("pageNum", 1) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = Math.max(from, 0); i < hit.size() && i < from + size; i++) {
                list.add(hit.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("listSize", hit.size());
            return Backend.ok("obj", o);
        });

        // 供应商的账户中心：店名、余额、今日收入与支出（TalletiaShop 的收支记录）
        b.on("/merchantController.do?getSupplyMyMerchant", r -> {
            JsonObject m = TalletiaShop.merchant(b, r.get("merchantId"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            JsonObject o = new JsonObject();
            o.addProperty("title", m.get("merchantName").getAsString());
            o.addProperty("kindName", "供应商");
            o.addProperty("logo_url", "");
            o.addProperty("money", m.get("money").getAsString());
            o.addProperty("today_income", sumOfDay(b.data.getAsJsonArray("shop_supplyIncome"), "date", "sumMoney", today));
            o.addProperty("today_pay_income", sumOfDay(b.data.getAsJsonArray("shop_supplyPayIncome"), "payTime", "sumMoney", today));
            o.addProperty("today_date", today);
            return Backend.ok("obj", o);
        });

        // 商品分类（TalletiaPurchase 的 purchase_menuTypes）：删除（分类下还有商品时不删）、排序（只改 sortNum，两处列表都按它排）
        b.on("/menuTypeController.do?deleteMenuType", r -> {
            JsonArray types = b.data.getAsJsonArray("purchase_menuTypes");
            for (int i = 0; i < types.size(); i++) {
                JsonObject t = types.get(i).getAsJsonObject();
                if (t.get("id").getAsString().equals(r.get("menuTypeId")) && t.get("merchantId").getAsString().equals(r.get("merchantId"))) {
                    for (JsonElement m : b.data.getAsJsonArray("purchase_menus")) {
                        if (m.getAsJsonObject().get("typeId").getAsString().equals(t.get("id").getAsString())) {
                            return Backend.fail("该分类下还有商品，不能删除");
                        }
                    }
                    types.remove(i);
                    return Backend.ok("msg", "删除成功");
                }
            }
            return Backend.fail("分类不存在");
        });
        b.on("/menuTypeController.do?updateMenuTypeSort", r -> {
            JsonArray types = b.data.getAsJsonArray("purchase_menuTypes");
            for (JsonElement e : JsonParser.parseString(r.get("IDs", "[]")).getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                for (JsonElement t : types) {
                    if (t.getAsJsonObject().get("id").getAsString().equals(s.get("id").getAsString())) {
                        t.getAsJsonObject().addProperty("sortNum", s.get("sortNum").getAsInt());
                    }
                }
            }
            return Backend.ok("msg", "排序成功");
        });

        // 我的店铺：店铺设置（商家记录上的营业状态、公告、起送价、配送距离、电话）、店名与类型、意见反馈未读
        b.on("/ci/merchantController.do?findMyMechant", r -> {
            JsonObject m = TalletiaShop.merchant(b, r.get("merchantId"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", m.get("merchantName").getAsString());
            o.addProperty("display", m.has("display") ? m.get("display").getAsString() : "Y");
            o.addProperty("showMemberCenter", true);
            for (String k : new String[]{"notice", "deliveryBegin", "deliveryScope", "mobile", "address"}) {
                o.addProperty(k, m.has(k) ? m.get(k).getAsString() : "");
            }
            return Backend.ok("obj", o);
        });
        b.on("/merchantController.do?getMyMerchant", r -> {
            JsonObject m = TalletiaShop.merchant(b, r.get("merchantId"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("title", m.get("merchantName").getAsString());
            o.addProperty("kindName", "汽配");
            o.addProperty("logo_url", "");
            o.addProperty("isSubbranch", 0);
            return Backend.ok("obj", o);
        });
        // 登录（StartAndHome）：商家是连锁总店（OldBiz 的 biz_branchStores 里有它的分店）时，答复里标明总店登录
        for (String login : new String[]{"/ci/wUserController.do?userLogin", "/ci/wUserController.do?merchantLoginByValidCode"}) {
            final Backend.Route earlier = b.route(login);
            b.on(login, r -> {
                @SuppressWarnings("unchecked")
                java.util.Map<String, Object> m = (java.util.Map<String, Object>) earlier.answer(r);
                if (m.get("obj") instanceof JsonArray) {
                    for (JsonElement e : (JsonArray) m.get("obj")) {
                        JsonObject u = e.getAsJsonObject();
                        boolean head = false;
                        for (JsonElement s : b.data.getAsJsonArray("biz_branchStores")) {
                            head |= s.getAsJsonObject().get("headMerchantId").getAsString().equals(u.get("merchantId").getAsString());
                        }
                        u.addProperty("maxStore", head);
                        u.addProperty("loginIsMaxStore", head);
                    }
                }
                return m;
            });
        }
        b.on("/feedback.do?unreadMessagesLocalRead", r -> {
            JsonObject unread = b.data.getAsJsonObject("store_feedbackUnread");
            String userId = r.get("userId", "-");
            if ("read".equals(r.get("getIntoAGroove"))) {
                unread.addProperty(userId, false);
            }
            JsonObject o = new JsonObject();
            o.addProperty("unread", unread.has(userId) && unread.get(userId).getAsBoolean() ? "have" : "notHave");
            return Backend.ok("obj", o);
        });

        // 消息中心的弹窗消息（有弹窗图的）：发给所有人（userId 为空）或这位用户的
        b.on("/messageController.do?getBombMessageList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("store_bombMessages")) {
                String to = e.getAsJsonObject().get("userId").getAsString();
                if (to.isEmpty() || to.equals(r.get("userId"))) {
                    out.add(e);
                }
            }
            return Backend.ok("obj", out);
        });

        // 采购余额充值：面额与活动、下充值单、用账户余额付（支付宝、微信的替身都答未付款，单子留在未付款）
        b.on("/rechargeController.do?getRechargeList", r -> {
            JsonObject m = TalletiaShop.merchant(b, r.get("merchantId"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            JsonObject o = b.data.getAsJsonObject("store_rechargeOffer").deepCopy();
            o.addProperty("accountBalance", m.has("accountBalance") ? m.get("accountBalance").getAsString() : "0.00");
            o.addProperty("userMoney", m.get("money").getAsString());
            o.addProperty("isAddressComplete", true);
            return Backend.ok("obj", o);
        });
        b.on("/rechargeController.do?createRechargeOrder", r -> {
            JsonObject m = TalletiaShop.merchantOfUser(b, r.get("userId", "-"));
            BigDecimal money;
            try {
                money = new BigDecimal(r.get("money", ""));
            } catch (NumberFormatException e) {
                return Backend.fail("充值金额有误");
            }
            if (m == null || money.compareTo(new BigDecimal(b.data.getAsJsonObject("store_rechargeOffer").get("minRecharge").getAsString())) < 0) {
                return Backend.fail("充值金额不能低于最低充值金额");
            }
            JsonArray orders = b.data.getAsJsonArray("store_rechargeOrders");
            JsonObject o = new JsonObject();
            o.addProperty("orderId", String.valueOf(9000 + orders.size() + 1));
            o.addProperty("payId", "CZ" + (9000 + orders.size() + 1));
            o.addProperty("userId", r.get("userId"));
            o.addProperty("money", money.toPlainString());
            o.addProperty("activityId", r.get("activityId", ""));
            o.addProperty("state", "unpay");
            orders.add(o);
            return Backend.ok("obj", o);
        });
        b.on("/rechargeController.do?rechargeByBalance", r -> {
            JsonObject order = null;
            for (JsonElement e : b.data.getAsJsonArray("store_rechargeOrders")) {
                if (e.getAsJsonObject().get("orderId").getAsString().equals(r.get("orderId"))) {
                    order = e.getAsJsonObject();
                }
            }
            JsonObject m = TalletiaShop.merchantOfUser(b, r.get("userId", "-"));
            if (order == null || m == null || !order.get("userId").getAsString().equals(r.get("userId")) || !"unpay".equals(order.get("state").getAsString())) {
                return Backend.fail("充值订单不存在");
            }
            BigDecimal money = new BigDecimal(order.get("money").getAsString()), balance = new BigDecimal(m.get("money").getAsString());
            if (balance.compareTo(money) < 0) {
                return Backend.fail("余额不足");
            }
            BigDecimal give = BigDecimal.ZERO;
            for (JsonElement e : b.data.getAsJsonObject("store_rechargeOffer").getAsJsonArray("rechargeDenomination")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("activityId").getAsString().equals(order.get("activityId").getAsString()) && money.compareTo(new BigDecimal(d.get("money").getAsString())) >= 0) {
                    give = new BigDecimal(d.get("giveWorthTotal").getAsString());
                }
            }
            BigDecimal account = new BigDecimal(m.has("accountBalance") ? m.get("accountBalance").getAsString() : "0");
            m.addProperty("money", balance.subtract(money).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            m.addProperty("accountBalance", account.add(money).add(give).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            order.addProperty("state", "pay");
            JsonObject record = new JsonObject();
            record.addProperty("userId", r.get("userId"));
            record.addProperty("uiType", 0);
            record.addProperty("status", "Y");
            record.addProperty("payType", "merchant_banlance_pay");
            // 充值明细按分记
            record.addProperty("totalFee", money.movePointRight(2).doubleValue());
            record.addProperty("discountFee", give.movePointRight(2).doubleValue());
            record.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            b.data.getAsJsonArray("shop_recharges").add(record);
            JsonObject o = new JsonObject();
            o.addProperty("money", money.toPlainString());
            o.addProperty("discountBalance", give.toPlainString());
            return Backend.ok("obj", o);
        });
        // Builds an order string of only out_trade_no and total_amount, with no app_id, method or
        // sign. The Alipay app SDK expects a full order string that the merchant's server has
        // signed.
        b.on("/rechargeController.do?rechargeByAlipay", r -> Backend.ok("obj", "out_trade_no=" + r.get("orderId", "") + "&total_amount=" + r.get("money", "")));
        b.on("/rechargeController.do?rechargeByWeixinpay", r -> {
            JsonObject o = new JsonObject();
            // Fills appid, partnerid, noncestr and sign with fixed words and makes prepayid from
            // the order id. WeChat Pay's app payment takes its prepayid from WeChat's
            // unified-order call and a sign computed over these fields with the merchant key.
            o.addProperty("appid", "wx-standin");
            o.addProperty("partnerid", "standin");
            o.addProperty("prepayid", "wx" + r.get("orderId", ""));
            o.addProperty("noncestr", "standin");
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("sign", "standin");
            return Backend.ok("obj", o);
        });

        // 供应商的商品：分类（带商品数）与仓库、某分类的商品、上下架
        b.on("/saleGoodsController.do?saleGetGoodsTypeList", r -> {
            JsonObject wh = b.data.getAsJsonObject("store_saleWarehouses").getAsJsonObject(r.get("userId", "-"));
            if (wh == null) {
                return Backend.fail("没有商品类别");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : wh.getAsJsonArray("types")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement g : wh.getAsJsonArray("goods")) {
                    count += g.getAsJsonObject().get("typeId").getAsString().equals(t.get("typeId").getAsString()) ? 1 : 0;
                }
                t.addProperty("goodsCount", count);
                list.add(t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("warehouseId", wh.get("warehouseId").getAsString());
            o.add("list", list);
            return Backend.ok("obj", o);
        });
        b.on("/saleGoodsController.do?saleGetGoodsList", r -> {
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<String, JsonElement> w : b.data.getAsJsonObject("store_saleWarehouses").entrySet()) {
                JsonObject wh = w.getValue().getAsJsonObject();
                if (wh.get("warehouseId").getAsString().equals(r.get("warehouseId"))) {
                    for (JsonElement g : wh.getAsJsonArray("goods")) {
                        if (g.getAsJsonObject().get("typeId").getAsString().equals(r.get("typeId"))) {
                            list.add(g);
                        }
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return Backend.ok("obj", o);
        });
        b.on("/saleGoodsController.do?saleChangeGoodsStatus", r -> {
            for (java.util.Map.Entry<String, JsonElement> w : b.data.getAsJsonObject("store_saleWarehouses").entrySet()) {
                for (JsonElement g : w.getValue().getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject o = g.getAsJsonObject();
                    if (o.get("warehouseGoodsId").getAsString().equals(r.get("warehouseGoodId"))) {
                        o.addProperty("status", 1 - o.get("status").getAsInt());
                        return Backend.ok("msg", o.get("status").getAsInt() == 1 ? "上架成功" : "下架成功");
                    }
                }
            }
            return Backend.fail("商品不存在");
        });

        // 店铺首页：还没买 POS 机的商家提示购买（TalletiaShop 的 shop_posBought）；有未读系统消息时亮红点（StartAndHome 的 s_systemMsgs）
        b.on("/ci/postBuyoutController.do?alertMsg", r -> {
            JsonObject m = TalletiaShop.merchant(b, r.get("merchantId"));
            boolean bought = false;
            for (JsonElement e : b.data.getAsJsonArray("shop_posBought")) {
                bought |= m != null && e.getAsJsonObject().get("userId").getAsString().equals(m.get("userId").getAsString());
            }
            return m == null || bought ? Backend.ok("obj", "") : Backend.ok("obj", "success", "msg", "POS机可全款或分期购买，购买后可刷卡收款");
        });
        b.on("/messageController.do?hasNotRead", r -> {
            boolean unread = false;
            for (JsonElement e : b.data.getAsJsonArray("s_systemMsgs")) {
                JsonObject o = e.getAsJsonObject();
                String to = o.get("userId").getAsString();
                unread |= (to.isEmpty() || to.equals(r.get("userId"))) && o.has("read") && !o.get("read").getAsBoolean();
            }
            JsonObject o = new JsonObject();
            o.addProperty("msgRed", unread);
            return Backend.ok("obj", o);
        });
    }

    /** key 以 day 开头的记录的 field 之和 */
    static String sumOfDay(JsonArray all, String key, String field, String day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().startsWith(day) && o.has(field)) {
                sum = sum.add(new BigDecimal(o.get(field).getAsString()));
            }
        }
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
