/*
 * Checks the product search screen's text search, hot-button grid and back button against a seeded
 * catalogue. open stores seven products whose hot-button JSON carries a descending SortOrder, a
 * short name and a glyph, plus one plain product. It then opens the screen with an empty
 * transaction and one barcode already in hand, 900, and drain lets the catalogue load before each
 * test reads the adapters.
 */
package co.ralnetix.vescan.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.R;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.entities.Product;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductSearchActivityTest extends AppTest {
    ProductSearchActivity search;

    @Before
    public void open() throws Exception {
        // Product i gets SortOrder 7 - i, so bread (i=6) sorts first at 1 and Soda (i=0) last at
        // 7. Apple, at i=1, gets an empty ShortName.
        String[] glyphs = { "Soda", "apple", "pizza", "sushi", "milk", "eggs", "bread" };
        for (int i = 0; i < glyphs.length; i++) {
            // The barcodes are 10i and 20i: 101,201 for apple and 103,203 for sushi.
            Product product = product("P" + i, "Item " + glyphs[i], 1, "10" + i + ",20" + i);
            product.hotButton = "{\"SortOrder\": " + (glyphs.length - i) + ", \"ShortName\": \"" + (i == 1 ? "" : "Short" + i)
                    + "\", \"GlyphiconName\": \"" + glyphs[i] + "\"}";
            // The product is written again through the DAO so the stored row carries its
            // hot-button JSON.
            offMain(() -> {
                DatabaseContext.getInstance().database.productDao().insert(product);
                return null;
            });
        }
        product("C1", "Cheese", 3, "301");
        search = Robolectric.buildActivity(ProductSearchActivity.class, new Intent(app, ProductSearchActivity.class)
                .putExtra("Transaction", "{}").putExtra("Barcodes", new String[] { "900" })).setup().get();
        drain();
    }

    @Test
    public void typingTwoLettersListsMatchesAndSelectAddsOneToTheCart() {
        ListView list = search.findViewById(R.id.productSearchList);
        SearchView box = search.findViewById(R.id.productSearchView);
        // A one-letter query lists nothing and leaves the hot buttons in view.
        box.setQuery("i", false);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.hotButtonLinearLayout).getVisibility());
        // Matching ignores case: "iTEM s" finds Item Soda and Item sushi, which makes two rows,
        // and the hot buttons are then hidden.
        box.setQuery("iTEM s", false);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, search.findViewById(R.id.hotButtonLinearLayout).getVisibility());

        // Row 1 is sushi. Selecting it appends its first barcode, 103, after the 900 the screen
        // already held.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Item sushi", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.selectButton).performClick();
        Intent cart = nextStarted();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        assertArrayEquals(new String[] { "900", "103" }, cart.getStringArrayExtra("Barcodes"));
    }

    @Test
    public void upToSixSortedHotButtonsAddTheirProduct() {
        GridView grid = search.findViewById(R.id.hotButtonsGridView);
        // Seven products have hot buttons but only six show, with SortOrder 1 to 6, so Soda at 7
        // is dropped.
        assertEquals(6, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        // Position 0 is bread at SortOrder 1. It shows its short name and the drawable named by
        // its glyph.
        assertEquals("Short6", ((TextView) first.findViewById(R.id.hotButtonName)).getText().toString());
        assertEquals(R.drawable.bread, shadowOf(((ImageView) first.findViewById(R.id.hotButtonImageView)).getDrawable()).getCreatedFromResId());
        // Position 5 is apple at SortOrder 6. Its empty ShortName falls back to the product name.
        assertEquals("Item apple", ((TextView) grid.getAdapter().getView(5, null, grid).findViewById(R.id.hotButtonName)).getText().toString());

        // Clicking apple adds its first barcode, 101, after 900.
        grid.performItemClick(null, 5, 0);
        assertArrayEquals(new String[] { "900", "101" }, nextStarted().getStringArrayExtra("Barcodes"));
    }

    @Test
    public void typingBeforeTheLoadOrAnEmptyCatalogueShowsNoRows() throws Exception {
        Intent intent = new Intent(app, ProductSearchActivity.class).putExtra("Transaction", "{}");
        // Only create runs here, so the query arrives before the catalogue has loaded, and it must
        // not throw.
        Robolectric.buildActivity(ProductSearchActivity.class, intent).create().get().onQueryTextChange("ch");

        // With every product deleted, a fully set-up screen lists no rows.
        offMain(() -> {
            DatabaseContext.getInstance().database.productDao().deleteAllProducts();
            return null;
        });
        ProductSearchActivity empty = Robolectric.buildActivity(ProductSearchActivity.class, intent).setup().get();
        drain();
        assertEquals(0, ((ListView) empty.findViewById(R.id.productSearchList)).getAdapter().getCount());
    }

    @Test
    public void backReturnsToTheCartWithTheBarcodesItGot() {
        // Back hands the cart exactly the barcodes the screen was given, with nothing added.
        search.findViewById(R.id.goBackButton).performClick();
        assertArrayEquals(new String[] { "900" }, nextStarted().getStringArrayExtra("Barcodes"));
    }
}
