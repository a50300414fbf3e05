/*
 * Stand-in back-end: the routes of the older restaurant/shop selling screens
 * (com.bh.biz.activity.sell) and phone orders (activity.phone): menus and sold-out flags, the
 * kitchen/pick-up queue (dine-in orders by state), pad order monitor lists and courier dispatch,
 * delivery zones, and orders taken by phone. The merchant is StartAndHome's s_merchants record; the pad
 * orders are OldBase's "old_padOrders" (their state: normal exception timeout refund sending,
 * and courier) joined with "sell_padOrders" (what is shown, order_state pay|accept|delivery…),
 * the couriers OldBase's "old_couriers".
 *
 * Data (seed-old-selling.json): "sell_menus" [{menuId, merchant_id, typeName, name, price, image,
 * today_repertory, buy_count, display Y|N}], "sell_orders" [{id, order_num, merchant_id, saleType,
 * state notstart|start|done_execution|complete, dine_type, create_time, cook_done_time,
 * menulist [{name, quantity, price, image}]}], "sell_padOrders" {order_id: {customer_name, mobile,
 * address, building, all_total_price, access_datetime, time_remark, order_num, menus}},
 * "sell_scopes" [{id, merchant_id, name, alias}], "sell_merchantInfo" {merchantId: {start_time,
 * end_time, notice, delivery_begin, comment_*}}, "sell_provinces", "sell_cities" {provinceId: [..]},
 * "sell_phoneOrders", "sell_customers".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OldSelling {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final Backend b) {
        // 菜单：按分类分组；已下架的菜今日库存为 0
        b.on("/ci/menuController.do?getMenuList", r -> {
            Map<String, JsonArray> byType = new LinkedHashMap<String, JsonArray>();
            for (JsonObject m : menus(b, r.get("merchant_id", "-"))) {
                JsonObject d = m.deepCopy();
                if (!"Y".equals(m.get("display").getAsString())) {
                    d.addProperty("today_repertory", 0);
                }
                byType.computeIfAbsent(m.get("typeName").getAsString(), k -> new JsonArray()).add(d);
            }
            JsonArray obj = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byType.entrySet()) {
                JsonObject t = new JsonObject();
                t.addProperty("typeName", e.getKey());
                t.add("menuDetail", e.getValue());
                obj.add(t);
            }
            return Backend.ok("obj", obj);
        });
        b.on("/Tv/menu_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : menus(b, r.get("merchant_id", "-"))) {
                JsonObject p = new JsonObject();
                p.addProperty("id", m.get("menuId").getAsString());
                for (String k : new String[]{"name", "price", "image", "display"}) {
                    p.addProperty(k, m.get(k).getAsString());
                }
                list.add(p);
            }
            return Backend.ok("list", list);
        });
        // 沽清 / 重新上架
        b.on("/dine/sold_out", r -> display(b, r, "N", "已下架"));
        b.on("/dine/selling", r -> display(b, r, "Y", "已上架"));

        // 后厨与叫号：订单按制作状态
        b.on("/ci/orderController.do?getOrderByState", r -> {
            String code = r.get("code", "");
            String saleType = r.get("saleType", "");
            JsonArray list = new JsonArray();
            for (JsonObject o : orders(b, r.get("merchanId", "-"))) {
                String state = o.get("state").getAsString();
                if ((code.isEmpty() ? !"complete".equals(state) : code.equals(state))
                        && (saleType.isEmpty() || saleType.equals(o.get("saleType").getAsString()))) {
                    list.add(o);
                }
            }
            return Backend.ok("obj", page(list, r.getInt("pageNo", 1), r.getInt("row", 999)));
        });
        b.on("/ci/orderController.do?getOrderByStateGroup", r -> {
            Map<String, Integer> total = new LinkedHashMap<String, Integer>();
            for (JsonObject o : orders(b, r.get("merchanId", "-"))) {
                String state = o.get("state").getAsString();
                if ("notstart".equals(state) || "start".equals(state)) {
                    for (JsonElement e : o.getAsJsonArray("menulist")) {
                        JsonObject d = e.getAsJsonObject();
                        total.merge(d.get("name").getAsString(), d.get("quantity").getAsInt(), Integer::sum);
                    }
                }
            }
            JsonArray obj = new JsonArray();
            for (Map.Entry<String, Integer> e : total.entrySet()) {
                JsonObject t = new JsonObject();
                t.addProperty("name", e.getKey());
                t.addProperty("quantity", String.valueOf(e.getValue()));
                obj.add(t);
            }
            return Backend.ok("obj", obj);
        });
        b.on("/ci/orderController.do?startExecutionOrder", r -> move(b, r.get("orderId", "-"), "start", "notstart"));
        b.on("/ci/orderController.do?kitchenMakeAccomplish", r -> move(b, r.get("orderId", "-"), "done_execution", "notstart", "start"));
        b.on("/ci/orderController.do?completeOrder", r -> move(b, r.get("orderId", "-"), "complete", "notstart", "start", "done_execution"));
        // 堂食单：按出餐环节（dine_type）
        b.on("/ci/dineOrderController.do?getDineOrderByDineType", r -> {
            String code = r.get("code", "");
            JsonArray list = new JsonArray();
            for (JsonObject o : orders(b, r.get("merchantId", "-"))) {
                if (o.get("dine_type").getAsString().equals(r.get("dineType", "-"))
                        && !"complete".equals(o.get("state").getAsString())
                        && (code.isEmpty() || code.equals(o.get("state").getAsString()))) {
                    JsonObject c = o.deepCopy();
                    c.add("menuList", o.get("menulist"));
                    list.add(c);
                }
            }
            return Backend.ok("obj", page(list, r.getInt("pageNo", 1), r.getInt("row", 999)));
        });
        b.on("/ci/dineOrderController.do?dineOrderDone", r -> {
            JsonObject o = order(b, r.get("orderId", "-"));
            if (o == null) {
                return Backend.fail("订单不存在");
            }
            o.addProperty("dine_type", r.get("dineType", "1"));
            return Backend.ok();
        });
        // 平板点餐：下一张堂食单
        b.on("/ci/dineOrderController.do?createDineOrder", r -> {
            String merchantId = r.get("merchantId", "-");
            JsonArray menulist = new JsonArray();
            for (JsonElement e : JsonParser.parseString(r.get("params", "[]")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                JsonObject m = menu(b, merchantId, p.get("menuId").getAsString());
                if (m == null || !"Y".equals(m.get("display").getAsString())) {
                    return Backend.fail((m == null ? "菜品" : m.get("name").getAsString()) + "已下架");
                }
                int num = p.get("num").getAsInt();
                m.addProperty("buy_count", m.get("buy_count").getAsInt() + num);
                JsonObject d = new JsonObject();
                d.addProperty("name", m.get("name").getAsString());
                d.addProperty("quantity", String.valueOf(num));
                d.addProperty("price", m.get("price").getAsString());
                d.addProperty("image", m.get("image").getAsString());
                menulist.add(d);
            }
            if (menulist.size() == 0) {
                return Backend.fail("请先点菜");
            }
            JsonArray all = b.data.getAsJsonArray("sell_orders");
            JsonObject o = new JsonObject();
            o.addProperty("id", "D" + (1000 + all.size() + 1));
            o.addProperty("order_num", String.format("%03d", all.size() + 1));
            o.addProperty("merchant_id", merchantId);
            o.addProperty("saleType", "2");
            o.addProperty("state", "notstart");
            o.addProperty("cook_done_code", "notstart");
            o.addProperty("dine_type", "1");
            o.addProperty("create_time", now());
            o.addProperty("time_remark", r.get("timeRemark", ""));
            o.add("menulist", menulist);
            all.add(o);
            return Backend.ok("obj", o.get("id").getAsString());
        });

        // 电话订单：为顾客开账号（已有则沿用），记下订单
        b.on("/ci/orderController.do?createPhoneOrder", r -> {
            String mobile = r.get("mobile", "");
            JsonArray items = JsonParser.parseString(r.get("params", "[]")).getAsJsonArray();
            if (!mobile.matches("1[3-8]\\d{9}") || items.size() == 0) {
                return Backend.fail("订单信息不完整");
            }
            for (JsonElement e : items) {
                JsonObject m = menu(b, r.get("merchantId", "-"), e.getAsJsonObject().get("menuId").getAsString());
                if (m == null || !"Y".equals(m.get("display").getAsString())) {
                    return Backend.fail("菜品已下架");
                }
            }
            JsonObject customer = null;
            for (JsonElement e : b.data.getAsJsonArray("sell_customers")) {
                if (e.getAsJsonObject().get("username").getAsString().equals(mobile)) {
                    customer = e.getAsJsonObject();
                }
            }
            if (customer == null) {
                customer = new JsonObject();
                customer.addProperty("userId", String.valueOf(20001 + b.data.getAsJsonArray("sell_customers").size()));
                customer.addProperty("username", mobile);
                customer.addProperty("password", String.format("%06d", RANDOM.nextInt(1000000)));
                customer.addProperty("realname", r.get("realname", ""));
                b.data.getAsJsonArray("sell_customers").add(customer);
            }
            JsonArray all = b.data.getAsJsonArray("sell_phoneOrders");
            JsonObject o = new JsonObject();
            String orderId = String.valueOf(80001 + all.size());
            o.addProperty("orderId", orderId);
            for (String k : new String[]{"merchantId", "cityId", "mobile", "realname", "address", "title", "timeRemark"}) {
                o.addProperty(k, r.get(k, ""));
            }
            o.addProperty("userId", customer.get("userId").getAsString());
            o.add("menus", items);
            all.add(o);
            JsonObject account = new JsonObject();
            account.addProperty("orderId", orderId);
            account.addProperty("userId", customer.get("userId").getAsString());
            account.addProperty("username", mobile);
            account.addProperty("password", customer.get("password").getAsString());
            return Backend.ok("msg", "token-" + orderId, "obj", one(account));
        });

        // 旧接口 controller.do?execute：商家信息、菜品销量、省市；其余动作交给先注册的部分
        final Backend.Route earlier = b.route("/controller.do?execute");
        b.on("/controller.do?execute", r -> {
            List<String> ids = Arrays.asList(r.get("ids", "").split(","));
            String merchantId = r.get("merchant_id", "-");
            JsonObject ajax = new JsonObject();
            for (String id : ids) {
                JsonArray obj = execute(b, id, merchantId, r);
                if (obj == null) {
                    if (!id.startsWith("get") || !ids.contains("getMerchantInfo")) {
                        return earlier == null ? Backend.fail("no such call") : earlier.answer(r);
                    }
                    obj = new JsonArray();
                }
                JsonObject inner = new JsonObject();
                inner.add("obj", obj);
                ajax.add(id, inner);
            }
            Map<String, Object> answer = Backend.ok("arrayAjaxJson", ajax);
            for (String id : ids) {
                answer.put(id, ajax.getAsJsonObject(id).get("obj"));
            }
            return answer;
        });

        // 平板订单监控：订单列表（状态在 old_padOrders，显示内容在 sell_padOrders）
        b.on("/pad/search_order_list", r -> {
            String key = r.get("keyword", "");
            JsonArray list = new JsonArray();
            for (JsonObject o : padOrders(b, r.get("merchant_id", "-"))) {
                if (key.isEmpty() || (o.get("order_num").getAsString() + o.get("customer_name").getAsString()
                        + o.get("mobile").getAsString() + o.get("address").getAsString()).contains(key)) {
                    list.add(o);
                }
            }
            return Backend.ok("list", page(list, r.getInt("page", 1), r.getInt("page_size", 100)));
        });
        for (final String state : new String[]{"timeout", "exception", "refund"}) {
            b.on("/pad/" + state + "_order_list", r -> {
                JsonArray list = new JsonArray();
                for (JsonObject o : padOrders(b, r.get("merchant_id", "-"))) {
                    if (state.equals(o.get("state").getAsString())) {
                        list.add(o);
                    }
                }
                return Backend.ok("list", page(list, r.getInt("page", 1), r.getInt("page_size", 30)));
            });
        }
        // 派单 / 改派：订单交给配送员，转为配送中
        Backend.Route send = r -> {
            JsonObject courier = courier(b, r.get("courier_id", "-"));
            JsonObject state = null;
            for (JsonElement e : b.data.getAsJsonArray("old_padOrders")) {
                if (e.getAsJsonObject().get("order_id").getAsString().equals(r.get("order_id", "-"))) {
                    state = e.getAsJsonObject();
                }
            }
            if (courier == null || state == null || "refund".equals(state.get("state").getAsString())) {
                return Backend.fail("派单失败");
            }
            state.addProperty("state", "sending");
            state.addProperty("courier_id", courier.get("user_id").getAsString());
            return Backend.ok("msg", "已派给" + courier.get("username").getAsString());
        };
        b.on("/pad/let_send", send);
        b.on("/pad/resend", send);
        // 各楼宇的未派、配送中、超时单数
        b.on("/Tv/order_count", r -> {
            Map<String, int[]> count = new LinkedHashMap<String, int[]>();
            for (JsonObject o : padOrders(b, r.get("merchant_id", "-"))) {
                int[] c = count.computeIfAbsent(o.get("building").getAsString(), k -> new int[3]);
                String s = o.get("state").getAsString();
                c["sending".equals(s) ? 1 : "timeout".equals(s) ? 2 : 0] += "refund".equals(s) ? 0 : 1;
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, int[]> e : count.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("building", e.getKey());
                c.addProperty("unsent_count", String.valueOf(e.getValue()[0]));
                c.addProperty("sending_count", String.valueOf(e.getValue()[1]));
                c.addProperty("timeout_count", String.valueOf(e.getValue()[2]));
                list.add(c);
            }
            return Backend.ok("list", list);
        });

        // 配送区域
        b.on("/public/scope_list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("sell_scopes")) {
                if (!r.params.containsKey("merchant_id") || r.get("merchant_id").equals(e.getAsJsonObject().get("merchant_id").getAsString())) {
                    list.add(e);
                }
            }
            return Backend.ok("list", list);
        });
        b.on("/public/add_scope", r -> {
            if (r.get("name", "").isEmpty()) {
                return Backend.fail("请输入区域名称");
            }
            JsonArray all = b.data.getAsJsonArray("sell_scopes");
            JsonObject s = new JsonObject();
            s.addProperty("id", String.valueOf(all.size() + 1));
            s.addProperty("merchant_id", r.get("merchant_id", "1"));
            s.addProperty("name", r.get("name"));
            s.addProperty("alias", r.get("alias", ""));
            all.add(s);
            return Backend.ok("msg", "添加成功");
        });
        b.on("/public/set_courier_scope", r -> {
            JsonObject courier = courier(b, r.get("courier_id", "-"));
            if (courier == null) {
                return Backend.fail("配送员不存在");
            }
            courier.addProperty("scope_id", r.get("scope_id", ""));
            return Backend.ok("msg", "设置成功");
        });
    }

    private static JsonArray execute(Backend b, String id, String merchantId, Backend.Request r) {
        JsonObject info = b.data.getAsJsonObject("sell_merchantInfo").getAsJsonObject(merchantId);
        JsonObject m = StartAndHome.merchant(b, "merchantId", merchantId);
        switch (id) {
            case "getMerchantInfo":
            case "getMerCommentTotal":
            case "getMerchantNotice":
                if (info == null || m == null) {
                    return null;
                }
                JsonObject o = info.deepCopy();
                o.addProperty("title", m.get("merchantName").getAsString());
                o.addProperty("mobile", m.get("mobile").getAsString());
                return one(o);
            case "merchantMenuTodayTotal":
            case "merchantMenuTotal":
                int quantity = 0;
                String today = now().substring(0, 10);
                for (JsonObject order : orders(b, merchantId)) {
                    if ("merchantMenuTotal".equals(id) || order.get("create_time").getAsString().startsWith(today)) {
                        for (JsonElement d : order.getAsJsonArray("menulist")) {
                            quantity += d.getAsJsonObject().get("quantity").getAsInt();
                        }
                    }
                }
                JsonObject q = new JsonObject();
                q.addProperty("quantity", String.valueOf(quantity));
                return one(q);
            case "getProvinceList":
                return b.data.getAsJsonArray("sell_provinces");
            case "getCityListByProvinceId":
                JsonElement cities = b.data.getAsJsonObject("sell_cities").get(r.get("provinceId", "-"));
                return cities == null ? new JsonArray() : cities.getAsJsonArray();
            default:
                return null;
        }
    }

    private static Map<String, Object> display(Backend b, Backend.Request r, String display, String msg) {
        JsonObject m = menu(b, r.get("merchant_id", "-"), r.get("menu_id", "-"));
        if (m == null) {
            return Backend.fail("菜品不存在");
        }
        m.addProperty("display", display);
        return Backend.ok("msg", msg);
    }

    /** 订单从 from 中的某个状态转到 to；orderId 可以是逗号隔开的多个 */
    private static Map<String, Object> move(Backend b, String orderIds, String to, String... from) {
        for (String id : orderIds.split(",")) {
            JsonObject o = order(b, id.trim());
            if (o == null || !Arrays.asList(from).contains(o.get("state").getAsString())) {
                return Backend.fail("订单状态已变更");
            }
        }
        for (String id : orderIds.split(",")) {
            JsonObject o = order(b, id.trim());
            o.addProperty("state", to);
            o.addProperty("cook_done_code", to);
            if ("done_execution".equals(to)) {
                o.addProperty("cook_done_time", now());
            }
        }
        return Backend.ok();
    }

    private static List<JsonObject> menus(Backend b, String merchantId) {
        return where(b.data.getAsJsonArray("sell_menus"), "merchant_id", merchantId);
    }

    private static JsonObject menu(Backend b, String merchantId, String menuId) {
        for (JsonObject m : menus(b, merchantId)) {
            if (m.get("menuId").getAsString().equals(menuId)) {
                return m;
            }
        }
        return null;
    }

    private static List<JsonObject> orders(Backend b, String merchantId) {
        return where(b.data.getAsJsonArray("sell_orders"), "merchant_id", merchantId);
    }

    private static JsonObject order(Backend b, String id) {
        List<JsonObject> found = where(b.data.getAsJsonArray("sell_orders"), "id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonObject courier(Backend b, String id) {
        List<JsonObject> found = where(b.data.getAsJsonArray("old_couriers"), "user_id", id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** 商家的平板订单：状态、配送员取自 old_padOrders，其余取自 sell_padOrders */
    private static List<JsonObject> padOrders(Backend b, String merchantId) {
        List<JsonObject> list = new java.util.ArrayList<JsonObject>();
        for (JsonObject s : where(b.data.getAsJsonArray("old_padOrders"), "merchant_id", merchantId)) {
            JsonElement shown = b.data.getAsJsonObject("sell_padOrders").get(s.get("order_id").getAsString());
            if (shown == null) {
                continue;
            }
            JsonObject o = shown.getAsJsonObject().deepCopy();
            o.addProperty("order_id", s.get("order_id").getAsString());
            o.addProperty("state", s.get("state").getAsString());
            o.addProperty("ischeckOrder", false);
            o.addProperty("courier_id", "0");
            JsonObject courier = s.has("courier_id") ? courier(b, s.get("courier_id").getAsString()) : null;
            if (courier != null) {
                o.addProperty("order_state", "delivery");
                o.addProperty("courier_id", courier.get("user_id").getAsString());
                o.addProperty("courier_name", courier.get("username").getAsString());
            }
            list.add(o);
        }
        return list;
    }

    private static List<JsonObject> where(JsonArray all, String field, String value) {
        List<JsonObject> list = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                list.add(o);
            }
        }
        return list;
    }

    private static JsonArray page(Iterable<?> all, int page, int rows) {
        JsonArray out = new JsonArray();
        int i = 0;
        for (Object o : all) {
            if (i >= (Math.max(page, 1) - 1) * rows && i < Math.max(page, 1) * rows) {
                out.add((JsonElement) o);
            }
            i++;
        }
        return out;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
