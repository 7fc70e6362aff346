/*
 * Seeds stored settings, opens the settings screen, and checks four things: fields load from
 * storage, Save writes edits back, Reset discards unsaved edits by reloading, and Home returns to
 * the launcher. text reads an EditText's current string by id.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;
import co.ralnetix.vescan.dao.DatabaseContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsActivityTest extends AppTest {
    static String text(SettingsActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savedSettingsAreStoredAndResetReloadsThem() throws Exception {
        settings("name", "KIOSK-1", "theme", "ihg", "veAccountLength", "10");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("KIOSK-1", text(screen, R.id.equipmentName));
        assertEquals("10", text(screen, R.id.veAccountLength));
        // The theme spinner selects the stored value, ihg.
        assertEquals("ihg", ((Spinner) screen.findViewById(R.id.theme)).getSelectedItem());

        ((EditText) screen.findViewById(R.id.apiKey)).setText("key-2");
        ((EditText) screen.findViewById(R.id.equipmentName)).setText("KIOSK-2");
        screen.findViewById(R.id.saveButton).performClick();
        // drain lets the save finish before the toast is checked and the stored values are read
        // back through offMain.
        drain();
        assertEquals("Settings have been updated", ShadowToast.getTextOfLatestToast());
        assertEquals("key-2", offMain(() -> DatabaseContext.getInstance().database.settingDao().getSetting("apiKey").value));
        assertEquals("KIOSK-2", offMain(() -> DatabaseContext.getInstance().database.settingDao().getSetting("name").value));

        ((EditText) screen.findViewById(R.id.apiKey)).setText("unsaved");
        // Reset reloads from storage, so the unsaved text is replaced by the saved key-2.
        screen.findViewById(R.id.resetButton).performClick();
        assertEquals("key-2", text(screen, R.id.apiKey));

        screen.findViewById(R.id.homeButton).performClick();
        assertEquals(LauncherActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
