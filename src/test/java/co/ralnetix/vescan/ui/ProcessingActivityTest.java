/*
 * Runs account lookups through the processing screen and checks where each result leads. lookup
 * builds the screen with a transaction JSON of type 1 for the given account, then drain lets the
 * background lookup finish before the test reads toasts and started intents. Each outcome is
 * checked by its toast text and by the next activity started.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.animation.Animation;
import android.widget.ImageView;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;
import co.ralnetix.vescan.service.ShoppingCart;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProcessingActivityTest extends AppTest {
    ProcessingActivity lookup(String account) throws Exception {
        // The account is spliced into the JSON as raw text, so it must not contain quote
        // characters.
        ProcessingActivity screen = Robolectric.buildActivity(ProcessingActivity.class, new Intent(app, ProcessingActivity.class)
                .putExtra("Transaction", "{\"transactionType\":1,\"accountNumber\":\"" + account + "\"}")).setup().get();
        drain();
        return screen;
    }

    @Test
    public void anAccountWithABalanceOpensTheAccountScreen() throws Exception {
        ProcessingActivity screen = lookup("1001");
        // While the lookup waits, the timer circle's animation repeats indefinitely.
        assertEquals(Animation.INFINITE, ((ImageView) screen.findViewById(R.id.timeCircleImage)).getAnimation().getRepeatCount());
        // A successful lookup leaves tiered pricing switched on in ShoppingCart.getInstance().
        assertTrue(ShoppingCart.getInstance().getTieredPricing());
        Intent account = nextStarted();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        // The account details are passed on as a JSON string, and account 1001 is expected back
        // with available_balance 12.5.
        assertTrue(account.getStringExtra("AccountDetails").contains("\"available_balance\":12.5"));
    }

    @Test
    public void anEmptyOrUnknownAccountToastsAndGoesHome() throws Exception {
        // 1002 gets the not-activated toast and 4040 gets the lookup-error toast. Both go back to
        // MainActivity.
        lookup("1002");
        assertEquals("This account is not activated.  Please activate and add balance to card to continue", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        lookup("4040");
        assertEquals("An error occurred while attempting to lookup your USConnect account.  Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An error reply whose body is not JSON fails the lookup the same way.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // The handler answers 500 with the four bytes of "oops"; the length of 4 is declared
        // before the body is written.
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        failing.start();
        // Port 0 let the system pick a free port, and that port is read back into uscUrl so the
        // next lookup hits this server.
        settings("uscUrl", "http://localhost:" + failing.getAddress().getPort() + "/");
        try {
            lookup("1001");
        } finally {
            // The server is stopped in finally so its port is freed even if the lookup throws.
            failing.stop(0);
        }
        // There are three toasts in all: one each for 1002, for 4040 and for the 500 reply.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("An error occurred while attempting to lookup your USConnect account.  Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
