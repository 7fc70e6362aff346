/*
 * Checks the cancel-cart dialog: its text by door mode, its countdown, and where each button
 * leads. Lock Now and the end of the countdown both go to the main screen and record a
 * "ShoppingCartCancelled" event that holds the cart as JSON. Cancel returns to a screen chosen
 * from the "ReturnActivity" extra.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Event;
import co.ralnetix.vescan.entities.SaleItem;
import co.ralnetix.vescan.service.ShoppingCart;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CancelCartActivityTest extends AppTest {
    CancelCartActivity open(String returnActivity) {
        return Robolectric.buildActivity(CancelCartActivity.class, new Intent(app, CancelCartActivity.class)
                .putExtra("Transaction", "{}").putExtra("ReturnActivity", returnActivity)).setup().get();
    }

    static String text(CancelCartActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Takes the last event in the pending list; each test calls drain first so that the event has
     * been stored.
     */
    Event lastEvent() throws Exception {
        List<Event> events = offMain(() -> DatabaseContext.getInstance().database.eventDao().getAllPending());
        return events.get(events.size() - 1);
    }

    @Test
    public void lockNowRecordsTheCancelledCartAndGoesHome() throws Exception {
        SaleItem item = new SaleItem();
        item.productCode = "SODA";
        ShoppingCart.getInstance().addToCart(item);
        CancelCartActivity screen = open("ShoppingCartActivity");
        // With no door-mode setting, the text speaks of relocking; in KIOSK mode the dialog shows
        // closing text instead.
        assertEquals("The cooler door will relock", text(screen, R.id.lockMessageText));
        assertEquals("Lock Now", text(screen, R.id.lockNowButton));
        idleFor(1);
        // After one idle step, the countdown must read 13 or 14.
        assertTrue(text(screen, R.id.countdownText).matches("1[34]"));

        screen.findViewById(R.id.lockNowButton).performClick();
        drain();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("ShoppingCartCancelled", lastEvent().subject);
        // The recorded sale JSON must hold the item added to the cart above.
        assertTrue(lastEvent().sale.contains("\"productCode\":\"SODA\""));

        // Even with no extras at all, Lock Now leads to the main screen.
        Robolectric.buildActivity(CancelCartActivity.class).setup().get().findViewById(R.id.lockNowButton).performClick();
        drain();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theTimeOutClosesTheDialogInKioskDoorMode() throws Exception {
        settings("doorMode", "KIOSK");
        CancelCartActivity screen = open("CheckoutActivity");
        assertEquals("This dialog will close", text(screen, R.id.lockMessageText));
        assertEquals("Close", text(screen, R.id.lockNowButton));
        // idleFor(16) runs past the countdown, which leaves "Returning" shown and the main screen
        // started with no click.
        idleFor(16);
        assertEquals("Returning", text(screen, R.id.countdownText));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("ShoppingCartCancelled", lastEvent().subject);
    }

    @Test
    public void cancelGoesBackWhereTheRequestCameFrom() {
        // Cart and checkout both return to the cart screen, while the account screen and a null
        // value return to the main screen.
        String[][] targets = { { "ShoppingCartActivity", ShoppingCartActivity.class.getName() },
                { "CheckoutActivity", ShoppingCartActivity.class.getName() },
                { "AccountActivity", MainActivity.class.getName() }, { null, MainActivity.class.getName() } };
        for (String[] target : targets) {
            open(target[0]).findViewById(R.id.cancelButton).performClick();
            // target[0] is the assertion message, so a failure names its case.
            assertEquals(target[0], target[1], nextStarted().getComponent().getClassName());
        }
    }
}
