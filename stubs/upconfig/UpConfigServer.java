// Stands in for the game's own up-config (load balancer) server: answers GET / on localhost with
// the document UpConfigFetcher parses, one server "a" at the broker address it is given.
package upconfig;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpConfigServer {
    private final HttpServer server;

    public UpConfigServer(int port, String brokerUrl) throws IOException {
        byte[] document = ("{\"serverMap\":[{\"id\":\"a\",\"endpoint\":\"" + brokerUrl + "\",\"load\":100}],\"minVersion\":\"0\","
                + "\"networkParams\":{\"keepAliveInterval\":600,\"disconnectAndWaitTimeForReconnect\":10,\"presenceDisconnectionTimeout\":1},"
                + "\"up\":true}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, document.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(document);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
