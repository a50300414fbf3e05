/*
 * Stand-in back-end: the routes of the older com.talletia.business screens (see Backend): the
 * merchant's shop settings (kept on part S's s_merchants record), members, POS terminals, the
 * supplier's income records.
 *
 * Data (seed-l2.json): "l2_memberRule" {min_recharge, merchant_discount}, "l2_members" and
 * "l2_memberCharges" [VipPeopleBean], "l2_buyoutLogs" [{userId, state, needPayTime, title, descLine, number}],
 * "l2_supplyIncome" [{date, week, sumMoney, sumNum, supplyDayOrderIncomeList}], "l2_supplyPayIncome" [{payTime, ...}].
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PartL2 {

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
            for (JsonElement e : b.data.getAsJsonArray("l2_members")) {
                money += e.getAsJsonObject().get("money").getAsDouble();
            }
            JsonObject o = new JsonObject();
            o.addProperty("quantity", String.valueOf(b.data.getAsJsonArray("l2_members").size()));
            o.addProperty("money", String.format("%.2f", money));
            return Backend.ok("obj", o);
        });
        b.on("/ci/merchantMemberController.do?getMemberList", r -> Backend.ok("obj", page(b.data.getAsJsonArray("l2_members"), r)));
        b.on("/ci/merchantMemberController.do?getMemberChargeMoneyRecords", r -> Backend.ok("obj", page(b.data.getAsJsonArray("l2_memberCharges"), r)));
        b.on("/ci/merchantMemberController.do?getMemberRule", r -> Backend.ok("obj", b.data.getAsJsonObject("l2_memberRule")));
        b.on("/ci/merchantMemberController.do?createOrUpdateMemberRule", r -> {
            JsonObject rule = b.data.getAsJsonObject("l2_memberRule");
            rule.addProperty("min_recharge", r.get("money", rule.get("min_recharge").getAsString()));
            rule.addProperty("merchant_discount", r.get("discount"));
            return Backend.ok();
        });

        // POS 机分期还款记录
        b.on("/ci/postBuyoutController.do?getBuyoutLogs", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("l2_buyoutLogs")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsString().equals(r.get("userId")) && o.get("state").getAsString().equals(r.get("state", "1"))) {
                    list.add(o);
                }
            }
            return Backend.ok("obj", list);
        });

        // 供应商收支记录：某日及以前的，按日期从新到旧（8604 orderIncomeController）
        b.on("/orderIncomeController.do?getSupplyIncomeList", r -> Backend.ok("obj", upTo(b.data.getAsJsonArray("l2_supplyIncome"), "date", r)));
        b.on("/orderIncomeController.do?getSupplyPayIncomeList", r -> Backend.ok("obj", upTo(b.data.getAsJsonArray("l2_supplyPayIncome"), "payTime", r)));

        // 收款码：列表、扫码绑定、改名、店铺二维码地址
        b.on("/ci/merchantController.do?getGatheringQrCodeList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("l2_codes")) {
                if (e.getAsJsonObject().get("merchantId").getAsString().equals(r.get("merchantId"))) {
                    list.add(e);
                }
            }
            return Backend.ok("obj", list);
        });
        b.on("/ci/merchantController.do?bindingMultipleQRcode", r -> {
            JsonArray codes = b.data.getAsJsonArray("l2_codes");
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
            for (JsonElement e : b.data.getAsJsonArray("l2_codes")) {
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
        // @routes
    }

    /** 商家记录（part S 的 s_merchants），按 merchantId */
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
}
