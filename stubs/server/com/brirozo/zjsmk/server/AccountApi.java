package com.brirozo.zjsmk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static com.brirozo.zjsmk.server.State.*;

/**
 * Stand-in for the app's backend: accounts (register, login with device verification, SMS codes,
 * password, personal data). "userInfo" below = {id, token, phone, nick_name, head_pic}.
 */
final class AccountApi {
    private AccountApi() {
    }

    /** The user with this account (phone) and password; otherwise a failure. */
    private static JsonObject login(Http.Req r) {
        JsonObject u = find("users", "phone", r.need("account", "手机号"));
        if (u == null || !str(u, "password").equals(r.need("password", "密码")))
            throw new Http.Fail(1, "账号或密码错误");
        return u;
    }

    /** A new token for u (the old one stops working) and its userInfo with verify "0". */
    private static JsonObject issue(JsonObject u) {
        u.addProperty("token", newToken());
        JsonObject out = pick(u, "id", "token", "phone", "nick_name", "head_pic");
        out.addProperty("verify", "0");
        return out;
    }

    private static String password(Http.Req r, String key) {
        String pwd = r.need(key, "密码");
        if (pwd.length() < 6 || pwd.length() > 20)
            throw new Http.Fail(1, "密码长度应为6-20位");
        return pwd;
    }

    static void register() {
        // /login/getCode  phone, type: "0" register (the phone must not be registered yet); any
        // other type ("2" find password, "3" payment) needs a registered phone. Sends a random 6-digit code (logged to System.out). data null.
        StubServer.on("/login/getCode", r -> {
            String phone = r.need("phone", "手机号");
            boolean known = find("users", "phone", phone) != null;
            if (!phone.matches("1\\d{10}") || known == r.s("type").equals("0"))
                throw new Http.Fail(1, !phone.matches("1\\d{10}") ? "手机号格式不正确" : known ? "该手机号已注册" : "该手机号未注册");
            sendSms(phone, "type " + r.s("type"));
            return r.ok("验证码已发送");
        });

        // /login/register  account (phone), password (6-20 chars), code (SMS, getCode type 0),
        // register_code (optional inviter code, not kept), invited_open_id (this device's id:
        // recorded as a known device, so logging in from it needs no device check). data null.
        StubServer.on("/login/register", r -> {
            String phone = r.need("account", "手机号");
            if (!phone.matches("1\\d{10}") || find("users", "phone", phone) != null)
                throw new Http.Fail(1, "手机号格式不正确或已注册");
            JsonObject u = of("id", String.valueOf(20000 + nextId()));
            u.addProperty("password", password(r, "password"));
            checkSms(phone, r.need("code", "验证码"), true);
            for (String[] kv : new String[][]{{"phone", phone}, {"nick_name", "用户" + phone.substring(7)}, {"head_pic", ""},
                    {"mm_flag", "0"}, {"gold", "0.00"}})
                u.addProperty(kv[0], kv[1]);
            u.add("devices", new JsonArray());
            if (!r.s("invited_open_id").isEmpty())
                u.getAsJsonArray("devices").add(r.s("invited_open_id"));
            arr("users").add(u);
            return r.ok("注册成功");
        });

        // /login/check  account (phone), password, device_id (the device's unique id).
        // Wrong account/password: failure code 1. A device the user has used before: data =
        // userInfo + verify "0" (a new token; the old one stops working). A device not used before:
        // no login yet, data = {verify: "1", phone (masked, "138****0001")}, and an SMS code goes to
        // the user's phone at once; finish with /login/updateDevice.
        StubServer.on("/login/check", r -> {
            JsonObject u = login(r);
            if (u.getAsJsonArray("devices").contains(new JsonPrimitive(r.s("device_id"))))
                return issue(u);
            sendSms(str(u, "phone"), "new device");
            JsonObject out = of("verify", "1");
            out.addProperty("phone", str(u, "phone").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            r.msg = "新设备登录，验证码已发送";
            return out;
        });

        // /login/updateDevice  account, password, device_id, code (the SMS code sent by
        // /login/check). Records the device as known and logs in: data =
        // userInfo + verify "0". Wrong code: 955.
        StubServer.on("/login/updateDevice", r -> {
            JsonObject u = login(r);
            String device = r.need("device_id", "设备号");
            checkSms(str(u, "phone"), r.need("code", "验证码"), true);
            u.getAsJsonArray("devices").add(device);
            return issue(u);
        });

        // /login/findPassword  phone, code (SMS, getCode type 2), password (the new one, 6-20). data null.
        StubServer.on("/login/findPassword", r -> {
            JsonObject u = find("users", "phone", r.need("phone", "手机号"));
            if (u == null)
                throw new Http.Fail(1, "该手机号未注册");
            String pwd = password(r, "password");
            checkSms(str(u, "phone"), r.need("code", "验证码"), true);
            u.addProperty("password", pwd);
            return r.ok("密码已重置");
        });

        // /vmmember/getData  user_id, token -> {phone, nick_name, head_pic (picture URL or ""), gold
        // (yuan), card_count (bound cards)}.
        StubServer.on("/vmmember/getData", r -> {
            JsonObject u = r.user();
            JsonObject out = pick(u, "phone", "nick_name", "head_pic", "gold");
            out.addProperty("card_count", CardApi.cardsOf(u).size());
            return out;
        });

        // /vmmember/uploadMemberPic  multipart: user_id, token, file part "file" (the picture).
        // data {head_pic}: the URL the picture is served at.
        StubServer.on("/vmmember/uploadMemberPic", r -> {
            JsonObject u = r.user();
            u.addProperty("head_pic", root + "/upload?path=" + store(r));
            r.msg = "头像已更新";
            return pick(u, "head_pic");
        });

        // /vmmember/changePassword  user_id, token, old_password, new_password (6-20). data null.
        StubServer.on("/vmmember/changePassword", r -> {
            JsonObject u = r.user();
            if (!str(u, "password").equals(r.need("old_password", "原密码")))
                throw new Http.Fail(1, "原密码不正确");
            u.addProperty("password", password(r, "new_password"));
            return r.ok("密码修改成功");
        });

        // /vmmember/rename  user_id, token, nick_name. data {nick_name}.
        StubServer.on("/vmmember/rename", r -> {
            JsonObject u = r.user();
            u.addProperty("nick_name", r.need("nick_name", "昵称"));
            r.msg = "昵称修改成功";
            return pick(u, "nick_name");
        });

        // /ssuser/UpdateFlag  user_id, token, mm_flag ("1" free-to-pay on, "0" off), optional
        // min_money (the user's free-to-pay amount in yuan, up to max_money). data null.
        StubServer.on("/ssuser/UpdateFlag", r -> {
            JsonObject u = r.user();
            if (!r.s("min_money").isEmpty()) {
                if (money(r.s("min_money")).compareTo(dec(obj("mm_config"), "max_money")) > 0)
                    throw new Http.Fail(1, "免密额度须大于0且不超过" + str(obj("mm_config"), "max_money") + "元");
                u.addProperty("min_money", yuan(money(r.s("min_money"))));
            }
            u.addProperty("mm_flag", r.s("mm_flag"));
            return r.ok(r.s("mm_flag").equals("1") ? "已开通免密支付" : "已关闭免密支付");
        });
    }
}
