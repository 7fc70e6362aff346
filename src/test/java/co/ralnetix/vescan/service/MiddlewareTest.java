/*
 * Exercises the Middleware service against HTTP servers: a full sync pass, failed passes,
 * catalogue import, and when uploads count as done. Each test stores device name "K1" and an API
 * key first, so request paths end in "/K1". Some tests use the shared middlewareServer, which
 * records uploads as "Kind: body". Others start a local HttpServer on a free port and point
 * middlewareApi at it. The sync loop runs as MiddlewareRunnable on its own thread and is stopped
 * by interrupting it, and the inner task classes are called through doInBackground directly inside
 * offMain.
 */
package co.ralnetix.vescan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Product;
import co.ralnetix.vescan.entities.Sale;
import co.ralnetix.vescan.entities.SaleItem;
import co.ralnetix.vescan.pojo.ProductDto;
import co.ralnetix.vescan.retrofit.MiddlewareApi;
import co.ralnetix.vescan.retrofit.MiddlewareClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;

public class MiddlewareTest extends AppTest {
    /**
     * Taken from Middleware.getInstance only after the settings are stored.
     */
    Middleware middleware;

    @Before
    public void key() throws Exception {
        settings("name", "K1", "apiKey", "kiosk-test-key");
        middleware = Middleware.getInstance();
    }

    static List<Product> products() throws Exception {
        return offMain(() -> DatabaseContext.getInstance().database.productDao().getProducts());
    }

    void addSale() throws Exception {
        Sale sale = new Sale();
        sale.transactionId = "T1";
        sale.transactionDate = DateTime.now();
        // Records one sale with a single empty item, and drain is called so that the sale is
        // stored before later checks count pending sales.
        middleware.AddSale(sale, new SaleItem[] { new SaleItem() });
        drain();
    }

    void importCatalogue(String json) throws Exception {
        // Gson fills ProductDto objects straight from the JSON, so a field missing from the JSON
        // stays null or at its default.
        List<ProductDto> catalogue = new Gson().fromJson(json, new TypeToken<List<ProductDto>>() {}.getType());
        offMain(() -> middleware.new ImportProducts().doInBackground(catalogue));
    }

    @Test
    public void aSyncPassImportsTheCatalogueAndUploadsWhatIsPending() throws Exception {
        addSale();
        Thread sync = new Thread(middleware.new MiddlewareRunnable());
        sync.start();
        // Polls up to 100 times, 50 ms apart (about five seconds), until three uploads have
        // arrived, draining between polls.
        for (int wait = 0; wait < 100 && middlewareServer.uploads.size() < 3; wait++) {
            Thread.sleep(50);
            drain();
        }
        // The loop is stopped by interrupt only; this test does not join the thread.
        sync.interrupt();
        List<String> kinds = new ArrayList<>();
        for (String upload : middlewareServer.uploads) {
            // Each recorded upload begins with its kind before the first colon, so "Sales: [...]"
            // yields "Sales".
            kinds.add(upload.substring(0, upload.indexOf(':')));
        }
        assertTrue(kinds.toString(), kinds.containsAll(java.util.Arrays.asList("Sales", "Messages", "MetadataUpdate")));
        assertTrue(middlewareServer.uploads.toString().contains("ApplicationStartup"));
        // The catalogue served by middlewareServer must give five stored products after the pass.
        assertEquals(5, products().size());
        assertEquals(0, (int) offMain(() -> DatabaseContext.getInstance().database.saleDao().getAllPending().size()));
    }

    /** A server that answers every request with 200 and the given body, noting each path. */
    static HttpServer answering(String body, List<String> paths) throws Exception {
        // Port 0 lets the system choose a free port, and pointAt reads the chosen port back from
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            // The header length is the body's character count, which equals its byte count for
            // ASCII bodies such as "false" and "{}".
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }

    void pointAt(HttpServer server) {
        // Replaces only this Middleware's API, so every later call in the test goes to the given
        // server until middlewareApi is set back.
        middleware.middlewareApi = MiddlewareClient.getInstance("http://localhost:" + server.getAddress().getPort() + "/").create(MiddlewareApi.class);
    }

