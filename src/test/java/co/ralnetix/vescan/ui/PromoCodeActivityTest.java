/*
 * Opens the promo code screen with account details whose only alias names the account, scans a
 * code, and checks the toast and the return to the account screen. The balance in the returned
 * details shows whether the credit was applied.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PromoCodeActivityTest extends AppTest {
    PromoCodeActivity open(String alias) {
        return Robolectric.buildActivity(PromoCodeActivity.class, new Intent(app, PromoCodeActivity.class)
                .putExtra("AccountDetails", "{\"available_balance\":12.5,\"aliases\":[\"" + alias + "\"]}")).setup().get();
    }

    @Test
    public void aRedeemedCodeCreditsTheCardAccountAndReturns() throws Exception {
        // 12.5 plus the $5.00 promotion gives the 17.5 expected in the returned account details.
        open("6277220000001001");
        scan("PROMO5");
        assertEquals("SUCCESS - PROMO5 was accepted $5.00 was added to your account", ShadowToast.getTextOfLatestToast());
        Intent account = nextStarted();
        assertEquals(AccountActivity.class.getName(), account.getComponent().getClassName());
        assertTrue(account.getStringExtra("AccountDetails").contains("\"available_balance\":17.5"));
    }

    @Test
    public void aRefusedCodeToastsTheReasonAndCancelReturns() throws Exception {
        PromoCodeActivity promo = open("OAN1003");
        // The first PROMO2 scan on OAN1003 is accepted and returns at once. After reopening, the
        // same code is refused with the reason in the toast, and the screen stays until Cancel.
        scan("PROMO2");
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        promo = open("OAN1003");
        scan("PROMO2");
        assertEquals("FAILURE - PROMO2 was not accepted: Promotion code PROMO2 is not valid or was already used", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        promo.findViewById(R.id.cancelButton).performClick();
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
