/*
 * Stand-in back-end: the start and home routes of the app (see Backend): login by password and by SMS
 * code, SMS codes, resetting the pay password, the newest app version, the home page
 * (banners, icons, hot goods, notices, new-user coupon, Michelin flag) and the message centre
 * (trade, system and logistics messages and their unread count). The merchants are in
 * "s_merchants", the codes sent in "s_smsCodes" (by phone number; a code works once).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StartAndHome {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final Backend b) {
        // StartActivity: auto-login with the stored account (password = the md5 kept on the device)
        b.on("/ci/wUserController.do?userLogin", r -> {
            JsonObject m = merchant(b, "username", r.get("username", "-"));
            if (m == null) {
                m = merchant(b, "mobile", r.get("username", "-"));
            }
            if (m == null || !m.get("password").getAsString().equalsIgnoreCase(r.get("password", ""))) {
                return Backend.fail("用户名或密码错误");
            }
            return Backend.ok("obj", list(user(m)));
        });
        // WorkActivity: a 4-digit login code to a registered phone, then the login with it
        b.on("/ci/wUserController.do?getMerchantLoginValidCode", r -> {
            if (merchant(b, "mobile", r.get("mobile", "-")) == null) {
                return Backend.fail("该手机号未注册");
            }
            sendCode(b, r.get("mobile"), 4);
            return Backend.ok("msg", "验证码已发送");
        });
        b.on("/ci/wUserController.do?merchantLoginByValidCode", r -> {
            JsonObject m = merchant(b, "mobile", r.get("mobile", "-"));
            if (m == null) {
                return Backend.fail("该手机号未注册");
            }
            if (!useCode(b, r.get("mobile"), r.get("validCode"))) {
                return Backend.fail("验证码错误");
            }
            return Backend.ok("obj", list(user(m)));
        });
        // FoundPayPasswordActivity: a 6-digit code and the login password, then a new pay password
        b.on("/ci/smsController.do?sendSmsValidateCode", r -> {
            if (r.get("phone", "").isEmpty()) {
                return Backend.fail("手机号不能为空");
            }
            sendCode(b, r.get("phone"), 6);
            return Backend.ok("msg", "验证码已发送");
        });
        b.on("/ci/wUserController.do?merchantSetPaypassword", r -> {
            JsonObject m = merchant(b, "merchantId", r.get("merchantId", "-"));
            if (m == null || !m.get("mobile").getAsString().equals(r.get("phone"))) {
                return Backend.fail("商户不存在");
            }
            if (!useCode(b, r.get("phone"), r.get("validateCode"))) {
                return Backend.fail("验证码错误");
            }
            if (!r.get("payPassword", "").equals(r.get("confirmPassword"))) {
                return Backend.fail("两次输入的付款密码不一致");
            }
            if (!m.get("password").getAsString().equalsIgnoreCase(r.get("password", ""))) {
                return Backend.fail("登录密码错误");
            }
            m.addProperty("payPassword", r.get("payPassword"));
            return Backend.ok("msg", "密码重置成功");
        });

        // the newest version: XUpdate's format (MainActivity) and UpdateUtil's (SettingActivity)
        b.on("/apk/update_log.json", r -> {
            JsonObject v = b.data.getAsJsonObject("s_appVersion").deepCopy();
            v.addProperty("Code", 0);
            return v;
        });
        b.on("/apk/biz_update_log.json", r -> b.data.get("s_appVersion"));

        // MainFragment: banners, icons, hot goods, notices, Michelin flag, new-user coupon
        b.on("/warehouse/goods/getNowMerchantBanner", r -> code(0, "obj", b.data.get("s_banners")));
        b.on("/templateController/getIcons.do", r -> code(0, "obj", b.data.get("s_icons")));
        b.on("/purchase/getHotCommodity", r -> code(0, "obj", b.data.get("s_hotGoods")));
        b.on("/businessLinkController/getNoticeList.do", r -> code("1", "noticeList", b.data.get("s_notices")));
        b.on("/merchantController/queryMerchantMiQiLing.do", r -> {
            JsonObject m = merchant(b, "userId", r.get("userId", "-"));
            if (m == null) {
                return code("0", "msg", "商户不存在");
            }
            return code("1", "response", body(m.get("michelin")));
        });
        b.on("/admin/coupon/index", r -> {
            JsonObject m = merchant(b, "userId", r.get("user_id", "-"));
            if (m == null) {
                return code(0, "msg", "用户不存在");
            }
            if (!"0".equals(m.get("coupons").getAsString())) {
                return code(0, "msg", "您已领取过新用户抵用券");
            }
            m.addProperty("coupons", "1");
            return code(1, "msg", "领取成功");
        });

        // the message centre; a list fetched counts as read
        b.on("/businessLinkController/getIsThereAnyUnread.do", r -> {
            String userId = r.get("userId", "0");
            int unread = 0;
            for (String key : new String[]{"s_tradeMsgs", "s_logisticsMsgs", "s_systemMsgs"}) {
                for (JsonObject msg : messages(b, key, userId)) {
                    if (!msg.get("read").getAsBoolean()) {
                        unread++;
                    }
                }
            }
            JsonObject read = new JsonObject();
            read.addProperty("read", unread);
            return code("1", "response", body(read));
        });
        b.on("/businessLinkController/getMerchantMessage.do", r -> code("1", "response",
                body(page(messages(b, "s_tradeMsgs", r.get("userId", "-")), r.getInt("page", 1), r.getInt("row", 20)))));
        b.on("/businessLinkController/getLogisticsMessage.do", r -> code("1", "response",
                body(page(messages(b, "s_logisticsMsgs", r.get("userId", "-")), r.getInt("page", 1), r.getInt("row", 20)))));
        b.on("/messageController/messageList.do", r -> Backend.ok("obj",
                page(messages(b, "s_systemMsgs", r.get("userId", "-")), r.getInt("pageNum", 1), r.getInt("pageSize", 20))));
    }

    /** The merchant whose field has the value, or null. */
    static JsonObject merchant(Backend b, String field, String value) {
        for (JsonElement e : b.data.getAsJsonArray("s_merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has(field) && m.get(field).getAsString().equals(value)) {
                return m;
            }
        }
        return null;
    }

    /** The user a login answers with: the merchant without its pay password. */
    private static JsonObject user(JsonObject m) {
        JsonObject u = m.deepCopy();
        u.remove("payPassword");
        return u;
    }

    private static void sendCode(Backend b, String phone, int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        b.data.getAsJsonObject("s_smsCodes").addProperty(phone, code.toString());
    }

    /** True when the code is the one last sent to the phone; a code works once. */
    private static boolean useCode(Backend b, String phone, String code) {
        JsonObject codes = b.data.getAsJsonObject("s_smsCodes");
        if (phone == null || code == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** The user's messages of one kind (those with an empty userId go to everyone). */
    private static List<JsonObject> messages(Backend b, String key, String userId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : b.data.getAsJsonArray(key)) {
            String to = e.getAsJsonObject().get("userId").getAsString();
            if (to.isEmpty() || to.equals(userId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** One page of messages, which now count as read. */
    private static JsonArray page(List<JsonObject> all, int page, int rows) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * rows); i < Math.min(all.size(), page * rows); i++) {
            all.get(i).addProperty("read", true);
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonArray list(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject body(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("body", e);
        return o;
    }

    /** The answer of the :8604-:8606 services: a code and the given key/value pairs. */
    private static Map<String, Object> code(Object code, Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
