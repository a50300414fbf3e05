/*
 * Stand-in back-end: the routes of older com.rennotia screens: the chat sign-in token,
 * engine activation cards and after-sale service, the older feedback form, industry news, joining
 * as a partner, payment vouchers. Data: seed-rennotia-service.json (keys "service_*"); helpers of RennotiaCars.
 */
package backend;

import static backend.RennotiaCars.all;
import static backend.RennotiaCars.body;
import static backend.RennotiaCars.code;
import static backend.RennotiaCars.find;
import static backend.RennotiaCars.map;
import static backend.RennotiaCars.nextId;
import static backend.RennotiaCars.one;
import static backend.RennotiaCars.page;
import static backend.RennotiaCars.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class RennotiaService {

    static void register(final Backend b) {
        // 消息中心：老版本按 {statusCode, data: {body}} 读交易与物流消息，新版本按 {code, response: {body}}，同一份数据两种读法都给
        for (String path : new String[]{"/businessLinkController/getMerchantMessage.do", "/businessLinkController/getLogisticsMessage.do"}) {
            TalletiaPurchase.olderForm(b, path, path);
        }

        // 我的白条账单（t.merchant.MyBillActivity）：同一份月账单（Orders），老版本按 {statusCode, data: {body}} 读
        TalletiaPurchase.olderForm(b, "/businessLinkController/getMerchantBill.do", "/businessLinkController/getMerchantBillMerchant.do");

        // 聊天：网易云信的登录 token，每个账号一个
        b.on("/instantMessagingController/netEaseCloudLetter.do", r -> {
            String accid = r.get("accid", "");
            if (accid.isEmpty() || StartAndHome.merchant(b, "userId", accid) == null) {
                return code(1, "msg", "用户不存在");
            }
            JsonObject tokens = b.data.getAsJsonObject("service_im_tokens");
            if (!tokens.has(accid)) {
                tokens.addProperty(accid, UUID.randomUUID().toString().replace("-", ""));
            }
            JsonObject obj = new JsonObject();
            obj.add("token", tokens.get(accid));
            return code(0, "obj", obj);
        });

        // 产品激活：激活码查产品编码；激活一张未激活的卡
        b.on("/engine/getProductJfcode.do", r -> {
            JsonObject card = find(b, "service_engine_cards", "acode", r.get("acode", "-"));
            return code("1", "msg", "", "response", body(card == null ? new JsonArray() : one(card)));
        });
        b.on("/engine/engineActivation.do", r -> {
            JsonObject card = find(b, "service_engine_cards", "acode", r.get("acode", "-"));
            if (card == null) {
                return code(0, "msg", "激活码不存在");
            }
            if (!card.get("userId").getAsString().isEmpty()) {
                return code(0, "msg", "该激活码已激活");
            }
            for (String k : new String[]{"userId", "name", "mobile", "plateNum", "initMilesAge", "milesAgeImg", "finishImg"}) {
                card.addProperty(k, r.get(k, ""));
            }
            card.addProperty("createTime", System.currentTimeMillis());
            return code(1, "msg", "激活成功");
        });
        // 激活记录（可按激活码、车牌、车主搜索）及一条记录
        b.on("/engine/getActivationLog.do", r -> {
            JsonArray mine = new JsonArray();
            String keyword = r.get("keyword", "");
            for (JsonObject card : all(b, "service_engine_cards")) {
                if (card.get("userId").getAsString().equals(r.get("userId", "-")) && (keyword.isEmpty()
                        || (card.get("acode").getAsString() + card.get("plateNum").getAsString() + card.get("name").getAsString()).contains(keyword))) {
                    mine.add(card);
                }
            }
            return code(1, "msg", "没有更多记录", "response", body(page(mine, r.getInt("page", 1), r.getInt("row", 10))));
        });
        b.on("/engine/getActivationLogDetail.do", r -> {
            JsonObject card = find(b, "service_engine_cards", "id", r.get("id", "-"));
            return card == null || !card.get("userId").getAsString().equals(r.get("userId", "-"))
                    ? code(0, "msg", "没有该激活记录") : code(1, "msg", "", "response", body(one(card)));
        });
        // 按车牌或激活码查本商户激活过的卡
        b.on("/engine/getEngineActivationCard.do", r -> {
            String keyword = r.get("keyword", "");
            for (JsonObject card : all(b, "service_engine_cards")) {
                if (card.get("userId").getAsString().equals(r.get("userId", "-")) && !keyword.isEmpty()
                        && (keyword.equalsIgnoreCase(card.get("plateNum").getAsString()) || keyword.equals(card.get("acode").getAsString()))) {
                    // 保养卡：已做的保养，加上下一次（共 5 次，每 5000 公里一次）
                    JsonArray cards = new JsonArray();
                    JsonArray done = where(b, "service_upkeeps", "acode", card.get("acode").getAsString());
                    for (com.google.gson.JsonElement u : done) {
                        cards.add(upkeepCard(u.getAsJsonObject().get("milesAge").getAsString(), u.getAsJsonObject().get("times").getAsString()));
                    }
                    int next = done.size() + 1;
                    if (next <= 5) {
                        cards.add(upkeepCard(String.valueOf(card.get("initMilesAge").getAsInt() + 5000 * next), String.valueOf(next)));
                    }
                    JsonObject response = new JsonObject();
                    response.add("activationCards", card);
                    response.add("milesAgeCards", cards);
                    return map("code", 1, "msg", "", "actived", "1", "upkeepTimes", String.valueOf(next), "response", response);
                }
            }
            return map("code", 1, "msg", "没有找到激活记录", "actived", "0", "response", new JsonObject());
        });
        // 保养：登记下一次保养，查某次保养
        b.on("/engine/saveUpkeepLog.do", r -> {
            JsonObject card = find(b, "service_engine_cards", "acode", r.get("acode", "-"));
            if (card == null || !card.get("userId").getAsString().equals(r.get("userId", "-"))) {
                return code(0, "msg", "没有该激活卡");
            }
            int next = where(b, "service_upkeeps", "acode", card.get("acode").getAsString()).size() + 1;
            if (next > 5 || !String.valueOf(next).equals(r.get("times"))) {
                return code(0, "msg", "该次保养已登记");
            }
            JsonObject u = new JsonObject();
            for (String k : new String[]{"acode", "times", "milesAge", "milesAgeImg", "finishImg", "userId"}) {
                u.addProperty(k, r.get(k, ""));
            }
            u.addProperty("miles", r.get("milesAge", ""));
            u.addProperty("milesImg", r.get("milesAgeImg", ""));
            JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId"));
            u.addProperty("merchantName", m == null || !m.has("merchantName") ? "" : m.get("merchantName").getAsString());
            u.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            b.data.getAsJsonArray("service_upkeeps").add(u);
            return code(1, "msg", "提交成功");
        });
        b.on("/engine/getUpkeepLog.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : all(b, "service_upkeeps")) {
                if (u.get("acode").getAsString().equals(r.get("acode", "-")) && u.get("times").getAsString().equals(r.get("times", "-"))) {
                    list.add(u);
                }
            }
            return code(1, "msg", "", "response", body(list));
        });

        // 发动机售后：故障部件（分类及其故障）、申请、记录、详情
        b.on("/engine/getFaultTypes.do", r -> code("1", "msg", "", "response", body(b.data.get("service_fault_types"))));
        b.on("/engine/applyAfterSaleService.do", r -> {
            JsonObject card = find(b, "service_engine_cards", "acode", r.get("acode", "-"));
            if (card == null || !card.get("userId").getAsString().equals(r.get("userId", "-"))) {
                return code(0, "msg", "没有该激活卡");
            }
            JsonObject a = new JsonObject();
            int id = nextId(b, "service_after_sales");
            a.addProperty("id", String.valueOf(id));
            a.addProperty("logId", "SH" + System.currentTimeMillis() / 1000 + id);
            for (String k : new String[]{"userId", "acode", "name", "mobile", "milesAge", "milesAgeImg", "faultId", "faultDesc", "faultImg"}) {
                a.addProperty(k, r.get(k, ""));
            }
            a.add("plateNum", card.get("plateNum"));
            StringBuilder faults = new StringBuilder();
            for (String fid : r.get("faultId", "").split(",")) {
                for (JsonObject type : all(b, "service_fault_types")) {
                    for (com.google.gson.JsonElement f : type.getAsJsonArray("details")) {
                        if (f.getAsJsonObject().get("id").getAsString().equals(fid)) {
                            faults.append(faults.length() == 0 ? "" : "、").append(f.getAsJsonObject().get("description").getAsString());
                        }
                    }
                }
            }
            if (faults.length() == 0) {
                return code(0, "msg", "请选择故障部件");
            }
            a.addProperty("faultName", faults.toString());
            a.addProperty("createTime", System.currentTimeMillis());
            b.data.getAsJsonArray("service_after_sales").add(a);
            return code(1, "msg", "提交成功");
        });
        b.on("/engine/getAfterSaleLog.do", r -> code(1, "msg", "", "response",
                body(page(where(b, "service_after_sales", "userId", r.get("userId", "-")), r.getInt("page", 1), r.getInt("row", 10)))));
        b.on("/engine/getAfterSaleLogDetail.do", r -> {
            JsonObject a = find(b, "service_after_sales", "id", r.get("id", "-"));
            return a == null || !a.get("userId").getAsString().equals(r.get("userId", "-"))
                    ? code(0, "msg", "没有该售后记录") : code(1, "msg", "", "response", body(a));
        });

        // 意见反馈（旧版）：和问题反馈记在同一张表（WarehouseAndService 的 w_feedbacks），反馈记录里能看到
        b.on("/feedback.do?problem", r -> {
            if (r.get("content", "").trim().isEmpty()) {
                return map("state", "fail", "stateCode", "0", "success", false, "msg", "请输入问题描述");
            }
            JsonArray all = b.data.getAsJsonArray("w_feedbacks");
            JsonObject type = find(b, "w_feedbackTypes", "id", r.get("type_id", "-"));
            JsonObject p = new JsonObject();
            p.addProperty("feedbackId", all.size() + 1);
            p.addProperty("userId", r.get("user_id", ""));
            p.addProperty("typeId", type == null ? 0 : type.get("id").getAsInt());
            p.addProperty("pid", type == null ? 0 : type.get("pid").getAsInt());
            p.addProperty("name", type == null ? "" : type.get("name").getAsString());
            p.addProperty("parentTypeName", type == null ? "" : type.get("parentTypeName").getAsString());
            p.addProperty("content", r.get("content"));
            p.addProperty("img", r.get("img", "[]"));
            p.addProperty("source", r.get("source", ""));
            p.addProperty("version", r.get("v", ""));
            p.addProperty("backName", r.get("back_name", ""));
            p.addProperty("backTel", r.get("back_tel", ""));
            p.addProperty("feedbackState", 0);
            p.addProperty("c_content", "");
            p.addProperty("ctime", System.currentTimeMillis());
            all.add(p);
            return map("state", "success", "stateCode", "1", "success", true, "msg", "提交成功，感谢您的反馈");
        });

        // 行业内参
        b.on("/news/getNews", r -> code(0, "response",
                body(page(where(b, "service_news", "ty", r.get("ty", "1")), r.getInt("page", 1), r.getInt("rows", 10)))));
        b.on("/news/getNewsInfo", r -> {
            JsonObject n = find(b, "service_news", "id", r.get("id", "-"));
            return n == null ? code(1, "msg", "该新闻不存在") : code(0, "response", body(n));
        });

        // 我要合作：分仓（types 1）或配送仓（types 2）申请
        b.on("/sellerJoin/addSellerJoinInfo", r -> {
            for (JsonObject j : all(b, "service_seller_joins")) {
                if (j.get("userId").getAsString().equals(r.get("userId", "-")) && j.get("types").getAsString().equals(r.get("types", "-"))) {
                    return map("success", false, "msg", "您已提交过申请");
                }
            }
            JsonObject j = new JsonObject();
            for (String k : new String[]{"userId", "username", "tel", "city", "cityId", "types"}) {
                j.addProperty(k, r.get(k, ""));
            }
            b.data.getAsJsonArray("service_seller_joins").add(j);
            return map("success", true, "msg", "申请已提交");
        });

        // 上传付款凭证
        b.on("/businessLinkController/saveFlowMerchantApply.do", r -> {
            JsonObject a = new JsonObject();
            for (String k : new String[]{"userId", "money", "detail", "img"}) {
                a.addProperty(k, r.get(k, ""));
            }
            b.data.getAsJsonArray("service_flow_applies").add(a);
            return map("statusCode", "1", "statusMessage", "提交成功");
        });

        // 接车开单：车辆品牌（车型目录的品牌表），某品牌的车型树：品牌一组（signal 2），每个车型为最终选择（signal 4）
        b.on("/intelligentDirectory/getAllAutoBrand", r -> Backend.ok("obj", map("brand", b.data.get("mall_car_brands"))));
        b.on("/intelligentDirectory/getAutoSelectByBrand", r -> {
            JsonObject brand = find(b, "mall_car_brands", "id", r.get("id", ""));
            JsonArray tree = new JsonArray();
            if (brand != null) {
                JsonArray models = new JsonArray();
                for (JsonObject m : all(b, "mall_car_models")) {
                    if (m.get("brand").getAsString().equals(brand.get("name").getAsString())) {
                        models.add(carType(4, m.get("name").getAsString(), m.get("key").getAsString(), new JsonArray()));
                    }
                }
                tree.add(carType(2, brand.get("name").getAsString(), brand.get("id").getAsString(), models));
            }
            return Backend.ok("obj", tree);
        });
    }

    static JsonObject carType(int signal, String name, String id, JsonArray items) {
        JsonObject o = new JsonObject();
        o.addProperty("signal", signal);
        o.addProperty("name", name);
        o.addProperty("id", id);
        o.add("items", items);
        return o;
    }

    static JsonObject upkeepCard(String milesAge, String times) {
        JsonObject c = new JsonObject();
        c.addProperty("milesAge", milesAge);
        c.addProperty("upkeepTimes", times);
        return c;
    }
}
