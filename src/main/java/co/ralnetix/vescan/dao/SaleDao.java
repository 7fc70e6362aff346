/*
 * Declares the data-access operations for sales: inserting a sale and its line items, stamping a
 * sale as processed, listing the sales not yet processed, and reading the items of one sale.
 */
package co.ralnetix.vescan.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import co.ralnetix.vescan.entities.Sale;
import co.ralnetix.vescan.entities.SaleItem;

import java.util.List;

@Dao
public interface SaleDao {
    @Insert
    long insert(Sale sale);

    @Insert
    void insert(SaleItem... items);
    @Query("UPDATE Sales SET ProcessedDate = datetime('now') WHERE Id = :id")

    int markAsProcessed(int id);
    @Query("SELECT * FROM Sales WHERE ProcessedDate IS NULL")

    List<Sale> getAllPending();
    @Query("SELECT * FROM SaleItems WHERE SaleId = :id")

    List<SaleItem> getSaleItems(int id);
}
