package com.brirozo.zjsmk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

import static com.brirozo.zjsmk.server.State.*;

/**
 * Stand-in for the app's backend: citizen cards (list, detail, bind, default, rename, loss, unbind,
 * transactions, pay code) and the merchant (business) login and queries. Money: yuan strings.
 */
final class CardApi {
    private CardApi() {
    }

    static JsonArray cardsOf(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonObject c : all("cards"))
            if (owns(u, c))
                out.add(c);
        return out;
    }

    static boolean tourOpen(JsonObject c) {
        return str(c, "tour_end").compareTo(today()) >= 0;
    }

    /**
     * The card as /cmcard/load answers it: id, custom_name, card_no, real_name, id_number, balance,
     * back_balance (yuan), operate_default/recharge/transaction/loss/unbind ("1" offered, "0"
     * hidden), operate_edit (1), bus/tour/bike/medical_status ("01" opened, "00" not),
     * bus/bike/medical_time (opening date), tour_time (tour expiry "yyyy-MM-dd", "" = never
     * opened), start_time/end_time (tour period).
     */
    static JsonObject detail(JsonObject c) {
        JsonObject o = pick(c, "id", "custom_name", "card_no", "real_name", "id_number",
                "balance", "back_balance", "bus_time", "bike_time", "medical_time");
        boolean normal = num(c, "status_code") == 1;
        o.addProperty("operate_default", num(c, "default_flag") == 1 ? "0" : "1");
        o.addProperty("operate_recharge", normal ? "1" : "0");
        o.addProperty("operate_transaction", "1");
        o.addProperty("operate_loss", normal ? "1" : "0");
        o.addProperty("operate_unbind", "1");
        o.addProperty("operate_edit", 1);
        for (String s : new String[]{"bus", "bike", "medical"})
            o.addProperty(s + "_status", str(c, s + "_time").isEmpty() ? "00" : "01");
        o.addProperty("tour_status", tourOpen(c) ? "01" : "00");
        o.addProperty("tour_time", str(c, "tour_end"));
        o.addProperty("start_time", str(c, "tour_start"));
        o.addProperty("end_time", str(c, "tour_end"));
        return o;
    }

    /** The merchant named by account, once this user has logged in to it; otherwise a failure. */
    private static JsonObject merchant(Http.Req r) {
        JsonObject u = r.user(), m = find("merchants", "account", r.s("account"));
        if (m == null || !u.has("business") || !u.getAsJsonArray("business").contains(new JsonPrimitive(r.s("account"))))
            throw new Http.Fail(1, "请先登录商户账号");
        return m;
    }

    static void register() {
        // /cmcard/list  user_id, token, page (1-based, 10 a page) -> [{id, custom_name, card_no,
        // card_name, default_flag (1/0), status_code (1 normal, 2 lost), status_name}], in binding order.
        StubServer.on("/cmcard/list", r -> {
            JsonArray all = cardsOf(r.user()), rows = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                JsonObject row = pick(c, "id", "custom_name", "card_no", "card_name", "default_flag", "status_code");
                row.addProperty("status_name", num(c, "status_code") == 1 ? "正常" : "已挂失");
                rows.add(row);
            }
            return page(rows, r.s("page"));
        });

        // /cmcard/load  user_id, token, id (card id) -> the card (see detail()).
        StubServer.on("/cmcard/load", r -> detail(userCard(r.user(), r.s("id"))));

        // /cmcard/getDefault  user_id, token -> the default card as /cmcard/load, or null (no default card).
        StubServer.on("/cmcard/getDefault", r -> {
            for (JsonElement e : cardsOf(r.user()))
                if (num(e.getAsJsonObject(), "default_flag") == 1)
                    return detail(e.getAsJsonObject());
            return null;
        });

        // /cmcard/updateName  user_id, token, id, name (the new alias). data null.
        StubServer.on("/cmcard/updateName", r -> {
            userCard(r.user(), r.s("id")).addProperty("custom_name", r.need("name", "卡片别名"));
            return r.ok("修改成功");
        });

        // /cmcard/setDefault  user_id, token, id. data null.
        StubServer.on("/cmcard/setDefault", r -> {
            JsonObject u = r.user(), c = userCard(u, r.s("id"));
            for (JsonElement e : cardsOf(u))
                e.getAsJsonObject().addProperty("default_flag", e == c ? 1 : 0);
            return r.ok("设置成功");
        });

        // /cmcard/binding  user_id, token, card_no, idcard (the holder's ID-card number). Binds the
        // card to the user; the user's first card becomes the default. data null.
        StubServer.on("/cmcard/binding", r -> {
            JsonObject u = r.user(), c = find("cards", "card_no", r.need("card_no", "市民卡号"));
            if (c == null || !str(c, "id_number").equalsIgnoreCase(r.need("idcard", "身份证号")))
                throw new Http.Fail(1, "卡号与身份证号不匹配");
            if (!str(c, "user_id").isEmpty())
                throw new Http.Fail(1, owns(u, c) ? "您已绑定该卡" : "该卡已被其他账号绑定");
            c.addProperty("default_flag", cardsOf(u).size() == 0 ? 1 : 0);
            c.addProperty("user_id", str(u, "id"));
            arr("cards").remove(c);
            arr("cards").add(c); // the list shows cards in binding order
            return r.ok("绑定成功");
        });

        // /cmcard/loss  user_id, token, id. The card is lost from now on (status_code 2: it can't pay). data null.
        StubServer.on("/cmcard/loss", r -> {
            JsonObject c = userCard(r.user(), r.s("id"));
            if (num(c, "status_code") != 1)
                throw new Http.Fail(1, "该卡已挂失");
            c.addProperty("status_code", 2);
            return r.ok("挂失成功");
        });

        // /cmcard/unbind  user_id, token, id. data null.
        StubServer.on("/cmcard/unbind", r -> {
            JsonObject c = userCard(r.user(), r.s("id"));
            c.addProperty("user_id", "");
            c.addProperty("default_flag", 0);
            return r.ok("解绑成功");
        });

        // /cmcard/transactionQuery  user_id, token, id (card id), start_date, end_date (yyyyMMdd, ""
        // = open), page -> [{paymethod, payno, paydate ("yyyy-MM-dd HH:mm:ss"), money (yuan,
        // negative = spent)}], newest first.
        StubServer.on("/cmcard/transactionQuery", r -> {
            JsonArray hits = new JsonArray();
            for (JsonElement e : userCard(r.user(), r.s("id")).getAsJsonArray("transactions"))
                if (inRange(str(e.getAsJsonObject(), "paydate"), r.s("start_date"), r.s("end_date")))
                    hits.add(e);
            return page(hits, r.s("page"));
        });

        // /ororder/cardtoewm  user_id, token, card_id -> {tour_status (1 = the tour service is open,
        // else 0: the app then offers to open it), ewm (the card's pay-code text; "" when tour_status
        // is 0)}. A lost card has no pay code: a failure.
        StubServer.on("/ororder/cardtoewm", r -> {
            JsonObject c = userCard(r.user(), r.s("card_id"));
            if (num(c, "status_code") != 1)
                throw new Http.Fail(1, "该卡已挂失，无法使用付款码");
            boolean open = tourOpen(c);
            JsonObject o = of("tour_status", open ? 1 : 0);
            o.addProperty("ewm", open ? "ZJSMK" + str(c, "card_no") + System.currentTimeMillis() / 1000 : "");
            return o;
        });

        // /ororder/rechargeList  user_id, token, card_id, page -> the card's recharge orders, newest
        // first: [{pay_channel_name, order_number, create_time, money (yuan)}]. The app reads no state
        // key, so pay_channel_name carries it: the channel of a paid order, else "待支付"/"支付失败"
        // after the channel chosen (if any).
        StubServer.on("/ororder/rechargeList", r -> {
            JsonObject c = userCard(r.user(), r.s("card_id"));
            JsonArray hits = new JsonArray();
            for (JsonObject o : all("orders"))
                if (str(o, "type").equals("recharge") && str(o, "card_id").equals(str(c, "id"))) {
                    JsonObject row = pick(o, "pay_channel_name", "order_number", "create_time", "money");
                    String ch = str(o, "pay_channel_name"), state = num(o, "status") == 4 ? "支付失败" : "待支付";
                    if (num(o, "status") != 3)
                        row.addProperty("pay_channel_name", ch.isEmpty() ? state : ch + " " + state);
                    hits.add(row);
                }
            return page(hits, r.s("page"));
        });

        // /business/login  user_id, token, account, password (a merchant account). Opens the merchant
        // queries below to this user. data null.
        StubServer.on("/business/login", r -> {
            JsonObject u = r.user(), m = find("merchants", "account", r.need("account", "商户账号"));
            if (m == null || !str(m, "password").equals(r.need("password", "密码")))
                throw new Http.Fail(1, "商户账号或密码错误");
            if (!u.has("business"))
                u.add("business", new JsonArray());
            u.getAsJsonArray("business").add(str(m, "account"));
            return r.ok("登录成功");
        });

        // /business/trans  user_id, token, account, start_date, end_date (yyyyMMdd), page -> the
        // merchant's transactions, newest first: [{paymethod, payno, card_no, date, money, balance
        // (the paying card's balance after it; yuan)}].
        StubServer.on("/business/trans", r -> {
            JsonArray hits = new JsonArray();
            for (JsonElement e : merchant(r).getAsJsonArray("transactions"))
                if (inRange(str(e.getAsJsonObject(), "date"), r.s("start_date"), r.s("end_date")))
                    hits.add(pick(e.getAsJsonObject(), "paymethod", "payno", "card_no", "date", "money", "balance"));
            return page(hits, r.s("page"));
        });

        // /business/total  user_id, token, account, start_date, end_date -> {total_count, pay_money,
        // cancel_count, cancel_money, refund_count, refund_money}: count and yuan sum of the
        // payments, cancellations and refunds in the range.
        StubServer.on("/business/total", r -> {
            JsonObject m = merchant(r), o = new JsonObject();
            for (String kind : new String[]{"pay", "cancel", "refund"}) {
                int n = 0;
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonElement e : m.getAsJsonArray("transactions")) {
                    JsonObject t = e.getAsJsonObject();
                    if (str(t, "kind").equals(kind) && inRange(str(t, "date"), r.s("start_date"), r.s("end_date"))) {
                        n++;
                        sum = sum.add(dec(t, "money"));
                    }
                }
                o.addProperty(kind.equals("pay") ? "total_count" : kind + "_count", String.valueOf(n));
                o.addProperty(kind + "_money", yuan(sum));
            }
            return o;
        });
    }
}
