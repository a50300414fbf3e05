/*
 * Stand-in back-end: the routes of the com.rennotia mall side (goods details, buying,
 * surplus goods, coupons, top-up, lottery, parts search, withdrawal). Data: seed-rennotia-mall.json (keys
 * "mall_*"); bank cards, withdrawals and the balance flow are OldBiz's and OldBalance's.
 * Payments (WeChat/Alipay) answer "unpaid": the order is made, nothing is paid.
 */
package backend;

import static backend.RennotiaCars.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RennotiaMall {

    static void register(final Backend b) {
        // 平台查询 (PlatformProductInquiryActivity): mall goods by keyword and brand, a page of "rows", with the brands to filter by
        b.on("/mchIndex/getPlatformProduct", r -> {
            String key = r.get("keyword", "");
            String brand = r.get("brandId", "0");
            JsonArray products = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("mall_goods")) {
                JsonObject g = e.getAsJsonObject();
                if ((g.get("name").getAsString().contains(key) || g.get("jfcode").getAsString().contains(key))
                        && ("0".equals(brand) || g.get("brand_id").getAsString().equals(brand))) {
                    products.add(Backend.GSON.toJsonTree(map("goodsId", g.get("goodsId"), "warehouseId", "1", "inventory", g.get("stock"),
                            "brandName", g.get("commodityBrand"), "jfcode", g.get("jfcode"), "supplierName", "平台",
                            "price", g.get("sellPrice"), "goodsName", g.get("name"), "img", g.get("imgURL"))));
                }
            }
            int rows = Integer.parseInt(r.get("rows", "20"));
            int from = (Integer.parseInt(r.get("page", "1")) - 1) * rows;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(from + rows, products.size()); i++) {
                page.add(products.get(i));
            }
            JsonArray brands = new JsonArray();
            for (JsonElement e : b.data.getAsJsonArray("mall_brands")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("brandId", t.get("id").getAsString());
                brands.add(t);
            }
            return map("code", 0, "msg", "成功", "obj", map("brand", brands, "product", page));
        });
        // 平台商品详情 (GoodsDetailActivity3): the same mall goods, with its brand, category and prices as the page reads them
        // (cost_price is the buying price, c_price the market price); and the car models fitting a goods code
        b.on("/mchIndex/goodsDetail", r -> {
            JsonObject g = find(b, "mall_goods", "goodsId", r.get("goodsId", "-"));
            if (g == null) {
                return map("statusCode", "1", "statusMessage", "商品不存在");
            }
            JsonObject d = g.deepCopy();
            d.add("brandName", g.get("commodityBrand"));
            d.add("img", g.get("imgURL"));
            d.add("cost_price", g.get("sellPrice"));
            d.add("type_name", find(b, "mall_types", "id", g.get("type_id").getAsString()).get("name"));
            return map("statusCode", "0", "statusMessage", "成功", "data", body(one(d)));
        });
        b.on("/intelligentDirectory/getModelsByJfcode", r -> {
            JsonArray list = where(b, "mall_fit_models", "jfcode", r.get("jfcode", "-"));
            return list.size() == 0 ? map("success", false, "message", "该产品暂未收录适配车型")
                    : map("success", true, "obj", page(list, r.getInt("page", 1), r.getInt("pageSize", 10)));
        });
        // 采购积压商品: the buyer's contact, the order (unpaid until the payment is made), its payment
        b.on("/backlogStockController/getUserInformation.do", r -> {
            JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
            if (m == null) {
                return code(1, "msg", "用户不存在");
            }
            JsonObject a = find(b, "b_addresses", "userId", r.get("userId"));
            JsonObject info = new JsonObject();
            info.add("userName", m.get("nickname"));
            info.add("mobile", m.get("mobile"));
            info.addProperty("address", a == null ? "" : a.get("receiverAddress").getAsString() + a.get("receiverDetailAddress").getAsString());
            return code(0, "response", body(info));
        });
        b.on("/backlogStockController/addShelfOrder.do", r -> {
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            JsonArray goods = com.google.gson.JsonParser.parseString(r.get("goodsInfo", "[]")).getAsJsonArray();
            for (com.google.gson.JsonElement e : goods) {
                JsonObject line = e.getAsJsonObject();
                JsonObject g = find(b, "mall_shelf", "id", line.get("shelfId").getAsString());
                int num = line.get("num").getAsInt();
                if (g == null || g.get("goodsState").getAsInt() != 1 || !g.get("userId").getAsString().equals(r.get("userId", "-"))) {
                    return code(1, "msg", "商品已下架");
                }
                if (num <= 0 || num > g.get("surplusSum").getAsInt()) {
                    return code(1, "msg", "库存不足");
                }
                total = total.add(new java.math.BigDecimal(g.get("price").getAsString()).multiply(new java.math.BigDecimal(num)));
            }
            if (goods.size() == 0) {
                return code(1, "msg", "请选择商品");
            }
            JsonObject o = new JsonObject();
            o.addProperty("orderId", "SO" + (b.data.getAsJsonArray("mall_shelf_pay_orders").size() + 1));
            for (String k : new String[]{"buyerId", "consignee", "contactNumber", "address"}) {
                o.addProperty(k, r.get(k, ""));
            }
            o.addProperty("sellerId", r.get("userId"));
            o.add("goods", goods);
            o.addProperty("totalMoney", total.setScale(2).toPlainString());
            o.addProperty("state", "unpay");
            b.data.getAsJsonArray("mall_shelf_pay_orders").add(o);
            return code(0, "response", body(o));
        });
        // 支付宝 / 微信 payment orders: made for an unpaid order; the payment apps are stand-ins that never pay
        b.on("/orderController.do?aliShelfOrderPay", r -> payOrder(b, "mall_shelf_pay_orders", "orderId", r, false));
        b.on("/orderController.do?aliRechargePay", r -> payOrder(b, "w_recharges", "rechargeId", r, false));
        b.on("/orderController.do?weixinRechargePay", r -> payOrder(b, "w_recharges", "rechargeId", r, true));

        // 秒杀 (SpikeActivity): the action is a parameter ("createSecKillOrder=") on the bare path; an unpaid order
        // to one of the merchant's addresses, paid from the balance (pay password) or by WeChat/Alipay (never pay)
        b.on("/orderController.do", r -> {
            JsonObject g = find(b, "mall_seckill_goods", "id", r.get("secKillGoodsId", "-"));
            if (r.params.containsKey("spikeBuying")) { // 首页秒杀条的抢购（RennotiaHome）
                return RennotiaHome.spikeBuying(b, r);
            }
            if (r.params.containsKey("createSecKillOrder")) {
                JsonObject a = find(b, "b_addresses", "id", r.get("addressId", "-"));
                if (g == null || a == null || !a.get("userId").getAsString().equals(r.get("userId", "-"))) {
                    return code(1, "msg", g == null ? "秒杀商品不存在" : "收货地址不存在");
                }
                JsonObject o = new JsonObject();
                o.addProperty("payId", "SK" + (b.data.getAsJsonArray("mall_seckill_orders").size() + 1));
                o.addProperty("secKillGoodsId", r.get("secKillGoodsId"));
                o.addProperty("addressId", r.get("addressId"));
                o.addProperty("userId", r.get("userId"));
                o.add("money", g.get("price"));
                o.addProperty("state", "unpay");
                b.data.getAsJsonArray("mall_seckill_orders").add(o);
                return code(0, "payId", o.get("payId"));
            }
            if (r.params.containsKey("balancePaySecKillOrder")) {
                JsonObject o = find(b, "mall_seckill_orders", "payId", r.get("payId", "-"));
                JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
                if (o == null || m == null || !"unpay".equals(o.get("state").getAsString())) {
                    return code(1, "msg", "订单不存在或已支付");
                }
                if (!Buying.payPasswordOk(r.get("userId"), r.get("payPassword", ""), "PAY_PASSWORD_SALT")) {
                    return code(1, "msg", "支付密码错误");
                }
                java.math.BigDecimal left = new java.math.BigDecimal(m.get("money").getAsString()).subtract(new java.math.BigDecimal(o.get("money").getAsString()));
                if (left.signum() < 0) {
                    return code(1, "msg", "余额不足");
                }
                m.addProperty("money", left.toPlainString());
                o.addProperty("state", "pay");
                return code(0, "msg", "支付成功");
            }
            return code(1, "msg", "未知操作");
        });
        b.on("/orderController.do?weixinSecKillOrderPay", r -> payOrder(b, "mall_seckill_orders", "payId", r, true));
        b.on("/orderController.do?aliSecKillOrderPay", r -> payOrder(b, "mall_seckill_orders", "payId", r, false));

        // 每周抽奖: a lottery ticket order (code 1 = made), paid by WeChat only
        b.on("/orderController.do?createLotteryOrder", r -> {
            if (StartAndHome.merchant(b, "userId", r.get("userId", "-")) == null) {
                return code(0, "msg", "请先登录");
            }
            JsonObject o = new JsonObject();
            o.addProperty("payId", "LP" + (b.data.getAsJsonArray("mall_lottery_orders").size() + 1));
            o.addProperty("userId", r.get("userId"));
            o.addProperty("money", "10.00");
            o.addProperty("state", "unpay");
            b.data.getAsJsonArray("mall_lottery_orders").add(o);
            return code(1, "response", body(o));
        });
        b.on("/orderController.do?weixinLotteryOrderPay", r -> payOrder(b, "mall_lottery_orders", "payId", r, true));

        // 车型目录: the car brands (with the hot ones), and the models whose name or brand has the text
        b.on("/intelligentDirectory/getAllCarBrand.do", r -> {
            JsonArray hot = new JsonArray();
            for (JsonObject o : all(b, "mall_car_brands")) {
                if (o.get("hot").getAsBoolean()) {
                    hot.add(o);
                }
            }
            return Backend.ok("brands", b.data.get("mall_car_brands"), "hotList", hot);
        });
        b.on("/intelligentDirectory/getAgentBrandPlantCarsModels.do", r -> {
            JsonArray list = new JsonArray();
            String text = r.get("brand", "").trim();
            for (JsonObject o : all(b, "mall_car_models")) {
                if (!text.isEmpty() && (o.get("brand").getAsString().contains(text) || o.get("name").getAsString().contains(text))) {
                    list.add(o);
                }
            }
            return Backend.ok("brandList", list);
        });

        // 按车型查配件: the mall goods fitting a model (auto_key), by category (type_id) and brand (brand_id)
        b.on("/intelligentDirectory/getMerchantCarProduct.do", r -> {
            JsonArray fitting = new JsonArray(), shown = new JsonArray(), types = new JsonArray(), brands = new JsonArray();
            java.util.Set<String> typeIds = new java.util.HashSet<>(), brandIds = new java.util.HashSet<>();
            String typeId = r.get("type_id", "0"), brandId = r.get("brand_id", "0");
            for (JsonObject g : all(b, "mall_goods")) {
                if (g.getAsJsonArray("autoKeys").contains(new com.google.gson.JsonPrimitive(r.get("auto_key", "-")))) {
                    fitting.add(g);
                    typeIds.add(g.get("type_id").getAsString());
                    brandIds.add(g.get("brand_id").getAsString());
                    if (("0".equals(typeId) || typeId.equals(g.get("type_id").getAsString()))
                            && ("0".equals(brandId) || brandId.equals(g.get("brand_id").getAsString()))) {
                        shown.add(g);
                    }
                }
            }
            if (fitting.size() == 0) {
                return map("success", false, "message", "该车型暂无配件");
            }
            for (JsonObject t : all(b, "mall_types")) {
                if (typeIds.contains(t.get("id").getAsString())) {
                    types.add(t);
                }
            }
            for (JsonObject t : all(b, "mall_brands")) {
                if (brandIds.contains(t.get("id").getAsString())) {
                    brands.add(t);
                }
            }
            return map("success", true, "category", types, "brand", brands, "carType", new JsonArray(), "year", new JsonArray(),
                    "obj", page(shown, r.getInt("page", 1), r.getInt("pageSize", 10)));
        });

        // 按 VIN 查配件 (older screens): the mall goods fitting the car of a VIN, by category and brand
        b.on("/intelligentDirectory/fitProductByVin", r -> {
            JsonArray shown = new JsonArray(), types = new JsonArray(), brands = new JsonArray();
            String typeId = r.get("type_id", "0"), brandId = r.get("brand_id", "0");
            for (JsonObject g : all(b, "mall_goods")) {
                if (g.getAsJsonArray("vins").contains(new com.google.gson.JsonPrimitive(r.get("vin", "-").toUpperCase()))) {
                    JsonObject t = find(b, "mall_types", "id", g.get("type_id").getAsString());
                    JsonObject br = find(b, "mall_brands", "id", g.get("brand_id").getAsString());
                    if (!types.contains(t)) {
                        types.add(t);
                    }
                    if (!brands.contains(br)) {
                        brands.add(br);
                    }
                    if (("0".equals(typeId) || "".equals(typeId) || typeId.equals(g.get("type_id").getAsString()))
                            && ("0".equals(brandId) || "".equals(brandId) || brandId.equals(g.get("brand_id").getAsString()))) {
                        shown.add(g);
                    }
                }
            }
            if (types.size() == 0) {
                return map("success", false, "message", "该VIN码暂无适配商品");
            }
            return map("success", true, "category", types, "brand", brands, "obj", page(shown, r.getInt("page", 1), r.getInt("pageSize", 20)));
        });

        // 商城: the warehouses offering a goods item, and one warehouse offer's details
        // (the offers of Buying's warehouses are answered by Buying)
        b.on("/productController/getWarehouseProduct", r -> {
            JsonArray list = where(b, "mall_warehouse_goods", "goodsId", r.get("goodsId", "-"));
            return list.size() == 0 ? code(1, "msg", "暂无商家供货") : code(0, "obj", list);
        });
        final Backend.Route details = b.route("/warehouse/goods/getWarehouseGoodDetials");
        b.on("/warehouse/goods/getWarehouseGoodDetials", r -> {
            JsonObject g = find(b, "mall_warehouse_goods", "warehouseGoodsId", r.get("warehouseGoodId", "-"));
            if (g == null) {
                return details == null ? code(1, "msg", "商品不存在") : details.answer(r);
            }
            JsonObject d = g.deepCopy();
            JsonObject address = find(b, "b_addresses", "userId", r.get("userId", "-"));
            d.addProperty("address", address == null ? "" : address.get("receiverAddress").getAsString());
            d.addProperty("totalProducts", String.valueOf(where(b, "mall_warehouse_goods", "warehouseId", g.get("warehouseId").getAsString()).size()));
            d.add("fieldList", new JsonArray());
            JsonObject response = new JsonObject();
            response.add("details", d);
            return code(0, "response", response);
        });
        b.on("/warehouse/goods/getBannerImageUrl", r -> code(0, "obj", b.data.get("mall_detail_banners")));

        // 首页推荐商品 (the "new goods" strip of the home pages)
        b.on("/purchase/getReference", r -> code(0, "response", body(b.data.get("mall_reference"))));

        // 余额: the merchant's balance, whether it has a bank card and a pay password
        b.on("/ci/wUserController.do?getWithdrawBasicInfo", r -> {
            JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
            if (m == null) {
                return Backend.fail("用户不存在");
            }
            return Backend.ok("balance", Double.parseDouble(m.get("money").getAsString()),
                    "hasBankCard", where(b, "biz_bankcards", "userId", r.get("userId")).size() > 0 ? 1 : 0,
                    "hasPayPassword", m.has("payPassword") && !m.get("payPassword").getAsString().isEmpty() ? 1 : 0);
        });

        // 提现（OldBiz 的银行卡与提现记录）：付款密码加 "YOUR_PAY_PASSWORD_SALT"，不超过余额，余额减少；收支明细
        b.on("/ci/wUserController.do?getUserBankCard", r -> {
            JsonArray cards = where(b, "biz_bankcards", "userId", r.get("userId", "-"));
            return cards.size() == 0 ? code(0, "msg", "没有绑定银行卡") : code(1, "response", body(cards.get(0)));
        });
        b.on("/withdrawalsController.do?agentWithdrawals", r -> {
            JsonObject m = StartAndHome.merchant(b, "userId", r.get("userId", "-"));
            JsonArray cards = where(b, "biz_bankcards", "userId", r.get("userId", "-"));
            if (m == null || !Buying.payPasswordOk(r.get("userId"), r.get("payPassword", ""), "YOUR_PAY_PASSWORD_SALT")) {
                return Backend.fail("支付密码错误");
            }
            java.math.BigDecimal money, balance = new java.math.BigDecimal(m.get("money").getAsString());
            try {
                money = new java.math.BigDecimal(r.get("money", ""));
            } catch (NumberFormatException e) {
                return Backend.fail("提现金额有误");
            }
            if (cards.size() == 0 || money.signum() <= 0 || money.scale() > 2 || money.compareTo(balance) > 0) {
                return Backend.fail(cards.size() == 0 ? "请先绑定银行卡" : "提现金额有误");
            }
            JsonObject card = cards.get(0).getAsJsonObject(), w = new JsonObject();
            m.addProperty("money", balance.subtract(money).setScale(2).toPlainString());
            w.addProperty("userId", r.get("userId"));
            w.add("cardId", card.get("cardId"));
            w.addProperty("money", money.setScale(2).toPlainString());
            w.addProperty("fee", "0.00");
            w.addProperty("state", "apply");
            w.addProperty("submit_time", Buying.now());
            w.add("card_no", card.get("card_no"));
            w.add("bank_name", card.get("name"));
            w.add("image", card.get("image"));
            b.data.getAsJsonArray("biz_withdrawals").add(w);
            return Backend.ok("msg", "提现申请成功");
        });
        b.on("/ci/wUserController.do?getBudget", r -> {
            java.util.List<JsonObject> rows = new java.util.ArrayList<JsonObject>();
            for (JsonElement e : where(b, "balance_flows", "userId", r.get("userId", "-"))) {
                JsonObject f = e.getAsJsonObject();
                rows.add(budget(f.get("type").getAsString(), f.get("money").getAsString(), "已完成", f.get("time").getAsString()));
            }
            for (JsonElement e : where(b, "biz_withdrawals", "userId", r.get("userId", "-"))) {
                JsonObject w = e.getAsJsonObject();
                rows.add(budget("提现", "-" + w.get("money").getAsString(), "apply".equals(w.get("state").getAsString()) ? "审核中" : "已完成",
                        w.get("submit_time").getAsString()));
            }
            rows.sort((x, y) -> y.get("stateTime").getAsString().compareTo(x.get("stateTime").getAsString()));
            return Backend.ok("obj", rows);
        });

        // 积压库存: a merchant's listings (state 0 审核中, 1 已上架, 2 审核失败, 4 已下架) and the showcase
        b.on("/backlogStockController/getShelf.do", r -> {
            JsonArray list = new JsonArray();
            boolean showcase = "1".equals(r.get("exhibition", "0"));
            String keyword = r.get("keyword", "");
            for (JsonObject o : all(b, "mall_shelf")) {
                boolean mine = o.get("userId").getAsString().equals(r.get("userId", "-"));
                if ((showcase || mine) && o.get("goodsState").getAsString().equals(r.get("state", "-"))
                        && (keyword.isEmpty() || o.get("goodsName").getAsString().contains(keyword))) {
                    list.add(o);
                }
            }
            return code(0, "response", body(page(list, r.getInt("page", 1), r.getInt("row", 10))));
        });
        b.on("/backlogStockController/insertShelf.do", r -> {
            JsonObject o = shelf(new JsonObject(), r);
            o.addProperty("id", String.valueOf(nextId(b, "mall_shelf")));
            o.addProperty("userId", r.get("userId", ""));
            b.data.getAsJsonArray("mall_shelf").add(o);
            return code(0, "msg", "提交成功");
        });
        b.on("/backlogStockController/updateShelf.do", r -> {
            JsonObject o = find(b, "mall_shelf", "id", r.get("id", "-"));
            if (o == null || !o.get("userId").getAsString().equals(r.get("userId", "-"))) {
                return code(1, "msg", "没有该商品");
            }
            shelf(o, r);
            return code(0, "msg", "修改成功，等待审核");
        });
        b.on("/backlogStockController/lowerShelf.do", r -> {
            JsonObject o = find(b, "mall_shelf", "id", r.get("shelfId", "-"));
            if (o == null || !o.get("userId").getAsString().equals(r.get("userId", "-"))) {
                return code(1, "msg", "没有该商品");
            }
            if (o.get("goodsState").getAsInt() == 1) {
                o.addProperty("goodsState", 4);
            } else {
                b.data.getAsJsonArray("mall_shelf").remove(o);
            }
            return code(0, "msg", "操作成功");
        });
        b.on("/backlogStockController/insertShare.do", r -> {
            if (find(b, "mall_shelf", "id", r.get("goodsId", "-")) == null) {
                return code(1, "msg", "没有该商品");
            }
            JsonObject share = new JsonObject();
            share.addProperty("id", nextId(b, "mall_shares"));
            share.addProperty("goodsId", r.get("goodsId"));
            share.addProperty("userId", r.get("userId", ""));
            b.data.getAsJsonArray("mall_shares").add(share);
            JsonObject id = new JsonObject();
            id.add("shareId", share.get("id"));
            return code(0, "response", body(id));
        });
    }

    /** The payment request of an unpaid order: Alipay's order string or WeChat's pay request. */
    static java.util.Map<String, Object> payOrder(Backend b, String key, String idField, Backend.Request r, boolean wechat) {
        JsonObject o = find(b, key, idField, r.get("payId", "-"));
        if (o == null || !"unpay".equals(o.get("state").getAsString())) {
            return Backend.fail("订单不存在或已支付");
        }
        if (!wechat) {
            // A real Alipay app order string carries a sign_type and a sign computed over its
            // fields. This one has neither and a fixed app_id, so it cannot start a real Alipay
            // payment.
            return Backend.ok("obj", "app_id=standin&out_trade_no=" + r.get("payId") + "&total_amount=" + r.get("origin", ""));
        }
        JsonObject req = new JsonObject();
        req.addProperty("appid", "wx-standin");
        req.addProperty("partnerid", "standin");
        req.addProperty("prepayid", "wx" + r.get("payId"));
        req.addProperty("noncestr", String.valueOf(r.get("payId").hashCode()));
        req.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        req.addProperty("package", "Sign=WXPay");
        // A real WeChat app pay request has a random noncestr and a sign computed over these
        // fields with the merchant's key. Here the nonce is the payId's hash code, and both the
        // sign and the partnerid are the fixed text "standin", so the request cannot start a real
        // WeChat payment.
        req.addProperty("sign", "standin");
        return Backend.ok("obj", req);
    }

    /** 收支明细的一行（UseMoneyBean） */
    static JsonObject budget(String type, String money, String state, String time) {
        return Backend.GSON.toJsonTree(map("budgetType", type, "money", money, "state", state, "stateTime", time)).getAsJsonObject();
    }

    /** Fills a listing from the form; a new or changed listing waits for review (state 0). */
    static JsonObject shelf(JsonObject o, Backend.Request r) {
        for (String k : new String[]{"goodsName", "goodsCode", "brand", "oe", "typeId", "price", "originalPrice", "sum", "introduce", "img"}) {
            o.addProperty(k, r.get(k, ""));
        }
        o.addProperty("surplusSum", r.get("sum", "0"));
        o.addProperty("goodsState", 0);
        return o;
    }
}
