/*
 * Answers HTTP requests on loopback with JSON: start builds one server per process, the login, pay
 * and WeChat classes register handlers by path, and serve merges query and form-body parameters
 * (the body wins on a clash), runs the matching handler, and answers 404 for an unknown path or
 * 500 with the exception's message.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's SDK server, on loopback: HTTP, form posts in, JSON out
 * ({"code":0,"info":"","result":{...}}). The routes of each part (login, pay, WeChat) are in their
 * own classes beside this one and keep what they were told in memory.
 */
public class SdkServer {
    public interface Route {
        JsonObject handle(Map<String, String> params) throws Exception;
    }

    private static SdkServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    /**
     * Starts the server once per process; later calls answer the running one.
     */
    public static synchronized SdkServer start(int port) throws IOException {
        if (running == null) {
            SdkServer server = new SdkServer(port);
            LoginRoutes.register(server);
            PayRoutes.register(server);
            WeChatRoutes.register(server);
            server.http.start();
            running = server;
        }
        return running;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public static JsonObject answer(int code, String info, JsonObject result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("info", info);
        if (result != null) {
            answer.add("result", result);
        }
        return answer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Route route = routes.get(path);
        int status = 200;
        String body;
        try {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(read(exchange.getRequestBody())));
            if (route == null) {
                status = 404;
                body = answer(404, "no such path: " + path, null).toString();
            } else {
                body = route.handle(params).toString();
            }
        } catch (Exception e) {
            status = 500;
            body = answer(500, String.valueOf(e.getMessage()), null).toString();
        }
        System.out.println("[sdk-server] " + path + " -> " + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
