/*
 * Drives the payment handler with the CLOSE action plus transaction, barcode and track-data
 * extras. Each test first stores device and VE settings and fills the cart with A, B and A at 2
 * each, a 6.00 total. The tests cover a VE account purchase checked against the veAccounts
 * balances, a restart that must not repeat a purchase, a refused purchase, and payments that do
 * not fit the transaction.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.constants.CreditHandlerAction;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Sale;
import co.ralnetix.vescan.entities.SaleItem;
import co.ralnetix.vescan.service.ShoppingCart;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CreditHandlerActivityTest extends AppTest {
    @Before
    public void cart() throws Exception {
        // Prefix "990" and length 10 make "9900001234" and "9900005678" VE account barcodes.
        settings("name", "K1", "veToken", "ve-test-token", "veAccountPrefix", "990", "veAccountLength", "10");
        for (String code : new String[] { "A", "B", "A" }) {
            SaleItem item = new SaleItem();
            item.productCode = code;
            item.price = 2;
            ShoppingCart.getInstance().addToCart(item);
        }
    }

    ActivityController<CreditHandlerActivity> open(String transaction, String barcode, String trackData) {
        return Robolectric.buildActivity(CreditHandlerActivity.class, new Intent(app, CreditHandlerActivity.class)
                .putExtra("Action", CreditHandlerAction.CLOSE).putExtra("Transaction", transaction)
                .putExtra("Barcode", barcode).putExtra("TrackData", trackData)).setup();
    }

    /**
     * Drains after setup so that the purchase and the saved sale are finished before any checks.
     */
    void pay(String transaction, String barcode, String trackData) throws Exception {
        open(transaction, barcode, trackData);
        drain();
    }

    @Test
    public void anAccountPurchaseSavesTheSaleAndShowsTheReceipt() throws Exception {
        pay("{}", "9900001234", null);
        Intent receipt = nextStarted();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(6.0, receipt.getDoubleExtra("GrandTotal", 0), 0.001);
        // After the 6.00 purchase, the account's balance must read 19.00.
        assertEquals("19.00", veAccounts.balance("9900001234").toPlainString());

        List<Sale> sales = offMain(() -> DatabaseContext.getInstance().database.saleDao().getAllPending());
        assertEquals(1, sales.size());
        // The sale records the account barcode in badgeNum.
        assertEquals("9900001234", sales.get(0).badgeNum);
        List<SaleItem> items = offMain(() -> DatabaseContext.getInstance().database.saleDao().getSaleItems(sales.get(0).id));
        // The three cart lines are saved collapsed: A with quantity 2 and B with quantity 1.
        assertEquals(2, items.size());
        for (SaleItem item : items) {
            assertEquals(item.productCode.equals("A") ? 2 : 1, item.quantity);
        }
    }

    @Test
    public void aRestartWhileProcessingSendsNoSecondPurchase() throws Exception {
        // Pausing, stopping and restarting before the drain must not send the purchase again; the
        // balance is the same 19.00 as after a single purchase.
        open("{}", "9900001234", null).pause().stop().restart().resume();
        drain();
        assertEquals("19.00", veAccounts.balance("9900001234").toPlainString());
    }

    @Test
    public void aRefusedPurchaseToastsAndReturnsToTheCart() throws Exception {
        pay("{}", "9900005678", null);
        assertEquals("There was an error in processing your VEAccount transaction, please try again or contact support",
                ShadowToast.getTextOfLatestToast());
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Afterwards this account's balance must read 1.00.
        assertEquals("1.00", veAccounts.balance("9900005678").toPlainString());
    }

    @Test
    public void aPaymentThatDoesNotFitTheTransactionIsRefused() throws Exception {
        String mismatch = "The payment method does not match this transaction";
        // A barcode payment on transactionType 2 gives the mismatch toast and returns to the cart.
        pay("{\"transactionType\":2}", "9900001234", null);
        assertEquals(mismatch, ShadowToast.getTextOfLatestToast());
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A swipe whose card number differs from the transaction's trackData returns to the cart.
        pay("{\"transactionType\":0,\"trackData\":\";4111111111111111=2612\"}", null, ";5111111111111111=2512");
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Three more payments follow: the same card with a different expiry, a swipe on type 1,
        // and a type 0 with neither barcode nor swipe. After them, the next started screen must be
        // the cart, and no other may follow.
        pay("{\"transactionType\":0,\"trackData\":\";4111111111111111=2612\"}", null, ";4111111111111111=2512");
        pay("{\"transactionType\":1}", null, ";4111111111111111=2512");
        pay("{\"transactionType\":0}", null, null);
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        // Exactly three toasts are shown across the five payments in this test.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
