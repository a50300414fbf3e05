/* Stand-in back-end: the calls of the older com.rennotia screens (part L4): VIN/brand car
   matching, EPC diagrams, OE lookup, purchase inquiries and quotes, full-vehicle lookup, surplus
   stock orders, engine maintenance, training, withdrawals. Data: seed-l4.json (keys "l4_*"). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

final class PartL4 {

    static void register(final Backend b) {
        // J01 车型匹配: brands, model tree, a model's data sheet, a VIN's car
        b.on("/zeroZeroSteamController/getBrand.do", r -> {
            JsonArray hot = new JsonArray();
            for (JsonObject o : all(b, "l4_brands")) {
                if (o.get("hot").getAsBoolean()) {
                    hot.add(o);
                }
            }
            return map("hotBrand", hot, "allBrand", b.data.get("l4_brands"));
        });
        b.on("/zeroZeroSteamController/api/cars/models", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : all(b, "l4_models")) {
                if (o.get("brandcode").getAsString().equals(r.get("brandcode", "-"))
                        && o.get("parent").getAsString().equals(r.get("path", ""))) {
                    list.add(o);
                }
            }
            return list.size() == 0 ? map("success", false, "message", "没有车型")
                    : map("success", true, "modelStructures", list);
        });
        b.on("/zeroZeroSteamController/quyeryModels.do", r -> {
            JsonObject car = find(b, "l4_cars", "id", r.get("id", "-"));
            return car == null ? map("success", false, "message", "没有该车型")
                    : map("success", true, "brand", car.get("brand"), "carImg", car.get("carImg"), "list", car.get("list"));
        });
        b.on("/zeroZeroSteamController/api/cars/vin", r -> {
            JsonObject vin = find(b, "l4_vins", "vin", r.get("vin", "-").toUpperCase());
            return vin == null ? map("success", false, "message", "未查询到该VIN码的车型") : map("success", true, "list", one(vin));
        });
        b.on("/intelligentDirectory/getVinVehicleInformation.do", r -> {
            JsonObject vin = find(b, "l4_vins", "vin", r.get("vin", "-").toUpperCase());
            return map("success", vin != null, "carTypeInformation", vin == null ? new JsonArray() : one(vin));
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
}
