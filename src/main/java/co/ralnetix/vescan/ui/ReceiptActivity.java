/*
 * Shows the grand total from the launching intent as currency and returns to MainActivity when a
 * countdown started in onStart ends. onStop cancels the countdown, and back presses are ignored.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;

import java.text.NumberFormat;
import java.util.Locale;

public class ReceiptActivity extends AppCompatActivity {

    static final String TAG = ReceiptActivity.class.getSimpleName();

    int counter = 4;
    double grandTotal;

    /**
     * Fixed to Locale.US, so 12.5 shows as "$12.50" whatever the device locale.
     */
    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    TextView grandTotalText;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.hideTitleNavigation(this);

        setContentView(R.layout.activity_receipt);
        grandTotalText = findViewById(R.id.grandTotalText);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Bundle extras = getIntent().getExtras();
        // Without extras no total is shown and no timer starts, so the screen never returns home
        // by itself.
        if(extras == null) {
            return;
        }

        grandTotal = extras.getDouble("GrandTotal");
        grandTotalText.setText(currencyFormat.format(grandTotal));

        // counter*1000 gives 4000 ms with a tick every 1000 ms. The length is fixed here, so
        // decrementing counter in onTick does not change when onFinish runs; a restart after
        // onStop cancelled the timer runs what is left of counter.
        countDownTimer = new CountDownTimer(counter*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                counter--;
            }

            @Override
            public void onFinish() {
                returnHome();
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // override super backpress. do nothing
    }

    /**
     * Starts MainActivity and finishes this screen, so it is removed from the back stack.
     */
    private void returnHome() {
        try {
            Intent mainIntent = new Intent(ReceiptActivity.this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        } catch(Exception e) {
            Log.d(TAG, "An unhandled exception has occurred");
            e.printStackTrace();
        }
    }
}
