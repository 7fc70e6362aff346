package co.ralnetix.vescan;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import co.ralnetix.vescan.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launcherOpens() {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals("1.0.17", ((TextView) a.findViewById(R.id.versionNumber)).getText().toString());
    }
}
