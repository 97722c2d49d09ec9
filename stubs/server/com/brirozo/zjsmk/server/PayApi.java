package com.brirozo.zjsmk.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;

import static com.brirozo.zjsmk.server.State.*;

/**
 * Stand-in for the app's backend: orders and payments (recharge, shop QR, tour service, the
 * cashier for other channels), QR analysis and the order web pages. Money: yuan strings "12.50".
 * Card payments move real balances at once; WeChat/Alipay orders stay unpaid (orderStatus 1),
 * since the billing stand-ins never pay. Only the user's "gold" can finish a cashier order.
 */
final class PayApi {
    private PayApi() {
    }

    /** "<kind> <order number> ￥<money> <status>" of an order, for the web pages. */
    static String describe(JsonObject o) {
        int s = num(o, "status");
        return str(obj("order_types"), str(o, "type")) + "订单 " + str(o, "order_number") + " ￥" + str(o, "money")
                + (s == 3 ? " 已支付" : s == 4 ? " 支付失败" : " 待支付");
    }

    /** {url: "zjsmk://pay?order_number=N"}: the cashier screen for an unpaid order, with "&use_gold_flag=1" (its gold part) when the user has gold. */
    static JsonObject cashier(JsonObject order) {
        boolean gold = dec(find("users", "id", str(order, "user_id")), "gold").signum() > 0;
        return of("url", "zjsmk://pay?order_number=" + str(order, "order_number") + (gold ? "&use_gold_flag=1" : ""));
    }

    /** Marks an order paid and does what it paid for. */
    static void fulfil(JsonObject o) {
        o.addProperty("status", 3);
        String ref = str(o, "ref");
        JsonObject card = find("cards", "id", str(o, "card_id"));
        switch (str(o, "type")) {
            case "recharge":
                addTransaction(card, "充值", str(o, "order_number"), dec(o, "money"));
                break;
            case "shop": {
                JsonObject t = pick(o, "money");
                t.addProperty("kind", "pay");
                t.addProperty("paymethod", card == null ? str(o, "pay_channel_name") : "市民卡支付");
                t.addProperty("payno", str(o, "order_number"));
                t.addProperty("card_no", str(card, "card_no"));
                t.addProperty("date", now());
                t.addProperty("balance", card == null ? "0.00" : str(card, "balance"));
                find("merchants", "account", str(find("shops", "shop_qrcode", ref), "merchant")).getAsJsonArray("transactions").add(t);
                break;
            }
            case "lock":
                find("lock_orders", "orderno", ref).addProperty("status", 3);
                break;
            case "magnetic":
                find("magnetic_orders", "out_trade_no", ref).addProperty("status", 3);
                break;
            case "tour": {
                if (!CardApi.tourOpen(card))
                    card.addProperty("tour_start", today());
                String from = CardApi.tourOpen(card) ? str(card, "tour_end") : today();
                card.addProperty("tour_end", LocalDate.parse(from).plusDays(num(obj("mm_config"), "tour_days")).toString());
                if (!ref.isEmpty())
                    find("applies", "apply_id", ref).addProperty("status", "1");
                break;
            }
            default:
                find("monthly_tickets", "phone", ref).addProperty("endTime", str(o, "end_time"));
        }
    }

    /** The shop of shop_qrcode, or a failure. */
    private static JsonObject shop(Http.Req r) {
        JsonObject s = find("shops", "shop_qrcode", r.s("shop_qrcode"));
        if (s == null)
            throw new Http.Fail(1, "收款码无效");
        return s;
    }

    /** A tour order for card_id: type "1" opens it with apply_id (unpaid, of that card), "2" renews an opened one. */
    private static JsonObject tourOrder(Http.Req r, JsonObject u) {
        JsonObject card = userCard(u, r.s("card_id")), apply = find("applies", "apply_id", r.s("apply_id"));
        if (r.s("type").equals("1") && (apply == null || !str(apply, "card_id").equals(str(card, "id")) || str(apply, "status").equals("1")))
            throw new Http.Fail(1, "开通申请不存在或已支付");
        if (!r.s("type").equals("1") && (!r.s("type").equals("2") || str(card, "tour_end").isEmpty()))
            throw new Http.Fail(1, "该卡未开通助游服务");
        return newOrder(u, "tour", dec(obj("app_config"), "apply_money"), str(card, "id"), r.s("type").equals("1") ? r.s("apply_id") : "");
    }

