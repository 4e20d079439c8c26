/*
 * Stand-in for the app's own server, which can't be had: a plain HTTP server on this machine's
 * loopback address that answers every GET with the JSON of its data file (tabs.json beside this
 * file: the main screen's tab list). The app's request paths are hidden strings, so its requests
 * all come to the base URL. The app is pointed at it through the setting
 * NetworkConstants.BASE_URL_SETTING; run it with: java stubs/appserver/AppServer.java [data file].
 */
package appserver;

import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AppServer implements Closeable {
    public static final String DATA_FILE = "stubs/appserver/tabs.json";

    private final HttpServer server;

    private AppServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free port of the loopback address. */
    public static AppServer start(Path dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "GET".equals(exchange.getRequestMethod()) ? Files.readAllBytes(dataFile) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return new AppServer(server);
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppServer server = start(Paths.get(args.length > 0 ? args[0] : DATA_FILE));
        System.out.println(server.baseUrl());
    }
}
