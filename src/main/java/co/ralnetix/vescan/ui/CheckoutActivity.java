/*
 * Waits at checkout for a payment barcode scan and hands the sale to the credit handler. The
 * transaction arrives as JSON in the intent extras; onStart builds a barcode listener and a
 * session listener, onResume registers them and starts the session, and onPause removes them and
 * stops it. A loyalty barcode opens CreditHandlerActivity with the CLOSE action, an expired
 * session opens CancelCartActivity with this screen as the return target, and the cancel button
 * goes back to the shopping cart. Each of these paths passes the transaction along and finishes
 * this activity.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.constants.CreditHandlerAction;
import co.ralnetix.vescan.model.BarcodeListener;
import co.ralnetix.vescan.model.SessionListener;
import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.TransactionDto;
import co.ralnetix.vescan.retrofit.USConnectApi;
import co.ralnetix.vescan.retrofit.USConnectClient;
import co.ralnetix.vescan.retrofit.VEAccountsClient;
import co.ralnetix.vescan.service.Barcode;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.Session;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CheckoutActivity extends AppCompatActivity {

    final static String TAG = "CheckoutActivity";
  
    USConnectApi uscApi;

    TextView checkoutText;

    Button cancelButton;

    Gson gson;

    TransactionDto transaction;
    AccountDetailsDto accountDetails;

    BarcodeListener barcodeListener;
    SessionListener sessionListener;
    Session session;
    Configuration configuration;
    Barcode barcodeScanner;

    MediaPlayer beep;

    /**
     * Builds the view, the scan beep and an API client from the configured URL; the beep player
     * made here is released in onDestroy.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.hideTitleNavigation(this);
        setContentView(R.layout.activity_checkout);

        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new CancelButtonOnClick());

        beep = MediaPlayer.create(this, R.raw.beep);
        configuration = Configuration.getInstance();
        uscApi = USConnectClient.getInstance(configuration.getUscUrl()).create(USConnectApi.class);

        checkoutText = findViewById(R.id.checkoutText);

        gson = new GsonBuilder().create();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Bundle extras = getIntent().getExtras();
        // With no extras, no barcode or session listener is made.
        if(extras == null) {
            return;
        }
        else{
            String transactionString = extras.getString("Transaction");
            Type transactionType = new TypeToken<TransactionDto>(){}.getType();
            // A missing Transaction extra leaves the transaction null, and it is then passed on as
            // the JSON text "null".
            this.transaction = gson.fromJson(transactionString, transactionType);
        }

        checkoutText.setText("Please scan payment barcode to complete transaction");

        // Setup barcode listener
        barcodeScanner = Barcode.getInstance(getApplicationContext());
        barcodeListener = new BarcodeListener() {
            @Override
            public void barcodeScanned(final String barcode) {
                try{
                    // The lookup is posted to the UI thread so the beep and the activity switch
                    // run there, whichever thread the scanner calls back on.
                    CheckoutActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lookupBarcode(barcode);
                        }
                    });
                }
                catch(Exception ex){
                    Log.d(TAG, "An unhandled exception has occurred");
                    ex.printStackTrace();
                }
            }
        };

        // Session listener
        session = Session.getInstance();
        sessionListener = new SessionListener() {
            @Override
            public void sessionWarning() {
                CheckoutActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.SessionWarning, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void sessionExpired() {
                // Expiry is likewise posted to the UI thread before cancelCart starts a new
                // activity.
                CheckoutActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelCart();
                    }
                });
            }
        };

        configuration = Configuration.getInstance();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // session is set only when onStart found extras, so without them no listener is registered
        // and the unset scanner and listeners are never touched.
        if (session == null) {
            return;
        }
        barcodeScanner.addListener(barcodeListener);
        session.addListener(sessionListener);
        session.start();
    }

    @Override
    protected void onPause(){
        super.onPause();
        if (session == null) {
            return;
        }
        // Listeners and the session are released here and registered again in onResume, so
        // coming back to the screen does not add them twice.
        barcodeScanner.removeListener(barcodeListener);
        session.removeListener(sessionListener);
        session.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the beep player created in onCreate.
        beep.release();
    }

    @Override
    public void onBackPressed() {
        // Consume user selections of system back button
    }

    class CancelButtonOnClick implements View.OnClickListener {
        public void onClick(View v) {
                returnToCart();
        }
    }

    private void returnToCart(){
        try {
            Intent cart = new Intent(this, ShoppingCartActivity.class);
            // Only the transaction is passed back; no account details are sent on this path.
            cart.putExtra("Transaction",gson.toJson(transaction));
            this.startActivity(cart);
            this.finish();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void cancelCart() {
        try {
            Intent cancel = new Intent(this, CancelCartActivity.class);
            if (accountDetails != null) {
                cancel.putExtra("AccountDetails", gson.toJson(accountDetails));
            }
            cancel.putExtra("Transaction", gson.toJson(transaction));
            // CancelCartActivity matches this TAG in goBackToLast and routes its cancel button
            // back to the shopping cart rather than the main screen.
            cancel.putExtra("ReturnActivity", TAG);
            startActivity(cancel);
            this.finish();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every scan beeps. A barcode that is not a loyalty barcode does nothing else, nor does any
     * scan once a payment has started and this screen is leaving.
     */
    private void lookupBarcode(final String barcode) {
        // Play beep
        beep.start();
        // isFinishing turns true once runTransaction has called finish, so a second scan queued
        // before the screen closes starts no further credit handler.
        if(!isFinishing() && VEAccountsClient.isBarcodeLoyalty(barcode)) {
            // For now, just close...
            runTransaction(barcode, null, CreditHandlerAction.CLOSE);
        }
    }

    private void runTransaction(String barcode, String trackData, CreditHandlerAction chAction){
        // Hand the scanned barcode and transaction over to the credit handler
        Intent creditHandler = new Intent(this, CreditHandlerActivity.class);
        creditHandler.putExtra("Action", chAction);
        creditHandler.putExtra("Barcode", barcode);
        // lookupBarcode passes no track data, so this extra is null on that path.
        creditHandler.putExtra("TrackData", trackData);
        creditHandler.putExtra("Transaction", gson.toJson(transaction));

        startActivity(creditHandler);
        // Finishing removes checkout from the back stack and makes isFinishing true for any later
        // scan.
        finish();
    }
}
