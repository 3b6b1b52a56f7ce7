/*
 * Stand-in for the more-apps service behind MoreAppListScreen, which can't be had here: a plain
 * HTTP server on the loopback address that answers the service's path with apps.json of its
 * folder and serves the images under img/ that the answer names. The app reaches it through the
 * JVM's http.proxyHost/http.proxyPort settings.
 * Start from the project root: java stubs/server/moreapps/MoreAppsServer.java [port] [folder]
 */
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class MoreAppsServer {

    /** Starts the service on the given port (0 takes a free one), answering from the folder. */
    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/PHPServices/100common_more_app.php", exchange -> send(exchange, folder.resolve("apps.json"), "application/json"));
        server.createContext("/img/", exchange -> send(exchange, folder.resolve("img").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName()), "image/png"));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, Path file, String type) throws IOException {
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/server/moreapps");
        HttpServer server = start(port, folder);
        System.out.println("more-apps stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }
}
