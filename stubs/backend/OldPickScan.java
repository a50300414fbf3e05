/*
 * Stand-in back-end: the routes of the older merchant-order pick screen (see Backend): it
 * finds an order line by the barcode the handheld scanner reads. The orders are WarehouseAndService's
 * (wh_merchantOrders); the goods' barcodes are in pick_goodsBarcodes (goods id -> barcode).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class OldPickScan {

    static void register(final Backend b) {
        // 出库单 orderId 中条码为 barcode 的商品行（带上 goods_barcode）
        b.on("/outWarehouse/showMerchantOrderDetailByBarcode", r -> {
            JsonObject order = WarehouseAndService.find(WarehouseAndService.arr("wh_merchantOrders"), "order_id", r.get("orderId"));
            JsonObject codes = b.data.has("pick_goodsBarcodes") ? b.data.getAsJsonObject("pick_goodsBarcodes") : new JsonObject();
            List<JsonObject> rows = new ArrayList<JsonObject>();
            if (order != null) {
                for (JsonElement e : order.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonElement code = codes.get(WarehouseAndService.str(item, "goods_id"));
                    if (code != null && code.getAsString().equals(r.get("barcode"))) {
                        JsonObject row = item.deepCopy();
                        row.addProperty("goods_barcode", code.getAsString());
                        rows.add(row);
                    }
                }
            }
            return WarehouseAndService.coded("0", rows);
        });
    }
}
