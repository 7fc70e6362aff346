/*
 * Lists, looks up by barcode, replaces and clears rows of the Products table, including those with
 * a non-null HotButton.
 */
package co.ralnetix.vescan.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.ralnetix.vescan.entities.Product;

import java.util.List;

@Dao
public interface ProductDao {
    @Query("SELECT * FROM Products")
    List<Product> getProducts();
    /**
     * Matches any product whose Barcodes text contains the argument anywhere and returns the first
     * such row, or null when none does.
     */
    @Query("SELECT * FROM Products WHERE Barcodes LIKE '%' || :barcode || '%' LIMIT 1")
    Product getProductByBarcode(String barcode);
    @Query("SELECT * FROM Products WHERE HotButton IS NOT NULL")
    List<Product> getProductHotButtons();
    /**
     * A row whose Id or ProductCode already exists is deleted and replaced by this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Product product);
    @Query("DELETE FROM Products")
    void deleteAllProducts();
    @Delete
    void delete(Product product);
}
