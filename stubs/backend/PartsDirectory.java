/*
 * Stand-in back-end: the routes of the older "intelligent directory" parts search. Data: seed-parts-directory.json (keys "directory_*").
 * A search (VIN / OE / FMSI / car model) finds parts (directory_parts), grouped by their category (directory_part_cats);
 * the parts' codes (item_no = jfcode) then page the mall goods (RennotiaMall's mall_goods).
 */
package backend;

import static backend.RennotiaCars.all;
import static backend.RennotiaCars.find;
import static backend.RennotiaCars.map;
import static backend.RennotiaCars.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class PartsDirectory {

    static void register(final Backend b) {
        // 配件目录: obj = {cats: the category tree, results: [{key, name, is_fmsi, items: [{item_no}]}]}; cats ("11" or ",11,12") picks the groups
        b.on("/intelligentDirectory/getSearchPartItemsByVin", r -> search(b, r, "vins", r.get("vin", "-").toUpperCase()));
        b.on("/intelligentDirectory/getSearchPartItemsByOE", r -> search(b, r, "oe", r.get("oemno", "-").toUpperCase()));
        b.on("/intelligentDirectory/getSearchPartItemsByFmsi", r -> search(b, r, "fmsi", r.get("fmsi", "-").toUpperCase()));
        b.on("/intelligentDirectory/getSearchPartItemsByModels", r -> search(b, r, "autoKeys", r.get("auto_key", "-")));

        // 按配件编码分页取商城商品: code 1, response {body, size}, the goods' categories
        b.on("/merchantPurchase/pageGoodsByJfcode", r -> {
            List<String> codes = new ArrayList<>(Arrays.asList(r.get("jfcodes", "").split(",")));
            codes.remove("");
            if (codes.isEmpty()) {
                return map("code", 0, "msg", "jfcode不能为空!");
            }
            List<JsonObject> goods = new ArrayList<>();
            JsonArray types = new JsonArray();
            for (JsonObject g : all(b, "mall_goods")) {
                if (codes.contains(g.get("jfcode").getAsString())) {
                    goods.add(g);
                    JsonObject t = find(b, "mall_types", "id", g.get("type_id").getAsString());
                    if (!types.contains(t)) {
                        types.add(t);
                    }
                }
            }
            if ("0".equals(r.get("sortType"))) { // 按价格，sortValue 0 升序
                goods.sort((x, y) -> Double.compare(x.get("sellPrice").getAsDouble(), y.get("sellPrice").getAsDouble()) * ("0".equals(r.get("sortValue")) ? 1 : -1));
            }
            JsonArray list = new JsonArray();
            goods.forEach(list::add);
            return map("code", 1, "category", types, "response", map("size", list.size(), "body", page(list, r.getInt("page", 1), r.getInt("row", 20))));
        });

        // 按车型查配件 (CarDirectorySupplyActivity): the goods of a model, as getMerchantCarProduct.do gives them; this screen reads a refusal's "msg"
        b.on("/intelligentDirectory/getJfcode", r -> withMsg(b.route("/intelligentDirectory/getMerchantCarProduct.do").answer(r)));
        final Backend.Route byVin = b.route("/intelligentDirectory/fitProductByVin");
        b.on("/intelligentDirectory/fitProductByVin", r -> withMsg(byVin.answer(r)));
    }

    @SuppressWarnings("unchecked")
    private static Object withMsg(Object answer) {
        Map<String, Object> m = (Map<String, Object>) answer;
        m.putIfAbsent("msg", m.get("message"));
        return m;
    }

    private static Map<String, Object> search(Backend b, Backend.Request r, String field, String value) {
        List<String> cats = new ArrayList<>(Arrays.asList(r.get("cats", "").split(",")));
        cats.remove("");
        JsonArray results = new JsonArray();
        for (JsonObject top : all(b, "directory_part_cats")) {
            for (com.google.gson.JsonElement e : top.getAsJsonArray("items")) {
                JsonObject cat = e.getAsJsonObject();
                String key = cat.get("key").getAsString();
                JsonArray items = new JsonArray();
                for (JsonObject p : all(b, "directory_parts")) {
                    JsonPrimitive v = new JsonPrimitive(value);
                    boolean hit = p.get(field).isJsonArray() ? p.getAsJsonArray(field).contains(v) : p.get(field).getAsString().equalsIgnoreCase(value);
                    if (hit && p.get("cat").getAsString().equals(key)) {
                        JsonObject item = new JsonObject();
                        item.add("item_no", p.get("item_no"));
                        items.add(item);
                    }
                }
                if (cats.isEmpty() ? items.size() > 0 : cats.contains(key)) {
                    results.add(Backend.GSON.toJsonTree(map("key", cat.get("key"), "name", cat.get("value"), "is_fmsi", "fmsi".equals(field), "items", items)));
                }
            }
        }
        JsonObject obj = new JsonObject();
        obj.add("cats", b.data.get("directory_part_cats"));
        obj.add("results", results);
        return Backend.ok("obj", obj);
    }
}
