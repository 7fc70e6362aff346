/*
 * Checks both loyalty rules. A barcode counts as a VE account only when it matches the stored
 * prefix and length settings. A swipe counts as a loyalty card according to the card number in its
 * track data.
 */
package co.ralnetix.vescan.retrofit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.ralnetix.vescan.AppTest;

import org.junit.Test;

public class LoyaltyTest extends AppTest {
    @Test
    public void aLoyaltyBarcodeHasThePrefixAndTheLength() throws Exception {
        // Before any prefix or length is stored, even this barcode is rejected.
        assertFalse(VEAccountsClient.isBarcodeLoyalty("990001"));
        settings("veAccountPrefix", "99", "veAccountLength", "6");
        assertTrue(VEAccountsClient.isBarcodeLoyalty("990001"));
        // "99001" has the prefix but only five digits, and "980001" has six digits but the wrong
        // prefix, so each one fails a single rule.
        assertFalse(VEAccountsClient.isBarcodeLoyalty("99001"));
        assertFalse(VEAccountsClient.isBarcodeLoyalty("980001"));
    }

    @Test
    public void aLoyaltySwipeCarriesAUSConnectCardNumber() {
        assertTrue(USConnectClient.isMsrLoyalty(";6277220000001001=2512"));
        assertFalse(USConnectClient.isMsrLoyalty(";4111111111111111=2512"));
    }
}
