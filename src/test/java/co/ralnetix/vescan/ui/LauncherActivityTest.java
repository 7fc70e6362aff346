/*
 * Drives the launcher screen through its keypad and admin menu by clicking views by id, then
 * checks what it shows, starts, broadcasts and writes. Each test gets a fresh activity from
 * openLauncher. press clicks ids in the order given, and the two visibility helpers read the admin
 * menu and keypad layouts. Started intents, broadcasts and toasts are read after each step, so
 * every assertion depends on the order of the presses before it.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;
import co.ralnetix.vescan.dao.DatabaseContext;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LauncherActivityTest extends AppTest {
    LauncherActivity launcher;

    @Before
    public void openLauncher() {
        // setup() runs create, start and resume, so the click listeners are in place before the
        // first press.
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /**
     * Clicks each id in turn. performClick runs a view's click listener whatever its visibility,
     * so one call can press a button and then keys that the earlier press revealed.
     */
    void press(int... ids) {
        for (int id : ids) {
            launcher.findViewById(id).performClick();
        }
    }

    boolean adminMenuShown() {
        return launcher.findViewById(R.id.adminMenu).getVisibility() == View.VISIBLE;
    }

    boolean keypadShown() {
        return launcher.findViewById(R.id.keypadLayout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theAdminCodeOpensTheAdminMenu() {
        // Three digits of the code show as three masking stars, one per digit, not the digits
        // themselves.
        press(R.id.adminMenuButton, R.id.keypadButton8, R.id.keypadButton7, R.id.keypadButton0);
        assertEquals("***", ((TextView) launcher.findViewById(R.id.keypadTextDisplay)).getText().toString());
        // The fourth digit completes 8-7-0-0. Submitting it swaps the keypad for the admin menu
        // and leaves the keypad INVISIBLE rather than GONE.
        press(R.id.keypadButton0, R.id.keypadButtonSubmit);
        assertTrue(adminMenuShown());
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.keypadLayout).getVisibility());
    }

    @Test
    public void aWrongCodeKeepsTheKeypadAndCancelOrIdlenessClosesIt() throws Exception {
        // 1234 is not the code, so the keypad stays up and the menu stays hidden.
        press(R.id.adminMenuButton, R.id.keypadButton1, R.id.keypadButton2, R.id.keypadButton3, R.id.keypadButton4, R.id.keypadButtonSubmit);
        assertTrue(keypadShown() && !adminMenuShown());
        press(R.id.keypadButtonCancel);
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.keypadLayout).getVisibility());

        // Reopened and left idle for 16 with no key pressed, the keypad closes on its own.
        press(R.id.adminMenuButton);
        idleFor(16);
        assertEquals(View.INVISIBLE, launcher.findViewById(R.id.keypadLayout).getVisibility());
    }

    @Test
    public void theAdminMenuOpenedEarlyHoldsOffTheAutoLaunch() throws Exception {
        // With the menu already open when the idle period runs out, the menu stays and no activity
        // is started.
        press(R.id.adminMenuButton, R.id.keypadButton8, R.id.keypadButton7, R.id.keypadButton0, R.id.keypadButton0, R.id.keypadButtonSubmit);
        idleFor(16);
        assertTrue(adminMenuShown());
        assertNull(nextStarted());
    }

    @Test
    public void clearEmptiesTheEntryAndDeleteDropsItsLastDigit() {
        // Delete on an empty entry is harmless. Typing 8-7-0-1 and then Delete leaves 870, which
        // shows as three stars.
        press(R.id.adminMenuButton, R.id.keypadButtonDelete, R.id.keypadButton8, R.id.keypadButton7, R.id.keypadButton0, R.id.keypadButton1,
                R.id.keypadButtonDelete);
        assertEquals("***", ((TextView) launcher.findViewById(R.id.keypadTextDisplay)).getText().toString());
        // Adding 0 gives 8700 and opens the menu, which proves Delete removed the 1 and not an
        // earlier digit.
        press(R.id.keypadButton0, R.id.keypadButtonSubmit);
        assertTrue(adminMenuShown());

        // The sequence closes the menu, reopens the keypad and types 870, then Clear empties the
        // display to an empty string.
        press(R.id.closeButton, R.id.adminMenuButton, R.id.keypadButton8, R.id.keypadButton7, R.id.keypadButton0, R.id.keypadButtonClear);
        assertEquals("", ((TextView) launcher.findViewById(R.id.keypadTextDisplay)).getText().toString());
        // Submitting an empty entry acts like a wrong code: the keypad stays and the menu stays
        // hidden.
        press(R.id.keypadButtonSubmit);
        assertTrue(keypadShown() && !adminMenuShown());
        // After a Clear a full new entry still works, because the cleared 870 is not kept as a
        // prefix of the new 8700.
        press(R.id.keypadButton8, R.id.keypadButton7, R.id.keypadButton0, R.id.keypadButtonClear,
                R.id.keypadButton8, R.id.keypadButton7, R.id.keypadButton0, R.id.keypadButton0, R.id.keypadButtonSubmit);
        assertTrue(adminMenuShown());
    }

    @Test
    public void theAdminMenuButtonsDoTheirJobs() {
        // The admin menu is never opened here. performClick fires these buttons' listeners anyway,
        // so only each button's action is checked, not the code gate.
        press(R.id.launchButton);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        press(R.id.settingsButton);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        press(R.id.setHomeButton);
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, nextStarted().getAction());
        press(R.id.kioskModeButton);
        // The kiosk button sends a broadcast rather than starting an activity, so the newest
        // broadcast recorded by the application shadow is taken.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent kiosk = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.zebra.mdna.enterprisehomescreen.actions.MODIFY_KIOSK_MODE", kiosk.getAction());
        // false is passed as the default, so the check fails if the disable extra is missing as
        // well as if it is false.
        assertTrue(kiosk.getBooleanExtra("disable", false));
        press(R.id.exitButton);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void exportDatabaseCopiesTheDatabaseFile() throws Exception {
        // The source file is found from the open helper's database name, so the byte comparison
        // follows whatever name the database layer uses.
        File database = app.getDatabasePath(DatabaseContext.getInstance().database.getOpenHelper().getDatabaseName());
        press(R.id.exportDatabaseButton);
        // Exactly one file must appear in the export folder under external storage, and it must
        // match the live database byte for byte.
        File[] exports = new File(Environment.getExternalStorageDirectory(), "Android/data/co.ralnetix.vescan/files/DatabaseExports").listFiles();
        assertEquals(1, exports.length);
        assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(exports[0].toPath()));
        assertEquals("database exported successfully", ShadowToast.getTextOfLatestToast());
    }
}
