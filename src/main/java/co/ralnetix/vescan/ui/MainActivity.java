/*
 * Shows the idle scan screen. It waits for a barcode from the shared Barcode scanner, looks the
 * product up in the Room database off the main thread, and on a hit passes the barcode to
 * ShoppingCartActivity. The processing flag is set on the UI thread before each lookup and cleared
 * whenever no screen change follows, so scans that arrive during a lookup are dropped. onStart
 * clears the cart and resets the views, and five quick taps on the clock open LauncherActivity.
 * The language buttons restart the task under a new locale.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Product;
import co.ralnetix.vescan.model.BarcodeListener;
import co.ralnetix.vescan.pojo.TransactionDto;
import co.ralnetix.vescan.retrofit.VEAccountsClient;
import co.ralnetix.vescan.service.Barcode;
import co.ralnetix.vescan.service.Configuration;
import co.ralnetix.vescan.service.ShoppingCart;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yariksoffice.lingver.Lingver;

public class MainActivity extends AppCompatActivity {

    static final String TAG = "MainActivity";
    TextView instruction;

    LinearLayout scanProduct;
    LinearLayout tapCard;
    LinearLayout insertCard;
    LinearLayout swipeCard;
    MediaPlayer beep;

    TransactionDto transaction;
    Gson gson;
    /**
     * Every read and write of this flag happens on the UI thread, through the runOnUiThread post,
     * the lookupBarcode paths and onPostExecute.
     */
    boolean processing;


    LinearLayout mainContainer;
    ImageView processorLogo;

    Barcode barcode;
    BarcodeListener barcodeListener;
    Configuration configuration;

    DatabaseContext dbContext;
    ShoppingCart shoppingCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.hideTitleNavigation(this);

        setContentView(R.layout.activity_main);

        // The beep is created once per activity instance and released in onDestroy. lookupBarcode
        // plays it for each scan it accepts.
        beep = MediaPlayer.create(this, R.raw.beep);

        transaction = new TransactionDto();
        transaction.setAmount(.01);

        Button languageButton1 = findViewById(R.id.language1Button);
        // Each button's tag must be a String holding a language code, which is passed as-is to
        // setLocale. A non-String tag fails the cast with ClassCastException.
        languageButton1.setOnClickListener(new LanguageButtonOnClick((String) languageButton1.getTag()));

        Button languageButton2 = findViewById(R.id.language2Button);
        languageButton2.setOnClickListener(new LanguageButtonOnClick((String) languageButton2.getTag()));

        gson = new GsonBuilder().create();

        TextView clockTextView = findViewById(R.id.clockText);
        mainContainer = findViewById(R.id.main_container);
        clockTextView.setOnTouchListener(new ClockViewOnTouch());

        scanProduct = findViewById(R.id.scanProductText);
        instruction = findViewById(R.id.instructionText);
        tapCard = findViewById(R.id.tapCardLayout);
        insertCard = findViewById(R.id.insertCardLayout);
        swipeCard = findViewById(R.id.swipeCardLayout);
        processorLogo = findViewById(R.id.mainLogo);

        dbContext = DatabaseContext.getInstance();

        shoppingCart = ShoppingCart.getInstance();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is reset on every start so that one left set by an earlier visit no longer
        // blocks scans.
        processing = false;

        configuration = Configuration.getInstance();

        barcode = Barcode.getInstance(getApplicationContext());
        barcodeListener = new BarcodeListener() {
            @Override
            public void barcodeScanned(final String barcode) {

                try {
                    // Posting to the UI thread makes the processing check and set run one after
                    // the other. Two scans in quick succession therefore cannot both start a
                    // lookup; the second is logged and dropped.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!processing) {
                                processing = true;
                                lookupBarcode(barcode);
                            }else{
                                Log.d(TAG, "Duplicate barcode scan discarding");
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, "An unhandled exception has occurred");
                    e.printStackTrace();
                }

            }
        };

        // A new listener is created on every onStart; onResume adds it and onPause removes it
        // again.

        ShoppingCart.getInstance().clearCart();

        // The idle state shows only the scan prompt, on white. The instruction and the three card
        // prompts stay hidden.
        mainContainer.setBackgroundColor(Color.WHITE);

        // The theme string picks the logo by exact, case-sensitive match. Any other value,
        // including an empty one, falls through to the last logo.
        if (configuration.getTheme().equals("hilton")) {
            processorLogo.setImageResource(R.drawable.hilton_logo);
        } else if (configuration.getTheme().equals("hyatt")) {
            processorLogo.setImageResource(R.drawable.hyatt_logo);
        } else if (configuration.getTheme().equals("ihg")) {
            processorLogo.setImageResource(R.drawable.ihg_logo);
        } else if (configuration.getTheme().equals("globalconnect")) {
            processorLogo.setImageResource(R.drawable.global_connect_logo);
        } else {
            processorLogo.setImageResource(R.drawable.marriott_logo);
        }

        scanProduct.setVisibility(View.VISIBLE);
        instruction.setVisibility(View.GONE);
        tapCard.setVisibility(View.GONE);
        insertCard.setVisibility(View.GONE);
        swipeCard.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onResume() {
        super.onResume();

        barcode.addListener(barcodeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();

        barcode.removeListener(barcodeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        beep.release();
    }

    /**
     * This sets the locale through Lingver with region US. It then starts this screen in a fresh
     * task with CLEAR_TASK, so every view is inflated again in the new language.
     */
    private void setNewLocale(String language) {

        Lingver.getInstance().setLocale(this, language, "US");

        Intent i = new Intent(MainActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

        finish();
    }


    /**
     * A loyalty barcode is refused because the cart on this screen is always empty. processing is
     * reset once no cart is to open: after the refusal, or when the lookup finds no product.
     */
    private void lookupBarcode(final String barcode) {
        beep.start();

        if (VEAccountsClient.isBarcodeLoyalty(barcode)) {
            Toast.makeText(this, "Cart Empty Cannot Checkout", Toast.LENGTH_SHORT).show();
            processing = false;
        } else {
            try {
                // THREAD_POOL_EXECUTOR runs the lookup in parallel with other AsyncTasks instead
                // of queuing it behind them on the serial default. If the task cannot start, the
                // catch clears processing so that scanning resumes.
                new LookupProductBarcode().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, barcode);
            } catch (Exception e) {
                Log.e(TAG, "An exception has occurred");
                e.printStackTrace();
                processing = false;
            }
        }
    }

    /**
     * ShoppingCartActivity receives PRODUCT_ONLY true and, when it is not null, the barcode.
     * processing stays set because this screen finishes right away.
     */
    private void addToShoppingCart(String barcode) {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        if (barcode != null) {
            intent.putExtra("Barcode", barcode);
        }
        intent.putExtra("PRODUCT_ONLY", true);
        startActivity(intent);

        finish();
    }

    /**
     * This method is only reached from the five-tap clock gesture.
     */
    private void runLauncher() {
        startActivity(new Intent(this, LauncherActivity.class));

        finish();
    }


    /**
     * The listener counts ACTION_DOWN events in a window that starts at the first tap and lasts 3
     * s from it, not from the latest tap. For example, taps at 0, 0.5, 1, 1.5 and 2 s reach a
     * count of 5 and open the launcher. A tap at 3.5 s would instead start a new window with count
     * 1. Returning true for ACTION_DOWN keeps the rest of that gesture coming to this listener.
     */
    class ClockViewOnTouch implements View.OnTouchListener {

        long startMillis = 0;
        int count = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {

                long currentMillis = System.currentTimeMillis();
                if (startMillis == 0 || (currentMillis - startMillis) > 3 * 1000) {
                    startMillis = currentMillis;
                    count = 1;
                } else {
                    count++;
                }

                if (count == 5) {
                    runLauncher();
                }
                return true;

            } else {
                return false;
            }
        }


    }

    class LanguageButtonOnClick implements View.OnClickListener {

        String language;

        public LanguageButtonOnClick(String language) {
            this.language = language;
        }

        @Override
        public void onClick(View v) {

            setNewLocale(language);
        }
    }

    /**
     * doInBackground runs the DAO query off the UI thread and stores the result in fields, and
     * onPostExecute reads them on the UI thread. A null product shows a toast and allows scanning
     * again. Otherwise control moves to ShoppingCartActivity.
     */
    class LookupProductBarcode extends AsyncTask<String, Void, Void> {

        String barcode;
        Product product;

        @Override
        protected Void doInBackground(String... strings) {

            barcode = strings[0];

            product = dbContext.database.productDao().getProductByBarcode(barcode);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (product == null) {
                Toast.makeText(MainActivity.this, "Product Not Found!", Toast.LENGTH_SHORT).show();
                processing = false;
            } else {
                addToShoppingCart(barcode);
            }
        }
    }
}
