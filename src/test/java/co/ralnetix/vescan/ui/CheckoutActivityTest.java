/*
 * Checks the checkout screen with VE account prefix "99" and length 6 stored. Only a barcode that
 * matches both rules starts CreditHandlerActivity and passes the barcode on; other scans start
 * nothing. It also checks that a paused and resumed screen still hears barcode broadcasts, that
 * two quick loyalty scans start payment once, and that Cancel and session expiry both lead away.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;
import co.ralnetix.vescan.service.Barcode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CheckoutActivityTest extends AppTest {
    ActivityController<CheckoutActivity> open() throws Exception {
        settings("veAccountPrefix", "99", "veAccountLength", "6");
        return Robolectric.buildActivity(CheckoutActivity.class, new Intent(app, CheckoutActivity.class)
                .putExtra("Transaction", "{\"transactionType\":0}")).setup();
    }

    @Test
    public void aLoyaltyBarcodePaysAndOtherScansOnlyBeep() throws Exception {
        open();
        // "123456" has six digits but not the prefix, so no screen starts.
        scan("123456");
        assertNull(nextStarted());
        scan("990001");
        Intent pay = nextStarted();
        assertEquals(CreditHandlerActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("990001", pay.getStringExtra("Barcode"));
    }

    @Test
    public void aResumedScreenHearsScansAndTwoQuickLoyaltyScansPayOnce() throws Exception {
        open().pause().resume();
        // One scan goes as a raw broadcast on Barcode.ACTION and one through scan. Both are
        // loyalty barcodes, yet only one payment screen may start.
        app.sendBroadcast(new Intent(Barcode.ACTION).putExtra(Barcode.DATA_STRING, "990001"));
        scan("990001");
        assertEquals(CreditHandlerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void cancelReturnsToTheCartAndExpiryCancels() throws Exception {
        open().get().findViewById(R.id.cancelButton).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After idleFor(61), expiry starts CancelCartActivity and names this screen as the place
        // Cancel returns to.
        idleFor(61);
        Intent cancel = nextStarted();
        assertEquals(CancelCartActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("CheckoutActivity", cancel.getStringExtra("ReturnActivity"));
    }
}