    /** Runs the sync loop for a second against a server that answers every request with body. */
    List<String> syncFor1s(String body) throws Exception {
        List<String> paths = Collections.synchronizedList(new ArrayList<>());
        HttpServer server = answering(body, paths);
        pointAt(server);
        Thread sync = new Thread(middleware.new MiddlewareRunnable());
        sync.start();
        // Lets the loop run for one second, then waits up to five seconds for the thread to end
        // before stopping the server.
        Thread.sleep(1000);
        sync.interrupt();
        sync.join(5000);
        server.stop(0);
        return paths;
    }

    @Test
    public void aFailedPassStillWaitsAndAHeartbeatWithoutACommandStillUploads() throws Exception {
        // With every request answered "false", the loop makes only one request in a second, so a
        // failed pass still waits before trying again.
        assertEquals(1, syncFor1s("false").size());
        // A "{}" heartbeat answer carries no command, yet the pass goes on to post messages. The
        // heartbeat is sent once in the second.
        List<String> paths = syncFor1s("{}");
        assertEquals(1, Collections.frequency(paths, "/api/Heartbeat/K1"));
        assertTrue(paths.toString(), paths.contains("/api/Messages/K1"));
    }

    @Test
    public void theImportSkipsProductsWithoutBarcodesJoinsTrimmedBarcodesAndDeletesOrphans() throws Exception {
        // Seeds a product that the catalogue does not list, so the import must delete it.
        product("OLD", "Orphan", 1, "999");
        // Only A has barcodes. B's empty list and C's missing list are both skipped, and A's " 1 "
        // and "2" are trimmed and joined with a comma into "1,2".
        importCatalogue("[{\"code\":\"A\",\"name\":\"Apple\",\"barcodes\":[\" 1 \",\"2\"]},{\"code\":\"B\",\"barcodes\":[]},{\"code\":\"C\"}]");
        List<Product> products = products();
        assertEquals(1, products.size());
        assertEquals("A", products.get(0).productCode);
        assertEquals("1,2", products.get(0).barcodes);

        // An empty catalogue removes every product, including those from the previous import.
        importCatalogue("[]");
        assertEquals(0, products().size());
    }

    @Test
    public void uploadsAreMarkedDoneOnlyWhenTheServerAnswersTrue() throws Exception {
        addSale();
        HttpServer refusing = answering("false", new ArrayList<>());
        // The working API is kept here so that it can be restored after the refusing server.
        MiddlewareApi serverApi = middleware.middlewareApi;
        pointAt(refusing);
        try {
            offMain(() -> middleware.new PostSales().doInBackground("K1", "kiosk-test-key"));
            offMain(() -> middleware.new PostEvents().doInBackground("K1", "kiosk-test-key"));
        } finally {
            refusing.stop(0);
        }
        // "false" answers leave both the sale and the event pending.
        assertEquals(1, (int) offMain(() -> DatabaseContext.getInstance().database.saleDao().getAllPending().size()));
        assertEquals(1, (int) offMain(() -> DatabaseContext.getInstance().database.eventDao().getAllPending().size()));

        // Back on the recording server, the same calls clear both pending lists.
        middleware.middlewareApi = serverApi;
        offMain(() -> middleware.new PostSales().doInBackground("K1", "kiosk-test-key"));
        offMain(() -> middleware.new PostEvents().doInBackground("K1", "kiosk-test-key"));
        assertEquals(0, (int) offMain(() -> DatabaseContext.getInstance().database.saleDao().getAllPending().size()));
        assertEquals(0, (int) offMain(() -> DatabaseContext.getInstance().database.eventDao().getAllPending().size()));
    }

    @Test
    public void reloadsAreKeptAndUploaded() throws Exception {
        // drain is called so that the reload for transaction "R1" is stored before the post runs.
        middleware.AddReload(25, "R1", "P1");
        drain();
        offMain(() -> middleware.new PostReloads().doInBackground("K1", "kiosk-test-key"));
        assertEquals(0, (int) offMain(() -> DatabaseContext.getInstance().database.reloadDao().getAllPending().size()));
        // The first recorded upload is the reloads list, with transactionId as the first JSON
        // field.
        assertTrue(middlewareServer.uploads.get(0).startsWith("Reloads: [{\"transactionId\":\"R1\""));
    }
}
