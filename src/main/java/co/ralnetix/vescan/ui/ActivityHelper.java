/*
 * Switches an activity to an immersive full-screen window with no title or action bar.
 */
package co.ralnetix.vescan.ui;

import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityHelper {

    // Set app to full screen with no title bar, navigation bar, or notification bar.
    public static void hideTitleNavigation(AppCompatActivity activity){
        // Window features are accepted only before content is set, so this must run before
        // setContentView, as CancelCartActivity and CheckoutActivity call it.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getSupportActionBar().hide();
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
