/*
 * Feeds card reads into the reload screen by calling runMsr and runEmvCl directly, and checks when
 * a reload is handed to CreditHandlerActivity. A read starts nothing until an amount button is
 * selected. After that, the chosen amount and the card data travel in the ReloadTransaction JSON
 * string along with the RELOAD action.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;
import co.ralnetix.vescan.constants.CreditHandlerAction;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReloadActivityTest extends AppTest {
    /**
     * One swipe track is shared by both tests and is the read that gets accepted for a reload.
     */
    static final String TRACK = ";4111111111111111=25121010000000000000";

    ReloadActivity open() {
        return Robolectric.buildActivity(ReloadActivity.class, new Intent(app, ReloadActivity.class)
                .putExtra("AccountDetails", "{\"available_balance\":12.5}").putExtra("Transaction", "{}")).setup().get();
    }

    @Test
    public void aChosenAmountAndASwipeHandTheReloadToTheCreditHandler() {
        ReloadActivity reload = open();
        // A swipe before any amount is chosen starts nothing.
        reload.runMsr(TRACK);
        assertNull(nextStarted());
        reload.findViewById(R.id.reloadOneButton).performClick();
        // Selecting a second amount clears the first, so only the second stays selected.
        reload.findViewById(R.id.reloadTwoButton).performClick();
        assertFalse(reload.findViewById(R.id.reloadOneButton).isSelected());
        assertTrue(reload.findViewById(R.id.reloadTwoButton).isSelected());
        // This card's swipe is not taken for a reload, even with an amount chosen.
        reload.runMsr(";6277220000001001=25121010000000000000");
        assertNull(nextStarted());

        reload.runMsr(TRACK);
        Intent handler = nextStarted();
        assertEquals(CreditHandlerActivity.class.getName(), handler.getComponent().getClassName());
        assertEquals(CreditHandlerAction.RELOAD, handler.getSerializableExtra("Action"));
        // The second button's amount is 25.0, and the swiped track appears in the transaction.
        assertTrue(handler.getStringExtra("ReloadTransaction").contains("\"amount\":25.0"));
        assertTrue(handler.getStringExtra("ReloadTransaction").contains(";4111111111111111"));
    }

    @Test
    public void aTapHandsTheReloadOnAndCancelReturnsToTheAccount() {
        ReloadActivity reload = open();
        reload.findViewById(R.id.reloadThreeButton).performClick();
        // A contactless read carries its EMV data into the transaction as emvData.
        reload.runEmvCl(TRACK, "9F02");
        assertTrue(nextStarted().getStringExtra("ReloadTransaction").contains("\"emvData\":\"9F02\""));
        // Cancel on a fresh screen goes back to AccountActivity.
        open().findViewById(R.id.cancelButton).performClick();
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
