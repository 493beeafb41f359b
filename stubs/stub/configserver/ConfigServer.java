package stub.configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the game's config server: a small HTTP server on this machine that answers
 * GET /sdk/config with the JSON file it was given ({"cp": {...}, "sdk": {...}}), read anew for
 * each request. The manifest's SG_SERVER_URL points at port 18080, SG_TEST_SERVER_URL at 18081.
 * Run alone: java stub.configserver.ConfigServer [port] [file].
 */
public class ConfigServer {

    public static final int PORT = 18080;
    public static final int TEST_PORT = 18081;
    public static final String DEFAULT_FILE = "stubs/config-server.json";

    public static HttpServer start(int port, final File file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sdk/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                System.out.println("ConfigServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.out.println("ConfigServer: serving " + file + " on port " + port);
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT, new File(args.length > 1 ? args[1] : DEFAULT_FILE));
    }
}
