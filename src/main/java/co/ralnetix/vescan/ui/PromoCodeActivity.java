package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.model.BarcodeListener;
import co.ralnetix.vescan.model.SessionListener;
import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.FailedResponseDto;
import co.ralnetix.vescan.pojo.RedeemPromoCodeDto;
import co.ralnetix.vescan.pojo.RedeemPromoCodeSuccessDto;
import co.ralnetix.vescan.retrofit.USConnectApi;
import co.ralnetix.vescan.retrofit.USConnectClient;
import co.ralnetix.vescan.service.Barcode;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.Session;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.Response;

/**
 * Redeems a scanned promo code against the account passed in. On success it returns to
 * AccountActivity with the new balance. Cancel returns there unchanged, and session expiry goes to
 * CancelCartActivity instead.
 */
public class PromoCodeActivity extends AppCompatActivity {
    static final String TAG = "PromoCodeActivity";

    AccountDetailsDto accountDetails;   // USConnect account data (universal store card)
    Configuration configuration;
    Gson gson;
    USConnectApi uscApi;
    MediaPlayer beep;               // Plays a beep when a barcode is scanned

    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    Barcode barcode;                // Used for scanning barcodes
    BarcodeListener barcodeListener;    // Called when a barcode is scanned

    Session session;
    SessionListener sessionListener;

    boolean redeeming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //--------------------------------------------------
        // hide the title navigation buttons
        //--------------------------------------------------
        ActivityHelper.hideTitleNavigation(this);

        //--------------------------------------------------
        // set the view to use the layout - see activity_promo_code.xml
        //--------------------------------------------------
        setContentView(R.layout.activity_promo_code);

        configuration = Configuration.getInstance();
        uscApi = USConnectClient.getInstance(configuration.getUscUrl()).create(USConnectApi.class);
        beep = MediaPlayer.create(this, R.raw.beep);
        gson = new GsonBuilder().create();

        //--------------------------------------------------
        // cancel button - click event - see inner class CancelButtonOnClick below
        //--------------------------------------------------
        Button cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new CancelButtonOnClick());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }

        String accountJson = extras.getString("AccountDetails");
        Type type = new TypeToken<AccountDetailsDto>() {}.getType();
        accountDetails = gson.fromJson(accountJson, type);

        barcode = Barcode.getInstance(getApplicationContext());
        barcodeListener = new BarcodeListener() {
            @Override
            public void barcodeScanned(final String barcode) {
                try {
                    PromoCodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            beep.start();
                            // A scan starts a task on the thread pool only while no other
                            // redemption runs; a failed one lets the next scan try again.
                            if (!redeeming) {
                                redeeming = true;
                                new RedeemBarcode().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, barcode);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "An unhandled exception has occurred");
                    e.printStackTrace();
                }
            }
        };

        session = Session.getInstance();
        sessionListener = new SessionListener() {
            @Override
            public void sessionWarning() {
                PromoCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                R.string.SessionWarning,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void sessionExpired() {
                PromoCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelCart();
                    }
                });
            }
        };

        //--------------------------------------------------
        // after showing this activity, it will wait for a button to be pressed or a card/barcode to be swiped
        // see the bottom portion of this file
        //--------------------------------------------------
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without extras onStart made no listeners.
        if (session == null) {
            return;
        }
        barcode.addListener(barcodeListener);
        session.addListener(sessionListener);
        session.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (session == null) {
            return;
        }
        // Removing the listeners here stops scans or session expiry from acting on this screen
        // once another activity is in front; onResume adds them again.
        barcode.removeListener(barcodeListener);
        session.removeListener(sessionListener);
        session.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        beep.release();
    }

    //--------------------------------------------------
    // we started out with a customer and we have abandoned the attempt.  before leaving and
    // letting the next customer start, we need to set the kiosk back to the ready state
    //--------------------------------------------------
    private void cancelCart() {
        try {
            Intent cancel = new Intent(this, CancelCartActivity.class);
            cancel.putExtra("AccountDetails", gson.toJson(accountDetails));
            // Only AccountDetails and this class's TAG are forwarded. No transaction is passed
            // from this screen.
            cancel.putExtra("ReturnActivity", PromoCodeActivity.TAG);
            startActivity(cancel);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------
    // when someone clicks the Cancel button, call goToAccount
    //--------------------------------------------------
    class CancelButtonOnClick implements Button.OnClickListener {
        @Override
        public void onClick(View view) {
            // Cancel goes back to the account screen; it does not abandon the cart.
            goToAccount();
        }
    }

    /**
     * Re-serializes accountDetails, so a balance updated by a successful redemption shows up on
     * the account screen.
     */
    private void goToAccount(){
        Intent account = new Intent(this, AccountActivity.class);
        account.putExtra("AccountDetails", gson.toJson(accountDetails));
        startActivity(account);
        finish();
    }

    class RedeemBarcode extends AsyncTask<String, Void, RedeemPromoCodeSuccessDto> {
        String promoCode;
        RedeemPromoCodeSuccessDto response;
        FailedResponseDto failure;

        @Override
        protected RedeemPromoCodeSuccessDto doInBackground(String... strings) {
            try {
                promoCode = strings[0];
                RedeemPromoCodeDto body = new RedeemPromoCodeDto();
                body.setPromoCode(promoCode);
                String alias = "";
                // Only the first alias is used to identify the account to the redeem call.
                if(accountDetails.getAliases()[0] != null) {
                    alias = accountDetails.getAliases()[0];
                }
                // aliases starting with the card prefix are cards, anything else is sent as an OAN
                if(alias.length() > 5 && alias.substring(0, 6).equals(USConnectClient.CARD_PREFIX)) {
                    body.setCard(alias);
                } else {
                    body.setOan(alias);
                }
                Response<RedeemPromoCodeSuccessDto> reply = uscApi.redeem(body, configuration.getUscToken()).execute();
                if (reply.isSuccessful()) {
                    response = reply.body();
                } else {
                    failure = new Gson().fromJson(reply.errorBody().charStream(), FailedResponseDto.class);
                }
            } catch (Exception e) {
                Log.d(TAG, "An unhandled exception has occurred");
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(RedeemPromoCodeSuccessDto response){
            if (response != null) {
                // The server's new balance is copied into the local account so it is carried
                // forward.
                accountDetails.setAvailableBalance(response.getNewBalance());
                String statusMessage = "SUCCESS - " + promoCode + " was accepted "
                        + currencyFormat.format(response.getRedeemedCredit())
                        + " was added to your account";
                PromoCodeActivity.this.AccountStatus(statusMessage);
                PromoCodeActivity.this.goToAccount();
            } else {
                redeeming = false;
                String statusMessage = "FAILURE - " + promoCode + " was not accepted";
                // failure is filled only when the server returned an error body. After an
                // exception the message gives no reason.
                if (failure != null) {
                    statusMessage += ": " + failure.getMessage();
                }
                PromoCodeActivity.this.AccountStatus(statusMessage);
            }
        }
    }

    private void AccountStatus(String message) {
        try {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d(TAG, "An unhandled exception has occurred");
            e.printStackTrace();
        }
    }

    //--------------------------------------------------
    // disable the back button for the hardware/keyboard back button
    //--------------------------------------------------
    @Override
    public void onBackPressed() {
        // Override the activity keyboard back behavior
    }

}
