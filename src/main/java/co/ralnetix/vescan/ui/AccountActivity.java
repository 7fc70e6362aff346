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
import co.ralnetix.vescan.model.BarcodeListener;
import co.ralnetix.vescan.model.SessionListener;
import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.TransactionDto;
import co.ralnetix.vescan.service.Barcode;
import co.ralnetix.vescan.service.Session;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shows the balance of the account passed in and waits for a scan or a button press. Every way out
 * serializes AccountDetails and Transaction back to JSON for the next activity and then finishes
 * this one.
 */
public class AccountActivity extends AppCompatActivity {
    static final String TAG = "AccountActivity";

    AccountDetailsDto accountDetails;   // USConnect account data (universal store card)
    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    TextView balanceText;           // Text view that we will set to the card balance
    MediaPlayer beep;               // Plays a beep when a barcode is scanned
    Gson gson;                      // Used to convert objects to JSON strings to pass to the next activity

    Barcode barcode;                // Used for scanning barcodes
    BarcodeListener barcodeListener;    // Called when a barcode is scanned

    Session session;
    SessionListener sessionListener;

    // Transaction received from the previous activity, passed on to the next activity
    TransactionDto transaction;

    /**
     * Views, buttons and helpers are set up once here. Data that arrives with the intent, and the
     * scanner and session listeners, are handled in onStart instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //--------------------------------------------------
        // hide the title navigation buttons
        //--------------------------------------------------
        ActivityHelper.hideTitleNavigation(this);

        //--------------------------------------------------
        // set the view to use the layout - see activity_account.xml
        //--------------------------------------------------
        setContentView(R.layout.activity_account);

        //--------------------------------------------------
        // exit button - click event - see inner class ExitButtonOnClick below
        //--------------------------------------------------
        Button exitButton = findViewById(R.id.exitButton);
        exitButton.setOnClickListener(new ExitButtonOnClick());

        //--------------------------------------------------
        // promo code button - click event - see inner class PromoCodeButtonOnClick below
        //--------------------------------------------------
        Button promoButton = findViewById(R.id.promoCodeButton);
        promoButton.setOnClickListener(new PromoCodeButtonOnClick());

        //--------------------------------------------------
        // reload button - click event - see inner class ReloadButtonOnClick below
        //--------------------------------------------------
        Button reloadButton = findViewById(R.id.reloadButton);
        reloadButton.setOnClickListener(new ReloadButtonOnClick());

        //--------------------------------------------------
        // goto cart button - click event - see inner class GoToCartButtonOnClick below
        //--------------------------------------------------
        Button cartButton = findViewById(R.id.goToCartButton);
        cartButton.setOnClickListener(new GoToCartButtonOnClick());

        //--------------------------------------------------
        // these are the views that we will need to refer to
        //--------------------------------------------------
        balanceText = findViewById(R.id.balanceText);

        //--------------------------------------------------
        // access the default beep noise
        //--------------------------------------------------
        beep = MediaPlayer.create(this, R.raw.beep);

        //--------------------------------------------------
        // create the object that will convert our objects to json strings
        //--------------------------------------------------
        gson = new GsonBuilder().create();

        //--------------------------------------------------
        // now that the UI has been initialized, we continue in onStart
        //--------------------------------------------------
    }

    /**
     * Runs each time the screen becomes visible. With no extras it returns before the transaction
     * is read and before any barcode or session listener is made.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Bundle extras = getIntent().getExtras();
        if (null == extras) {
            return;
        }

        //--------------------------------------------------
        // the previous activity passes the transaction and account details
        // deserialize those details and access the pieces we need - we need both
        // TransactionDto and AccountDetailsDto and need to pass them back out to the next activity
        //--------------------------------------------------
        String txnJson = extras.getString("Transaction");
        // The TypeToken captures the target type for Gson. For these non-generic DTOs it is
        // equivalent to passing the class.
        Type txnType = new TypeToken<TransactionDto>() {}.getType();
        transaction = gson.fromJson(txnJson, txnType);

        String accountJson = extras.getString("AccountDetails");
        Type type = new TypeToken<AccountDetailsDto>() {}.getType();
        accountDetails = gson.fromJson(accountJson, type);

        //--------------------------------------------------
        // set the card balance to the account details that we passed in via an intent extra
        // you can access other account data from the accountDetails object
        //--------------------------------------------------
        balanceText.setText(currencyFormat.format(accountDetails.getAvailableBalance()));

        //--------------------------------------------------
        // barcode scanner - listener that we can remove when we are done with this activity
        //--------------------------------------------------
        barcode = Barcode.getInstance(getApplicationContext());
        // The scan callback only posts work to the UI thread. That keeps the beep and the activity
        // switch on the main thread wherever the callback is raised.
        barcodeListener = new BarcodeListener() {
            @Override
            public void barcodeScanned(final String barcode) {
                try {
                    AccountActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            beep.start();
                            // Each scan leaves for the cart immediately, carrying that single
                            // barcode.
                            goToCart(barcode);
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "An unhandled exception has occurred");
                    e.printStackTrace();
                }
            }
        };
        // The listener is kept in a field so onResume adds and onPause removes the same instance.

        session = Session.getInstance();
        // A warning only shows a toast. Expiry abandons the customer through cancelCart, as the
        // Exit button does.
        sessionListener = new SessionListener() {
            @Override
            public void sessionWarning() {
                AccountActivity.this.runOnUiThread(new Runnable() {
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
                AccountActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelCart();
                    }
                });
            }
        };

        //--------------------------------------------------
        // after showing this activity, it will wait for a button to be pressed or a card to be swiped
        // see the bottom portion of this file
        //--------------------------------------------------
    }

    /**
     * The listener is added before the session starts. onPause removes it and stops the session,
     * so both are undone each time the screen leaves the foreground and redone when it returns.
     * Without extras onStart made no listeners, and there is nothing to register.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (session == null) {
            return;
        }
        barcode.addListener(barcodeListener);
        session.addListener(sessionListener);
        session.start();
    }

    /**
     * Unregistering here means a scan or session expiry that happens while another activity is in
     * front does not navigate from this one. onResume registers them again when the screen
     * returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (session == null) {
            return;
        }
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
    // take what was scanned (a barcode or kiosk card) and put it into the shopping cart
    // a blank entry should cause you to go directly to the shopping cart activity
    //--------------------------------------------------
    private void goToCart(String barcode){
        try {
            Intent cart = new Intent(this, ShoppingCartActivity.class);
            cart.putExtra("AccountDetails", gson.toJson(accountDetails));
            cart.putExtra("Transaction", gson.toJson(transaction));
            // An empty string means no item was scanned. The barcodes extra is then left out
            // entirely rather than sent as an empty array. The Go To Cart button relies on this.
            if (barcode.length() > 0) {
                // The extra is a String array even though only one barcode is ever passed from
                // here.
                cart.putExtra(ShoppingCartActivity.BARCODES, new String[]{barcode});
            }
            startActivity(cart);
            // Finishing removes this screen from the back stack. Together with the disabled back
            // button, the customer cannot return to it.
            finish();
        } catch (Exception e) {
            Log.d(TAG, "An unhandled exception has occurred");
            e.printStackTrace();
        }
    }

    //--------------------------------------------------
    // we started out with a customer and we have abandoned the attempt.  before leaving and
    // letting the next customer start, we need to set the kiosk back to the ready state
    //--------------------------------------------------
    private void cancelCart() {
        try {
            Intent cancel = new Intent(this, CancelCartActivity.class);
            cancel.putExtra("AccountDetails", gson.toJson(accountDetails));
            cancel.putExtra("Transaction", gson.toJson(transaction));
            // Tells CancelCartActivity which screen sent it, using this class's TAG value.
            cancel.putExtra("ReturnActivity", AccountActivity.TAG);
            startActivity(cancel);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------
    // start the promo scanning activity
    // you have the accountDetails in this calling context
    //--------------------------------------------------
    private void goToPromo(){
        try {
            Intent promo = new Intent(this, PromoCodeActivity.class);
            promo.putExtra("AccountDetails", gson.toJson(accountDetails));
            promo.putExtra("Transaction", gson.toJson(transaction));
            startActivity(promo);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------
    // start the reload (swipe or scan CC) activity
    // you have the accountDetails in this calling context
    //--------------------------------------------------
    private void goToReload(){
        try {
            Intent reload = new Intent(this, ReloadActivity.class);
            reload.putExtra("AccountDetails", gson.toJson(accountDetails));
            reload.putExtra("Transaction", gson.toJson(transaction));
            startActivity(reload);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------
    // when someone clicks the Exit button, call cancelCart
    //--------------------------------------------------
    class ExitButtonOnClick implements Button.OnClickListener {
        @Override
        public void onClick(View view) {
            cancelCart();
        }
    }

    //--------------------------------------------------
    // when someone clicks the Go To Cart button, call goToCart with no barcode
    //--------------------------------------------------
    class GoToCartButtonOnClick implements Button.OnClickListener {
        @Override
        public void onClick(View view){
            // The empty barcode makes goToCart open the cart without adding an item.
            goToCart("");
        }
    }

    //--------------------------------------------------
    // when someone clicks the Promo Code button, call goToPromo
    //--------------------------------------------------
    class PromoCodeButtonOnClick implements Button.OnClickListener {
        @Override
        public void onClick(View view){
            goToPromo();
        }
    }

    //--------------------------------------------------
    // when someone clicks the Reload button, call goToReload
    //--------------------------------------------------
    class ReloadButtonOnClick implements Button.OnClickListener {
        @Override
        public void onClick(View view){
            goToReload();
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
