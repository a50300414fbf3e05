/*
 * Stand-in back-end: the routes of the remaining older com.talletia.business supply screens:
 * the supply home's featured ads (StartAndHome's "s_banners"), the industries of the type panel (Buying's
 * "b_groups" with their icons from "supplyHome_industry_icons" {groupId: {icon, clickIcon}}), the balance
 * flow by month (OldBalance's "balance_flows" and OldBiz's "biz_withdrawals"), the older credit flow's
 * answer form, a supply order by its delivery QR code, cancelling or deleting a supply order (the
 * "orders" of Orders). Data: seed-talletia-supply-home.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class TalletiaSupplyHome {

    static void register(final Backend b) {
        // 采购首页的广告位
        b.on("/supplychainItemController/loadFeaturedTypes.do", r -> {
            JsonObject response = new JsonObject();
            response.add("advertisement", Buying.arr("s_banners"));
            return Buying.code(0, "response", response);
        });
        // 行业（大类）列表，带图标和选中时的图标
        b.on("/cqjf/item/findValidIndustry", r -> {
            JsonObject icons = b.data.getAsJsonObject("supplyHome_industry_icons");
            JsonArray datas = new JsonArray();
            for (JsonElement e : Buying.arr("b_groups")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                JsonObject icon = icons.getAsJsonObject(Buying.s(g, "id"));
                for (String k : new String[]{"icon", "clickIcon"}) {
                    g.addProperty(k, icon == null ? "" : Buying.s(icon, k));
                }
                datas.add(g);
            }
            JsonObject response = new JsonObject();
            response.add("datas", datas);
            return Buying.code(0, "response", response);
        });
        // 余额明细：今年某月（month 为 1-12）的收入与支出（含提现），新的在前
        b.on("/businessLinkController/getMerchantFlow.do", r -> {
            String ym = String.format("%d-%02d", Calendar.getInstance().get(Calendar.YEAR), r.getInt("month", 0));
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonElement e : Buying.arr("balance_flows")) {
                JsonObject f = e.getAsJsonObject();
                rows.add(flow(f, "userId", Buying.s(f, "io"), Buying.s(f, "type"), "time", "money"));
            }
            for (JsonElement e : Buying.arr("biz_withdrawals")) {
                rows.add(flow(e.getAsJsonObject(), "userId", "pay", "提现", "submit_time", "money"));
            }
            rows.removeIf(f -> !Buying.s(f, "userId").equals(r.get("userId", "-")) || !Buying.s(f, "createTime").startsWith(ym));
            rows.sort((x, y) -> Buying.s(y, "createTime").compareTo(Buying.s(x, "createTime")));
            return Orders.status("1", "", Buying.page(rows, r.getInt("page", 1), r.getInt("row", 10)));
        });
        // 白条明细（Orders）：老版本按 {statusCode, data: {body}} 读
        TalletiaPurchase.olderForm(b, "/businessLinkController/getUserBaiTiaoFlow.do", "/businessLinkController/getUserBaiTiaoFlow.do");
        // 扫送货单上的二维码（"…/仓库订单号"）确认收货前，取该订单详情
        b.on("/orderController.do?getOrderDetailInConfirm", r -> {
            String code = r.get("qrCode", "-");
            JsonObject o = Orders.order(code.substring(code.indexOf('/') + 1));
            return o == null ? Backend.fail("没有该订单") : Backend.ok("obj", o);
        });
        // 取消未付款的订单（cancelType 0），删除已完成或已取消的订单（cancelType 1）
        b.on("/supplychainOrderController/cancelOrder.do", r -> {
            JsonObject o = Orders.order(r.get("orderId"));
            String st = o == null ? "" : Buying.s(o, "orderState");
            if ("1".equals(r.get("cancelType")) && ("confirm".equals(st) || "cancel".equals(st))) {
                Buying.arr("orders").remove(o);
                return Buying.code(0, "msg", "订单已删除");
            }
            if ("0".equals(r.get("cancelType")) && "unpay".equals(st)) {
                o.addProperty("orderState", "cancel");
                return Buying.code(0, "msg", "订单已取消");
            }
            return Backend.fail("该订单不能" + ("1".equals(r.get("cancelType")) ? "删除" : "取消"));
        });
    }

    /** 一条余额明细（BalanceDetail）：type pay|income，金额不带正负号 */
    static JsonObject flow(JsonObject src, String user, String io, String source, String time, String money) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", Buying.s(src, user));
        f.addProperty("type", io);
        f.addProperty("source", source);
        f.addProperty("createTime", Buying.s(src, time));
        f.addProperty("money", Buying.s(src, money).replaceFirst("^[+-]", ""));
        return f;
    }
}
