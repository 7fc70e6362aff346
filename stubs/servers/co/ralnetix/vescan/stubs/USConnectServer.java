/*
 * Stands in for the USConnect API (retrofit/USConnectApi), for the two calls the app makes: the
 * account lookup, and the redemption of a single-use promotion code of usconnect.json onto the
 * account that a card or OAN alias names.
 */
package co.ralnetix.vescan.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;
import java.util.UUID;

public class USConnectServer extends StubServer {
    public static final int PORT = 18083;

    public USConnectServer() throws IOException {
        super("usconnect", "usconnect.json");
    }

    @Override
    Reply answer(String method, String path, HttpExchange exchange, String body) {
        JsonObject accounts = data.getAsJsonObject("accounts");
        if (method.equals("GET") && path.startsWith("/migrate/account/")) {
            String number = path.substring("/migrate/account/".length());
            return accounts.has(number) ? new Reply(200, accounts.get(number).toString()) : error(404, "Account " + number + " not found");
        }
        if (!method.equals("POST") || !path.equals("/migrate/redeem/promotion")) {
            return error(404, "Not found");
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String alias = request.has("card") ? request.get("card").getAsString() : request.has("oan") ? request.get("oan").getAsString() : "";
        JsonObject account = null;
        for (Map.Entry<String, JsonElement> entry : accounts.entrySet()) {
            if (entry.getValue().getAsJsonObject().getAsJsonArray("aliases").contains(new JsonPrimitive(alias))) {
                account = entry.getValue().getAsJsonObject();
            }
        }
        if (account == null) {
            return error(404, "No account for " + alias);
        }
        String code = request.get("promo_code").getAsString();
        JsonObject promotions = data.getAsJsonObject("promotions");
        if (!promotions.has(code)) {
            return error(400, "Promotion code " + code + " is not valid or was already used");
        }
        BigDecimal credit = promotions.remove(code).getAsBigDecimal();
        BigDecimal balance = account.get("available_balance").getAsBigDecimal().add(credit);
        account.addProperty("available_balance", balance);
        JsonObject reply = new JsonObject();
        reply.addProperty("redeemed_code", code);
        reply.addProperty("redeemed_credit", credit);
        reply.addProperty("transaction_id", UUID.randomUUID().toString());
        reply.addProperty("new_balance", balance);
        reply.addProperty("oan", alias);
        log("redeemed " + code + " for " + credit + " onto " + alias + ", balance " + balance);
        return new Reply(200, reply.toString());
    }
}
