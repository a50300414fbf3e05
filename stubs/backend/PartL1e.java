/*
 * Stand-in back-end: the routes of part L1e (see Backend): the older merchant-order pick screen
 * finds an order line by the barcode the handheld scanner reads. The orders are part W's
 * (wh_merchantOrders); the goods' barcodes are in l1e_goodsBarcodes (goods id -> barcode).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PartL1e {

    static void register(final Backend b) {
        // 出库单 orderId 中条码为 barcode 的商品行（带上 goods_barcode）
        b.on("/outWarehouse/showMerchantOrderDetailByBarcode", r -> {
            JsonObject order = PartW.find(PartW.arr("wh_merchantOrders"), "order_id", r.get("orderId"));
            JsonObject codes = b.data.has("l1e_goodsBarcodes") ? b.data.getAsJsonObject("l1e_goodsBarcodes") : new JsonObject();
            List<JsonObject> rows = new ArrayList<JsonObject>();
            if (order != null) {
                for (JsonElement e : order.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonElement code = codes.get(PartW.str(item, "goods_id"));
                    if (code != null && code.getAsString().equals(r.get("barcode"))) {
                        JsonObject row = item.deepCopy();
                        row.addProperty("goods_barcode", code.getAsString());
                        rows.add(row);
                    }
                }
            }
            return PartW.coded("0", rows);
        });
    }
}
