/*
 * Checks app start-up under Robolectric. The service singletons must exist and the configuration
 * must hold its default middleware URL. The launcher screen must show a version and an equipment
 * name, then hand over to the main screen after a delay. The second test stores a device name
 * before building the launcher, so the label must be filled from the stored setting when the
 * screen is set up.
 */
package co.ralnetix.vescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.service.Barcode;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.Middleware;
import co.ralnetix.vescan.ui.LauncherActivity;
import co.ralnetix.vescan.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void theAppStartsItsServicesAndTheLauncherMovesOnToTheMainScreen() throws Exception {
        assertNotNull(DatabaseContext.getInstance());
        assertNotNull(Middleware.getInstance());
        assertNotNull(Barcode.getInstance(app));
        // The expected URL is what the configuration gives when no middleware URL setting has been
        // stored in this test.
        assertEquals("http://localhost:18081/", Configuration.getInstance().getMiddlewareUrl());

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("1.0.17", ((TextView) launcher.findViewById(R.id.versionNumber)).getText().toString());
        // With no stored "name" setting, the equipment label reads "Error".
        assertEquals("Error", ((TextView) launcher.findViewById(R.id.equipmentName)).getText().toString());

        // Nothing may have started after idleFor(14), but the main screen must have started after
        // a further idleFor(2), so the hand-over delay falls between those two totals.
        idleFor(14);
        assertNull(nextStarted());
        idleFor(2);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theLauncherShowsTheStoredDeviceName() throws Exception {
        settings("name", "KIOSK-7");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("KIOSK-7", ((TextView) launcher.findViewById(R.id.equipmentName)).getText().toString());
    }
}
