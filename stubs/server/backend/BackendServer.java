package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend stand-in: the app's servers cannot be had here, so this small JDK HTTP server on
 * 127.0.0.1 answers the paths the app calls, from its data files in stubs/server/data and from
 * what the app has sent it since it started (registrations, OTPs issued, reports filed). It listens
 * on the port of the base URLs in src/main/res/values/settings.xml. Tests and the start command run
 * it in-process; an OTP that a phone would get by SMS is printed to the log and readable by
 * {@link #otp(String)}.
 */
public class BackendServer {

    static final Gson GSON = new Gson();
    private static final Path DATA = Paths.get("stubs", "server", "data");

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> otps = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The data files, by name without ".json"; handlers change them as requests come. */
    final Map<String, JsonElement> data = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        try (var files = Files.list(DATA)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = file.getFileName().toString();
                if (name.endsWith(".json")) {
                    data.put(name.substring(0, name.length() - 5), JsonParser.parseString(Files.readString(file)));
                }
            }
        }
        LoginApi.register(this);
        HomeApi.register(this);
        ServicesApi.register(this);
        NewsApi.register(this);
        ProfileApi.register(this);
        DocumentsApi.register(this);
        HealthApi.register(this);
        FarmerApi.register(this);
        RoadApi.register(this);
    }

    /** Starts the server on the port that settings.xml gives the main client. */
    public static BackendServer start() throws IOException {
        String settings = Files.readString(Paths.get("src", "main", "res", "values", "settings.xml"));
        Matcher m = Pattern.compile("name=\"base_url_main\"[^>]*>http://127\\.0\\.0\\.1:(\\d+)/").matcher(settings);
        if (!m.find()) {
            throw new IOException("settings.xml names no base_url_main on 127.0.0.1");
        }
        BackendServer server = new BackendServer(Integer.parseInt(m.group(1)));
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last OTP sent to a mobile number or for a transaction, or null. */
    public String otp(String to) {
        return otps.get(to);
    }

    /** Sends a new 4-digit OTP to a mobile number or for a transaction: here, to the log. */
    String sendOtp(String to) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(to, otp);
        System.out.println("[backend] OTP for " + to + ": " + otp);
        return otp;
    }

    /** True when the OTP is the one last sent to that number or transaction; it is then used up. */
    boolean checkOtp(String to, String otp) {
        return otp != null && otps.remove(to, otp.trim());
    }

    String newId() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    JsonArray list(String name) {
        return data.get(name).getAsJsonArray();
    }

    /** The first object in a data list whose field has that value, or null. */
    JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equalsIgnoreCase(value == null ? "" : value.trim())) {
                return o;
            }
        }
        return null;
    }

    /** A one-page PDF document that shows the given lines of text. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An answer for a request; a null answer is a 404. */
    interface Handler {
        Object answer(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    /** Registers a handler; "*" in the pattern matches one path segment, read by Request.arg. */
    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Object answer = null;
            for (Route route : routes) {
                if (route.method.equals(exchange.getRequestMethod()) && request.matches(route.parts)) {
                    answer = route.handler.answer(request);
                    break;
                }
            }
            System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + (answer == null ? " -> 404" : ""));
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof byte[]) {
                boolean pdf = new String((byte[]) answer, 0, Math.min(5, ((byte[]) answer).length),
                        StandardCharsets.ISO_8859_1).equals("%PDF-");
                send(exchange, 200, pdf ? "application/pdf" : "application/octet-stream", (byte[]) answer);
            } else if (answer instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: the path's wildcard segments, query and form fields, body and headers. */
    static class Request {
        final HttpExchange exchange;
        final String[] path;
        final Map<String, String> params = new HashMap<>();
        final String body;
        private final List<String> args = new ArrayList<>();

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getRawPath().replaceFirst("^/", "").split("/");
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body);
            }
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        boolean matches(String[] pattern) {
            if (pattern.length != path.length) {
                return false;
            }
            args.clear();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("*")) {
                    args.add(decode(path[i]));
                } else if (!pattern[i].equalsIgnoreCase(path[i])) {
                    return false;
                }
            }
            return true;
        }

        /** The i-th wildcard segment of the path. */
        String arg(int i) {
            return args.get(i);
        }

        /** A query or form field, "" when absent. */
        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonObject json() {
            return JsonParser.parseString(body).getAsJsonObject();
        }
    }
}
