/*
 * Lets the user pick a product, either by typing at least two characters of its name or by tapping
 * one of up to six hot buttons, and sends the picked barcode to ShoppingCartActivity. onStart
 * decodes the transaction and account details from JSON extras with the Gson built in onCreate and
 * reads any barcodes already scanned. It then starts two background tasks: one loads products into
 * the searchable list, the other builds hot buttons from JSON stored on products. A pick appends
 * its barcode to the carried list and reopens the cart with everything it was given, while back
 * reopens the cart with the list unchanged; either path finishes this screen.
 */
package co.ralnetix.vescan.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Product;
import co.ralnetix.vescan.pojo.AccountDetailsDto;
import co.ralnetix.vescan.pojo.TransactionDto;
import co.ralnetix.vescan.util.ProductInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ProductSearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    static final String TAG = ProductSearchActivity.class.getSimpleName();

    DatabaseContext dbContext;
    Gson gson;
    HotButtonAdapter hbAdapter;

    ListView list;
    ProductListAdapter adapter;
    SearchView searchView;
    LinearLayout hbLinearLayout;
    GridView gridView;
    AccountDetailsDto accountDetails;
    TransactionDto transaction;
    /**
     * Barcodes received through the intent, rebuilt from barcodeList on each pick. Null when none
     * came in.
     */
    String[] barcodes;
    List<String> barcodeList;
    /**
     * Handed to ProductListAdapter as its visible list, so the adapter's filter clears and refills
     * this same list.
     */
    ArrayList<ProductInfo> arrayList = new ArrayList<>();
    Button backButton;
    /**
     * The hot buttons in the grid. The grid adapter and the click listener share this list, so a
     * click position indexes the button shown at that spot.
     */
    List<HotButtonItem> hotButtons = new ArrayList<>();

    /**
     * Intent extra key under which the barcode array is both read and written.
     */
    static final String BARCODES = "Barcodes";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_search);

        dbContext = DatabaseContext.getInstance();
        list = findViewById(R.id.productSearchList);

        backButton = findViewById(R.id.goBackButton);
        backButton.setOnClickListener(new GoBackButtonClick());


        searchView = findViewById(R.id.productSearchView);
        searchView.setQueryHint("Search Products");
        searchView.setOnQueryTextListener(this);

        // Built here, before onStart, which needs it to decode the extras.
        gson = new GsonBuilder().create();
        hbLinearLayout = findViewById(R.id.hotButtonLinearLayout);
        gridView = findViewById(R.id.hotButtonsGridView);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The launching intent must carry extras; a null bundle would throw on the next getString.
        Bundle extras = getIntent().getExtras();
        Type typeToken;

        typeToken = new TypeToken<TransactionDto>() {}.getType();
        transaction = gson.fromJson(extras.getString("Transaction"), typeToken);

        typeToken = new TypeToken<AccountDetailsDto>() {}.getType();
        accountDetails = gson.fromJson(extras.getString("AccountDetails"), typeToken);

        barcodes = extras.getStringArray(BARCODES);

        if (barcodes != null) {
            // Copied into an ArrayList because Arrays.asList has a fixed size and handleBarcode
            // appends to this list.
            barcodeList = new ArrayList<>(Arrays.asList(barcodes));
        }

        try {
            // Both tasks run on the thread pool executor, so products and hot buttons load side by
            // side. Each task updates views in onPostExecute on the main thread.
            new PopulateNames().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // Hot buttons are shown at start. onQueryTextChange hides them while the query has two
            // or more characters.
            hbLinearLayout.setVisibility(View.VISIBLE);

            new GetHotButtons().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only products whose barcode string is non-empty. Filtering with an empty query right
     * after attaching the adapter empties the visible list, so rows appear only once the user
     * types two characters.
     */
    private void updateNames(List<Product> products) {

        if(products != null) {

            for (Product p : products) {
                if (p.barcodes.length() > 0) {
                    arrayList.add(new ProductInfo(p.productName, p.barcodes));
                }
            }

            adapter = new ProductListAdapter(ProductSearchActivity.this, arrayList);
            list.setAdapter(adapter);
            adapter.filter("");
        }
    }

    private void updateHotButtons(List<HotButtonItem> hotButtonItems) {

        try {
            if (hotButtonItems != null) {

                // Cleared first so a repeated load replaces the old buttons instead of adding to
                // them.
                hotButtons.clear();

                int counter = 0;

                // Sorts the given list in place by ascending SortOrder, so the lowest values fill
                // the grid first.
                Collections.sort(hotButtonItems, new Comparator<HotButtonItem>() {
                    @Override
                    public int compare(HotButtonItem t1, HotButtonItem t2) {

                        return Integer.valueOf(t1.SortOrder).compareTo(t2.SortOrder);
                    }
                });


                for (HotButtonItem hbi : hotButtonItems) {
                    hotButtons.add(hbi);

                    // The counter goes up after each add, so the sixth add makes it 6 and ends the
                    // loop: at most six buttons.
                    if(++counter > 5) {
                        break;
                    }
                }

                hbAdapter = new HotButtonAdapter(this, hotButtons);
                gridView.setAdapter(hbAdapter);

                // A tap goes through handleBarcode, the same path as picking a row in the list.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        HotButtonItem hotButtonItem = hotButtons.get(position);
                        String barcode = hotButtonItem.getProductBarcode();

                        handleBarcode(barcode);
                    }
                });

            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a glyph name, case-insensitively, to a bundled drawable id; "Pizza" gives
     * R.drawable.pizza, and an unknown name gives 0.
     */
    private int getGlyphiconId(String glyphicon) {
        int retVal = 0;

        glyphicon = glyphicon.toLowerCase(Locale.ROOT);

        //add new drawables here
        switch(glyphicon) {
            case "candybar1":
                retVal = R.drawable.candybar1;
                break;
            case "candybar2":
                retVal = R.drawable.candybar2;
                break;
            case "cupcake":
                retVal = R.drawable.cupcake;
                break;
            case "cheese":
                retVal = R.drawable.cheese;
                break;
            case "cupcake2":
                retVal = R.drawable.cupcake2;
                break;
            case "cupcake3":
                retVal = R.drawable.cupcake3;
                break;
            case "pizzawithslice":
                retVal = R.drawable.pizzawithslice;
                break;
            case "pizzaslice":
                retVal = R.drawable.pizzaslice;
                break;
            case "pizza":
                retVal = R.drawable.pizza;
                break;
            case "cheeseburger":
                retVal = R.drawable.cheeseburger;
                break;
            case "bottle":
                retVal = R.drawable.bottle;
                break;
            case "soup":
                retVal = R.drawable.soup;
                break;
            case "soda":
                retVal = R.drawable.soda;
                break;
            case "rxbottle":
                retVal = R.drawable.rxbottle;
                break;
            case "popsicle":
                retVal = R.drawable.popsicle;
                break;
            case "crackers":
                retVal = R.drawable.crackers;
                break;
            case "chicken":
                retVal = R.drawable.chicken;
                break;
            case "milk":
                retVal = R.drawable.milk;
                break;
            case "eggs":
                retVal = R.drawable.eggs;
                break;
            case "cheese2":
                retVal = R.drawable.cheese2;
                break;
            case "orange":
                retVal = R.drawable.orange;
                break;
            case "apple":
                retVal = R.drawable.apple;
                break;
            case "bread":
                retVal = R.drawable.bread;
                break;
            case "donut":
                retVal = R.drawable.donut;
                break;
            case "croissant":
                retVal = R.drawable.croissant;
                break;
            case "icecream":
                retVal = R.drawable.icecream;
                break;
            case "noodles":
                retVal = R.drawable.noodles;
                break;
            case "pasta":
                retVal = R.drawable.pasta;
                break;
            case "fries":
                retVal = R.drawable.fries;
                break;
            case "hotdog":
                retVal = R.drawable.hotdog;
                break;
            case "hottea":
                retVal = R.drawable.hottea;
                break;
            case "hotcoffee":
                retVal = R.drawable.hotcoffee;
                break;
            case "hotbeveragemed":
                retVal = R.drawable.hotbeveragemed;
                break;
            case "hotbeveragelg":
                retVal = R.drawable.hotbeveragelg;
                break;
            case "hotbeveragesm":
                retVal = R.drawable.hotbeveragesm;
                break;
            case "hotmeal":
                retVal = R.drawable.hotmeal;
                break;
            case "sushi":
                retVal = R.drawable.sushi;
                break;
            case "banana":
                retVal = R.drawable.banana;
                break;
        }

        return retVal;
    }

    /**
     * Background task that turns each product's hotButton JSON into a HotButtonItem, reading the
     * SortOrder, ShortName and GlyphiconName keys.
     */
    class GetHotButtons extends AsyncTask<Void, Void, List<HotButtonItem>> {

        List<HotButtonItem> allButtons = new ArrayList<>();
        /**
         * Shadows the activity's barcodeList. Inside this task the name means one product's split
         * barcodes, not the carried scan list.
         */
        List<String> barcodeList;
        String name;

        @Override
        protected List<HotButtonItem> doInBackground(Void... voids) {

            JSONObject data = null;

            try {
                // A database error ends the scan. An exception on one product (bad JSON, missing
                // key) skips only that product's button.
                for(Product p : dbContext.database.productDao().getProductHotButtons()) {
                    try {
                        // Products whose hot button text is null or empty get no button.
                        if(TextUtils.isEmpty(p.hotButton)) {
                            continue;
                        }

                        if(p.hotButton.length() > 0) {
                            data = new JSONObject(p.hotButton);
                            barcodeList = Arrays.asList(p.barcodes.split(","));

                            HotButtonItem hbItem = new HotButtonItem();
                            // The first comma-separated barcode must be non-empty: ",123" splits
                            // to ["", "123"] and gives no button, while "123,456" uses "123".
                            if(barcodeList.get(0).length() > 0) {
                                hbItem.setProductBarcode(barcodeList.get(0));
                                hbItem.setSortOrder(data.getInt("SortOrder"));

                                name = data.getString("ShortName");
                                // An empty ShortName falls back to the full product name.
                                if(name.length() > 0) {
                                    hbItem.setShortName(name);
                                } else {
                                    hbItem.setShortName(p.productName);
                                }

                                hbItem.setGlyphiconId(getGlyphiconId(data.getString("GlyphiconName")));

                                allButtons.add(hbItem);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return allButtons;
        }

        @Override
        protected void onPostExecute(List<HotButtonItem> hbItems) {
            super.onPostExecute(hbItems);

            // allButtons is the same list that doInBackground returned, so the field stands in for
            // the parameter here.
            if (allButtons != null) {
                updateHotButtons(allButtons);
            }
        }

    }

    class PopulateNames extends AsyncTask<Void, Void, List<Product>> {

        List<Product> allProducts;

        @Override
        protected List<Product> doInBackground(Void... voids) {

            try {
                // If the query throws, allProducts stays null, and onPostExecute then leaves the
                // list without an adapter.
                allProducts = dbContext.database.productDao().getProducts();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return allProducts;
        }

        @Override
        protected void onPostExecute(List<Product> products) {
            super.onPostExecute(products);

            if (allProducts != null) {
                updateNames(allProducts);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * super finishes this screen, and the cart is then started as with the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        goToShoppingCart();
    }

    class GoBackButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            goToShoppingCart();
        }
    }


    /**
     * Holder for one hot button. The comparator in updateHotButtons reads SortOrder directly
     * rather than through the getter.
     */
    class HotButtonItem {

        public String getProductBarcode() {
            return ProductBarcode;
        }

        public void setProductBarcode(String value) {
            ProductBarcode = value;
        }
        public int getSortOrder() {
            return SortOrder;
        }

        public void setSortOrder(int value) {
            SortOrder = value;
        }
        public String getShortName() {
            return ShortName;
        }

        public void setShortName(String value) {
            ShortName = value;
        }
        public int getGlyphiconId() {
            return GlyphiconId;
        }

        public void setGlyphiconId(int value) {
            GlyphiconId = value;
        }

        public String ProductBarcode;
        public int SortOrder;
        public String ShortName;
        public int GlyphiconId;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        // Uses the same two-character threshold as the adapter's filter, so the hot buttons hide
        // once the query is long enough to list matches.
        if(s.length() > 1) {
            hbLinearLayout.setVisibility(View.GONE);
        } else {
            hbLinearLayout.setVisibility(View.VISIBLE);
        }
        // Before the products have loaded there is no list to filter yet.
        if (adapter != null) {
            adapter.filter(s);
        }

        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting does nothing extra, because results already follow each keystroke.
        return false;
    }


    /**
     * Called from ProductListAdapter rows and hot button taps. Appends the pick to the carried
     * barcodes, so an incoming ["111"] plus "222" sends ["111", "222"], then replaces this screen
     * with the cart and passes ADJUST as true.
     */
    public void handleBarcode(String barcode) {
        Intent shoppingCartIntent = new Intent(ProductSearchActivity.this, ShoppingCartActivity.class);

        shoppingCartIntent.putExtra("AccountDetails", gson.toJson(accountDetails));
        shoppingCartIntent.putExtra("Transaction", gson.toJson(transaction));

        if(barcodeList == null) {
            // With no barcodes from the intent, a new list is started and the pick becomes its
            // only entry.
            barcodeList = new ArrayList<>();
        }

        barcodeList.add(barcode);
        barcodes = barcodeList.toArray(new String[0]);

        if (barcodes != null) {
            shoppingCartIntent.putExtra(BARCODES, barcodes);
        }

        shoppingCartIntent.putExtra("ADJUST", true);

        startActivity(shoppingCartIntent);
        finish();
    }

    /**
     * Returns to the cart with the same extras as received. The Barcodes extra is left out when
     * none came in.
     */
    private void goToShoppingCart() {
        try {
            Intent intent = new Intent(ProductSearchActivity.this, ShoppingCartActivity.class);

            intent.putExtra("AccountDetails", gson.toJson(accountDetails));
            intent.putExtra("Transaction", gson.toJson(transaction));

            if (barcodes != null) {
                intent.putExtra(BARCODES, barcodes);
            }

            intent.putExtra("ADJUST", true);

            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits one second through a timer that does no work on each tick, then hides the navigation
     * and status bars on the window's decor view.
     */
    private void adjustScreen() {
        final CountDownTimer adjustScreenTimer = new CountDownTimer(1*1000, 1*1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                );
            }
        };
        adjustScreenTimer.start();
    }
}
