package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the servers the app and its SDKs call (none of them can be reached here): one small
 * HTTP server on the loopback address. {@link #get()} starts it once per JVM and sets the system
 * property {@code server.url} (see com.zenvitec.lib.ServerUrl), so that every base URL of the code
 * points here; a request for {@code https://host.example/path} arrives as {@code /host.example/path}.
 * Each API keeps its data in its own class, registered in {@link #MODULES}, and answers from what it
 * is sent and what it has stored.
 */
public final class LocalServer {

    /** The classes that register the routes of one API each: {@code static void register(LocalServer)}. */
    private static final String[] MODULES = {
            "localserver.FeedApi",
            "localserver.AppApi",
            "localserver.ScreenApi",
            "localserver.BenefitApi",
            "localserver.PopApi",
            "localserver.LibsApi",
            "localserver.AdsApi",
            "localserver.WeatherApi",
    };

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
            parse(exchange.getRequestURI().getRawQuery(), params);
            body = read(exchange.getRequestBody());
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body, params);
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    public static final class Response {
        final int status;
        final String contentType;
        final String body;
        /** Where a redirect leads (the Location header), or null. */
        String location;

        public Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String body) {
            return new Response(200, "application/json; charset=utf-8", body);
        }

        public static Response status(int status, String body) {
            return new Response(status, "application/json; charset=utf-8", body);
        }

        public static Response redirect(String url) {
            Response response = new Response(302, "text/plain; charset=utf-8", "");
            response.location = url;
            return response;
        }
    }

    private static LocalServer instance;

    private final HttpServer server;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public static synchronized LocalServer get() {
        if (instance == null) {
            try {
                instance = new LocalServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // each Robolectric sandbox holds its own server: the setting points at the caller's
        System.setProperty("server.url", instance.url());
        return instance;
    }

    private LocalServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        System.setProperty("server.url", url());
        for (String module : MODULES) {
            Class.forName(module).getMethod("register", LocalServer.class).invoke(null, this);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Routes requests whose path (host first, as in /host.example/path) starts with the prefix. */
    public synchronized void route(String pathPrefix, Handler handler) {
        routes.put(pathPrefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            Handler handler = find(request.path);
            response = handler == null ? Response.status(404, "{}") : handler.handle(request);
        } catch (Exception e) {
            response = Response.status(500, "{}");
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        if (response.location != null) exchange.getResponseHeaders().set("Location", response.location);
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Handler find(String path) {
        Handler best = null;
        int length = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            if (path.startsWith(e.getKey()) && e.getKey().length() > length) {
                best = e.getValue();
                length = e.getKey().length();
            }
        }
        return best;
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
