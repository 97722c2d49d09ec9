/*
 * Builds a request body, either URL-encoded form fields or a multipart upload, and hands it to
 * send(), which POSTs it, reads the whole reply and turns the server's code into the three-element
 * result. Exceptions thrown while encoding, reading files, connecting or parsing the reply all end
 * in failed() through the public methods' catch blocks, so callers get an array rather than an
 * exception.
 */
package com.brirozo.zjsmk.utils.httpUtils;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * POSTs to the server and unpacks its answer {"code": 0, "msg": "...", "data": ...} into
 * {Boolean success, String message, payload}. The payload is the data (JSONObject, JSONArray,
 * String or null) on success and the Integer code otherwise; a request that fails on the way
 * gives {false, message, -1}.
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";
    /**
     * Applies separately to connecting and to each read, so a slow reply can take longer than 15
     * seconds in total.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Params with a null value are left out. Every caller forces the network
     * ("TYPE_FORCE_NETWORK"), so nothing is cached.
     */
    public static Object[] postHttp(Context context, String url, HashMap<String, String> params,
                                    String cacheType, int cacheSeconds) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null)
                    continue;
                // The separator goes only between pairs, so {a=1, b=2} gives "a=1&b=2" in the
                // map's iteration order.
                if (body.length() > 0)
                    body.append('&');
                // Keys and values are percent-encoded as UTF-8, so a space becomes "+" and an "&"
                // or "=" inside a value cannot split a pair.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return send(url, "application/x-www-form-urlencoded; charset=UTF-8",
                    body.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            return failed(url, e);
        }
    }

    /**
     * multipart/form-data: each param as a field, each file as a part named by its map key.
     */
    public static Object[] postHttpJPG(Context context, String url, HashMap<String, String> params,
                                       HashMap<String, File> files) {
        // The boundary must not occur inside any field or file; it varies with the clock at each
        // call.
        String boundary = "----zjsmk" + System.currentTimeMillis();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null)
                    continue;
                // Field values are written as plain UTF-8 text without escaping.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Every file part is labelled image/jpeg whatever the file holds.
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            // The whole multipart body, files included, is held in memory before it is sent.
            return send(url, "multipart/form-data; boundary=" + boundary, out.toByteArray());
        } catch (Exception e) {
            return failed(url, e);
        }
    }

    private static Object[] send(String url, String contentType, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream os = connection.getOutputStream();
            os.write(body);
            os.close();
            // Any status other than 200 is reported with the status in the message and -1 as
            // payload, before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return new Object[]{false, "服务器异常(" + connection.getResponseCode() + ")", -1};
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                copy(in, text);
            } finally {
                in.close();
            }
            // The reply is decoded only after it is fully read, so a multi-byte character split
            // between buffers stays intact.
            JSONObject json = new JSONObject(text.toString("UTF-8"));
            // A missing or non-numeric code throws JSONException, which the callers' catch turns
            // into the network-failure result.
            int code = json.getInt("code");
            String message = json.optString("msg", "");
            if (code != 0)
                return new Object[]{false, message, code};
            Object data = json.opt("data");
            // JSON null becomes Java null so callers can test the payload with != null, as
            // WelcomeActivity does.
            return new Object[]{true, message, data == JSONObject.NULL ? null : data};
        } finally {
            // Runs on every return path, including the early one for a bad status.
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
    }

    private static Object[] failed(String url, Exception e) {
        Log.e(TAG, "request failed: " + url, e);
        return new Object[]{false, "网络连接失败，请稍后重试", -1};
    }
}
