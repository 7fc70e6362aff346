/*
 * Drives the shopping cart screen with two seeded products, covering totals, row deletion,
 * lifecycle restarts, the buttons that leave the cart, account-card checkout, the session timeout
 * and the message popup. openWith opens the cart with one barcode and PRODUCT_ONLY set, then drain
 * lets the product lookup finish, and scan adds more barcodes while the cart is open. Counts come
 * from ShoppingCart.getInstance() and rows from the list adapter.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;
import co.ralnetix.vescan.constants.CreditHandlerAction;
import co.ralnetix.vescan.entities.Product;
import co.ralnetix.vescan.service.ShoppingCart;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShoppingCartActivityTest extends AppTest {
    @Before
    public void catalogue() throws Exception {
        // Prefix 99 and length 6 make 990001 an account scan rather than a product.
        settings("veAccountPrefix", "99", "veAccountLength", "6");
        // Cola gets a 0.10 first tax rate and a 0.05 deposit, then is written again so the stored
        // row carries them.
        Product cola = product("P1", "Cola", 1.50, "111");
        cola.taxRate1 = 0.10;
        cola.deposit = 0.05;
        product("P2", "Chips", 2.00, "222");
        offMain(() -> {
            co.ralnetix.vescan.dao.DatabaseContext.getInstance().database.productDao().insert(cola);
            return null;
        });
    }

    ActivityController<ShoppingCartActivity> openWith(String barcode) throws Exception {
        Intent intent = new Intent(app, ShoppingCartActivity.class).putExtra("Barcode", barcode).putExtra("PRODUCT_ONLY", true);
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup();
        drain();
        return controller;
    }

    static String text(ShoppingCartActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    static View row(ShoppingCartActivity cart, int position) {
        ListView list = cart.findViewById(R.id.shoppingCartList);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void scansAddRowsAndTotalsAndADeleteButtonRemovesOne() throws Exception {
        ShoppingCartActivity cart = openWith("111").get();
        scan("222");
        assertEquals(2, ShoppingCart.getInstance().getCount());
        assertEquals("Cola", ((TextView) row(cart, 0).findViewById(R.id.productName)).getText().toString());
        assertEquals("$1.50", ((TextView) row(cart, 0).findViewById(R.id.price)).getText().toString());
        // Cola plus Chips give a deposit of 0.05, tax of 1.50 × 0.10 = 0.15, and a grand total of
        // 1.50 + 2.00 + 0.05 + 0.15 = 3.70.
        assertEquals("$0.05", text(cart, R.id.depositTotal));
        assertEquals("$0.15", text(cart, R.id.taxTotal));
        assertEquals("$3.70", text(cart, R.id.grandTotal));

        // Deleting Cola removes its price, tax and deposit, leaving Chips alone at 2.00.
        row(cart, 0).findViewById(R.id.deleteButton).performClick();
        assertEquals(1, ShoppingCart.getInstance().getCount());
        assertEquals("$2.00", text(cart, R.id.grandTotal));
    }

    @Test
    public void aRestartAddsNoIncomingBarcodeAgainAndNoExtrasStillPause() throws Exception {
        ActivityController<ShoppingCartActivity> cart = openWith("111");
        // Going through restart and resume must not add the Barcode extra a second time, so the
        // count stays at 1.
        cart.pause().stop().restart().resume();
        drain();
        assertEquals(1, ShoppingCart.getInstance().getCount());

        // A cart built with no extras at all must still pause, stop and be destroyed without
        // failing.
        Robolectric.buildActivity(ShoppingCartActivity.class).setup().pause().stop().destroy();
    }

    @Test
    public void purchaseCancelSearchAndALoyaltyScanLeaveTheCart() throws Exception {
        ShoppingCartActivity cart = openWith("111").get();
        // Each button starts its own screen, and Cancel names ShoppingCartActivity as the screen
        // to return to.
        cart.findViewById(R.id.purchaseButton).performClick();
        assertEquals(CheckoutActivity.class.getName(), nextStarted().getComponent().getClassName());
        cart.findViewById(R.id.searchButton).performClick();
        assertEquals(ProductSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        cart.findViewById(R.id.cancelButton).performClick();
        Intent cancel = nextStarted();
        assertEquals(CancelCartActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("ShoppingCartActivity", cancel.getStringExtra("ReturnActivity"));

        // A screen that has left starts no payment; the cart in front does.
        openWith("111");
        // 990001 fits the account pattern, so with Cola in the cart it starts a CLOSE payment that
        // carries the scanned barcode.
        scan("990001");
        Intent pay = nextStarted();
        assertEquals(CreditHandlerActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(CreditHandlerAction.CLOSE, pay.getSerializableExtra("Action"));
        assertEquals("990001", pay.getStringExtra("Barcode"));
    }

    @Test
    public void anEmptyCartCannotBePurchased() throws Exception {
        // 333 matches no product, so the cart is empty: Purchase shows a toast and an account scan
        // starts no payment.
        ShoppingCartActivity cart = openWith("333").get();
        cart.findViewById(R.id.purchaseButton).performClick();
        assertEquals("No items in cart", ShadowToast.getTextOfLatestToast());
        scan("990001");
        assertNull(nextStarted());
    }

    @Test
    public void theSessionWarnsThenExpiresIntoTheCancelScreen() throws Exception {
        openWith("111");
        // No toast by 43; the warning has appeared by 45, and by 60 the cart has moved to the
        // cancel screen.
        idleFor(43);
        assertNull(ShadowToast.getLatestToast());
        idleFor(2);
        assertEquals("Your session is about to expire", ShadowToast.getTextOfLatestToast());
        idleFor(15);
        assertEquals(CancelCartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anotherScreenCanAskForTheMessagePopup() throws Exception {
        Intent intent = new Intent(app, ShoppingCartActivity.class).putExtra("Transaction", "{}")
                .putExtra("SHOW_MESSAGE", true).putExtra("MESSAGE", "Paid").putExtra("ICON", "OK");
        Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup();
        // The popup toast appears some time after setup, so the test polls up to 100 times, 20 ms
        // apart (about two seconds), before reading it.
        for (int wait = 0; wait < 100 && ShadowToast.getLatestToast() == null; wait++) {
            Thread.sleep(20);
        }
        View popup = ShadowToast.getLatestToast().getView();
        // The MESSAGE extra "Paid" is shown upper-cased.
        assertEquals("PAID", ((TextView) popup.findViewById(R.id.messageText)).getText().toString());
        assertTrue(ShadowToast.shownToastCount() >= 1);
    }
}
