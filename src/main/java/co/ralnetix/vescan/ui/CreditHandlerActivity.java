/*
 * Completes a cart payment against a VE account after a card or badge is read. onStart reads the
 * action, the transaction and account details (as Gson JSON) and the barcode or track data from
 * the launching intent, then closeTransaction checks the read value against the transaction. For a
 * loyalty barcode, the VEPurchase task posts the cart total to the VE accounts service off the
 * main thread. On a response it builds a Sale from the shopping-cart totals, stores it through
 * Middleware and opens the receipt; otherwise it shows a toast and returns to the cart. onCreate
 * must run first, because it sets up the views, database, configuration, API clients and Gson that
 * the later steps use.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.constants.CreditHandlerAction;
import co.ralnetix.vescan.constants.MessageIconType;
import co.ralnetix.vescan.constants.SalePaymentType;
import co.ralnetix.vescan.constants.TransactionType;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Sale;
import co.ralnetix.vescan.entities.SaleItem;
import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.TransactionDto;
import co.ralnetix.vescan.pojo.VEAccountPurchaseDto;
import co.ralnetix.vescan.pojo.VEAccountPurchaseResponseDto;
import co.ralnetix.vescan.retrofit.USConnectApi;
import co.ralnetix.vescan.retrofit.USConnectClient;
import co.ralnetix.vescan.retrofit.VEAccountsApi;
import co.ralnetix.vescan.retrofit.VEAccountsClient;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.Middleware;
import co.ralnetix.vescan.service.ShoppingCart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Response;

@SuppressWarnings("FieldCanBeLocal")
public class CreditHandlerActivity extends AppCompatActivity {
    static final String TAG = "CreditHandlerActivity";

    final static String EMPTY_STRING = "";

    // Profile Info
    Configuration configuration;

    // Middleware Object
    Middleware middleware;

    // Message Dialog
    Toast messageDialog;

    // Database Context
    DatabaseContext dbContext;

    // Reference to View Objects
    TextView txtView;

    CreditHandlerAction action;
    String barcode, trackData;
    TransactionDto transaction;
    TransactionDto reloadTransaction;
    AccountDetailsDto accountDetails;

    /**
     * Gson needs these reflected types to rebuild the DTOs from the JSON strings in the intent
     * extras.
     */
    final Type transactionDtoType = new TypeToken<TransactionDto>() {}.getType();
    final Type accountDetailsDtoType = new TypeToken<AccountDetailsDto>() {}.getType();
    Gson gson;

    Sale sale;

    USConnectApi uscApi;

    VEAccountsApi veAccountsApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityHelper.hideTitleNavigation(this);

        setContentView(R.layout.activity_credit_handler);
        txtView = findViewById(R.id.processingText);

        // Database Context
        dbContext = DatabaseContext.getInstance(getApplicationContext());

        // Profile Info
        configuration = Configuration.getInstance();
        // Both Retrofit services are built from URLs held in the shared Configuration.
        uscApi = USConnectClient.getInstance(configuration.getUscUrl()).create(USConnectApi.class);
        veAccountsApi = VEAccountsClient.getInstance(configuration.getVeUrl()).create(VEAccountsApi.class);

        gson = new GsonBuilder().create();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Get middleware object
        middleware = Middleware.getInstance();

        // These are reset on each start, so a read from an earlier start is never reused.
        trackData = EMPTY_STRING;
        barcode = EMPTY_STRING;

        ImageView timeCircleImage = findViewById(R.id.timeCircleImage);
        timeCircleImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotation_animation));

        final Bundle bdl = getIntent().getExtras();
        // Without extras, nothing is validated and the screen stays on its processing animation.
        // The extras are handled once: they are dropped here, so a restart or a recreation of this
        // screen sends no second payment.
        if (bdl == null) {
            return;
        }
        getIntent().replaceExtras((Bundle) null);

        // Set action
        action = (CreditHandlerAction) bdl.getSerializable("Action");

        String transactionJson = bdl.getString("Transaction");
        transaction = gson.fromJson(transactionJson, transactionDtoType);

        String accountDetailsJson = bdl.getString("AccountDetails");
        accountDetails = gson.fromJson(accountDetailsJson, accountDetailsDtoType);

        barcode = bdl.getString("Barcode");
        trackData = bdl.getString("TrackData");

        closeTransaction();
    }

    private void closeTransaction() {
        txtView.setText(R.string.Processing);

        if (ValidatePayment(barcode, trackData)) {
            // The collapsed cart lines are computed here and handed to VEPurchase, which keeps
            // them for SaveSaleToDB after the request returns.
            SaleItem[] salesItemsCollapsed = ShoppingCart.getInstance().collapseSaleItems();
            if (VEAccountsClient.isBarcodeLoyalty(barcode)) {
                new VEPurchase().execute(salesItemsCollapsed);
            }
        } else {
            // A failed check shows the mismatch toast and goes back to the cart with an empty
            // message, so the cart gets no message extras.
            StatusMessage(getString(R.string.PaymentMethodMismatchError));
            GoToCart("");
        }
    }

    @SuppressWarnings("SameParameterValue")
    public void SaveSaleToDB(Sale sale, SaleItem[] salesItemsCollapsed) {
        // The sale is stored first, then the receipt screen opens with its grand total and this
        // screen finishes.
        middleware.AddSale(sale, salesItemsCollapsed);

        GoToReceipt(sale.grandTotal);
    }

    /**
     * Returns true when the read may pay. A barcode becomes the account number unless the
     * transaction is CREDIT. For LOYALTY, the track data gives the account number. For other
     * types, the same span of the read and the stored track data must match. Example: for track
     * data X1234567890123456Z, substring(1, 17) skips the first character and gives
     * 1234567890123456.
     */
    private Boolean ValidatePayment(String barcode, String trackData) {
        if (!TextUtils.isEmpty(barcode)) {
            // A barcode is refused for a credit transaction.
            if (transaction.getTransactionType() == TransactionType.CREDIT) {
                return false;
            }
            transaction.setAccountNumber(barcode);
        } else {
            if (!TextUtils.isEmpty(trackData)) {
                if (transaction.getTransactionType() == TransactionType.LOYALTY) {
                    transaction.setAccountNumber(trackData.substring(1, 17));
                } else if (transaction.getTrackData().length() > 17) {
                    String trackTestString = trackData.substring(1, 17);
                    String dbTrackTestString = transaction.getTrackData().substring(1, 17);

                    if (!trackTestString.equals(dbTrackTestString)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                // With neither a barcode nor track data there is nothing to check, so the payment
                // is refused.
                return false;
            }
        }

        return true;
    }

    private void GoToCart(String message) {
        try {
            Intent intent = new Intent(this, ShoppingCartActivity.class);
            // The transaction goes back as JSON so the cart screen can keep working with it.
            intent.putExtra("Transaction", gson.toJson(transaction));
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra("SHOW_MESSAGE", true);
                intent.putExtra("MESSAGE", message);
                intent.putExtra("ICON", MessageIconType.OK.toString());
            }
            startActivity(intent);
            // finish removes this screen, so back navigation does not return to the processing
            // screen.
            finish();
        } catch (Exception e) {
            Log.d(TAG, "An unhandled exception has occurred");
            e.printStackTrace();
        }
    }

    private void GoToReceipt(double grandTotal) {
        try {
            Intent intent = new Intent(this, ReceiptActivity.class);
            intent.putExtra("GrandTotal", grandTotal);

            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void StatusMessage(String message) {
        try {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Log.d(TAG, "An unhandled exception has occurred");
            ex.printStackTrace();
        }
    }

    /**
     * Runs the purchase call on a background thread and handles the result on the main thread; the
     * collapsed sale items are kept in a field between the two steps.
     */
    class VEPurchase extends AsyncTask<SaleItem[], Void, VEAccountPurchaseResponseDto> {

        VEAccountPurchaseResponseDto response;
        SaleItem[] salesItemsCollapsed;

        @Override
        protected VEAccountPurchaseResponseDto doInBackground(SaleItem[]... arrays) {
            try {
                salesItemsCollapsed = arrays[0];

                VEAccountPurchaseDto veAccountPurchaseDto = new VEAccountPurchaseDto();
                // Each request gets a new random id; the stored sale later takes the id that the
                // service returns.
                veAccountPurchaseDto.setId(UUID.randomUUID().toString());
                veAccountPurchaseDto.setAccountToken(transaction.getAccountNumber());
                veAccountPurchaseDto.setEquipmentId(configuration.getEquipmentName());
                veAccountPurchaseDto.setSaleType("SALE");
                veAccountPurchaseDto.setFundingUnit("USD");
                // The amount sent is the shopping cart's current grand total, in USD.
                veAccountPurchaseDto.setTotalAmount(ShoppingCart.getInstance().getGrandTotal());
                veAccountPurchaseDto.setTransactionDate(new DateTime().toString());

                // execute is synchronous, which is allowed here because doInBackground runs off
                // the main thread; the VE token goes in as a Bearer header.
                Response<VEAccountPurchaseResponseDto> response = veAccountsApi.purchase(veAccountPurchaseDto, "Bearer " + configuration.getVeToken()).execute();

                if (response.isSuccessful()) {
                    this.response = response.body();
                } else {
                    // A non-success HTTP status yields null, which onPostExecute treats as a
                    // failed purchase.
                    this.response = null;
                }

            } catch (IOException e) {
                // After an IOException the response field keeps its earlier value, which is null
                // for a fresh task, so the error path runs.
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(VEAccountPurchaseResponseDto veAccountPurchaseResultDto) {

            if (veAccountPurchaseResultDto != null) {
                sale = new Sale();
                sale.transactionId = veAccountPurchaseResultDto.getId();
                // The sale date is taken in UTC when the response arrives, separately from the
                // date sent in the request.
                sale.transactionDate = new DateTime(DateTimeZone.UTC);
                // The sale totals are read from the shopping cart singleton again here, so they
                // reflect the cart at completion.
                sale.grandTotal = ShoppingCart.getInstance().getGrandTotal();
                sale.paymentTypeId = SalePaymentType.BADGE;
                sale.tieredPricing = ShoppingCart.getInstance().getTieredPricing();
                sale.productsTotal = ShoppingCart.getInstance().getProductTotal();
                sale.taxTotal = ShoppingCart.getInstance().getTaxTotal();
                sale.discountTotal = ShoppingCart.getInstance().getDiscountTotal();
                sale.depositTotal = ShoppingCart.getInstance().getDepositTotal();
                sale.badgeNum = transaction.getAccountNumber();
                SaveSaleToDB(sale, salesItemsCollapsed);
            } else {
                StatusMessage("There was an error in processing your VEAccount transaction, please try again or contact support");
                GoToCart("");
            }
        }
    }
}
