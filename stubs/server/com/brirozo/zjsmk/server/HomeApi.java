package com.brirozo.zjsmk.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

import static com.brirozo.zjsmk.server.State.*;

/**
 * Stand-in for the app's backend: home data, configuration, dictionaries, pay channels, the plain
 * web pages (customer service, articles, messages, tour photo help) and pictures.
 */
final class HomeApi {
    private HomeApi() {
    }

    static void register() {
        // /home/getData  user_id, token ("-1" = not logged in; any other pair must be a live login)
        // -> {top_list, pic_list, app_list, box_list}: items {name, pic_path, link_url}; pic_list
        // {pic_path, link_url}; box_list {title, content, pic_path, link_url}. link_url is an in-app
        // route "zjsmk://host?..." (login=1 = needs a login) or a web link.
        StubServer.on("/home/getData", r -> {
            if (!r.s("user_id").equals("-1"))
                r.user();
            return obj("home");
        });

        // /ssconfig/getConfig  (no params) -> the app configuration, in the shape of TourInfo.data:
        // {apply_money (tour fee, yuan), apply_head_text, upload_info_page_1, upload_info_page_2
        // (web pages), lock_text_1, lock_text_2, lock_text_3}.
        StubServer.on("/ssconfig/getConfig", r -> obj("app_config"));

        // /ssconfig/getMmConfig  user_id, token -> {mm_flag ("1" = the user's free-to-pay is on),
        // min_money (the user's free-to-pay limit, else the default), max_money (above it an SMS
        // code is needed)}; money in yuan.
        StubServer.on("/ssconfig/getMmConfig", r -> {
            JsonObject u = r.user(), out = pick(u, "mm_flag");
            out.addProperty("min_money", str(u.has("min_money") ? u : obj("mm_config"), "min_money"));
            out.addProperty("max_money", str(obj("mm_config"), "max_money"));
            return out;
        });

        // /ssconfig/loadDictTree  code: 31 recharge amounts (value = yuan), 32 genders, 33 household
        // locations (value "1" = local) -> [{text, value}]. user_id/token are not checked.
        StubServer.on("/ssconfig/loadDictTree", r -> {
            JsonElement list = obj("dicts").get(r.s("code"));
            if (list == null)
                throw new Http.Fail(1, "字典不存在");
            return list;
        });

        // /ssconfig/getPayChannel  user_id, token, type=dict100, id=-1 -> [{name, value ("wx" or "alipay"), pic_path}].
        StubServer.on("/ssconfig/getPayChannel", r -> {
            r.user();
            return arr("pay_channels");
        });

        // Web page (kf5Url): customer service; shows the user's phone when user_id/token are a login.
        StubServer.on("/home/customer", r -> {
            JsonObject u = find("users", "id", r.s("user_id"));
            String who = u != null && r.s("token").equals(str(u, "token")) ? "<p>您的账号：" + str(u, "phone") + "</p>" : "";
            return Http.html("在线客服", who + str(obj("pages"), "customer"));
        });

        // Web page (discoveryModule): the articles; id = one article.
        StubServer.on("/inarticle/loadPage", r -> {
            JsonObject a = find("articles", "id", r.s("id"));
            if (a != null)
                return Http.html(str(a, "title"), "<p>" + str(a, "date") + "</p><p>" + Http.esc(str(a, "content")) + "</p>");
            StringBuilder sb = new StringBuilder();
            for (JsonObject o : all("articles"))
                sb.append("<p><a href=\"").append(root).append("/inarticle/loadPage?id=").append(str(o, "id")).append("\">")
                        .append(Http.esc(str(o, "title"))).append("</a></p>");
            return Http.html("发现", sb.toString());
        });

        // Web pages (upload_info_page_1/2): tour photo help.
        StubServer.on("/cmapply/infoPage", r -> Http.html("照片上传说明", str(obj("pages"), "info_" + r.s("page"))));

        // Picture: an uploaded picture (path).
        StubServer.on("/upload", r -> {
            if (!PICS.containsKey(r.s("path")))
                throw new Http.Fail(404, "图片不存在");
            return new Http.Page("image/jpeg", PICS.get(r.s("path")));
        });

        // Picture: a plain placeholder, one colour c (RRGGBB), w x h pixels (default 96).
        StubServer.on("/pic", r -> {
            BufferedImage img = new BufferedImage(r.s("w").isEmpty() ? 96 : Integer.parseInt(r.s("w")),
                    r.s("h").isEmpty() ? 96 : Integer.parseInt(r.s("h")), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < img.getHeight(); y++)
                for (int x = 0; x < img.getWidth(); x++)
                    img.setRGB(x, y, Integer.parseInt(r.s("c").isEmpty() ? "9e9e9e" : r.s("c"), 16));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            return new Http.Page("image/png", bos.toByteArray());
        });
    }
}
