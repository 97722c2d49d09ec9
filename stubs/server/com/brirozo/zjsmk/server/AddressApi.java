package com.brirozo.zjsmk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.brirozo.zjsmk.server.State.*;

/** Stand-in for the app's backend: the user's delivery addresses. */
final class AddressApi {
    private static final String[] AREA = {"province_code", "city_code", "area_code", "province_name", "city_name", "area_name"};

    private AddressApi() {
    }

    private static JsonObject own(JsonObject u, String id) {
        JsonObject a = find("addresses", "id", id);
        if (a == null || !owns(u, a))
            throw new Http.Fail(1, "地址不存在");
        return a;
    }

    static void register() {
        // /vmmember/getAddressData  user_id, token -> [{id, contact, phone, province_name, city_name,
        // area_name, province_code, city_code, area_code, address (street), default_flag "1"/"0"}].
        StubServer.on("/vmmember/getAddressData", r -> {
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            for (JsonObject a : all("addresses"))
                if (owns(u, a))
                    out.add(pick(a, "id", "contact", "phone", "province_name", "city_name", "area_name",
                            "province_code", "city_code", "area_code", "address", "default_flag"));
            return out;
        });

        // /vmmember/saveAddress  user_id, token, contact, phone, province_code, city_code, area_code,
        // province_name, city_name, area_name, address, latitude, longitude (not kept), id (blank =
        // a new address; the user's first one becomes the default). data null.
        StubServer.on("/vmmember/saveAddress", r -> {
            JsonObject u = r.user();
            JsonObject a = r.s("id").isEmpty() ? of("id", String.valueOf(nextId())) : own(u, r.s("id"));
            a.addProperty("contact", r.need("contact", "联系人"));
            a.addProperty("phone", r.need("phone", "联系电话"));
            a.addProperty("address", r.need("address", "详细地址"));
            for (String k : AREA)
                a.addProperty(k, r.need(k, "所在地区"));
            if (!a.has("user_id")) {
                a.addProperty("default_flag", find("addresses", "user_id", str(u, "id")) == null ? "1" : "0");
                a.addProperty("user_id", str(u, "id"));
                arr("addresses").add(a);
            }
            return r.ok("保存成功");
        });

        // /vmmember/defaultAddress  user_id, token, id. data null.
        StubServer.on("/vmmember/defaultAddress", r -> {
            JsonObject u = r.user();
            JsonObject a = own(u, r.s("id"));
            for (JsonObject o : all("addresses"))
                if (owns(u, o))
                    o.addProperty("default_flag", o == a ? "1" : "0");
            return r.ok("设置成功");
        });

        // /vmmember/deleteAddress  user_id, token, id. data null.
        StubServer.on("/vmmember/deleteAddress", r -> {
            arr("addresses").remove(own(r.user(), r.s("id")));
            return r.ok("删除成功");
        });
    }
}
