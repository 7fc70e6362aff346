/*
 * Checks the account screen. Opened with account JSON in the "AccountDetails" extra, it shows the
 * available balance in dollars, sends a scanned barcode on to the cart, and each button starts its
 * own screen. open builds a new activity each time, so every click is tested on a fresh screen.
 * The last test only checks that the lifecycle runs through to destroy with no extras.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountActivityTest extends AppTest {
    AccountActivity open() {
        return Robolectric.buildActivity(AccountActivity.class, new Intent(app, AccountActivity.class)
                .putExtra("AccountDetails", "{\"available_balance\":12.5,\"aliases\":[\"OAN1\"]}")).setup().get();
    }

    String next() {
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void theAccountScreenShowsTheBalanceAndLeadsOn() throws Exception {
        AccountActivity account = open();
        // 12.5 from the JSON is shown with two decimals and a dollar sign.
        assertEquals("$12.50", ((TextView) account.findViewById(R.id.balanceText)).getText().toString());
        scan("111");
        Intent cart = nextStarted();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        // The scan is passed on as a one-element "Barcodes" array.
        assertArrayEquals(new String[] { "111" }, cart.getStringArrayExtra("Barcodes"));

        open().findViewById(R.id.goToCartButton).performClick();
        Intent empty = nextStarted();
        assertEquals(ShoppingCartActivity.class.getName(), empty.getComponent().getClassName());
        // Unlike a scan, the cart button starts the cart with no "Barcodes" extra.
        assertFalse(empty.hasExtra("Barcodes"));
        open().findViewById(R.id.promoCodeButton).performClick();
        assertEquals(PromoCodeActivity.class.getName(), next());
        open().findViewById(R.id.reloadButton).performClick();
        assertEquals(ReloadActivity.class.getName(), next());
        open().findViewById(R.id.exitButton).performClick();
        assertEquals(CancelCartActivity.class.getName(), next());
    }

    @Test
    public void withoutExtrasTheScreenStillPausesAndStops() {
        Robolectric.buildActivity(AccountActivity.class).setup().pause().stop().destroy();
    }
}
