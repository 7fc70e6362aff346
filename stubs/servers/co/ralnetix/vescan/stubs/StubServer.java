/*
 * Common part of the three stub servers in this folder, which stand in for the servers that can't
 * be had here (middleware, VE accounts, USConnect): a JDK HttpServer on localhost whose state
 * starts from a JSON data file beside the server's source and then lives in memory.
 */
package co.ralnetix.vescan.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

abstract class StubServer {
    static final String FOLDER = "stubs/servers/co/ralnetix/vescan/stubs/";
    static final Gson GSON = new Gson();

    final String name;
    final JsonObject data;
    HttpServer server;

    /** A reply: its HTTP status and body. */
    static class Reply {
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    StubServer(String name, String dataFile) throws IOException {
        this.name = name;
        this.data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(FOLDER + dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Answers one request; path is the request path without the query. */
    abstract Reply answer(String method, String path, HttpExchange exchange, String body);

    static Reply error(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        return new Reply(status, reply.toString());
    }

    void log(String line) {
        System.out.println(name + ": " + line);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(readAll(exchange), StandardCharsets.UTF_8);
            Reply reply;
            synchronized (this) {
                reply = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange, body);
            }
            byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        log("listening on http://localhost:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
