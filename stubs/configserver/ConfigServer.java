// Stand-in for the app's remote config server (the service behind com.pelledex.gallery.res.Service, GET
// get_data.php?id=<package>): a tiny HTTP server on this machine that answers get_data.php with the JSON it was
// given (404 when it has none). Its base URL is what the app's config-server setting (App.KEY_CONFIG_SERVER) is
// pointed at.
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ConfigServer implements AutoCloseable {
    private final HttpServer server;
    private volatile String json;
    private volatile String lastId;

    /** Serves json (null: no config, answered 404) on a free port of localhost. */
    public ConfigServer(String json) throws IOException {
        this.json = json;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/get_data.php", exchange -> {
            lastId = exchange.getRequestURI().getQuery();
            String body = this.json;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** The base URL the app's setting points at, e.g. http://localhost:41234/ */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The query of the last request (id=...). */
    public String lastQuery() {
        return lastId;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
