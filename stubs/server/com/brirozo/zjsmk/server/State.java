package com.brirozo.zjsmk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend: its in-memory state, seeded from seed.json on the class path
 * ("{root}" there becomes the root URL). Records are the seed's Gson objects, changed in place
 * under the State.class lock (Http.serve holds it per request). Money: yuan strings "12.50".
 */
final class State {
    static JsonObject db;
    static String root;
    /** The last SMS code sent to each phone. */
    static final Map<String, String> SMS = new HashMap<>();
    /** Uploaded pictures by path. */
    static final Map<String, byte[]> PICS = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int seq = 1000;

    private State() {
    }

    static void load(String rootUrl) throws Exception {
        root = rootUrl;
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            db = JsonParser.parseString(new String(in.readAllBytes(), "UTF-8").replace("{root}", rootUrl)).getAsJsonObject();
        }
        // Parking entry times are seeded as minutes before the start.
        for (String list : new String[]{"lock_orders", "magnetic_orders"})
            for (JsonObject o : all(list))
                o.addProperty("entry_time", time(System.currentTimeMillis() - o.get("minutes_ago").getAsLong() * 60000));
    }

    static JsonArray arr(String name) {
        return db.getAsJsonArray(name);
    }

    static JsonObject obj(String name) {
        return db.getAsJsonObject(name);
    }

    /** The records of a list. */
    static java.util.List<JsonObject> all(String list) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : arr(list))
            out.add(e.getAsJsonObject());
        return out;
    }

    /** The first record of list whose key is value, or null. */
    static JsonObject find(String list, String key, String value) {
        for (JsonObject o : all(list))
            if (value.equals(str(o, key)))
                return o;
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    static boolean owns(JsonObject u, JsonObject record) {
        return str(record, "user_id").equals(str(u, "id"));
    }

    /** A copy of the named keys of o (absent ones as ""). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys)
            out.add(k, o.has(k) ? o.get(k).deepCopy() : new JsonPrimitive(""));
        return out;
    }

    static JsonObject of(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
        return o;
    }

    static int nextId() {
        return ++seq;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** A positive yuan amount with at most 2 decimals, or a failure. */
    static BigDecimal money(String s) {
        try {
            BigDecimal m = new BigDecimal(s);
            if (m.signum() > 0 && m.scale() <= 2)
                return m.setScale(2);
        } catch (RuntimeException ignored) {
        }
        throw new Http.Fail(1, "金额不正确");
    }

    static BigDecimal dec(JsonObject o, String key) {
        return new BigDecimal(str(o, key));
    }

    static String yuan(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The user with this id whose current token is token; otherwise the failure 401. */
    static JsonObject auth(String userId, String token) {
        JsonObject u = find("users", "id", userId);
        if (u == null || token.isEmpty() || !token.equals(str(u, "token")))
            throw new Http.Fail(401, "登录已失效，请重新登录");
        return u;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sends a new random 6-digit code to the phone: logged to System.out, kept for checking. */
    static void sendSms(String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + " (" + purpose + "): " + code);
    }

    /** Checks the last code sent to phone (failure 955); with consume it can't be used again. */
    static void checkSms(String phone, String code, boolean consume) {
        if (!code.equals(SMS.get(phone)))
            throw new Http.Fail(955, "验证码不正确");
        if (consume)
            SMS.remove(phone);
    }

    /** A card bound to this user, or a failure. */
    static JsonObject userCard(JsonObject u, String cardId) {
        JsonObject c = find("cards", "id", cardId);
        if (c == null || !owns(u, c))
            throw new Http.Fail(1, "未找到该市民卡");
        return c;
    }

    /** Keeps the uploaded file part "file"; returns its path (served at /upload?path=). */
    static String store(Http.Req r) {
        byte[] pic = r.files.get("file");
        if (pic == null || pic.length == 0)
            throw new Http.Fail(1, "请选择图片");
        String path = "upload/" + nextId() + ".jpg";
        PICS.put(path, pic);
        return path;
    }

    static JsonObject order(String orderNumber) {
        return find("orders", "order_number", orderNumber);
    }

    /**
     * A new order of the user: type (recharge, shop, lock, magnetic, tour, monthly), money (yuan),
     * card_id (the card it is for/paid by), ref (what it pays: shop code, parking order, apply id,
     * ticket phone); status 1 unpaid (3 paid, 4 failed).
     */
    static JsonObject newOrder(JsonObject u, String type, BigDecimal money, String cardId, String ref) {
        int id = nextId();
        JsonObject o = of("order_number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        for (String[] kv : new String[][]{{"type", type}, {"user_id", str(u, "id")}, {"card_id", cardId}, {"ref", ref},
                {"money", yuan(money)}, {"pay_channel_name", ""}, {"create_time", now()}})
            o.addProperty(kv[0], kv[1]);
        o.addProperty("status", 1);
        arr("orders").add(o);
        return o;
    }

    /**
     * Pays a new order from a user's card, then fulfils it. With pinRules, the rules of the card pay
     * screens: free-to-pay on (the user's mm_flag "1") and money <= min_money needs no PIN, otherwise
     * pwd must be the card's PIN (else 902, the app clears the pad); money > max_money also needs
     * code = the SMS code last sent to the user's phone (else 955). A lost card: 955 (the app closes
     * the pad); a low balance: 901. pwd/code "-1" = not given. A failed payment drops the order.
     */
    static void cardPay(JsonObject u, JsonObject card, JsonObject order, String pwd, String code, boolean pinRules, String payMethod) {
        BigDecimal money = dec(order, "money");
        try {
            if (num(card, "status_code") != 1)
                throw new Http.Fail(955, "该卡已挂失，无法支付");
            JsonObject mm = obj("mm_config");
            boolean sms = pinRules && money.compareTo(dec(mm, "max_money")) > 0;
            if (sms)
                checkSms(str(u, "phone"), code, false);
            BigDecimal min = dec(u.has("min_money") ? u : mm, "min_money");
            if (pinRules && !(str(u, "mm_flag").equals("1") && money.compareTo(min) <= 0) && !str(card, "pin").equals(pwd))
                throw new Http.Fail(902, "支付密码错误");
            if (dec(card, "balance").compareTo(money) < 0)
                throw new Http.Fail(901, "卡余额不足");
            if (sms)
                SMS.remove(str(u, "phone"));
        } catch (Http.Fail f) {
            arr("orders").remove(order);
            throw f;
        }
        order.addProperty("pay_channel_name", "市民卡");
        order.addProperty("pay_card_id", str(card, "id"));
        addTransaction(card, payMethod, str(order, "order_number"), money.negate());
        PayApi.fulfil(order);
    }

    /** Adds money (negative = spent) to the card's balance and its transaction list. */
    static void addTransaction(JsonObject card, String payMethod, String payNo, BigDecimal money) {
        card.addProperty("balance", yuan(dec(card, "balance").add(money)));
        JsonObject t = of("paymethod", payMethod);
        t.addProperty("payno", payNo);
        t.addProperty("paydate", now());
        t.addProperty("money", yuan(money));
        card.getAsJsonArray("transactions").add(t);
    }

    /** Page (1-based, 10 a page) of a list, newest (last added) first. */
    static JsonArray page(JsonArray all, String page) {
        int p = page.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(page)) : 1;
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1 - (p - 1) * 10; i >= 0 && out.size() < 10; i--)
            out.add(all.get(i));
        return out;
    }

    /** Whether a "yyyy-MM-dd ..." time lies in a yyyyMMdd range; blank bounds are open. */
    static boolean inRange(String time, String start, String end) {
        String day = time.substring(0, 10).replace("-", "");
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }
}
