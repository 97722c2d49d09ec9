package com.brirozo.zjsmk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;

import static com.brirozo.zjsmk.server.State.*;

/**
 * Stand-in for the app's backend: parking (gate-lock lots, geomagnetic berths) and monthly tickets.
 * Money in yuan ("8.00"), except the "money" param of both monthly ticket purchases: CENTS
 * ("15000" = 150.00 yuan, via formatMoneyCent). Durations: whole minutes; times "yyyy-MM-dd HH:mm:ss".
 */
final class ParkingApi {
    private ParkingApi() {
    }

    private static String minutes(JsonObject parking) throws Exception {
        long since = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(parking, "entry_time")).getTime();
        return String.valueOf((System.currentTimeMillis() - since) / 60000);
    }

    /** The unpaid parking order of list whose key is r's param key, and whose fee is r's money. */
    private static JsonObject parking(Http.Req r, String list, String key, String fee) {
        JsonObject o = find(list, key, r.s(key));
        if (o == null || num(o, "status") == 3)
            throw new Http.Fail(1, o == null ? "停车订单不存在" : "该订单已支付");
        if (money(r.s("money")).compareTo(dec(o, fee)) != 0)
            throw new Http.Fail(1, "金额与订单不符");
        return o;
    }

    private static boolean valid(JsonObject ticket) {
        return str(ticket, "endTime").compareTo(today()) >= 0;
    }

    /** Whether the car has a valid monthly ticket for the lot of this parking order. */
    private static boolean hasTicket(JsonObject p) {
        for (JsonObject t : all("monthly_tickets"))
            if (str(t, "carNO").equals(str(p, "carNO")) && str(t, "parkingNO").equals(str(p, "parkingNO")) && valid(t))
                return true;
        return false;
    }

    /**
     * A ticket: {phone, carNO, parkName, endTime ("yyyy-MM-dd"), status ("1" valid, "0" expired),
     * options [{months, endTime (new end), money (yuan, the price a month times months)}]} for 1,
     * 3, 6, 12 months from the current end (from today when expired).
     */
    private static JsonObject ticket(JsonObject t) {
        JsonObject o = pick(t, "phone", "carNO", "parkName", "endTime");
        o.addProperty("status", valid(t) ? "1" : "0");
        JsonArray options = new JsonArray();
        for (int k : new int[]{1, 3, 6, 12}) {
            JsonObject opt = of("months", String.valueOf(k));
            opt.addProperty("endTime", (valid(t) ? LocalDate.parse(str(t, "endTime")) : LocalDate.now()).plusMonths(k).toString());
            opt.addProperty("money", yuan(dec(t, "price").multiply(BigDecimal.valueOf(k))));
            options.add(opt);
        }
        o.add("options", options);
        return o;
    }

    private static JsonObject ticketOf(String phone) {
        JsonObject t = find("monthly_tickets", "phone", phone);
        if (t == null)
            throw new Http.Fail(1, "该手机号未办理停车月票");
        return t;
    }

    /** An order renewing ticket t: endTime must be one of its options, and money (cents) that option's. */
    private static JsonObject monthlyOrder(JsonObject u, JsonObject t, Http.Req r) {
        BigDecimal money = r.s("money").matches("\\d{1,9}") ? new BigDecimal(r.s("money")).movePointLeft(2) : BigDecimal.ZERO;
        for (JsonElement e : ticket(t).getAsJsonArray("options"))
            if (str(e.getAsJsonObject(), "endTime").equals(r.s("endTime")) && dec(e.getAsJsonObject(), "money").compareTo(money) == 0) {
                JsonObject o = newOrder(u, "monthly", money, "", str(t, "phone"));
                o.addProperty("end_time", r.s("endTime"));
                return o;
            }
        throw new Http.Fail(1, "月票有效期或金额不正确");
    }

    /** {orderStatus (a number): 1 unpaid, 3 paid, 4 failed} of the first record found. */
    private static JsonObject status(JsonObject... found) {
        for (JsonObject o : found)
            if (o != null)
                return of("orderStatus", num(o, "status"));
        throw new Http.Fail(1, "订单不存在");
    }

    /** Pays the parking order p (fee key) from card_id: no PIN (the screens ask none); 901 balance too low. */
    private static String cardPay(Http.Req r, String type, JsonObject p, String fee, String method) {
        JsonObject u = r.user(), card = userCard(u, r.s("card_id"));
        JsonObject o = newOrder(u, type, dec(p, fee), str(card, "id"), str(p, type.equals("lock") ? "orderno" : "out_trade_no"));
        State.cardPay(u, card, o, "", "", false, method);
        r.msg = "支付成功";
        return str(o, "order_number");
    }

    static void register() {
        // /lock/parkingList  user_id, token -> [{paringName (sic), qrCode (for /ororder/qrAnalysis)}].
        StubServer.on("/lock/parkingList", r -> {
            r.user();
            JsonArray out = new JsonArray();
            for (JsonObject o : all("parking_lots"))
                out.add(pick(o, "paringName", "qrCode"));
            return out;
        });

        // /lock/queryOrder  user_id, token, parkingNO, carNO -> the car's unpaid parking order:
        // {parkName, ordertime (entry time), parkingMinutes, money, carNO, orderno, canMonthlyPay
        // ("1" = the car has a valid monthly ticket for this lot, else "0")}.
        StubServer.on("/lock/queryOrder", r -> {
            r.user();
            for (JsonObject o : all("lock_orders")) {
                JsonObject out = pick(o, "parkName", "money", "carNO", "orderno");
                if (str(o, "parkingNO").equals(r.s("parkingNO")) && str(o, "carNO").equalsIgnoreCase(r.s("carNO")) && num(o, "status") == 1) {
                    out.addProperty("ordertime", str(o, "entry_time"));
                    out.addProperty("parkingMinutes", minutes(o));
                    out.addProperty("canMonthlyPay", hasTicket(o) ? "1" : "0");
                    return out;
                }
            }
            throw new Http.Fail(1, "未查询到该车辆的待缴费停车记录");
        });

        // /lock/submitOrder  user_id, token, orderno, money, card_id, ewm. Pays the parking order
        // from the card (see cardPay). data = the payment's order number.
        StubServer.on("/lock/submitOrder", r -> cardPay(r, "lock", parking(r, "lock_orders", "orderno", "money"), "money", "停车缴费"));

        // /lock/lockPay  user_id, token, orderno, money, parkingNO, carNO -> {url} to the cashier
        // ("zjsmk://pay?order_number=N"; the app appends &base_no=..&page_type=2).
        StubServer.on("/lock/lockPay", r -> {
            JsonObject p = parking(r, "lock_orders", "orderno", "money");
            return PayApi.cashier(newOrder(r.user(), "lock", dec(p, "money"), "", str(p, "orderno")));
        });

        // /lock/monthlyLockPay  user_id, token, orderno, money, parkingNO, carNO. Settles the parking
        // order with the car's valid monthly ticket (no money moves). data null.
        StubServer.on("/lock/monthlyLockPay", r -> {
            r.user();
            JsonObject p = parking(r, "lock_orders", "orderno", "money");
            if (!hasTicket(p))
                throw new Http.Fail(1, "该车辆无有效月票");
            p.addProperty("status", 3);
            return r.ok("月票抵扣成功");
        });

        // /lock/queryOrderResult  user_id, token, orderno (parking order), app_orderno (a payment
        // order number, or the orderno again) -> {orderStatus} of that payment order if any, else
        // of the parking order.
        StubServer.on("/lock/queryOrderResult", r -> {
            r.user();
            return status(order(r.s("app_orderno")), find("lock_orders", "orderno", r.s("orderno")));
        });

        // /magnetic/queryOrderInfo  user_id, token, out_trade_no -> {parkorder {park_start (entry
        // time), end_park_time (minutes parked), parkinglot {name}}, payment {total_fee (yuan),
        // out_trade_no, order_id}} of an unpaid berth order.
        StubServer.on("/magnetic/queryOrderInfo", r -> {
            r.user();
            JsonObject m = find("magnetic_orders", "out_trade_no", r.s("out_trade_no"));
            if (m == null || num(m, "status") == 3)
                throw new Http.Fail(1, m == null ? "停车订单不存在" : "该订单已支付");
            JsonObject park = of("park_start", str(m, "entry_time")), out = new JsonObject();
            park.addProperty("end_park_time", minutes(m));
            park.add("parkinglot", of("name", str(m, "parkName")));
            out.add("parkorder", park);
            out.add("payment", pick(m, "total_fee", "out_trade_no", "order_id"));
            return out;
        });

        // /magnetic/submitOrder  user_id, token, orderno (order_id), out_trade_no, money, card_id,
        // ewm. Pays from the card as /lock/submitOrder. data = the payment's order number.
        StubServer.on("/magnetic/submitOrder",
                r -> cardPay(r, "magnetic", parking(r, "magnetic_orders", "out_trade_no", "total_fee"), "total_fee", "地磁停车缴费"));

        // /magnetic/magneticPay  user_id, token, out_trade_no, money, orderno, ewm -> {url} to the
        // cashier (the app appends &base_no..&page_type=4).
        StubServer.on("/magnetic/magneticPay", r -> {
            JsonObject m = parking(r, "magnetic_orders", "out_trade_no", "total_fee");
            return PayApi.cashier(newOrder(r.user(), "magnetic", dec(m, "total_fee"), "", str(m, "out_trade_no")));
        });

        // /magnetic/quryPayStatus  user_id, token, one of: order_number (a cashier payment order),
        // out_trade_no, orderno (the berth order's order_id) -> {orderStatus}.
        StubServer.on("/magnetic/quryPayStatus", r -> {
            r.user();
            return status(order(r.s("order_number")), find("magnetic_orders", "out_trade_no", r.s("out_trade_no")),
                    find("magnetic_orders", "order_id", r.s("orderno")));
        });

        // /lock/monthlyInfo  user_id, token -> [ticket] of the user's phone (see ticket()).
        StubServer.on("/lock/monthlyInfo", r -> {
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject t : all("monthly_tickets"))
                if (str(t, "phone").equals(str(u, "phone")))
                    out.add(ticket(t));
            return out;
        });

        // /lock/sendMonthlyBuyInfo  user_id, token, phone (a ticket's phone): sends it an SMS code. data null.
        StubServer.on("/lock/sendMonthlyBuyInfo", r -> {
            r.user();
            sendSms(str(ticketOf(r.s("phone")), "phone"), "monthly ticket");
            return r.ok("验证码已发送");
        });

        // /lock/monthlySmsCheck  user_id, token, phone, code -> that phone's ticket (see ticket()).
        // Wrong code: 955. The code stays valid for /lock/monthlyBuy.
        StubServer.on("/lock/monthlySmsCheck", r -> {
            r.user();
            checkSms(str(ticketOf(r.s("phone")), "phone"), r.s("code"), false);
            return ticket(ticketOf(r.s("phone")));
        });

        // /ororder/monthlyBuy  user_id, token, endTime (an option's), money (CENTS), pwd, code
        // (rules of State.cardPay), card_id. Renews the ticket of the user's phone from the card.
        // data = the order number.
        StubServer.on("/ororder/monthlyBuy", r -> {
            JsonObject u = r.user(), card = userCard(u, r.s("card_id")), o = monthlyOrder(u, ticketOf(str(u, "phone")), r);
            State.cardPay(u, card, o, r.s("pwd"), r.s("code"), true, "停车月票");
            r.msg = "支付成功";
            return str(o, "order_number");
        });

        // /lock/monthlyBuy  user_id, token, endTime, money (CENTS), phone, code (the monthly SMS code,
        // used up here) -> {url} to the cashier for that phone's ticket.
        StubServer.on("/lock/monthlyBuy", r -> {
            JsonObject u = r.user(), t = ticketOf(r.s("phone"));
            checkSms(str(t, "phone"), r.s("code"), false);
            JsonObject o = monthlyOrder(u, t, r);
            SMS.remove(str(t, "phone"));
            return PayApi.cashier(o);
        });
    }
}
