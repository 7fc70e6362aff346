/*
 * Turns an incoming transaction into the next kiosk screen while a rotating image plays. onStart
 * decodes the Transaction JSON extra. For a loyalty transaction it turns on tiered pricing in the
 * shared ShoppingCart and starts AccountInfoLookup, which fetches the account over the USConnect
 * API off the main thread. The result decides the route: a positive balance opens AccountActivity,
 * and anything else shows a toast and returns to MainActivity. For any other transaction type
 * onStart does nothing beyond starting the animation.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.constants.TransactionType;
import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.FailedResponseDto;
import co.ralnetix.vescan.pojo.TransactionDto;
import co.ralnetix.vescan.retrofit.USConnectApi;
import co.ralnetix.vescan.retrofit.USConnectClient;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.ShoppingCart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Response;

public class ProcessingActivity extends AppCompatActivity {

    static final String TAG = "ProcessingActivity";

    TextView txtView;
    Configuration configuration;
    USConnectApi uscApi;
    TransactionDto transaction;
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.hideTitleNavigation(this);
        setContentView(R.layout.activity_processing);

        configuration = Configuration.getInstance();
        // The API client is built from the configured base URL here, so it is ready before onStart
        // can start a lookup.
        uscApi = USConnectClient.getInstance(configuration.getUscUrl()).create(USConnectApi.class);

        txtView = findViewById(R.id.processingText);
        gson = new GsonBuilder().create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ImageView spinning = findViewById(R.id.timeCircleImage);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotation_animation);
        // The animation starts before the extras check, so the image rotates even when no
        // transaction was passed.
        spinning.startAnimation(rotation);

        Bundle extras = getIntent().getExtras();
        // With no extras the transaction stays null and no lookup starts, so the screen stays on
        // the animation.
        if (null == extras)
            return;

        String txnJson = extras.getString("Transaction");
        Type type = new TypeToken<TransactionDto>() {}.getType();
        transaction = gson.fromJson(txnJson, type);

        // A loyalty transaction is a USConnect account: look up the account details
        if(transaction.getTransactionType() == TransactionType.LOYALTY) {
            txtView.setText(R.string.AccessingUSConnectAccount);
            // The flag is set on the shared cart before the lookup runs, and nothing in this class
            // clears it when the lookup fails.
            ShoppingCart.getInstance().setTieredPricing(true);  // This is a USConnect account - apply tiered pricing
            AccountInfoLookup accountLookup = new AccountInfoLookup();
            // doInBackground runs on a worker thread, and onPostExecute runs back on the UI
            // thread, where the toast and the screen change happen.
            accountLookup.execute();
        }
    }

    //Go to the Cart activity with the transaction.
    private void GoToCart() {
        try{
            Intent processingIntent = new Intent(this, ShoppingCartActivity.class);
            processingIntent.putExtra("Transaction", gson.toJson(transaction));
            startActivity(processingIntent);
            finish();
        } catch (Exception e) {
            Log.d(TAG, "An unhandled exception has occurred");
            e.printStackTrace();
        }
    }

    //Go to the Account activity with the looked up account details.
    private void SVGoToAccount(AccountDetailsDto accountDetails) {
        try{
            Intent processingIntent = new Intent(this, AccountActivity.class);
            // Only the account details are passed, and AccountActivity formats the available
            // balance from them.
            processingIntent.putExtra("AccountDetails", gson.toJson(accountDetails));
            startActivity(processingIntent);
            finish();
        } catch (Exception e) {
            Log.d(TAG, "An unhandled exception has occurred");
            e.printStackTrace();
        }
    }

    //Return to the Main activity.
    private void GoHome() {
        try{
            Intent processingIntent = new Intent(this, MainActivity.class);
            startActivity(processingIntent);
            finish();
        } catch (Exception e) {
            Log.d(TAG, "An unhandled exception has occurred");
            e.printStackTrace();
        }
    }

    /**
     * Returns the account body on a successful HTTP response. It returns null on an error status,
     * an IOException or a body that is not JSON, and onPostExecute treats null as a failed lookup.
     */
    class AccountInfoLookup extends AsyncTask<Void, Void, AccountDetailsDto> {
        /**
         * Each new task starts these fields as null, and response stays null unless the HTTP
         * status is successful.
         */
        String accountNumber;
        AccountDetailsDto response;
        FailedResponseDto failure;

        @Override
        protected AccountDetailsDto doInBackground(Void... voids) {
            try {
                accountNumber = transaction.getAccountNumber();
                // execute() blocks until the reply arrives, which is allowed here because this
                // runs on the background thread.
                Response<AccountDetailsDto> reply = uscApi.getAccount(accountNumber, configuration.getUscToken()).execute();
                if(reply.isSuccessful()) {
                    response = reply.body();
                } else {
                    // On an error status the body is read into failure, but response stays null,
                    // so onPostExecute takes the failed lookup branch.
                    failure = new Gson().fromJson(reply.errorBody().charStream(), FailedResponseDto.class);
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(AccountDetailsDto accountInfo){
            if(accountInfo != null) {
                // A balance of 0.01 or more opens the account screen. For example, 0.00 or a
                // negative balance shows the not-activated message and returns home, while 0.01
                // proceeds.
                if(accountInfo.getAvailableBalance() >= 0.01) {
                    ProcessingActivity.this.SVGoToAccount(accountInfo);
                } else {
                    String statusMessage = "This account is not activated.  Please activate and add balance to card to continue";
                    ProcessingActivity.this.AccountStatus(statusMessage);
                    // The toast is made with the application context, so it stays visible after
                    // finish() closes this activity.
                    ProcessingActivity.this.GoHome();
                }
            } else {
                String statusMessage = "An error occurred while attempting to lookup your USConnect account.  Please try again later.";
                ProcessingActivity.this.AccountStatus(statusMessage);
                ProcessingActivity.this.GoHome();
            }
        }
    }

    private void AccountStatus(String message) {
        try {
            // Any exception while showing the toast is logged, so a failed message does not stop
            // the navigation that follows.
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d(TAG, "An unhandled exception has occurred");
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Override the activity keyboard back behavior
    }

}
