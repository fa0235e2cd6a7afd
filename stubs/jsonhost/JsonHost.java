// Stand-in for the static file host in Config.APP_BASE_URL, which can't be reached here: serves
// one JSON file on 127.0.0.1, read afresh on each request (404 when it is missing).
package jsonhost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class JsonHost {
    private final HttpServer server;

    /** port 0 takes a free one. */
    public JsonHost(int port, Path file) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** The address to give the app as the system property app.base.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app.json";
    }

    public void stop() {
        server.stop(0);
    }
}
