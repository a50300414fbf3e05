/*
 * Stand-in back-end: the routes of the older com.talletia.business screens (see Backend): the
 * merchant's shop settings (kept on StartAndHome's s_merchants record), members, POS terminals, the
 * supplier's income records.
 *
 * Data (seed-talletia-shop.json): "shop_memberRule" {min_recharge, merchant_discount}, "shop_members" and
 * "shop_memberCharges" [VipPeopleBean], "shop_buyoutLogs" [{userId, state, needPayTime, title, descLine, number}],
 * "shop_supplyIncome" [{date, week, sumMoney, sumNum, supplyDayOrderIncomeList}], "shop_supplyPayIncome" [{payTime, ...}].
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TalletiaShop {

    static void register(final Backend b) {
        // 店铺设置：营业状态、公告、电话、起送价写到商家记录上
        b.on("/ci/merchantController.do?save", r -> {
            JsonObject m = merchant(b, r.get("id"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            for (String k : new String[]{"display", "notice", "mobile", "deliveryBegin"}) {
                if (r.get(k) != null) {
                    m.addProperty(k, r.get(k));
                }
            }
            return Backend.ok("msg", "保存成功");
        });
        b.on("/ci/merchantController.do?updateDeliveryScope", r -> {
            JsonObject m = merchant(b, r.get("merchantId"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            m.addProperty("deliveryScope", r.get("deliveryScope"));
            return Backend.ok("msg", "保存成功");
        });

        // 会员：人数与余额、会员列表、充值记录、充值规则
        b.on("/ci/merchantMemberController.do?getMemberInfo", r -> {
            double money = 0;
            for (JsonElement e : b.data.getAsJsonArray("shop_members")) {
                money += e.getAsJsonObject().get("money").getAsDouble();
            }
            JsonObject o = new JsonObject();
            o.addProperty("quantity", String.valueOf(b.data.getAsJsonArray("shop_members").size()));
            o.addProperty("money", String.format("%.2f", money));
            return Backend.ok("obj", o);
        });
        b.on("/ci/merchantMemberController.do?getMemberList", r -> Backend.ok("obj", page(b.data.getAsJsonArray("shop_members"), r)));
        b.on("/ci/merchantMemberController.do?getMemberChargeMoneyRecords", r -> Backend.ok("obj", page(b.data.getAsJsonArray("shop_memberCharges"), r)));
        b.on("/ci/merchantMemberController.do?getMemberRule", r -> Backend.ok("obj", b.data.getAsJsonObject("shop_memberRule")));
        b.on("/ci/merchantMemberController.do?createOrUpdateMemberRule", r -> {
            JsonObject rule = b.data.getAsJsonObject("shop_memberRule");
            rule.addProperty("min_recharge", r.get("money", rule.get("min_recharge").getAsString()));
            rule.addProperty("merchant_discount", r.get("discount"));
            return Backend.ok();
        });

        // POS 机分期还款记录
        b.on("/ci/postBuyoutController.do?getBuyoutLogs", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("shop_buyoutLogs")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsString().equals(r.get("userId")) && o.get("state").getAsString().equals(r.get("state", "1"))) {
                    list.add(o);
                }
            }
            return Backend.ok("obj", list);
        });

        // 供应商收支记录：某日及以前的，按日期从新到旧（8604 orderIncomeController）
        b.on("/orderIncomeController.do?getSupplyIncomeList", r -> Backend.ok("obj", upTo(b.data.getAsJsonArray("shop_supplyIncome"), "date", r)));
        b.on("/orderIncomeController.do?getSupplyPayIncomeList", r -> Backend.ok("obj", upTo(b.data.getAsJsonArray("shop_supplyPayIncome"), "payTime", r)));

        // 收款码：列表、扫码绑定、改名、店铺二维码地址
        b.on("/ci/merchantController.do?getGatheringQrCodeList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("shop_codes")) {
                if (e.getAsJsonObject().get("merchantId").getAsString().equals(r.get("merchantId"))) {
                    list.add(e);
                }
            }
            return Backend.ok("obj", list);
        });
        b.on("/ci/merchantController.do?bindingMultipleQRcode", r -> {
            JsonArray codes = b.data.getAsJsonArray("shop_codes");
            for (JsonElement e : codes) {
                if (e.getAsJsonObject().get("codeId").getAsString().equals(r.get("qrCodeId"))) {
                    return Backend.fail("该收款码已被绑定");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(codes.size() + 1));
            c.addProperty("merchantId", r.get("merchantId"));
            c.addProperty("codeId", r.get("qrCodeId"));
            c.addProperty("codeName", r.get("qrCodeName", r.get("merchantName", "")));
            c.addProperty("codeUrl", "http://203.0.113.10:8600/twoDimensionalCodeController.do?getTwoDimensionalCode&content=" + r.get("qrCodeId"));
            codes.add(c);
            return Backend.ok("msg", "绑定成功");
        });
        b.on("/ci/merchantController.do?modificationQrCodeName", r -> {
            for (JsonElement e : b.data.getAsJsonArray("shop_codes")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsString().equals(r.get("qrCodeId")) && c.get("merchantId").getAsString().equals(r.get("merchantId"))) {
                    if (r.get("qrCodeName", "").isEmpty()) {
                        return Backend.fail("名称不能为空");
                    }
                    c.addProperty("codeName", r.get("qrCodeName"));
                    return Backend.ok("msg", "修改成功");
                }
            }
            return Backend.fail("收款码不存在");
        });
        b.on("/ci/merchantController.do?getTwoDimensionalCodeUrl", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("url", "http://203.0.113.10:8600/pay.do?merchantId=" + r.get("merchantId"));
            return Backend.ok("obj", o);
        });

        // 账单：筛选项、按天分组的收入（时间段、收入类型）、总金额与总订单数（8604 incomeController）
        b.on("/incomeController.do?getSiftingWords", r -> Backend.ok("obj", b.data.getAsJsonArray("shop_siftingWords")));
        b.on("/incomeController.do?getTotalIncome", r -> {
            java.util.Map<String, JsonObject> days = new java.util.TreeMap<String, JsonObject>(java.util.Collections.reverseOrder());
            for (JsonObject o : incomes(b, r)) {
                String day = o.get("createTime").getAsString().substring(0, 10);
                JsonObject d = days.get(day);
                if (d == null) {
                    d = new JsonObject();
                    d.addProperty("dayTime", day);
                    d.addProperty("theDayIncome", "0.00");
                    d.addProperty("theDayNum", 0);
                    d.add("list", new JsonArray());
                    days.put(day, d);
                }
                d.addProperty("theDayIncome", String.format("%.2f", d.get("theDayIncome").getAsDouble() + o.get("number").getAsDouble()));
                d.addProperty("theDayNum", d.get("theDayNum").getAsInt() + 1);
                d.getAsJsonArray("list").add(o);
            }
            JsonArray all = new JsonArray();
            for (JsonObject d : days.values()) {
                all.add(d);
            }
            int size = r.getInt("pageSize", 10), from = (r.getInt("pageNo", 1) - 1) * size;
            JsonArray out = new JsonArray();
            for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
                out.add(all.get(i));
            }
            return Backend.ok("obj", out);
        });
        b.on("/incomeController.do?getSumIncomeOrderNum", r -> {
            double sum = 0, actual = 0;
            java.util.List<JsonObject> list = incomes(b, r);
            for (JsonObject o : list) {
                sum += o.get("number").getAsDouble();
                actual += o.get("status").getAsInt() == 1 ? o.get("number").getAsDouble() : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("sumIncome", String.format("%.2f", sum));
            o.addProperty("sumOrderNum", String.valueOf(list.size()));
            o.addProperty("actualSumIncome", String.format("%.2f", actual));
            return Backend.ok("obj", o);
        });

        // 会员充值与消费明细（8604 rechargeController），每页 pageSize 条
        b.on("/rechargeController.do?getRechargeDetailList", r -> Backend.ok("obj", mine(b.data.getAsJsonArray("shop_recharges"), r)));
        b.on("/rechargeController.do?getConsumeDetailList", r -> Backend.ok("obj", mine(b.data.getAsJsonArray("shop_consumes"), r)));

        // POS 机：购买方案、下单购买、已购记录
        b.on("/ci/postBuyoutController.do?buyoutDetail", r -> Backend.ok("obj", b.data.getAsJsonObject("shop_posOffer")));
        b.on("/ci/postBuyoutController.do?buyout", r -> {
            JsonArray items = com.google.gson.JsonParser.parseString(r.get("items", "[]")).getAsJsonArray();
            if (items.size() == 0 || merchantOfUser(b, r.get("userId")) == null) {
                return Backend.fail("请选择购买方案");
            }
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject(), bought = new JsonObject();
                bought.addProperty("userId", r.get("userId"));
                bought.addProperty("itemId", it.get("itemId").getAsString());
                bought.addProperty("totalMoney", it.get("money").getAsString());
                bought.addProperty("payTypeTitle", it.has("topic") ? it.get("topic").getAsString() : "");
                b.data.getAsJsonArray("shop_posBought").add(bought);
            }
            return Backend.ok("msg", "购买成功");
        });
        b.on("/ci/postBuyoutController.do?buyouted", r -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("shop_posBought")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(r.get("userId"))) {
                    items.add(e);
                }
            }
            if (items.size() == 0) {
                return Backend.fail("您还没有购买POS机");
            }
            JsonObject o = new JsonObject();
            o.addProperty("msg", "POS机购买成功");
            o.addProperty("subtitle", "工作人员将尽快与您联系安装");
            o.addProperty("phone", "400-000-0000");
            o.add("items", items);
            return Backend.ok("obj", o);
        });

        // 盘点周期（天），存在商家记录上
        b.on("/merchantController.do?getMerchantStocktakeCycle", r -> {
            JsonObject m = merchant(b, r.get("merchantId"));
            JsonObject o = new JsonObject();
            o.addProperty("stockCycle", m != null && m.has("stockCycle") ? m.get("stockCycle").getAsInt() : 30);
            return m == null ? Backend.fail("商家不存在") : Backend.ok("obj", o);
        });
        b.on("/merchantController.do?setMerchantStocktakeCycle", r -> {
            JsonObject m = merchant(b, r.get("merchantId"));
            if (m == null || r.getInt("stocktakeCycle", 0) <= 0) {
                return Backend.fail("盘点周期不正确");
            }
            m.addProperty("stockCycle", r.getInt("stocktakeCycle", 0));
            return Backend.ok("msg", "设置成功");
        });
        // @routes
    }

    /** 商家记录（StartAndHome 的 s_merchants），按 merchantId */
    static JsonObject merchant(Backend b, String merchantId) {
        for (JsonElement e : b.data.getAsJsonArray("s_merchants")) {
            if (e.getAsJsonObject().get("merchantId").getAsString().equals(merchantId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 第 page 页（从 0 起，每页 rows 条） */
    static JsonArray page(JsonArray all, Backend.Request r) {
        int rows = r.getInt("rows", 10), from = r.getInt("page", 0) * rows;
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + rows; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** date 那天及以前的记录（key 字段以日期开头），第 pageNum 页（从 1 起，每页 pageSize 条） */
    static JsonArray upTo(JsonArray all, String key, Backend.Request r) {
        String date = r.get("date", "9999");
        JsonArray hit = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(key).getAsString().compareTo(date + "~") < 0) {
                hit.add(e);
            }
        }
        int size = r.getInt("pageSize", 10), from = (r.getInt("pageNum", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i >= 0 && i < hit.size() && i < from + size; i++) {
            out.add(hit.get(i));
        }
        return out;
    }

    /** 商家在 [startTime, endTime) 内的收入，按筛选项（incomeState）过滤，新的在前 */
    static java.util.List<JsonObject> incomes(Backend b, Backend.Request r) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        String start = r.get("startTime", ""), end = r.get("endTime", "9999");
        for (JsonElement e : b.data.getAsJsonArray("shop_incomes")) {
            JsonObject o = e.getAsJsonObject();
            String t = o.get("createTime").getAsString();
            if (o.get("merchantId").getAsString().equals(r.get("merchantId")) && t.compareTo(start) >= 0 && t.compareTo(end) < 0
                    && (r.get("incomeState") == null || r.get("incomeState").equals(o.get("incomeState").getAsString()))) {
                out.add(o);
            }
        }
        out.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
        return out;
    }

    /** userId 的记录，第 pageNum 页（从 1 起，每页 pageSize 条） */
    static JsonArray mine(JsonArray all, Backend.Request r) {
        JsonArray hit = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(r.get("userId"))) {
                hit.add(e);
            }
        }
        int size = r.getInt("pageSize", 10), from = (r.getInt("pageNum", 1) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < hit.size() && i < from + size; i++) {
            out.add(hit.get(i));
        }
        return out;
    }

    /** 商家记录，按 userId */
    static JsonObject merchantOfUser(Backend b, String userId) {
        for (JsonElement e : b.data.getAsJsonArray("s_merchants")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
