/*
 * Stand-in for the app's stats server (recordAppInteraction.php and contentAppInteraction.php),
 * which can't be had here. It takes the app's usage reports on this machine: the JVM's
 * http.proxyHost / http.proxyPort point the app's HTTP requests at it, so it sees each whole URL.
 * Each GET is recorded as its script path and decoded query parameters, printed and appended to a
 * log file, and answered 200.
 *
 * Start: java stubs/stats/StatsServer.java [port, default 8099] [log file, default stats.log]
 */
package stats;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StatsServer {

    public static HttpServer start(int port, Path log) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String record = exchange.getRequestMethod() + " " + uri.getPath() + " " + parameters(uri.getRawQuery());
            System.out.println("stats: " + record);
            synchronized (StatsServer.class) {
                Files.writeString(log, record + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
        return server;
    }

    static Map<String, String> parameters(String rawQuery) {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameAndValue = pair.split("=", 2);
                parameters.put(URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                        nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parameters;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path log = Path.of(args.length > 1 ? args[1] : "stats.log");
        start(port, log);
        System.out.println("stats: listening on 127.0.0.1:" + port + ", recording to " + log);
    }
}
