/*
 * Runs the shopping cart screen. onStart reads the transaction, account details and barcodes
 * passed in the intent. Each barcode, whether passed in or scanned later, goes through a
 * LookupBarcode task that finds the product in the local database on a worker thread and adds it
 * to the shared ShoppingCart on the UI thread. The list adapter and the totals read that same
 * ShoppingCart singleton, so each change is followed by updateGrandTotal and notifyDataSetChanged.
 * Scanner and session listeners are attached in onResume and detached in onPause, and every exit
 * passes the transaction as JSON to the next activity and finishes this one.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.constants.CreditHandlerAction;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Product;
import co.ralnetix.vescan.entities.SaleItem;
import co.ralnetix.vescan.model.BarcodeListener;
import co.ralnetix.vescan.model.SessionListener;
import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.TransactionDto;
import co.ralnetix.vescan.retrofit.VEAccountsClient;
import co.ralnetix.vescan.service.Barcode;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.Session;
import co.ralnetix.vescan.service.ShoppingCart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.Locale;

public class ShoppingCartActivity extends AppCompatActivity {

    final static String TAG = "ShoppingCartActivity";

    /**
     * Intent extra key for the barcode array: onStart reads it and goToProductSearch writes it, so
     * both screens must use the same key.
     */
    final static String BARCODES = "Barcodes";

    Configuration configuration;

    ListView shoppingCartList;
    Button cancelButton;
    Button purchaseButton;
    TextView grandTotal;
    TextView depositTotal;
    TextView taxTotal;
    TextView discountTotal;

    ShoppingCartAdapter shoppingCartAdapter;
    ShoppingCart shoppingCart;

    DatabaseContext dbContext;

    MediaPlayer beep;
    Gson gson;

    /**
     * Comes from the "Transaction" extra, or is created fresh for a product-only lookup, and is
     * sent on as JSON by every exit path.
     */
    TransactionDto transaction;

    AccountDetailsDto accountDetails;

    Barcode barcode;

    BarcodeListener barcodeListener;

    Session session;

    SessionListener sessionListener;

    String[] barcodes;

    /**
     * Fixed to US currency, so totals render like $3.50 whatever the device locale.
     */
    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    ImageButton btnSearch;

    Toast messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide the Android system UI.
        ActivityHelper.hideTitleNavigation(this);

        setContentView(R.layout.activity_shopping_cart);

        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new CancelButtonOnClick());

        purchaseButton = findViewById(R.id.purchaseButton);
        purchaseButton.setOnClickListener(new PurchaseButtonOnClick());

        shoppingCartList = findViewById(R.id.shoppingCartList);
        // The adapter holds the singleton cart, not a copy, so it has to be told to redraw after
        // each cart change.
        shoppingCartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, ShoppingCart.getInstance());
        shoppingCartList.setAdapter(shoppingCartAdapter);

        // Released in onDestroy; the scan listener plays it on the UI thread.
        beep =  MediaPlayer.create(this, R.raw.beep);

        gson = new GsonBuilder().create();

        grandTotal = findViewById(R.id.grandTotal);
        depositTotal = findViewById(R.id.depositTotal);
        taxTotal = findViewById(R.id.taxTotal);
        discountTotal = findViewById(R.id.discountTotal);

        dbContext = DatabaseContext.getInstance();
        shoppingCart = ShoppingCart.getInstance();

        btnSearch = findViewById(R.id.searchButton);
        btnSearch.setOnClickListener(new SearchButtonOnClick());
    }

    @Override
    protected void onStart() {
        super.onStart();

        Bundle params = getIntent().getExtras();

        // Without extras nothing below runs: no scan listener, no session timer, and the totals
        // are not refreshed. The barcodes that came in are looked up once: they are dropped from
        // the intent, so a restart does not add them again.
        if(params == null) {
            return;
        }

        configuration = Configuration.getInstance();

        // Look up a single product barcode only
        if (params.getBoolean("PRODUCT_ONLY")) {
            String barCode = params.getString("Barcode");

            if (barCode != null && !barCode.isEmpty()) {
                // An existing transaction is kept, so restarting this screen does not replace it.
                if (transaction == null) {
                    transaction = new TransactionDto();
                }

                new LookupBarcode().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, barCode);
                getIntent().removeExtra("Barcode");
            }
        } else {
            Type type = new TypeToken<TransactionDto>() {}.getType();
            // Gson returns null for a missing extra, so transaction and accountDetails can both be
            // null after these lines.
            this.transaction = gson.fromJson(params.getString("Transaction"), type);

            type = new TypeToken<AccountDetailsDto>() {}.getType();
            this.accountDetails = gson.fromJson(params.getString("AccountDetails"), type);

            String[] barCodes = params.getStringArray(BARCODES);
            if (barCodes != null) {

                for (String barCode : barCodes) {
                    // Each barcode gets its own task on the thread pool. Lookups run in parallel,
                    // so items can reach the cart in a different order than the array, but each
                    // addition happens one at a time in onPostExecute on the UI thread.
                    new LookupBarcode().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, barCode);
                }
                getIntent().removeExtra(BARCODES);
            }
        }

        // Show a message passed in by the calling activity.
        if (params.getBoolean("SHOW_MESSAGE")) {
            String message = params.getString("MESSAGE");

            String icon = params.getString("ICON");

            // The text and the icon type are both required; without either, the message is skipped
            // without notice.
            if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(icon))
                showCustomMessage(message, icon);
        }

        barcode = Barcode.getInstance(getApplicationContext());

        // A new listener object is built on every onStart; onResume registers it and onPause
        // removes that same instance.
        barcodeListener = new BarcodeListener() {
            @Override
            public void barcodeScanned(final String barcode) {
                try {
                    // The scanner callback is moved to the UI thread, where the beep plays and the
                    // lookup task is started.
                    ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            beep.start();

                            new LookupBarcode().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, barcode);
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
                ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.SessionWarning, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void sessionExpired() {
                ShoppingCartActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Expiry takes the same path as the cancel button, so the transaction is
                        // handed to CancelCartActivity.
                        cancelCart();
                    }
                });
            }
        };

        // Refreshes the totals for items already in the singleton cart before any new lookup
        // finishes.
        updateGrandTotal();

        configuration = Configuration.getInstance();
    }

    /**
     * Listeners are added in onResume and removed in onPause. These calls must stay paired, or
     * callbacks fire more than once. Without extras onStart made no listeners.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (session == null) {
            return;
        }
        barcode.addListener(barcodeListener);
        session.addListener(sessionListener);

        // Start Session
        session.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (session == null) {
            return;
        }
        barcode.removeListener(barcodeListener);
        session.removeListener(sessionListener);
        // Starting in onResume and stopping here means the session timer runs only while this
        // screen is in the foreground.
        session.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player made in onCreate; the beep must not be played after this.
        beep.release();
    }

    /**
     * Order matters: the cart changes first, and then the totals and the list are redrawn from it.
     */
    private void addToCart(SaleItem item) {
        try {
            if(item == null) {
                Toast.makeText(this, "Shopping Cart - Invalid Barcode", Toast.LENGTH_SHORT).show();
            } else {
                ShoppingCart.getInstance().addToCart(item);
                updateGrandTotal();
                shoppingCartAdapter.notifyDataSetChanged();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public because ShoppingCartAdapter calls it after a row is deleted. It reads all four totals
     * from the cart, so it can be called at any time.
     */
    public void updateGrandTotal() {
        discountTotal.setText(currencyFormat.format(shoppingCart.getDiscountTotal()));
        depositTotal.setText(currencyFormat.format(shoppingCart.getDepositTotal()));
        taxTotal.setText(currencyFormat.format(shoppingCart.getTaxTotal()));
        grandTotal.setText(currencyFormat.format(shoppingCart.getGrandTotal()));
    }

    /**
     * Hands the transaction, plus account details when present, to CancelCartActivity with this
     * screen's TAG as ReturnActivity. It then finishes so this screen does not stay on the back
     * stack.
     */
    private void cancelCart() {
        try {
            Intent intent = new Intent(this, CancelCartActivity.class);
            if(this.accountDetails != null) {
                intent.putExtra("AccountDetails", gson.toJson(this.accountDetails));
            }
            intent.putExtra("Transaction", gson.toJson(this.transaction));
            intent.putExtra("ReturnActivity", TAG);
            startActivity(intent);
            finish();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A screen that is already leaving starts no second payment.
     */
    private void runTransaction(String track1, String track2, CreditHandlerAction chAction) {
        // canCheckout is checked here as well, so an empty cart shows "No items in cart" and
        // starts nothing.
        if(!isFinishing() && canCheckout()) {
            Intent intent = new Intent(ShoppingCartActivity.this, CreditHandlerActivity.class);
            // The first argument travels as the Barcode extra and the second as TrackData; the
            // loyalty path passes the scanned barcode and null.
            intent.putExtra("Action", chAction);
            intent.putExtra("Barcode", track1);
            intent.putExtra("TrackData", track2);
            if (this.accountDetails != null) {
                intent.putExtra("AccountDetails", gson.toJson(this.accountDetails));
            }
            intent.putExtra("Transaction", gson.toJson(this.transaction));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shows a toast when the cart is empty, so each false result is visible to the user; an
     * exception also yields false.
     */
    private Boolean canCheckout() {
        Boolean isValid = false;
        try {
            if(ShoppingCart.getInstance().getCount() > 0) {
                isValid = true;
            } else {
                Toast.makeText(this, "No items in cart", Toast.LENGTH_SHORT).show();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    private void goToCheckout() {
        try {
            if (canCheckout()) {
                Intent intent = new Intent(this, CheckoutActivity.class);
                // Only the transaction is passed on; account details are not sent to
                // CheckoutActivity.
                intent.putExtra("Transaction", gson.toJson(this.transaction));
                startActivity(intent);
                finish();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void goToProductSearch() {
        try {
            Intent intent = new Intent(this, ProductSearchActivity.class);
            // accountDetails is serialized even when it is null, which Gson writes as the JSON
            // text null.
            intent.putExtra("AccountDetails", gson.toJson(this.accountDetails));
            intent.putExtra("Transaction", gson.toJson(this.transaction));
            if (barcodes != null) {
                intent.putExtra(BARCODES, barcodes);
            }

            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

    }

    class SearchButtonOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            goToProductSearch();
        }
    }

    class CancelButtonOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            cancelCart();
        }
    }

    class PurchaseButtonOnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            goToCheckout();
        }
    }

    /**
     * One-shot task per barcode: doInBackground queries the product table off the UI thread, and
     * onPostExecute acts on the result on the UI thread.
     */
    class LookupBarcode extends AsyncTask<String, Void, SaleItem> {

        SaleItem item;
        /**
         * Kept as a field so onPostExecute can still see which barcode was looked up.
         */
        String barcode;

        @Override
        protected SaleItem doInBackground(String... params) {
            try {
                barcode = params[0];
                // Any lookup failure is caught and logged, and the task then returns null, the
                // same as for an unknown barcode.
                Product product = dbContext.database.productDao().getProductByBarcode(barcode);

                if (product != null) {
                    item = new SaleItem();
                    item.productCode = product.productCode;
                    item.productName = product.productName;
                    // Each lookup produces one unit of the product.
                    item.quantity = 1;
                    item.price = product.price;
                    item.cost = product.cost;
                    item.taxRate1 = product.taxRate1;
                    item.taxID1 = product.taxID1;
                    item.tax1 = product.tax1;
                    item.taxRate2 = product.taxRate2;
                    item.taxID2 = product.taxID2;
                    item.tax2 = product.tax2;
                    item.taxRate3 = product.taxRate3;
                    item.taxID3 = product.taxID3;
                    item.tax3 = product.tax3;
                    item.taxRate4 = product.taxRate4;
                    item.taxID4 = product.taxID4;
                    item.tax4 = product.tax4;
                    item.deposit = product.deposit;
                    item.discount = product.discount;
                    item.scannedBarcode = barcode;
                }
            } catch (Exception e) {
                Log.d(TAG, "An unhandled exception has occurred");
            }

            return item;
        }

        @Override
        protected void onPostExecute(SaleItem item) {
            // A barcode that is not a product is checked as a loyalty barcode. A loyalty scan with
            // a non-empty cart replaces the transaction with a new one and closes the sale. Any
            // other unknown barcode is dropped without a message.
            if (item == null) {
                if (VEAccountsClient.isBarcodeLoyalty(barcode)) {
                    if (canCheckout()) {
                        transaction = new TransactionDto();

                        runTransaction(barcode, null, CreditHandlerAction.CLOSE);
                    }
                }
            } else {
                addToCart(item);
            }
        }
    }

    private void showCustomMessage(final String messageText, final String messageType) {

        // Created on the calling thread before the worker thread starts.
        messageDialog = new Toast(this);

        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    View view =  getLayoutInflater().inflate(R.layout.activit_popup_message, null);

                    ImageView messageIcon = view.findViewById(R.id.messageIcon);

                    // An unknown type matches no case and leaves the layout's own icon in place.
                    switch (messageType) {
                        case "ERROR":
                            messageIcon.setImageResource(R.drawable.erroricon);
                            break;
                        case "EXCLAMATION":
                            messageIcon.setImageResource(R.drawable.exclamationicon);
                            break;
                        case "OK":
                            messageIcon.setImageResource(R.drawable.greencheck);
                            break;
                        case "INFO":
                            messageIcon.setImageResource(R.drawable.infoicon);
                            break;
                        case "WARNING":
                            messageIcon.setImageResource(R.drawable.warningicon);
                            break;
                    }

                    TextView messageTxt = view.findViewById(R.id.messageText);

                    messageTxt.setText(messageText.toUpperCase());

                    messageDialog.setGravity(Gravity.CENTER_VERTICAL, 0, 0);

                    messageDialog.setDuration(Toast.LENGTH_SHORT);

                    messageDialog.setView(view);

                    // Re-show the short toast repeatedly to keep the message visible longer
                    for (int i = 0; i < 10; ++i) {
                        messageDialog.show();
                        // Ten rounds of 500 ms keep the loop running for about five seconds.
                        sleep(500);
                    }

                } catch (Exception e) {
                    Log.d(TAG, "showCustomMessage: " + e.getMessage());
                }
            }
        };
        thread.start();
    }
}
