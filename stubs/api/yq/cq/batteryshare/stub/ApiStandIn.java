package yq.cq.batteryshare.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import yq.cq.batteryshare.service.RetrofitUtil;

/**
 * Stand-in for the app's API server, which cannot be had here. It serves the calls of
 * RetrofitApiService over HTTP on a loopback port, from api-data.json beside it, and points the
 * app's base URL property at itself. Wrapped calls answer {"code":0,"msg":"","data":...}, errors
 * a nonzero code and a message. It never pays an order: pay checks answer unpaid.
 */
public class ApiStandIn {

    private static ApiStandIn instance;

    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    /** payOrderId to paid. Nothing here sets an order paid. */
    public final Map<String, Boolean> orders = new ConcurrentHashMap<>();
    private HttpServer server;
    private int port;

    private ApiStandIn() {
        data = JsonParser.parseReader(new InputStreamReader(
                ApiStandIn.class.getResourceAsStream("api-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Starts the stand-in once (again on its port after stop()) and points the app at it.
     */
    public static synchronized ApiStandIn start() throws IOException {
        if (instance == null) {
            instance = new ApiStandIn();
        }
        if (instance.server == null) {
            instance.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), instance.port), 0);
            instance.server.createContext("/", instance::handle);
            instance.server.start();
            instance.port = instance.server.getAddress().getPort();
        }
        System.setProperty(RetrofitUtil.BASE_URL_PROPERTY, "http://127.0.0.1:" + instance.port + "/");
        return instance;
    }

    public synchronized void stop() {
        server.stop(0);
        server = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject user = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));

        Object reply;
        switch (exchange.getRequestURI().getPath()) {
            case "/user/login":
                JsonObject login = body.getAsJsonObject();
                JsonObject found = null;
                for (JsonElement u : data.getAsJsonArray("users")) {
                    if (u.getAsJsonObject().get("account").equals(login.get("account"))
                            && u.getAsJsonObject().get("pwd").equals(login.get("pwd"))) {
                        found = u.getAsJsonObject();
                    }
                }
                if (found == null) {
                    reply = result(8888, "账号或密码错误", null);
                } else {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, found);
                    reply = result(0, "", token);
                }
                break;
            case "/user/getUserByToken":
                reply = user == null ? result(1010, "token无效", null) : result(0, "", publicUser(user));
                break;
            case "/user/getUserInfo":
                JsonArray users = rows("users", "userId", query.get("userId"));
                reply = users.size() == 0 ? result(8888, "用户不存在", null) : result(0, "", publicUser(users.get(0).getAsJsonObject()));
                break;
            case "/city/operatores":
                reply = result(0, "", data.get("cities"));
                break;
            case "/car/carTypeList":
                reply = result(0, "", rows("carTypes", "cityCode", query.get("cityCode")));
                break;
            case "/cabinetOperate/list":
                reply = result(0, "", rows("cabinets", "cityCode", query.get("cityCode")));
                break;
            case "/car/carDotList":
                reply = result(0, "", rows("carDots", "ctId", query.get("ctId")));
                break;
            case "/advertisement/list":
                reply = result(0, "", data.get("adverts"));
                break;
            case "/sys/sysconfig":
                reply = result(0, "", data.get("sysconfig"));
                break;
            case "/appVersion/getVersionInfo/1/1":
                reply = result(0, "", data.get("version"));
                break;
            case "/api/pay/preOrder":
                JsonElement amount = body.getAsJsonObject().get("amount");
                Map<String, Object> preOrder = new HashMap<>();
                if (user != null && amount != null && isPositive(amount.getAsString())) {
                    preOrder.put("resCode", "SUCCESS");
                    preOrder.put("payOrderId", newOrder());
                } else {
                    preOrder.put("resCode", "FAIL");
                }
                reply = preOrder;
                break;
            case "/api/freeze/preOrder":
                Map<String, Object> freeze = new HashMap<>();
                if (user != null) {
                    freeze.put("resCode", "SUCCESS");
                    freeze.put("retCode", "0");
                    freeze.put("body", newOrder());
                } else {
                    freeze.put("resCode", "FAIL");
                }
                reply = freeze;
                break;
            case "/order/payCheck":
                String payOrderId = query.get("payOrderId");
                Boolean paid = payOrderId == null ? null : orders.get(payOrderId);
                if (paid == null) {
                    reply = result(8888, "订单不存在", null);
                } else {
                    reply = paid ? result(0, "", payOrderId) : result(8888, "订单未支付", null);
                }
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> result(int code, String msg, Object payload) {
        Map<String, Object> result = new HashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", payload);
        return result;
    }

    private JsonArray rows(String table, String key, String value) {
        JsonArray matching = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                matching.add(row);
            }
        }
        return matching;
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("pwd");
        return copy;
    }

    private boolean isPositive(String amount) {
        try {
            return new BigDecimal(amount).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private String newOrder() {
        String payOrderId = UUID.randomUUID().toString().replace("-", "");
        orders.put(payOrderId, false);
        return payOrderId;
    }
}
