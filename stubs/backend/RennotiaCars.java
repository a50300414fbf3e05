/* Stand-in back-end: the calls of the older com.rennotia screens: VIN/brand car
   matching, EPC diagrams, OE lookup, purchase inquiries and quotes, full-vehicle lookup (its model
   tree and spec sheets: "car_model_specs"), surplus stock orders, engine maintenance, training,
   withdrawals. Data: seed-rennotia-cars.json (keys "car_*"). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

final class RennotiaCars {

    static void register(final Backend b) {
        // 车型匹配: brands, model tree, a model's data sheet, a VIN's car
        b.on("/zeroZeroSteamController/getBrand.do", r -> {
            JsonArray hot = new JsonArray();
            for (JsonObject o : all(b, "car_brands")) {
                if (o.get("hot").getAsBoolean()) {
                    hot.add(o);
                }
            }
            return map("hotBrand", hot, "allBrand", b.data.get("car_brands"));
        });
        b.on("/zeroZeroSteamController/api/cars/models", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : all(b, "car_models")) {
                if (o.get("brandcode").getAsString().equals(r.get("brandcode", "-"))
                        && o.get("parent").getAsString().equals(r.get("path", ""))) {
                    list.add(o);
                }
            }
            return list.size() == 0 ? map("success", false, "message", "没有车型")
                    : map("success", true, "modelStructures", list);
        });
        b.on("/zeroZeroSteamController/quyeryModels.do", r -> {
            JsonObject car = find(b, "car_cars", "id", r.get("id", "-"));
            return car == null ? map("success", false, "message", "没有该车型")
                    : map("success", true, "brand", car.get("brand"), "carImg", car.get("carImg"), "list", car.get("list"));
        });
        b.on("/zeroZeroSteamController/api/cars/vin", r -> {
            JsonObject vin = find(b, "car_vins", "vin", r.get("vin", "-").toUpperCase());
            return vin == null ? map("success", false, "message", "未查询到该VIN码的车型") : map("success", true, "list", one(vin));
        });
        b.on("/intelligentDirectory/getVinVehicleInformation.do", r -> {
            JsonObject vin = find(b, "car_vins", "vin", r.get("vin", "-").toUpperCase());
            return map("success", vin != null, "carTypeInformation", vin == null ? new JsonArray() : one(vin));
        });

        // EPC: main groups of a car, their structures, the parts of a structure
        b.on("/zeroZeroSteamController/api/cars/group", r -> {
            JsonArray groups = new JsonArray();
            for (JsonObject g : all(b, "car_epc_groups")) {
                if (g.get("mcid").getAsString().equals(r.get("mcid", "-"))) {
                    JsonObject o = g.deepCopy();
                    o.addProperty("brandcode", r.get("brandcode", ""));
                    o.addProperty("vin", r.get("vin", ""));
                    groups.add(o);
                }
            }
            return map("success", true, "mainGroups", groups);
        });
        b.on("/zeroZeroSteamController/api/cars/structure", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : all(b, "car_epc_structures")) {
                if (g.get("mcid").getAsString().equals(r.get("mcid", "-")) && g.get("num").getAsString().equals(r.get("num", "-"))) {
                    JsonObject o = g.deepCopy();
                    o.addProperty("brandcode", r.get("brandcode", ""));
                    o.addProperty("vin", r.get("vin", ""));
                    list.add(o);
                }
            }
            return list.size() == 0 ? map("success", false, "message", "该分组暂无结构图") : map("success", true, "list", list);
        });
        b.on("/zeroZeroSteamController/api/cars/part", r -> {
            JsonObject structure = null;
            for (JsonObject g : all(b, "car_epc_structures")) {
                if (g.get("mcid").getAsString().equals(r.get("mcid", "-")) && g.get("subgroup").getAsString().equals(r.get("subgroup", "-"))) {
                    structure = g;
                }
            }
            if (structure == null) {
                return map("success", false, "message", "没有该结构图");
            }
            JsonObject group = null;
            for (JsonObject g : all(b, "car_epc_groups")) {
                if (g.get("mcid").equals(structure.get("mcid")) && g.get("num").equals(structure.get("num"))) {
                    group = g;
                }
            }
            return map("success", true, "mainGroupName", group == null ? "" : group.get("label").getAsString(),
                    "pointsName", structure.get("name"), "imageLarge", structure.get("imageLarge"),
                    "list", parts(b, "subgroup", structure.get("subgroup").getAsString(), structure.get("mcid").getAsString()));
        });
        b.on("/zeroZeroSteamController/getPartsDetails", r -> {
            JsonObject part = null;
            for (JsonObject o : all(b, "car_parts")) {
                if (o.get("pid").getAsString().equals(r.get("pid", "-")) && o.get("mcid").getAsString().equals(r.get("mcid", "-"))) {
                    part = o;
                }
            }
            return part == null ? map("success", false, "message", "没有该配件")
                    : map("success", true, "list", one(part), "mianName", part.get("label"), "pnum", part.get("pnum"),
                    "remark", part.get("remark"), "imageLarge", "");
        });
        // OE 查询: the parts under an OE number (one per maker), one maker's part
        b.on("/zeroZeroSteamController/api/engine/parts/search", r ->
                map("success", true, "list", parts(b, "pid", r.get("pid", "-").replace(" ", "").toUpperCase(), null)));
        b.on("/zeroZeroSteamController/api/parts/baseinfo", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : all(b, "car_parts")) {
                if (o.get("id").getAsString().equals(r.get("id", "-"))) {
                    list.add(o);
                }
            }
            return map("success", list.size() > 0, "message", "没有该配件", "list", list);
        });
        // 发布采购 / 我的询价: inquiries, their quotes and quoted lines
        b.on("/intelligentDirectory/getMerchantCity", r -> {
            JsonObject cities = b.data.getAsJsonObject("car_merchant_city");
            String city = cities.has(r.get("userId", "-")) ? cities.get(r.get("userId")).getAsString() : null;
            return map("success", city != null, "city", city);
        });
        b.on("/enquiry/save.do", r -> {
            JsonArray goods = JsonParser.parseString(r.get("goodsJSON", "[]")).getAsJsonArray();
            if (goods.size() == 0) {
                return code("0", "msg", "请添加配件");
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", nextId(b, "car_enquiries"));
            for (String k : new String[]{"userId", "vin", "carTemplateId", "carTemplateName", "img", "remark", "city", "allowContact", "carImg"}) {
                e.addProperty(k, r.get(k, ""));
            }
            e.addProperty("state", "0");
            e.addProperty("goodsJson", goods.toString());
            e.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            e.addProperty("chargeNum", "0");
            b.data.getAsJsonArray("car_enquiries").add(e);
            JsonObject id = new JsonObject();
            id.add("id", e.get("id"));
            return code("1", "response", body(id));
        });
        b.on("/enquiry/listMerchantEnquiry.do", r -> {
            JsonArray mine = new JsonArray();
            for (JsonObject e : all(b, "car_enquiries")) {
                if (e.get("userId").getAsString().equals(r.get("userId", "-")) && e.get("state").getAsString().equals(r.get("state", "0"))) {
                    mine.add(e);
                }
            }
            return code("1", "response", body(page(mine, r.getInt("page", 1), r.getInt("row", 10))));
        });
        b.on("/enquiry/cancelEnquiry.do", r -> {
            JsonArray list = b.data.getAsJsonArray("car_enquiries");
            for (int i = 0; i < list.size(); i++) {
                JsonObject e = list.get(i).getAsJsonObject();
                if (e.get("id").getAsString().equals(r.get("enquiryId", "-")) && e.get("userId").getAsString().equals(r.get("userId", "-"))) {
                    list.remove(i);
                    return code("1", "msg", "已取消求购");
                }
            }
            return code("0", "msg", "没有该询价单");
        });
        b.on("/enquiry/listEnquiryCharge.do", r ->
                code("1", "response", body(page(where(b, "car_charges", "enquiryId", r.get("enquiryId", "-")), r.getInt("page", 1), r.getInt("row", 10)))));
        b.on("/enquiry/listChargeGoods.do", r ->
                code("1", "response", body(page(where(b, "car_charge_goods", "chargeId", r.get("chargeId", "-")), r.getInt("page", 1), r.getInt("row", 10)))));

        // 我的培训: the categories with their kinds, a kind's sub-kinds, the material of a kind
        b.on("/mchIndex/trainResources", r -> {
            JsonArray body = new JsonArray();
            String pid = r.get("pid", "");
            if (pid.isEmpty()) {
                for (JsonElement top : where(b, "car_train", "pid", "")) {
                    JsonObject o = top.getAsJsonObject().deepCopy();
                    o.add("types", where(b, "car_train", "pid", o.get("id").getAsString()));
                    body.add(o);
                }
            } else {
                JsonObject o = new JsonObject();
                o.add("types", page(where(b, "car_train", "pid", pid), r.getInt("page", 1), r.getInt("row", 15)));
                body.add(o);
            }
            return code("1", "response", body(body));
        });
        b.on("/mchIndex/trainResourceDetail", r ->
                code("1", "response", body(page(where(b, "car_train_items", "type", r.get("type", "-")), r.getInt("page", 1), r.getInt("row", 10)))));

        // 积压库存订单: type 1 = orders the merchant sells (to ship), type 2 = orders it bought (to receive)
        b.on("/backlogStockController/getShelfOrderList.do", r -> {
            JsonArray list = new JsonArray();
            String side = "1".equals(r.get("type", "1")) ? "sellerId" : "buyerId";
            for (JsonObject o : all(b, "car_shelf_orders")) {
                if (o.get(side).getAsString().equals(r.get("userId", "-")) && o.get("state").getAsString().equals(r.get("state", "1"))) {
                    list.add(o);
                }
            }
            return code(0, "response", body(page(list, r.getInt("page", 1), r.getInt("row", 15))));
        });
        b.on("/backlogStockController/confirmationOfDelivery.do", r -> shelfOrderStep(b, r, "sellerId", 1));
        b.on("/backlogStockController/confirmationOfReceipt.do", r -> shelfOrderStep(b, r, "buyerId", 2));
        b.on("/backlogStockController/getShelfOrderDetailList.do", r ->
                code(0, "response", body(page(where(b, "car_shelf_order_lines", "shelfOrderId", r.get("shelfOrderId", "-")), r.getInt("page", 1), r.getInt("row", 100)))));

        // 全车件查询: the brands (names only)
        b.on("/leonBeautyController/getAllBrand.do", r -> {
            JsonArray names = new JsonArray();
            for (JsonObject o : all(b, "car_brands")) {
                names.add(o.get("brand"));
            }
            return map("success", true, "brand", names);
        });
        // then the model tree (car_model_specs: brand → hosts 主机厂 → models 车系 → year_production → sales_name),
        // a model's spec sheet by tree or by VIN (car_vins), and the EPC of its mkey (the car's mcid: car_epc_*, car_parts)
        b.on("/leonBeautyController/getHosts.do", r -> {
            Map<String, JsonObject> hosts = new LinkedHashMap<String, JsonObject>();
            for (JsonObject o : all(b, "car_model_specs")) {
                if (o.get("brand").getAsString().equals(r.get("brand"))) {
                    JsonArray models = group(hosts, "hosts", o.get("hosts").getAsString(), "models");
                    if (!models.contains(o.get("models"))) {
                        models.add(o.get("models"));
                    }
                }
            }
            return map("success", true, "hosts", new java.util.ArrayList<JsonObject>(hosts.values()));
        });
        b.on("/leonBeautyController/getParagraphSalesName.do", r -> {
            Map<String, JsonObject> years = new LinkedHashMap<String, JsonObject>();
            for (JsonObject o : all(b, "car_model_specs")) {
                if (o.get("brand").getAsString().equals(r.get("brand")) && o.get("hosts").getAsString().equals(r.get("hosts"))
                        && o.get("models").getAsString().equals(r.get("models"))) {
                    group(years, "year_production", o.get("year_production").getAsString(), "sales_name").add(o.get("sales_name"));
                }
            }
            return map("success", true, "paragraphSalesName", new java.util.ArrayList<JsonObject>(years.values()));
        });
        b.on("/leonBeautyController/getModelsDetails.do", r -> {
            for (JsonObject o : all(b, "car_model_specs")) {
                if (o.get("year_production").getAsString().equals(r.get("paragraph")) && o.get("sales_name").getAsString().equals(r.get("salesNname"))
                        && o.get("hosts").getAsString().equals(r.get("hosts"))) {
                    return map("success", true, "modelsDetails", o);
                }
            }
            return map("success", false, "message", "没有该车型");
        });
        b.on("/leonBeautyController/getVinqMDetails.do", r -> {
            JsonObject vin = find(b, "car_vins", "vin", r.get("vin", "-").toUpperCase());
            JsonObject o = vin == null ? null : find(b, "car_model_specs", "mkey", vin.get("mcid").getAsString());
            return o == null ? map("success", false, "message", "未查询到该VIN码的车型") : map("success", true, "vinDetails", o);
        });
        b.on("/leonBeautyController/getEpcCategory1.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : all(b, "car_epc_groups")) {
                if (g.get("mcid").getAsString().equals(r.get("mkey", "-"))) {
                    JsonArray items = new JsonArray();
                    for (JsonObject st : all(b, "car_epc_structures")) {
                        if (st.get("mcid").equals(g.get("mcid")) && st.get("num").equals(g.get("num"))) {
                            items.add(Backend.GSON.toJsonTree(map("category_id2", st.get("mid"), "category_name2", st.get("name"),
                                    "smallImg", st.get("imageLarge"), "eid", st.get("subgroup"), "parameters", st.get("subgroup"))));
                        }
                    }
                    list.add(Backend.GSON.toJsonTree(map("category_id1", g.get("num"), "category_name1", g.get("label"), "list", items)));
                }
            }
            return map("success", true, "categoryId1Name1", list);
        });
        b.on("/leonBeautyController/getEpcOElist.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : parts(b, "subgroup", r.get("eid", "-"), r.get("mkey", "-"))) {
                JsonObject p = e.getAsJsonObject();
                list.add(Backend.GSON.toJsonTree(map("location", String.valueOf(list.size() + 1), "number", p.get("pnum"), "oe_name", p.get("label"), "oenumber", p.get("pid"))));
            }
            return map("success", true, "epcOE", list);
        });
    }

    // ---- helpers ----

    static Iterable<JsonObject> all(Backend b, String key) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : b.data.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The first record of the array whose field has the value, or null. */
    static JsonObject find(Backend b, String key, String field, String value) {
        for (JsonObject o : all(b, key)) {
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The list (under listKey) of the group whose key is value; a new group if there is none yet. */
    static JsonArray group(Map<String, JsonObject> groups, String key, String value, String listKey) {
        return groups.computeIfAbsent(value, k -> {
            JsonObject g = new JsonObject();
            g.addProperty(key, k);
            g.add(listKey, new JsonArray());
            return g;
        }).getAsJsonArray(listKey);
    }

    static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    /** The parts whose field has the value (and of the car mcid, when given). */
    static JsonArray parts(Backend b, String field, String value, String mcid) {
        JsonArray list = new JsonArray();
        for (JsonObject o : all(b, "car_parts")) {
            if (o.get(field).getAsString().equalsIgnoreCase(value) && (mcid == null || o.get("mcid").getAsString().equals(mcid))) {
                list.add(o);
            }
        }
        return list;
    }

    static JsonArray where(Backend b, String key, String field, String value) {
        JsonArray list = new JsonArray();
        for (JsonObject o : all(b, key)) {
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    static JsonArray page(JsonArray all, int page, int rows) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * rows); i < Math.min(all.size(), page * rows); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static int nextId(Backend b, String key) {
        int max = 0;
        for (JsonObject o : all(b, key)) {
            max = Math.max(max, o.get("id").getAsInt());
        }
        return max + 1;
    }

    static JsonObject body(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("body", e);
        return o;
    }

    /** The answer of the :8088/:8604 services: a code and the given pairs. */
    static Map<String, Object> code(Object code, Object... pairs) {
        Map<String, Object> m = map(pairs);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("code", code);
        out.putAll(m);
        return out;
    }

    /** Ships (seller, state 1 to 2) or receives (buyer, state 2 to 3) a surplus-stock order. */
    static Map<String, Object> shelfOrderStep(Backend b, Backend.Request r, String side, int from) {
        JsonObject o = find(b, "car_shelf_orders", "id", r.get("shelfOrderId", "-"));
        if (o == null || !o.get(side).getAsString().equals(r.get("userId", "-"))) {
            return code(1, "msg", "没有该订单");
        }
        if (o.get("state").getAsInt() != from) {
            return code(1, "msg", from == 1 ? "该订单不是待发货状态" : "该订单不是待收货状态");
        }
        o.addProperty("state", from + 1);
        return code(0, "msg", "操作成功");
    }
}
