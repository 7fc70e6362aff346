/*
 * Shows the receipt for a grand total and checks that the screen rounds it to cents and goes home
 * by itself after a delay.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReceiptActivityTest extends AppTest {
    @Test
    public void theReceiptShowsTheTotalThenGoesHome() throws Exception {
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class,
                new Intent(app, ReceiptActivity.class).putExtra("GrandTotal", 7.359999)).setup().get();
        // 7.359999 rounded to two places shows as $7.36.
        assertEquals("$7.36", ((TextView) receipt.findViewById(R.id.grandTotalText)).getText().toString());
        // Nothing is started after 3 units of idling, and by 5 the screen has gone back to
        // MainActivity.
        idleFor(3);
        assertNull(nextStarted());
        idleFor(2);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
