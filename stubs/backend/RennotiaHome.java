/*
 * Stand-in back-end: the routes of the older com.rennotia home tab (MainFragment). Data: seed-rennotia-home.json (keys "home_*");
 * the flash-sale goods (mall_seckill_goods) and the mall goods (mall_goods) are RennotiaMall's.
 */
package backend;

import static backend.RennotiaCars.all;
import static backend.RennotiaCars.code;
import static backend.RennotiaCars.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.util.Map;

final class RennotiaHome {

    static void register(final Backend b) {
        // 首页未读消息：老版本按 {statusCode, data: {body}} 读，新版本（StartAndHome）按 {code, response: {body}}，同一份数据两种读法都给
        TalletiaPurchase.olderForm(b, "/businessLinkController/getIsThereAnyUnread.do", "/businessLinkController/getIsThereAnyUnread.do");

        // 首页图标：按 App 版本号（versionNumber）各有一套模板，没有该版本的模板时照旧（StartAndHome）
        final String icons = "/templateController/getIcons.do";
        final Backend.Route allIcons = b.route(icons);
        b.on(icons, r -> {
            JsonObject byVersion = b.data.getAsJsonObject("home_icons");
            String version = r.get("versionNumber", "");
            return byVersion.has(version) ? code(0, "obj", byVersion.get(version)) : allIcons.answer(r);
        });

        // 特价专区：商城商品按特价出售
        b.on("/purchase/getSpecialOfferGoods", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject offer : all(b, "home_special_offers")) {
                JsonObject g = find(b, "mall_goods", "id", offer.get("warehouseGoodsId").getAsString());
                if (g == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("warehouseGoodsId", g.get("id").getAsInt());
                o.addProperty("goods_id", g.get("goodsId").getAsString());
                o.addProperty("goods_name", g.get("name").getAsString());
                o.addProperty("goods_jfcode", g.get("jfcode").getAsString());
                o.addProperty("goods_img", g.get("imgURL").getAsString());
                o.addProperty("goods_ytxt", g.get("sellPrice").getAsString());
                o.addProperty("goods_ttxt", offer.get("price").getAsString());
                o.addProperty("avlSum", g.get("stock").getAsInt());
                list.add(o);
            }
            return code(0, "obj", list);
        });

        // 秒杀：今天的场次（距开始、距结束的秒数）和秒杀商品
        b.on("/orderController.do?getSecKillActivityContent", r -> {
            int now = LocalTime.now().toSecondOfDay();
            JsonArray slots = new JsonArray();
            for (JsonObject s : all(b, "home_seckill_slots")) {
                JsonObject o = new JsonObject();
                o.addProperty("time", s.get("time").getAsString());
                o.addProperty("start", seconds(s.get("from").getAsString()) - now);
                o.addProperty("end", seconds(s.get("to").getAsString()) - now);
                slots.add(o);
            }
            JsonObject obj = new JsonObject();
            obj.add("timeSlots", slots);
            obj.add("goods", b.data.get("mall_seckill_goods"));
            return code(0, "obj", obj);
        });
    }

    /** 抢购（orderController.do?spikeBuying，由 RennotiaMall 的同一路径转来）：商品存在，且第 slotType 场正在进行 */
    static Map<String, Object> spikeBuying(Backend b, Backend.Request r) {
        if (find(b, "mall_seckill_goods", "id", r.get("secKillGoodsId", "-")) == null) {
            return code(1, "msg", "秒杀商品不存在");
        }
        JsonArray slots = b.data.getAsJsonArray("home_seckill_slots");
        int slot = r.getInt("slotType", 0) - 1;
        int now = LocalTime.now().toSecondOfDay();
        if (slot < 0 || slot >= slots.size() || now < seconds(slots.get(slot).getAsJsonObject().get("from").getAsString())
                || now >= seconds(slots.get(slot).getAsJsonObject().get("to").getAsString())) {
            return code(1, "msg", "本场秒杀未开始或已结束");
        }
        return code(0, "msg", "抢购成功");
    }

    /** "HH:mm" as seconds of the day ("24:00" = the day's end) */
    private static int seconds(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60;
    }
}
