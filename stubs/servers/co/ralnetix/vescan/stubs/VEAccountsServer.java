/*
 * Stands in for the VE accounts server (retrofit/VEAccountsApi, api/sales): with the bearer token
 * of ve-accounts.json it debits a purchase from the account whose token it names, when the balance
 * covers it, and answers the sale's new id.
 */
package co.ralnetix.vescan.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.UUID;

public class VEAccountsServer extends StubServer {
    public static final int PORT = 18082;

    public VEAccountsServer() throws IOException {
        super("ve-accounts", "ve-accounts.json");
    }

    /** The balance of an account, or null for an unknown one. */
    public synchronized BigDecimal balance(String accountToken) {
        JsonObject accounts = data.getAsJsonObject("accounts");
        return accounts.has(accountToken) ? accounts.get(accountToken).getAsBigDecimal() : null;
    }

    @Override
    Reply answer(String method, String path, HttpExchange exchange, String body) {
        if (!method.equals("POST") || !path.equals("/api/sales")) {
            return error(404, "Not found");
        }
        if (!("Bearer " + data.get("token").getAsString()).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            return error(401, "Invalid token");
        }
        JsonObject purchase = JsonParser.parseString(body).getAsJsonObject();
        String account = purchase.get("accountToken").getAsString();
        BigDecimal balance = balance(account);
        BigDecimal total = purchase.get("totalAmount").getAsBigDecimal();
        if (balance == null) {
            return error(404, "Unknown account " + account);
        }
        if (balance.compareTo(total) < 0) {
            return error(402, "Insufficient balance");
        }
        BigDecimal newBalance = balance.subtract(total);
        data.getAsJsonObject("accounts").addProperty(account, newBalance);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", UUID.randomUUID().toString());
        log("debited " + total + " from " + account + ", balance " + newBalance + ", sale " + reply.get("id").getAsString());
        return new Reply(200, reply.toString());
    }
}
