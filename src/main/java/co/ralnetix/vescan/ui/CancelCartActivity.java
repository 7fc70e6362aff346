/*
 * Shows a cancel countdown for the cart and then sends the user home or into a credit reversal.
 * onStart reads the transaction, account details and return target from the intent extras and
 * starts a timer of counter seconds whose end, like the lock-now button, calls returnHome; the
 * cancel button calls goBackToLast instead. returnHome logs the cancelled cart as an event and
 * opens the credit handler with a reversal for a credit transaction, otherwise the main screen.
 * Both exits cancel the timer first and finish this activity.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.constants.CreditHandlerAction;
import co.ralnetix.vescan.constants.TransactionType;
import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.TransactionDto;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.Middleware;
import co.ralnetix.vescan.service.ShoppingCart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CancelCartActivity extends AppCompatActivity {

    static final String TAG = "CancelCartActivity";

    Gson gson;
    ShoppingCart shoppingCart;
    Configuration configuration;
    Middleware middleware;

    AccountDetailsDto accountDetails;
    TransactionDto transaction;

    TextView countdownText;
    TextView lockMessageTextView;

    Button cancelButton;
    Button lockNowButton;

    CountDownTimer countDownTimer;
    int counter;
    String returnActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.hideTitleNavigation(this);

        setContentView(R.layout.activity_cancel_cart);

        countdownText = findViewById(R.id.countdownText);
        lockMessageTextView = findViewById(R.id.lockMessageText);

        lockNowButton = findViewById(R.id.lockNowButton);
        lockNowButton.setOnClickListener(new LockNowButtonOnClick());

        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new CancelButtonOnClick());

        gson = new GsonBuilder().create();

        // Countdown length in seconds; 15 gives a 15,000 ms timer that ticks once a second.
        this.counter = 15;
        this.returnActivity = "CartActivity";
    }

    @Override
    protected void onStart() {
        super.onStart();

        Bundle extras = getIntent().getExtras();
        // With no extras, the transaction, account details and return target keep their defaults;
        // the timer, middleware and cart are set up either way.
        if(extras != null) {
            String transactionString = extras.getString("Transaction");
            Type transactionType = new TypeToken<TransactionDto>(){}.getType();
            // A missing Transaction extra makes Gson return null, which returnHome treats as a
            // non-credit sale.
            transaction = gson.fromJson(transactionString, transactionType);

            String accountDetailsJson = extras.getString("AccountDetails");
            // Account details are parsed only when present and non-empty; otherwise the field
            // stays null and goBackToLast leaves that extra out.
            if(!TextUtils.isEmpty(accountDetailsJson)) {
                Type accountType = new TypeToken<AccountDetailsDto>(){}.getType();
                accountDetails = gson.fromJson(accountDetailsJson, accountType);
            }

            // The default keeps the value set in onCreate when the intent has no ReturnActivity
            // extra.
            returnActivity = extras.getString("ReturnActivity", returnActivity);
        }

        middleware = Middleware.getInstance();
        shoppingCart = ShoppingCart.getInstance();

        // Start count down for the lock
        countDownTimer = new CountDownTimer(counter * 1000,1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 14,300 ms left shows 14.
                countdownText.setText("" + millisUntilFinished / 1000);
            }

            public void onFinish() {
                configuration = Configuration.getInstance();
                // The door mode must equal "KIOSK" exactly, case included; any other mode is
                // reported as a locked cooler door.
                if (configuration.getDoorMode().compareTo("KIOSK") == 0) {
                    countdownText.setText(R.string.Returning);
                } else {
                    countdownText.setText(R.string.Locked);
                }
                returnHome();
            }
        }.start();

        configuration = Configuration.getInstance();
        // The same exact KIOSK test picks the dialog text and button label before the first tick.
        if(configuration.getDoorMode().compareTo("KIOSK") == 0){
            lockMessageTextView.setText(R.string.DialogWillClose);
            lockNowButton.setText(R.string.Close);
        } else {
            lockMessageTextView.setText(R.string.CoolerDoorWillRelock);
            lockNowButton.setText(R.string.LockNow);
        }
    }

    /**
     * A stopped screen leaves no countdown behind; onStart starts a new one when it returns.
     */
    @Override
    protected void onStop() {
        super.onStop();
        countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Consume user selections of system back button
    }

    class CancelButtonOnClick implements View.OnClickListener {
        public void onClick(View v) { goBackToLast(); }
    }

    class LockNowButtonOnClick implements View.OnClickListener {
        public void onClick(View v) { returnHome(); }
    }

    private void returnHome(){
        try{
            // Cancelling first stops onFinish from calling returnHome a second time after a button
            // tap has already navigated away.
            countDownTimer.cancel();

            // The event payload is the cart JSON from ShoppingCart.toString, with items grouped by
            // product code and the stored grand total.
            middleware.AddEvent("ShoppingCartCancelled", "", shoppingCart.toString());

            // Intent to Home, Cancel Either Reversal or Back Home
            if(transaction != null && transaction.getTransactionType() == TransactionType.CREDIT) {
                Intent credit = new Intent(CancelCartActivity.this, CreditHandlerActivity.class);
                credit.putExtra("Action", CreditHandlerAction.REVERSAL);
                credit.putExtra("Transaction", gson.toJson(transaction));
                startActivity(credit);
            }
            else{
                Intent home = new Intent(CancelCartActivity.this, MainActivity.class);
                startActivity(home);
            }

            // Finishing removes the countdown screen from the back stack, so back navigation
            // cannot reopen it.
            CancelCartActivity.this.finish();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void goBackToLast() {
        try {
            countDownTimer.cancel();

            // Gson writes null as the text "null", so a missing transaction or account still
            // yields a string.
            String accountJson = gson.toJson(accountDetails);
            String transactionJson = gson.toJson(transaction);

            Intent last;
            switch (returnActivity) {
                // Both the cart and checkout screens return to the shopping cart with the
                // transaction; any other target goes to the main screen.
                case ShoppingCartActivity.TAG:
                case CheckoutActivity.TAG:
                    last = new Intent(this, ShoppingCartActivity.class);
                    last.putExtra("Transaction", transactionJson);
                    if (accountDetails != null) {
                        last.putExtra("AccountDetails", accountJson);
                    }
                    break;
                default:
                    last = new Intent(this, MainActivity.class);
                    break;
            }
            startActivity(last);
            this.finish();
        }
        catch(Exception ex){
            Log.d(TAG, "An unhandled exception has occurred");
            ex.printStackTrace();
        }
    }
}
