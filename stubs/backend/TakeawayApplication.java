/*
 * Stand-in back-end: the routes of the take-away application (see Backend): its status, the
 * bank list and the payout bank card of AddGetMoneyCardActivity. Registration, SMS codes and
 * opening the take-away shop are answered by ShopOpening.
 *
 * Data (seed-takeaway-application.json): "takeaway_banks" [{id, name}]. A saved card joins OldBiz's "biz_bankcards"
 * (the merchant's cards that the wallet screens list).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class TakeawayApplication {

    static void register(final Backend b) {
        // 外卖申请状态：0 未申请；开通外卖（ShopOpening 的 openWaimai）后 2 已开通
        b.on("/merchantOpenStoreController.do?getApplyWaimaiStatus", r -> {
            JsonObject m = StartAndHome.merchant(b, "merchantId", r.get("merchantId", "-"));
            return m == null ? Backend.fail("商家不存在") : Backend.ok("obj", m.has("waimai") ? 2 : 0);
        });
        // 银行列表
        b.on("/bankController.do?getBank", r -> Backend.ok("obj", b.data.getAsJsonArray("takeaway_banks")));
        // 绑定结算卡：商家、银行、卡号、持卡人、手机号
        b.on("/bankcardController.do?saveBankCard", r -> {
            JsonObject d = JsonParser.parseString(r.get("datas", "{}")).getAsJsonObject();
            String userId = str(d, "userId");
            JsonObject bank = null;
            for (JsonElement e : b.data.getAsJsonArray("takeaway_banks")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(str(d, "bankId"))) {
                    bank = e.getAsJsonObject();
                }
            }
            if (StartAndHome.merchant(b, "userId", userId) == null || bank == null || !str(d, "cardNo").matches("\\d{12,19}")
                    || str(d, "name").isEmpty() || !str(d, "phone").matches("1\\d{10}")) {
                return Backend.fail("银行卡信息有误");
            }
            for (JsonElement e : OldBiz.cards(b, userId)) {
                if (e.getAsJsonObject().get("card_no").getAsString().equals(str(d, "cardNo"))) {
                    return Backend.fail("该银行卡已绑定");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", userId);
            c.addProperty("cardId", String.valueOf(System.nanoTime()));
            c.addProperty("card_no", str(d, "cardNo"));
            c.addProperty("name", bank.get("name").getAsString());
            c.addProperty("username", str(d, "name"));
            c.addProperty("phone", str(d, "phone"));
            c.addProperty("image", "");
            b.data.getAsJsonArray("biz_bankcards").add(c);
            return Backend.ok("msg", "绑定成功");
        });
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
