package com.brirozo.zjsmk.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend: the transport. Reads query-string, form-encoded and
 * multipart/form-data parameters; answers the JSON envelope {"code": 0, "msg": "...", "data": ...}
 * (code 0 = success and data = the payload; any other code = failure, msg shown to the user),
 * or a web page / picture.
 */
final class Http {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    interface Handler {
        /** Returns the payload (JsonElement, String or null) or a {@link Page}; throws {@link Fail} for a failure. */
        Object handle(Req r) throws Exception;
    }

    /** A failure answer: its code (901 balance too low, 955 close the PIN pad, 401 bad login) and message. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-JSON answer: an HTML page or a picture. */
    static final class Page {
        final String type;
        final byte[] body;

        Page(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    static Page html(String title, String content) {
        return new Page("text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3>" + content + "</body></html>").getBytes(UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** One request: its parameters, uploaded files (by part name) and the message of a success. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String msg = "操作成功";

        /** The trimmed parameter, "" when absent. */
        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        /** The parameter, or the failure "请输入<label>" when it is blank. */
        String need(String key, String label) {
            if (s(key).isEmpty())
                throw new Fail(1, "请输入" + label);
            return s(key);
        }

        /** A success with no payload and this message. */
        Object ok(String message) {
            msg = message;
            return null;
        }

        /** The user named by user_id/token; the failure 401 unless they are a live login. */
        JsonObject user() {
            return State.auth(s("user_id"), s("token"));
        }
    }

    static void serve(HttpExchange ex, Handler handler) throws IOException {
        Page page = null;
        JsonObject env = new JsonObject();
        env.addProperty("code", 0);
        try {
            if (handler == null)
                throw new Fail(404, "接口不存在");
            Req r = new Req();
            form(r, ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/form-data"))
                multipart(r, new String(body, ISO_8859_1), "--" + ct.substring(ct.indexOf("boundary=") + 9));
            else
                form(r, new String(body, UTF_8));
            synchronized (State.class) {
                Object data = handler.handle(r);
                page = data instanceof Page ? (Page) data : null;
                env.addProperty("msg", r.msg);
                env.add("data", data == null || page != null ? JsonNull.INSTANCE
                        : data instanceof JsonElement ? ((JsonElement) data).deepCopy() : GSON.toJsonTree(data));
            }
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("msg", f.getMessage());
            env.add("data", JsonNull.INSTANCE);
        } catch (Exception e) {
            e.printStackTrace();
            env.addProperty("code", 500);
            env.addProperty("msg", "服务器错误：" + e);
            env.add("data", JsonNull.INSTANCE);
        }
        byte[] out = page != null ? page.body : GSON.toJson(env).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", page != null ? page.type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void form(Req r, String s) {
        if (s != null && !s.isEmpty())
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    r.p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
    }

    /** Parts with a filename go to files, the others to the parameters (all is ISO-8859-1: one char a byte). */
    private static void multipart(Req r, String all, String delim) {
        for (int pos = all.indexOf(delim), next; pos >= 0 && !all.startsWith("--", pos + delim.length()); pos = next + 2) {
            next = all.indexOf("\r\n" + delim, pos);
            if (next < 0)
                return;
            String part = all.substring(pos + delim.length() + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, Math.max(split, 0)), name = attr(head, "name"), content = part.substring(split + 4);
            if (split < 0 || name == null)
                continue;
            if (attr(head, "filename") != null)
                r.files.put(name, content.getBytes(ISO_8859_1));
            else
                r.p.put(name, new String(content.getBytes(ISO_8859_1), UTF_8));
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
