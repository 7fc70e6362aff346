/*
 * Stands in for the back-office middleware (retrofit/MiddlewareApi): heartbeat, the product
 * catalogue of middleware.json, and the uploads of sales, reloads, messages and metadata, which it
 * keeps, prints and answers true. A request without the x-api-key of middleware.json is refused.
 */
package co.ralnetix.vescan.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MiddlewareServer extends StubServer {
    public static final int PORT = 18081;

    /** Every upload received, as "Kind: json", in order. */
    public final List<String> uploads = new ArrayList<>();

    public MiddlewareServer() throws IOException {
        super("middleware", "middleware.json");
    }

    @Override
    Reply answer(String method, String path, HttpExchange exchange, String body) {
        if (!data.get("apiKey").getAsString().equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
            return error(401, "Unknown api key");
        }
        String[] parts = path.split("/");
        // /api/{Kind}/{equipment name}
        if (parts.length != 4 || !parts[1].equals("api")) {
            return error(404, "Not found");
        }
        String kind = parts[2];
        if (method.equals("GET") && kind.equals("Heartbeat")) {
            return new Reply(200, "");
        }
        if (method.equals("GET") && kind.equals("Products")) {
            return new Reply(200, data.get("products").toString());
        }
        if (method.equals("POST") && (kind.equals("Sales") || kind.equals("Reloads") || kind.equals("Messages") || kind.equals("MetadataUpdate"))) {
            uploads.add(kind + ": " + body);
            log(kind + " from " + parts[3] + ": " + body);
            return new Reply(200, "true");
        }
        return error(404, "Not found");
    }
}
