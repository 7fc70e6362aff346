/*
 * Exercises the main scan screen: the theme logo, barcodes that arrive as broadcasts, the header
 * clock's lifetime and its tap gesture, and the language buttons. Settings and products are seeded
 * before the activity is built because the screen reads them during setup and on each scan.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;
import co.ralnetix.vescan.service.Barcode;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    @Test
    public void aScannedProductOpensTheCartWithIt() throws Exception {
        // With prefix 99 and length 6, the barcode 990001 has six characters and starts with 99,
        // so it is read as an account card rather than a product.
        settings("theme", "hilton", "veAccountPrefix", "99", "veAccountLength", "6");
        product("P1", "Cola", 1.5, "111,222");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.hilton_logo, shadowOf(((ImageView) main.findViewById(R.id.mainLogo)).getDrawable()).getCreatedFromResId());

        // 333 matches no product barcode. With the cart still empty, the account scan refuses
        // checkout and starts nothing.
        scan("333");
        assertEquals("Product Not Found!", ShadowToast.getTextOfLatestToast());
        scan("990001");
        assertEquals("Cart Empty Cannot Checkout", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // 222 is the second barcode listed for P1, so any listed barcode finds the product, and
        // the raw scan travels to the cart as the Barcode extra.
        scan("222");
        Intent cart = nextStarted();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("222", cart.getStringExtra("Barcode"));
    }

    @Test
    public void twoQuickScansOpenTheCartOnce() throws Exception {
        product("P1", "Cola", 1.5, "222");
        Robolectric.buildActivity(MainActivity.class).setup();
        // One scan is sent straight as a broadcast and a second follows at once. Only one cart
        // start may result, so the second nextStarted must be null.
        app.sendBroadcast(new Intent(Barcode.ACTION).putExtra(Barcode.DATA_STRING, "222"));
        scan("222");
        assertEquals(ShoppingCartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void theHeaderClockStopsWithItsScreen() throws Exception {
        // After a full teardown and two units of idling, the main looper holds no pending task, so
        // the clock's repeating update was removed.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        idleFor(2);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void fiveTapsOnTheClockOpenTheLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View clock = main.findViewById(R.id.clockText);
        // Only ACTION_DOWN events are sent. The check before each one shows that four taps start
        // nothing, and the fifth opens the launcher.
        for (int tap = 0; tap < 5; tap++) {
            assertNull(nextStarted());
            long now = SystemClock.uptimeMillis();
            clock.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSpanishButtonSwitchesTheLocale() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second language button restarts MainActivity. Rebuilding from that intent shows the
        // Spanish labels, and the first button switches back to English, where R.string.Spanish
        // reads "Spanish".
        main.findViewById(R.id.language2Button).performClick();
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity spanish = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Español", ((Button) spanish.findViewById(R.id.language2Button)).getText().toString());
        spanish.findViewById(R.id.language1Button).performClick();
        assertEquals("Spanish", Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get().getString(R.string.Spanish));
    }
}
