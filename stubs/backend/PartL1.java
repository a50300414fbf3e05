/*
 * Stand-in back-end: the routes of part L1, the older com.bh.biz screens (see Backend). So far the
 * wallet: bank cards, withdrawal rules, SMS code check and the withdrawal itself, which lowers the
 * merchant's balance ("money" of part S's s_merchants) and refuses more than the balance.
 *
 * Data (seed-l1.json): "l1_bankcards" [{userId, cardId, card_no, name, username, image}],
 * "l1_smsCodes" {phone: code}, "l1_withdrawals" [{userId, cardId, money, fee, state}].
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Map;

final class PartL1 {

    /** 短信验证码：固定的演示码，发送时记在手机号下 */
    static final String SMS_CODE = "123456";

    static void register(final Backend b) {
        // 旧商户接口（ids 选动作）：别的部分已注册的动作照旧交给它们
        final Backend.Route earlier = earlier(b, "/controller.do?execute");
        b.on("/controller.do?execute", r -> {
            String ids = r.get("ids", "");
            if ("getMyBankcardList".equals(ids)) {
                return Backend.ok("obj", cards(b, r.get("userId", "-")));
            }
            if ("getMyMoneyMessage".equals(ids)) {
                JsonObject m = PartS.merchant(b, "userId", r.get("userId", "-"));
                JsonObject o = new JsonObject();
                o.addProperty("money", m == null ? "0" : m.get("money").getAsString());
                o.addProperty("num_bankcard", cards(b, r.get("userId", "-")).size());
                o.addProperty("pay_password_flag", m != null && m.has("payPassword") ? 1 : 0);
                JsonArray obj = new JsonArray();
                obj.add(o);
                return Backend.ok("obj", obj);
            }
            return earlier == null ? Backend.fail("no such call") : earlier.answer(r);
        });
        // 提现方式：到账时间与费率
        b.on("/ci/merchantController.do?takeCashRuleLoader", r -> {
            JsonObject mode = new JsonObject();
            mode.addProperty("name", "T+1到账");
            mode.addProperty("take_mode", "1");
            mode.addProperty("rate", "0.006");
            mode.addProperty("low_cost", "2");
            mode.addProperty("high_cost", "25");
            mode.addProperty("default_option", true);
            JsonArray obj = new JsonArray();
            obj.add(mode);
            return Backend.ok("obj", obj.toString());
        });
        // 本次最多可提：商家余额
        b.on("/ci/merchantController.do?beforeTakeCash", r -> {
            JsonObject m = PartS.merchant(b, "userId", r.get("userId", "-"));
            if (m == null) {
                return Backend.fail("商家不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("rateValue", "费率0.6%，最低2元");
            o.addProperty("maxTakeCash", "本次最多可提 ¥" + m.get("money").getAsString());
            o.addProperty("maxTakeCashValue", m.get("money").getAsString());
            o.addProperty("tipMode", 0);
            o.addProperty("tip", "");
            return Backend.ok("obj", o.toString());
        });
        b.on("/ci/smsController.do?sendSms", r -> {
            b.data.getAsJsonObject("l1_smsCodes").addProperty(r.get("phone", "-"), SMS_CODE);
            return Backend.ok();
        });
        // 验证码随手机号一起提交（validateCodeStr = 手机号 + 验证码）
        b.on("/ci/validateCodeController.do?validateCode", r -> {
            String s = r.get("validateCodeStr", "");
            for (Map.Entry<String, JsonElement> e : b.data.getAsJsonObject("l1_smsCodes").entrySet()) {
                if (s.equals(e.getKey() + e.getValue().getAsString())) {
                    return Backend.ok("msg", "验证码验证成功");
                }
            }
            return Backend.ok("msg", "验证码验证失败");
        });
        // 提现：不超过余额，按费率扣手续费，余额减少
        b.on("/ci/merchantController.do?tryTakeCash", r -> {
            JsonObject m = PartS.merchant(b, "userId", r.get("userId", "-"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.get("takeAmount", ""));
            } catch (NumberFormatException e) {
                return withCode(Backend.fail("提现金额有误"), 1);
            }
            BigDecimal money = m == null ? BigDecimal.ZERO : new BigDecimal(m.get("money").getAsString());
            if (amount.signum() <= 0 || amount.compareTo(money) > 0) {
                return withCode(Backend.ok("msg", "余额不足"), 1);
            }
            BigDecimal fee = amount.multiply(new BigDecimal("0.006")).max(new BigDecimal("2")).setScale(2, BigDecimal.ROUND_HALF_UP);
            m.addProperty("money", money.subtract(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            JsonObject w = new JsonObject();
            w.addProperty("userId", r.get("userId"));
            w.addProperty("cardId", r.get("cardId"));
            w.addProperty("money", amount.toPlainString());
            w.addProperty("fee", fee.toPlainString());
            w.addProperty("state", "0");
            b.data.getAsJsonArray("l1_withdrawals").add(w);
            return withCode(Backend.ok("obj", fee.toPlainString()), 0);
        });
    }

    private static Map<String, Object> withCode(Map<String, Object> m, int code) {
        m.put("code", code);
        return m;
    }

    static JsonArray cards(Backend b, String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.data.getAsJsonArray("l1_bankcards")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                list.add(e);
            }
        }
        return list;
    }

    /** 同一路径已由别的部分注册的处理（按注册顺序在前） */
    @SuppressWarnings("unchecked")
    private static Backend.Route earlier(Backend b, String key) {
        try {
            Field f = Backend.class.getDeclaredField("routes");
            f.setAccessible(true);
            return ((Map<String, Backend.Route>) f.get(b)).get(key);
        } catch (Exception e) {
            return null;
        }
    }
}
