/*
 * Stand-in for the SDK maker's web API, which can't be had here. Tests and the example start it on
 * 127.0.0.1 with a free port and give its URL as the remote URL. GET serves the files of a folder
 * with Last-Modified, and answers If-Modified-Since with 304 when the file is no newer. POST records
 * the body under its path ("events", "sync"); a sync is answered with what is stored for that user.
 */

package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStub {
    private final File folder;
    private int port;
    private HttpServer server;
    /** POSTed bodies by path, in the order they came. */
    public final Map<String, List<String>> received = new HashMap<>();
    private final Map<String, String> syncedUsers = new HashMap<>();
    /** The User-agent header of the last request. */
    public volatile String userAgent;

    public ApiStub(File folder) {
        this.folder = folder;
    }

    public synchronized ApiStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    public synchronized List<String> bodies(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        userAgent = exchange.getRequestHeaders().getFirst("User-agent");
        if (exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(body);
            }
            String answer = "{}";
            if (path.equals("sync")) {
                Matcher user = Pattern.compile("\"organizationUser\":\\{[^}]*\"id\":\"([^\"]*)\"").matcher(body);
                String id = user.find() ? user.group(1) : "";
                synchronized (this) {
                    syncedUsers.put(id, body);
                    answer = syncedUsers.get(id);
                }
            }
            send(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(folder, path);
        if (!file.isFile()) {
            send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        long modified = file.lastModified() / 1000 * 1000;
        exchange.getResponseHeaders().add("Last-Modified", format.format(new Date(modified)));
        String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        try {
            if (since != null && format.parse(since).getTime() >= modified) {
                exchange.sendResponseHeaders(304, -1);
                exchange.close();
                return;
            }
        } catch (java.text.ParseException ignored) {
            // An unreadable date asks for the whole file
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