    static void register() {
        // /ororder/recharge  user_id, token, card_id, money (yuan, e.g. "50") -> {url} to the cashier.
        StubServer.on("/ororder/recharge", r -> {
            JsonObject u = r.user(), card = userCard(u, r.s("card_id"));
            if (num(card, "status_code") != 1)
                throw new Http.Fail(1, "该卡已挂失，无法充值");
            return cashier(newOrder(u, "recharge", money(r.s("money")), str(card, "id"), ""));
        });

        // /payment/orderDeal  user_id, token, order_number -> {order_number, money (yuan), gold (the
        // user's gold, yuan)}. An order_number that is a lock parking orderno (as LockStatus sends
        // it) answers that parking order's money.
        StubServer.on("/payment/orderDeal", r -> {
            JsonObject u = r.user(), o = order(r.s("order_number"));
            if (o != null && !owns(u, o))
                o = null;
            if (o == null && (o = find("lock_orders", "orderno", r.s("order_number"))) == null)
                throw new Http.Fail(1, "订单不存在");
            JsonObject out = pick(o, "money");
            out.addProperty("order_number", r.s("order_number"));
            out.addProperty("gold", str(u, "gold"));
            return out;
        });

        // /payment/NewPayData  user_id, token, order_number,
        // pay_channel ("wx", "alipay", "-1" = none), use_gold_flag ("true" = spend the user's gold
        // first) -> {type, redirect {success_url}, pay_data {amount (yuan left to pay), pay_channel,
        // data}}. Gold covering it all: type "gold_pay" and the order is paid now. Otherwise type
        // "channel_pay", data = the WeChat PayReq fields {partnerid, prepayid, noncestr, timestamp,
        // package, sign} or the Alipay order string; the order stays unpaid. success_url is "" for
        // lock/magnetic orders (the app shows their status screen), else the result page.
        StubServer.on("/payment/NewPayData", r -> {
            JsonObject u = r.user(), o = order(r.s("order_number")), ch = find("pay_channels", "value", r.s("pay_channel"));
            if (o == null || !owns(u, o) || num(o, "status") != 1)
                throw new Http.Fail(1, "订单不存在或已支付");
            BigDecimal gold = r.s("use_gold_flag").equals("true") ? dec(u, "gold").min(dec(o, "money")) : BigDecimal.ZERO;
            BigDecimal left = dec(o, "money").subtract(gold);
            if (left.signum() > 0 && ch == null)
                throw new Http.Fail(1, "请选择支付方式");
            String no = str(o, "order_number"), type = str(o, "type");
            JsonObject out = of("type", left.signum() == 0 ? "gold_pay" : "channel_pay"), data = of("amount", yuan(left));
            out.add("redirect", of("success_url", type.equals("lock") || type.equals("magnetic") ? ""
                    : root + "/Orpayresult/qrLoadSuccessPage?order_number=" + no));
            out.add("pay_data", data);
            data.addProperty("pay_channel", left.signum() == 0 ? "gold" : str(ch, "value"));
            o.addProperty("pay_channel_name", left.signum() == 0 ? "金币" : str(ch, "name"));
            if (left.signum() == 0) {
                u.addProperty("gold", yuan(dec(u, "gold").subtract(gold)));
                fulfil(o);
            } else if (str(ch, "value").equals("wx")) {
                JsonObject wx = of("partnerid", "1900000109");
                String[][] kv = {{"prepayid", "wx" + no}, {"noncestr", Integer.toHexString(nextId() * 7919)},
                        {"timestamp", String.valueOf(System.currentTimeMillis() / 1000)}, {"package", "Sign=WXPay"}, {"sign", "STUB" + no}};
                for (String[] p : kv)
                    wx.addProperty(p[0], p[1]);
                data.add("data", wx);
            } else
                data.addProperty("data", "out_trade_no=" + no + "&total_amount=" + yuan(left) + "&sign=STUB");
            return out;
        });

        // /ororder/qrAnalysis  user_id, token, shop_qrcode (scanned text or a parking lot's qrCode)
        // -> {payUrl, parkingType, ewm (= the code)}. A shop code: parkingType "1" (the app offers
        // card or other payment), payUrl "zjsmk://qrPay?shop_qrcode=..". A lock parking lot:
        // parkingType "0", payUrl "zjsmk://lock?parking_no=..&ewm=..". A geomagnetic berth:
        // parkingType "0", payUrl "zjsmk://magnetic?out_trade_no=..&orderno=..&money=..&ewm=.." of
        // its unpaid parking order.
        StubServer.on("/ororder/qrAnalysis", r -> {
            r.user();
            String code = r.need("shop_qrcode", "二维码");
            JsonObject out = of("ewm", code), lot = find("parking_lots", "qrCode", code);
            out.addProperty("parkingType", find("shops", "shop_qrcode", code) != null ? "1" : "0");
            if (num(out, "parkingType") == 1)
                out.addProperty("payUrl", "zjsmk://qrPay?shop_qrcode=" + code);
            else if (lot != null && lot.has("parkingNO"))
                out.addProperty("payUrl", "zjsmk://lock?parking_no=" + str(lot, "parkingNO") + "&ewm=" + code);
            else if (lot != null)
                for (JsonObject m : all("magnetic_orders"))
                    if (str(m, "berth").equals(str(lot, "berth")) && num(m, "status") == 1)
                        out.addProperty("payUrl", "zjsmk://magnetic?out_trade_no=" + str(m, "out_trade_no") + "&orderno="
                                + str(m, "order_id") + "&money=" + str(m, "total_fee") + "&ewm=" + code);
            if (!out.has("payUrl"))
                throw new Http.Fail(1, lot != null ? "该泊位暂无待缴费订单" : "无法识别的二维码");
            return out;
        });

        // /ororder/qrPay  user_id, token, money (yuan), pwd, code ("-1" = not given), card_id,
        // shop_qrcode. Pays the shop from the card (rules in State.cardPay). data = the order number.
        StubServer.on("/ororder/qrPay", r -> {
            JsonObject u = r.user(), card = userCard(u, r.s("card_id"));
            JsonObject o = newOrder(u, "shop", money(r.s("money")), str(card, "id"), str(shop(r), "shop_qrcode"));
            cardPay(u, card, o, r.s("pwd"), r.s("code"), true, "商户消费");
            r.msg = "支付成功";
            return str(o, "order_number");
        });

        // /ororder/parkingPay  user_id, token, money (yuan), shop_qrcode -> {url} to the cashier.
        StubServer.on("/ororder/parkingPay", r -> cashier(newOrder(r.user(), "shop", money(r.s("money")), "", str(shop(r), "shop_qrcode"))));

        // /cmapply/uploadApplyPic  multipart: user_id, token, file part "file" -> {path} (to send
        // back in /cmapply/saveapply).
        StubServer.on("/cmapply/uploadApplyPic", r -> {
            r.user();
            return of("path", store(r));
        });

        // /cmapply/saveapply  user_id, token, card_id, name, idcard (must be the card holder's),
        // gender_code, gender_name, location_code, location_name, pic_zm, pic_fm, pic_sqr, pic_gzzm
        // (uploaded paths; pic_gzzm may be "" when location_code is "1", local). data = the apply_id.
        StubServer.on("/cmapply/saveapply", r -> {
            JsonObject card = userCard(r.user(), r.s("card_id")), apply = of("apply_id", String.valueOf(nextId()));
            if (!str(card, "id_number").equalsIgnoreCase(r.need("idcard", "身份证号")))
                throw new Http.Fail(1, "身份证号与持卡人不符");
            for (String k : new String[]{"pic_zm", "pic_fm", "pic_sqr", "pic_gzzm"})
                if (!PICS.containsKey(r.s(k)) && !(k.equals("pic_gzzm") && r.s("location_code").equals("1")))
                    throw new Http.Fail(1, "请上传照片");
            for (String k : new String[]{"card_id", "name", "idcard", "gender_code", "gender_name", "location_code", "location_name",
                    "pic_zm", "pic_fm", "pic_sqr", "pic_gzzm"})
                apply.addProperty(k, k.startsWith("pic_") ? r.s(k) : r.need(k, "申请信息"));
            apply.addProperty("status", "0");
            arr("applies").add(apply);
            r.msg = "提交成功";
            return str(apply, "apply_id");
        });

        // /ororder/qrApplyPay  user_id, token, card_id (the card whose tour service is opened or
        // renewed), pay_card_id (the paying card), type ("1" open with apply_id, "2" renew), money
        // (must be apply_money, yuan), apply_id, pwd, code. Adds tour_days to the tour period.
        // data = the order number.
        StubServer.on("/ororder/qrApplyPay", r -> {
            JsonObject u = r.user(), payCard = userCard(u, r.s("pay_card_id"));
            if (money(r.s("money")).compareTo(dec(obj("app_config"), "apply_money")) != 0)
                throw new Http.Fail(1, "金额不正确");
            JsonObject o = tourOrder(r, u);
            cardPay(u, payCard, o, r.s("pwd"), r.s("code"), true, "助游服务");
            r.msg = "支付成功";
            return str(o, "order_number");
        });

        // /cmapply/applypay  user_id, token, card_id, type ("1" open, "2" renew), apply_id ("" to
        // renew) -> {url} to the cashier.
        StubServer.on("/cmapply/applypay", r -> cashier(tourOrder(r, r.user())));

        // Web page (paySuccessUrl): the result of order_number, with the card that paid (else the order's card).
        StubServer.on("/Orpayresult/qrLoadSuccessPage", r -> {
            JsonObject o = order(r.s("order_number"));
            if (o == null)
                return Http.html("订单不存在", "<p>" + Http.esc(r.s("order_number")) + "</p>");
            JsonObject card = find("cards", "id", str(o, o.has("pay_card_id") ? "pay_card_id" : "card_id"));
            return Http.html(num(o, "status") == 3 ? "支付成功" : "等待支付", "<p>" + describe(o) + "</p><p>" + str(o, "create_time")
                    + "</p>" + (card == null ? "" : "<p>支付卡号：****" + str(card, "card_no").substring(12) + "</p>"));
        });

        // Web pages: myorderUrl (the user's orders; it has status=-1) and mymessageUrl (a message
        // per order), newest first.
        Http.Handler orders = r -> {
            JsonObject u = r.user();
            StringBuilder sb = new StringBuilder();
            for (int i = arr("orders").size() - 1; i >= 0; i--) {
                JsonObject o = arr("orders").get(i).getAsJsonObject();
                if (owns(u, o))
                    sb.append("<p>").append(str(o, "create_time")).append(" ").append(describe(o)).append("</p>");
            }
            return Http.html(r.p.containsKey("status") ? "我的订单" : "我的消息", sb.toString());
        };
        StubServer.on("/ororder/loadPage", orders);
        StubServer.on("/apmessage/loadPage", orders);
    }
}
