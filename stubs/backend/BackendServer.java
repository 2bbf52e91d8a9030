// Stand-in for the app's backend servers, which cannot be had here (see the class comment below).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own backend servers (the exam, course, user, word and ad APIs behind the
 * anonymised *.example hosts and 203.0.113.10), which cannot be had here. One HTTP server on the
 * JDK's com.sun.net.httpserver answers every host: the app reaches it through the system property
 * cet6.backend (service.HostMapper), so the Host header is ignored and requests are routed on the
 * path alone, case-insensitively, with GET query and POST form parameters merged.
 *
 * <p>Content (system info, ads, classes, lessons, teachers, books, word books and words, writing,
 * translation, roots, listening/reading texts, exam types and questions, audio packages, app and
 * media lists) is loaded from seed.json: the directory in system property cet6.seed, else
 * stubs/backend/seed.json under the working directory. Users, VIP, purchases, sign-ins, check-ins,
 * favourites, wrong answers, exercise records, word study, views, ratings, feedback, shares and
 * page statistics are kept in memory per phone number and read back. "{base}" in the seed becomes
 * http://host:port of each request, so pictures, audio, video, pages and zip packages come from
 * this server too (placeholder PNGs, silent MP3s, empty MP4s and zips it builds, sent with
 * Content-Length).
 *
 * <p>VIP and purchases are never granted by any request: only a test's own call to
 * {@link #grantVip} or {@link #grantPurchase} sets them.
 *
 * <p>Alone: see the README ({@code java -cp target/classes:<dependencies> backend.BackendServer 8080},
 * run from the project directory so stubs/backend/seed.json is found).
 */
public final class BackendServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Api api;
    private static int port;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer() {
    }

    /** Starts the server on the port (0 = a free port) and returns the port; a second call returns the running one. */
    public static synchronized int start(int wanted) {
        if (server != null) {
            return port;
        }
        try {
            if (api == null) {
                api = new Api(loadSeed());
            }
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 64);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.createContext("/", BackendServer::serve);
            s.start();
            server = s;
            port = s.getAddress().getPort();
            return port;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start on port " + wanted, e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static void main(String[] args) {
        int p = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at http://127.0.0.1:" + p + "  (run the app with -Dcet6.backend=http://127.0.0.1:" + p + ")");
    }

    // ------------------------------------------------------------------ test-only state changes

    /** Test only: makes the phone a VIP for one year from today. */
    public static void grantVip(String phone) {
        grantVip(phone, LocalDate.now().plusYears(1).toString());
    }

    /** Test only: makes the phone a VIP until the given day (yyyy-MM-dd; a past day gives an expired VIP). */
    public static void grantVip(String phone, String endDate) {
        api().grantVip(phone, LocalDate.parse(endDate));
    }

    /** Test only: records that the phone bought the class (or book, or exam subject vipid). */
    public static void grantPurchase(String phone, String classId) {
        api().grantPurchase(phone, classId);
    }

    /** Test only: what the server stored: "stats" (App/Stats/log) or "shares" (user/userShareRecord), oldest first. */
    public static List<JsonObject> records(String store) {
        return api().records(store);
    }

    /** Test only: forgets all users' state (users, VIP, purchases and records) and keeps the seed. */
    public static void reset() {
        api().reset();
    }

    private static synchronized Api api() {
        if (api == null) {
            api = new Api(loadSeed());
        }
        return api;
    }

    private static JsonObject loadSeed() {
        String dir = System.getProperty("cet6.seed");
        File f = dir != null && !dir.isEmpty() ? new File(dir, "seed.json") : new File("stubs/backend/seed.json");
        try (Reader in = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + f.getAbsolutePath()
                    + " (run from the project directory or set -Dcet6.seed=<dir of seed.json>)", e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null && !host.isEmpty() ? host : "127.0.0.1:" + port);
            String rawPath = ex.getRequestURI().getPath();
            String path = trimSlashes(rawPath == null ? "" : rawPath);
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) {
                parse(new String(body, StandardCharsets.UTF_8), params);
            }
            JsonObject answer = api.handle(new Api.Req(path.toLowerCase(Locale.ROOT), params, base));
            if (answer != null) {
                String json = GSON.toJson(answer).replace("{base}", base);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
                return;
            }
            file(ex, path, params, base);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Pictures, audio, video, packages and pages. */
    private static void file(HttpExchange ex, String path, Map<String, String> params, String base) throws IOException {
        String lower = path.toLowerCase(Locale.ROOT);
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (lower.endsWith(".zip")) {
            String name = last.substring(0, last.length() - 4);
            byte[] zip = lower.startsWith("words/") ? api.wordPackage(name) : api.audioPackage(name);
            if (zip != null) {
                send(ex, 200, "application/zip", zip);
                return;
            }
        } else if (lower.equals("dictvoice")) {
            String word = params.getOrDefault("audio", "").trim();
            if (!word.isEmpty()) {
                send(ex, 200, "audio/mpeg", Media.mp3(1));
                return;
            }
        } else if (lower.endsWith(".mp3")) {
            boolean known = parts.length >= 2 && api.packageHas(parts[parts.length - 2], last)
                    || seedLinks(path);
            if (known) {
                send(ex, 200, "audio/mpeg", Media.mp3(2));
                return;
            }
        } else if (lower.endsWith(".mp4")) {
            if (seedLinks(path)) {
                send(ex, 200, "video/mp4", Media.mp4());
                return;
            }
        } else if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)") || lower.startsWith("img/")
                || lower.startsWith("image/") || lower.startsWith("static/")) {
            send(ex, 200, "image/png", Media.png(path));
            return;
        } else if (lower.matches("(class|book)/[^/]+\\.html")) {
            String[] text = api.pageText(parts[0], last.substring(0, last.length() - 5));
            if (text != null) {
                send(ex, 200, "text/html; charset=utf-8", Media.html(text[0], Arrays.asList(text[1])));
                return;
            }
        } else if (lower.startsWith("site/") || lower.startsWith("paper/") || lower.startsWith("h5/")
                || lower.startsWith("activity/") || lower.endsWith(".html")) {
            List<String> lines = new ArrayList<>();
            for (Map.Entry<String, String> e : params.entrySet()) {
                lines.add(e.getKey() + ": " + e.getValue());
            }
            send(ex, 200, "text/html; charset=utf-8", Media.html(path, lines));
            return;
        }
        send(ex, 404, "application/json; charset=utf-8",
                "{\"result_code\":404,\"info\":\"\",\"errors\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
    }

    /** True when the seed links to this path (e.g. {base}/media/lesson1011.mp4). */
    private static boolean seedLinks(String path) {
        return api.seed().toString().contains("{base}/" + path + "\"");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        int from = 0, to = data.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (status == 200 && range != null && range.startsWith("bytes=") && !type.startsWith("application/json")) {
            String[] r = range.substring(6).split("-", 2);
            try {
                from = r[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
                if (!r[0].isEmpty() && r.length > 1 && !r[1].isEmpty()) {
                    to = Math.min(to, Integer.parseInt(r[1]));
                }
                if (from <= to) {
                    status = 206;
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
                    data = Arrays.copyOfRange(data, from, to + 1);
                }
            } catch (NumberFormatException ignored) {
                // not a range this server understands: send the whole file
            }
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) {
                into.put(k, v);
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String trimSlashes(String p) {
        int a = 0, b = p.length();
        while (a < b && p.charAt(a) == '/') {
            a++;
        }
        while (b > a && p.charAt(b - 1) == '/') {
            b--;
        }
        return p.substring(a, b);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
