package com.brirozo.zjsmk.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (the server behind UrlConfig.rootUrl): an in-process HTTP server
 * on 127.0.0.1 with state seeded from seed.json and kept in memory. Every path is under "/app";
 * each *Api class registers the paths of its area (see the comment above each handler).
 */
public final class StubServer {
    private static final Map<String, Http.Handler> ROUTES = new HashMap<>();
    private static String root;

    private StubServer() {
    }

    /** Starts the server once (per class loader) on 127.0.0.1, a free port; returns the root URL, e.g. "http://127.0.0.1:PORT/app". */
    public static synchronized String start() {
        if (root == null)
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app";
                State.load(url);
                AccountApi.register();
                AddressApi.register();
                CardApi.register();
                HomeApi.register();
                PayApi.register();
                ParkingApi.register();
                server.createContext("/app/", ex -> Http.serve(ex, ROUTES.get(ex.getRequestURI().getPath().substring(4))));
                server.start();
                root = url;
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        return root;
    }

    static void on(String path, Http.Handler handler) {
        ROUTES.put(path, handler);
    }

    /** Last SMS code sent to this phone (the server logs each code with System.out since no SMS gateway exists), or null. */
    public static String lastSmsCode(String phone) {
        synchronized (State.class) {
            return State.SMS.get(phone);
        }
    }

    /** For tests: the balance (yuan, "100.00") of the card with this card number, or null. */
    public static String cardBalance(String cardNo) {
        synchronized (State.class) {
            JsonObject card = State.find("cards", "card_no", cardNo);
            return card == null ? null : State.str(card, "balance");
        }
    }

    /** For tests: the status of the order with this order number (1 unpaid, 3 paid, 4 failed), or -1 if there is none. */
    public static int orderStatus(String orderNumber) {
        synchronized (State.class) {
            JsonObject order = State.order(orderNumber);
            return order == null ? -1 : State.num(order, "status");
        }
    }
}
