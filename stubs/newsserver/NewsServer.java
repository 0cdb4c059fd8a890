/*
 * Stand-in for the app's news REST backend, which cannot be had here: a small HTTP server on this
 * machine's loopback interface that serves the app's REST API from a data folder,
 * reading the folder's files on each request:
 *   GET /?typ=news&subtyp=group   -> news-group.json     GET /alert  -> alert.json
 *   GET /?typ=news&subtyp=<k1>    -> news-<k1>.json      GET /config -> config.json
 *   GET /legal -> legal.json      GET /<name> -> <name> or <name>.json (latest-news info, stream
 *   meta text, media and image files as they are). A missing file is a 404.
 * In text files (.json, .txt, .m3u8, .html) "{{BASE_URL}}" becomes the server's own base address,
 * so the sample config can point at the server itself.
 * Run alone: java stubs/newsserver/NewsServer.java <data folder> <port>
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class NewsServer {

    public static final String BASE_URL_PLACEHOLDER = "{{BASE_URL}}";

    private final Path folder;
    private final HttpServer server;

    /** Binds to the loopback address on the given port (0: any free port); call start(). */
    public NewsServer(File folder, int port) throws IOException {
        this.folder = folder.getCanonicalFile().toPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "news-server");
            thread.setDaemon(true);
            return thread;
        }));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:PORT/ - ends in '/', as the app's base URL must. */
    public String getBaseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Path file = resolve(exchange.getRequestURI().getRawPath(), query(exchange.getRequestURI().getRawQuery()));
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String name = file.getFileName().toString();
            byte[] body = Files.readAllBytes(file);
            if (name.matches(".*\\.(json|txt|m3u8|html)")) {
                body = new String(body, StandardCharsets.UTF_8)
                        .replace(BASE_URL_PLACEHOLDER, getBaseUrl())
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", contentType(name));
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The folder's file for a request, or null when there is none (or the path leaves the folder). */
    private Path resolve(String rawPath, Map<String, String> query) {
        String path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8).replaceFirst("^/+", "");
        String[] candidates = path.isEmpty() && query.containsKey("typ") && query.containsKey("subtyp")
                ? new String[] {query.get("typ") + "-" + query.get("subtyp") + ".json"}
                : new String[] {path, path + ".json"};
        for (String candidate : candidates) {
            if (candidate.isEmpty()) continue;
            Path file = folder.resolve(candidate).normalize();
            if (file.startsWith(folder) && Files.isRegularFile(file)) return file;
        }
        return null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> result = new HashMap<>();
        if (rawQuery == null) return result;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "mp3": return "audio/mpeg";
            case "aac": return "audio/aac";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            default: return "application/octet-stream";
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: NewsServer <data folder> <port>");
            System.exit(2);
        }
        NewsServer newsServer = new NewsServer(new File(args[0]), Integer.parseInt(args[1]));
        newsServer.start();
        System.out.println("News server on " + newsServer.getBaseUrl() + " serving " + newsServer.folder);
        // The request threads are daemons: keep the JVM alive until it is stopped.
        Runtime.getRuntime().addShutdownHook(new Thread(newsServer::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }
}
