/*
 * Stand-in back-end: the routes of the older versions' base layer (see Backend). The older
 * com.bh.biz.activity.BaseActivity polls, through loopj (net.BaseHttpClient), the merchant's
 * pending order counts and the couriers' positions.
 *
 * Data (seed-old-base.json): "old_padOrders" [{order_id, merchant_id, state (normal exception timeout
 * refund)}], "old_couriers" [{user_id, username, photourl, scope_id, latitude, longitude}].
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class OldBase {

    static void register(final Backend b) {
        // 待处理订单数：按状态数这个商家的订单
        b.on("/pad/order_list_count", r -> {
            String merchant = r.get("merchant_id", "");
            int exception = 0, timeout = 0, refund = 0;
            for (JsonElement e : b.data.getAsJsonArray("old_padOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (!merchant.equals(o.get("merchant_id").getAsString())) {
                    continue;
                }
                String state = o.get("state").getAsString();
                exception += "exception".equals(state) ? 1 : 0;
                timeout += "timeout".equals(state) ? 1 : 0;
                refund += "refund".equals(state) ? 1 : 0;
            }
            return Backend.ok("exception_count", String.valueOf(exception), "timeout_count", String.valueOf(timeout),
                    "refund_count", String.valueOf(refund));
        });
        // 配送员及其位置，最多 page_size 个
        b.on("/public/location", r -> {
            JsonArray all = b.data.getAsJsonArray("old_couriers");
            JsonArray list = new JsonArray();
            for (int i = 0; i < all.size() && i < r.getInt("page_size", 20); i++) {
                list.add(all.get(i));
            }
            return Backend.ok("list", list);
        });
    }
}
