/*
 * Stand-in back-end: the routes of the older merchant registration, shop opening and printer
 * screens (com.talletia.jfshangjia_business, see Backend). Accounts live on StartAndHome's s_merchants
 * records and SMS codes in its s_smsCodes.
 *
 * Data (seed-shop-opening.json): "opening_supplyPrintOrders" [{orderId, userId, printed, orderDetail (the receipt
 * of a supply order, SupplyOrderPrintTask's fields)}], "opening_autoPrint" {userId: 0/1}. The take-away
 * menu's dish categories are the shop's goods categories, TalletiaPurchase's "purchase_menuTypes".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

final class ShopOpening {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final Backend b) {
        // 短信验证码：发给手机并在 obj 里带回（旧版页面在本地比对）。不带 length 的旧页面要 4 位，
        // length 为空的（StartAndHome 的页面）6 位，其余按 length
        b.on("/ci/smsController.do?sendSmsValidateCode", r -> {
            if (r.get("phone", "").isEmpty()) {
                return Backend.fail("手机号不能为空");
            }
            int digits = r.get("length") == null ? 4 : r.getInt("length", 6);
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < digits; i++) {
                code.append(RANDOM.nextInt(10));
            }
            b.data.getAsJsonObject("s_smsCodes").addProperty(r.get("phone"), code.toString());
            return Backend.ok("msg", "验证码已发送", "obj", code.toString());
        });
        // 注册：手机号未注册才可发验证码
        b.on("/merchantOpenStoreController.do?ifExistPhone", r -> StartAndHome.merchant(b, "mobile", r.get("phone", "-")) == null
                ? Backend.ok("msg", "手机号可以注册") : Backend.fail("该手机号已注册，请直接登录"));
        b.on("/merchantOpenStoreController.do?confirmRegister", r -> {
            JsonObject d = JsonParser.parseString(r.get("datas", "{}")).getAsJsonObject();
            String phone = str(d, "phone");
            if (phone.length() != 11 || str(d, "merchantName").isEmpty() || str(d, "password").length() != 32) {
                return Backend.fail("注册信息不完整");
            }
            if (StartAndHome.merchant(b, "mobile", phone) != null) {
                return Backend.fail("该手机号已注册，请直接登录");
            }
            JsonArray all = b.data.getAsJsonArray("s_merchants");
            int id = 1;
            for (JsonElement e : all) {
                id = Math.max(id, e.getAsJsonObject().get("userId").getAsInt() + 1);
            }
            JsonObject m = new JsonObject();
            m.addProperty("userId", String.valueOf(id));
            m.addProperty("merchantId", String.valueOf(id));
            m.addProperty("username", phone);
            m.addProperty("mobile", phone);
            m.addProperty("nickname", str(d, "merchantName"));
            m.addProperty("merchantName", str(d, "merchantName"));
            m.addProperty("inviteCode", str(d, "inviteCode"));
            m.addProperty("money", "0.00");
            m.addProperty("storeType", 2);
            m.addProperty("password", str(d, "password"));
            all.add(m);
            return Backend.ok("msg", "注册成功");
        });
        // 重置登录密码：code 须是最近发到这个手机的验证码
        b.on("/merchantOpenStoreController.do?retrievePassword", r -> {
            JsonObject m = StartAndHome.merchant(b, "mobile", r.get("phone", "-"));
            if (m == null) {
                return Backend.fail("该手机号未注册");
            }
            JsonObject codes = b.data.getAsJsonObject("s_smsCodes");
            String phone = r.get("phone");
            if (!codes.has(phone) || !codes.get(phone).getAsString().equals(r.get("code"))) {
                return Backend.fail("验证码错误");
            }
            codes.remove(phone);
            m.addProperty("password", r.get("password"));
            return Backend.ok("msg", "密码重置成功");
        });
        // 开通外卖店：店铺信息写到商家记录上，商家成为店主
        b.on("/merchantOpenStoreController.do?openWaimai", r -> {
            JsonObject d = JsonParser.parseString(r.get("datas", "{}")).getAsJsonObject();
            JsonObject m = StartAndHome.merchant(b, "merchantId", str(d, "merchantId"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            if (str(d, "nickname").isEmpty() || str(d, "address").isEmpty() || str(d, "mobile").isEmpty()) {
                return Backend.fail("请填写完整的店铺信息");
            }
            for (String k : new String[]{"nickname", "mobile", "address", "cityName", "latitude", "longitude"}) {
                m.addProperty(k.equals("mobile") ? "shopMobile" : k, str(d, k));
            }
            m.addProperty("waimai", 1);
            m.addProperty("isCreator", "Y");
            return Backend.ok("msg", "开通成功");
        });
        // 旧商户接口（ids 选动作）：打印机设置 printCode 存在商家记录上，别的动作交给先注册的部分
        final Backend.Route earlier = earlier(b, "/controller.do?execute");
        b.on("/controller.do?execute", r -> {
            if ("updatePrintCode".equals(r.get("ids"))) {
                JsonObject m = StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-"));
                if (m == null || r.get("printCode", "").isEmpty()) {
                    return Backend.ok("affectedRows", 0);
                }
                m.addProperty("printCode", r.get("printCode"));
                return Backend.ok("affectedRows", 1);
            }
            return earlier == null ? Backend.fail("no such call") : earlier.answer(r);
        });

        // 外卖菜单：菜品分类（新增、改名与餐盒费、排序、删除空分类）与菜品（新增、修改、排序、上下架、删除）；
        // 分类与商品分类同在 purchase_menuTypes，这里按外卖页读的字段名给出
        b.on("/ci/offerClassify.do?list", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : sorted(b, "purchase_menuTypes", "merchantId", r.get("merchantId", "-"), "sortNum")) {
                JsonObject row = t.deepCopy();
                row.add("cost_lunch_box", t.get("costLunchBox"));
                row.addProperty("count_sum", String.valueOf(sorted(b, "opening_dishes", "typeId", t.get("id").getAsString(), "menu_sort").size()));
                out.add(row);
            }
            return Backend.ok("obj", page(out, r));
        });
        b.on("/ci/offerClassify.do?addishes", r -> {
            if (r.get("name", "").isEmpty() || StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-")) == null) {
                return Backend.fail("分类信息不完整");
            }
            JsonObject t = add(b, "purchase_menuTypes");
            t.addProperty("merchantId", r.get("merchantId"));
            t.addProperty("name", r.get("name"));
            t.addProperty("costLunchBox", r.get("costLunchBox", "0"));
            t.addProperty("sortNum", r.getInt("sortNum", 1));
            return Backend.ok("msg", "添加成功", "obj", t);
        });
        b.on("/ci/offerClassify.do?updateDishes", r -> {
            JsonObject t = find(b, "purchase_menuTypes", r.get("id"), r.get("merchantId"));
            if (t == null) {
                return Backend.fail("分类不存在");
            }
            t.addProperty("name", r.get("name", t.get("name").getAsString()));
            t.addProperty("costLunchBox", r.get("costLunchBox", "0"));
            return Backend.ok("msg", "修改成功", "obj", t);
        });
        b.on("/ci/offerClassify.do?updateDishSort", r -> {
            for (JsonElement e : JsonParser.parseString(r.get("IDs", "[]")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                JsonObject t = find(b, "purchase_menuTypes", str(o, "id"), str(o, "merchantId"));
                if (t != null) {
                    t.addProperty("sortNum", o.get("sortNum").getAsInt());
                }
            }
            return Backend.ok("msg", "排序成功");
        });
        b.on("/ci/offerClassify.do?deleteDishes", r -> {
            JsonObject t = find(b, "purchase_menuTypes", r.get("id"), r.get("merchantId"));
            if (t == null) {
                return Backend.fail("分类不存在");
            }
            if (!sorted(b, "opening_dishes", "typeId", r.get("id"), "menu_sort").isEmpty()) {
                return Backend.fail("该分类下还有菜品，请先删除菜品");
            }
            b.data.getAsJsonArray("purchase_menuTypes").remove(t);
            return Backend.ok("msg", "删除成功");
        });
        b.on("/ci/menupackage.do?dishesList", r -> {
            JsonObject t = find(b, "purchase_menuTypes", r.get("typeId"), r.get("merchantId"));
            JsonArray out = new JsonArray();
            if (t != null) {
                sorted(b, "opening_dishes", "typeId", r.get("typeId"), "menu_sort").forEach(out::add);
            }
            return Backend.ok("obj", page(out, r));
        });
        b.on("/ci/menupackage.do?selectDishpo", r -> {
            JsonObject d = find(b, "opening_dishes", r.get("id"), r.get("merchantId"));
            return d == null ? Backend.fail("菜品不存在") : Backend.ok("obj", d);
        });
        Backend.Route saveDish = r -> {
            boolean add = r.get("id") == null;
            JsonObject d = add ? null : find(b, "opening_dishes", r.get("id"), r.get("merchantId"));
            if (!add && d == null) {
                return Backend.fail("菜品不存在");
            }
            if (r.get("name", "").isEmpty() || !r.get("price", "").matches("\\d+(\\.\\d{1,2})?")
                    || find(b, "purchase_menuTypes", r.get("typeId"), r.get("merchantId")) == null) {
                return Backend.fail("菜品信息不完整");
            }
            if (add) {
                d = add(b, "opening_dishes");
                d.addProperty("merchantId", r.get("merchantId"));
                d.addProperty("display", "Y");
                d.addProperty("is_menu", r.get("isMenu", "0"));
                d.addProperty("menu_sort", r.getInt("menuSort", 1));
            }
            d.addProperty("typeId", r.get("typeId"));
            d.addProperty("name", r.get("name"));
            d.addProperty("price", r.get("price"));
            d.addProperty("intro", r.get("intro", ""));
            d.addProperty("image", r.get("image", ""));
            d.addProperty("today_repertory", r.get("todayRepertory", "1000"));
            return Backend.ok("msg", add ? "添加成功" : "修改成功", "obj", d);
        };
        b.on("/ci/menupackage.do?addishes", saveDish);
        b.on("/ci/menupackage.do?updateDishes", saveDish);
        b.on("/ci/menupackage.do?sortList", r -> {
            for (JsonElement e : JsonParser.parseString(r.get("menuIds", "[]")).getAsJsonArray()) {
                JsonObject d = find(b, "opening_dishes", str(e.getAsJsonObject(), "id"), r.get("merchantId"));
                if (d != null) {
                    d.addProperty("menu_sort", e.getAsJsonObject().get("menuSort").getAsInt());
                }
            }
            return Backend.ok("msg", "排序成功");
        });
        b.on("/ci/menupackage.do?updateStatus", r -> {
            JsonObject d = find(b, "opening_dishes", r.get("id"), r.get("merchantId"));
            if (d == null || !("Y".equals(r.get("display")) || "N".equals(r.get("display")))) {
                return Backend.fail("菜品不存在");
            }
            d.addProperty("display", r.get("display"));
            return Backend.ok("msg", "Y".equals(r.get("display")) ? "已上架" : "已下架");
        });
        b.on("/ci/menupackage.do?deleteDishesList", r -> {
            JsonObject d = find(b, "opening_dishes", r.get("id"), r.get("merchantId"));
            if (d == null) {
                return Backend.fail("菜品不存在");
            }
            b.data.getAsJsonArray("opening_dishes").remove(d);
            return Backend.ok("msg", "删除成功");
        });

        // 人脸核身（WeBank 云服务）：登录建一单，取活体动作与唇语数字，比对只有测试设为通过的证件才通过
        b.on("/api/idap/v2/ssoLogin", r -> {
            JsonObject face = b.data.getAsJsonObject("opening_face");
            // Only app_id is matched, and sign and nonce are checked just for being non-empty; the
            // signature is never verified, unlike the real face-verification service, which
            // rejects a request whose signature does not match.
            if (!face.get("appId").getAsString().equals(r.get("app_id")) || r.get("sign", "").isEmpty() || r.get("nonce", "").isEmpty()) {
                return face("66660001", "签名校验失败", null, null);
            }
            if (r.get("orderNo", "").isEmpty() || r.get("name", "").isEmpty() || r.get("idNo", "").isEmpty()) {
                return face("66660002", "参数不全", null, null);
            }
            String token = Long.toHexString(RANDOM.nextLong());
            JsonObject order = new JsonObject();
            order.addProperty("csrfToken", token);
            order.addProperty("name", r.get("name"));
            order.addProperty("idNo", r.get("idNo"));
            order.addProperty("compareType", r.get("compareType", "easy"));
            order.addProperty("lips", face.get("lips").getAsString());
            face.getAsJsonObject("orders").add(r.get("orderNo"), order);
            JsonObject result = new JsonObject();
            result.addProperty("activeType", face.get("activeType").getAsString());
            result.addProperty("lips", face.get("lips").getAsString());
            return face("0", "登录成功", token, result);
        });
        Backend.Route actives = r -> {
            if (faceOrder(b, r) == null) {
                return face("66660003", "会话已失效", null, null);
            }
            JsonObject result = new JsonObject();
            result.addProperty("activeType", b.data.getAsJsonObject("opening_face").get("activeType").getAsString());
            result.addProperty("lips", faceOrder(b, r).get("lips").getAsString());
            return face("0", "成功", r.get("csrfToken"), result);
        };
        b.on("/api/middle/getactivetype", actives);
        b.on("/api/senior/getlips8", actives);
        Backend.Route compare = r -> {
            JsonObject o = faceOrder(b, r);
            if (o == null) {
                return face("66660003", "会话已失效", null, null);
            }
            boolean media = !r.get("picture", "").isEmpty() || !r.get("video", "").isEmpty();
            // No face comparison happens here: the picture or video only has to be present, and
            // the check passes only when the order's idNo is listed in passedIdNos. The real
            // service compares the submitted face with the ID photo.
            boolean passed = media && b.data.getAsJsonObject("opening_face").getAsJsonArray("passedIdNos").contains(o.get("idNo"));
            o.addProperty("compared", true);
            o.addProperty("passed", passed);
            JsonObject result = new JsonObject();
            result.addProperty("faceCode", passed ? "1" : "66660010");
            result.addProperty("faceMsg", passed ? "比对成功" : media ? "人脸与证件照不一致" : "没有收到照片或视频");
            result.addProperty("sign", Long.toHexString(RANDOM.nextLong()));
            result.addProperty("retry", passed ? "0" : "1");
            return face("0", "成功", r.get("csrfToken"), result);
        };
        b.on("/api/easy/facecompare", compare);
        b.on("/api/middle/facecompare", compare);
        b.on("/api/senior/facecompare", compare);

        // 供货订单小票自动打印：未打印的订单、订单详情、回写打印结果、自动打印开关
        b.on("/supplychainOrderOpenApiController/unPrintOrders", r -> {
            JsonArray ids = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("opening_supplyPrintOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsString().equals(r.get("userId")) && !o.get("printed").getAsBoolean()) {
                    ids.add(o.get("orderId"));
                }
            }
            JsonObject body = new JsonObject();
            JsonElement auto = b.data.getAsJsonObject("opening_autoPrint").get(r.get("userId", "-"));
            body.addProperty("autoPrint", auto == null ? 0 : auto.getAsInt());
            body.add("orderArray", ids);
            return open("body", body);
        });
        b.on("/order/getOrderDetail", r -> {
            JsonObject o = printOrder(b, r.get("userId"), r.get("orderId"));
            if (o == null) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("code", 1);
                m.put("msg", "订单不存在");
                return m;
            }
            return open("orderDetail", o.get("orderDetail").toString());
        });
        b.on("/supplychainOrderOpenApiController/writeBackPrintResult", r -> {
            JsonObject o = printOrder(b, r.get("userId"), r.get("orderId"));
            if (o != null) {
                o.addProperty("printed", true);
            }
            return open("printed", o != null);
        });
        b.on("/warehouse/settingAutoPrintTicket", r -> {
            b.data.getAsJsonObject("opening_autoPrint").addProperty(r.get("userId", "-"), r.getInt("open", 0));
            return open("open", r.getInt("open", 0));
        });
    }

    /** 人脸核身服务的应答：{code, msg, bizSeqNo, csrfToken, result} */
    private static Map<String, Object> face(String code, String msg, String csrfToken, Object result) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("bizSeqNo", "BIZ" + Math.abs(RANDOM.nextLong()));
        m.put("csrfToken", csrfToken);
        m.put("result", result);
        return m;
    }

    /** 本次刷脸（登录时建的订单），按订单号与 csrfToken 找 */
    private static JsonObject faceOrder(Backend b, Backend.Request r) {
        JsonObject o = b.data.getAsJsonObject("opening_face").getAsJsonObject("orders").getAsJsonObject(r.get("orderNo", "-"));
        return o != null && o.get("csrfToken").getAsString().equals(r.get("csrfToken")) ? o : null;
    }

    private static JsonObject printOrder(Backend b, String userId, String orderId) {
        for (JsonElement e : b.data.getAsJsonArray("opening_supplyPrintOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(userId) && o.get("orderId").getAsString().equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /** The 8605 open API's answer: {code 0, msg, response {key: value}}. */
    private static Map<String, Object> open(String key, Object value) {
        Map<String, Object> response = new LinkedHashMap<String, Object>();
        response.put(key, value);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", 0);
        m.put("msg", "success");
        m.put("response", response);
        return m;
    }

    /** The route another part registered under the same key before this one, or null. */
    @SuppressWarnings("unchecked")
    private static Backend.Route earlier(Backend b, String key) {
        try {
            java.lang.reflect.Field f = Backend.class.getDeclaredField("routes");
            f.setAccessible(true);
            return ((Map<String, Backend.Route>) f.get(b)).get(key);
        } catch (Exception e) {
            return null;
        }
    }

    /** 列表里 id 与商家都相符的一项 */
    private static JsonObject find(Backend b, String list, String id, String merchantId) {
        for (JsonElement e : b.data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").getAsString().equals(id) && o.get("merchantId").getAsString().equals(merchantId)) {
                return o;
            }
        }
        return null;
    }

    /** 列表里 field 等于 value 的项，按 sortKey 排 */
    private static java.util.List<JsonObject> sorted(Backend b, String list, String field, String value, String sortKey) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : b.data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort(java.util.Comparator.comparingInt(o -> o.get(sortKey).getAsInt()));
        return out;
    }

    /** 新的一项，id 接着最大的 id */
    private static JsonObject add(Backend b, String list) {
        JsonArray all = b.data.getAsJsonArray(list);
        int id = 1;
        for (JsonElement e : all) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        all.add(o);
        return o;
    }

    /** 分页：从 start 起最多 num 项 */
    private static JsonArray page(JsonArray all, Backend.Request r) {
        JsonArray out = new JsonArray();
        int start = r.getInt("start", 0);
        for (int i = start; i < all.size() && i < start + r.getInt("num", 10); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
