/*
 * Implements SaleDao on a RoomDatabase by binding Sale and SaleItem fields to SQL parameters on
 * the way in and copying cursor columns into new objects on the way out. The constructor builds
 * the two insertion adapters and the shared update statement once, and every later call reuses
 * them. Dates travel through Converters as strings in both directions, and the boolean
 * TieredPricing is stored as an integer. getSaleItems finds items by SaleId, so items must carry
 * the row id that insert(Sale) returned. A sale stays in getAllPending until markAsProcessed fills
 * its ProcessedDate.
 */
package co.ralnetix.vescan.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.ralnetix.vescan.entities.Sale;
import co.ralnetix.vescan.entities.SaleItem;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaleDao_Impl implements SaleDao {
  // Database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for Sales; its bind indexes must line up with the column list in
  // createQuery.
  private final EntityInsertionAdapter<Sale> __insertionAdapterOfSale;

  // Builds and binds the INSERT for SaleItems, with the same rule that bind indexes follow the
  // column list.
  private final EntityInsertionAdapter<SaleItem> __insertionAdapterOfSaleItem;

  // One compiled UPDATE reused across calls; each call acquires it before binding and releases it
  // afterward so the next call can take it.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsProcessed;

  public SaleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSale = new EntityInsertionAdapter<Sale>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a sale with no id yet is inserted without an
        // explicit key value; OR ABORT makes a constraint violation fail the statement with an
        // exception.
        return "INSERT OR ABORT INTO `Sales` (`Id`,`TransactionId`,`TransactionDate`,`PaymentTypeId`,`TieredPricing`,`GrandTotal`,`ProductsTotal`,`TaxTotal`,`DepositTotal`,`DiscountTotal`,`ProcessedDate`,`BadgeNum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sale value) {
        // Parameter indexes follow the column list above, from 1 for Id to 12 for BadgeNum;
        // reordering either side puts values in the wrong columns.
        stmt.bindLong(1, value.id);
        if (value.transactionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.transactionId);
        }
        // Dates are stored as whatever string Converters produces, and a null result binds SQL
        // NULL instead of a string.
        final String _tmp;
        _tmp = Converters.fromDateTime(value.transactionDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        stmt.bindLong(4, value.paymentTypeId);
        final int _tmp_1;
        // Booleans are stored as integers, true as 1 and false as 0; getAllPending reads any
        // nonzero value back as true.
        _tmp_1 = value.tieredPricing ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        stmt.bindDouble(6, value.grandTotal);
        stmt.bindDouble(7, value.productsTotal);
        stmt.bindDouble(8, value.taxTotal);
        stmt.bindDouble(9, value.depositTotal);
        stmt.bindDouble(10, value.discountTotal);
        final String _tmp_2;
        // A null processed date binds NULL, which is the condition getAllPending selects on, so a
        // sale inserted with no processed date is listed as pending.
        _tmp_2 = Converters.fromDateTime(value.processedDate);
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        if (value.badgeNum == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.badgeNum);
        }
      }
    };
    this.__insertionAdapterOfSaleItem = new EntityInsertionAdapter<SaleItem>(__db) {
      @Override
      public String createQuery() {
        // Same id rule as for Sales: an id of 0 passes through nullif and is stored as NULL.
        return "INSERT OR ABORT INTO `SaleItems` (`Id`,`SaleId`,`ProductCode`,`ProductName`,`Quantity`,`Price`,`Cost`,`TaxRate1`,`Tax1`,`TaxID1`,`TaxRate2`,`Tax2`,`TaxID2`,`TaxRate3`,`Tax3`,`TaxID3`,`TaxRate4`,`Tax4`,`TaxID4`,`Deposit`,`Discount`,`ScannedBarcode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaleItem value) {
        // Twenty-two parameters in column order; each of the four tax slots binds rate, amount and
        // then id, for example slot 2 at indexes 11, 12 and 13.
        stmt.bindLong(1, value.id);
        // SaleId is bound as given; getSaleItems matches on it, so it has to hold the row id
        // returned when the owning sale was inserted.
        stmt.bindLong(2, value.saleId);
        if (value.productCode == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.productCode);
        }
        if (value.productName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.productName);
        }
        stmt.bindLong(5, value.quantity);
        stmt.bindDouble(6, value.price);
        stmt.bindDouble(7, value.cost);
        stmt.bindDouble(8, value.taxRate1);
        stmt.bindDouble(9, value.tax1);
        if (value.taxID1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.taxID1);
        }
        stmt.bindDouble(11, value.taxRate2);
        stmt.bindDouble(12, value.tax2);
        if (value.taxID2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.taxID2);
        }
        stmt.bindDouble(14, value.taxRate3);
        stmt.bindDouble(15, value.tax3);
        if (value.taxID3 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.taxID3);
        }
        stmt.bindDouble(17, value.taxRate4);
        stmt.bindDouble(18, value.tax4);
        if (value.taxID4 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.taxID4);
        }
        stmt.bindDouble(20, value.deposit);
        stmt.bindDouble(21, value.discount);
        if (value.scannedBarcode == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.scannedBarcode);
        }
      }
    };
    // datetime('now') is evaluated by SQLite when the statement runs and yields the current UTC
    // time as text, so no date is bound from Java.
    this.__preparedStmtOfMarkAsProcessed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Sales SET ProcessedDate = datetime('now') WHERE Id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Sale sale) {
    // Guards against running this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the new row's id; for a sale passed in with id 0, that is the key
      // the database just assigned, which callers then use as SaleId for its items.
      final long _result = __insertionAdapterOfSale.insertAndReturnId(sale);
      // The transaction is marked successful only if the insert returns normally; if it throws,
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final SaleItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items are written under one transaction, so if any insert aborts none of them are
      // kept; an empty array inserts nothing and commits.
      __insertionAdapterOfSaleItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int markAsProcessed(final int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken and the id bound before the transaction opens; the finally
    // block returns the statement even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsProcessed.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows changed: 0 when no sale has that id, otherwise the count of
      // matching rows.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is handed back only once this call has
      // finished with it.
      __preparedStmtOfMarkAsProcessed.release(_stmt);
    }
  }

  @Override
  public List<Sale> getAllPending() {
    final String _sql = "SELECT * FROM Sales WHERE ProcessedDate IS NULL";
    // Pooled query object with no arguments to bind; the inner finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs inside a transaction that only ever contains this SELECT.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once, before the loop; a missing column throws
        // instead of reading the wrong field.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
        final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionId");
        final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionDate");
        final int _cursorIndexOfPaymentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentTypeId");
        final int _cursorIndexOfTieredPricing = CursorUtil.getColumnIndexOrThrow(_cursor, "TieredPricing");
        final int _cursorIndexOfGrandTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "GrandTotal");
        final int _cursorIndexOfProductsTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductsTotal");
        final int _cursorIndexOfTaxTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxTotal");
        final int _cursorIndexOfDepositTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "DepositTotal");
        final int _cursorIndexOfDiscountTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "DiscountTotal");
        final int _cursorIndexOfProcessedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ProcessedDate");
        final int _cursorIndexOfBadgeNum = CursorUtil.getColumnIndexOrThrow(_cursor, "BadgeNum");
        // getCount only presizes the list; when no sale is pending the method returns an empty
        // list, never null.
        final List<Sale> _result = new ArrayList<Sale>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Sale _item;
          _item = new Sale();
          _item.id = _cursor.getInt(_cursorIndexOfId);
          _item.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
          final DateTime _tmp;
          // The stored text goes back through Converters to a DateTime, the reverse of the
          // conversion used in bind.
          _tmp = Converters.toDateTime(_cursor.getString(_cursorIndexOfTransactionDate));
          _item.transactionDate = _tmp;
          _item.paymentTypeId = _cursor.getInt(_cursorIndexOfPaymentTypeId);
          final boolean _tmp_1;
          // Any nonzero integer maps to true, so the 1 written by bind reads back as true and the
          // 0 as false.
          _tmp_1 = _cursor.getInt(_cursorIndexOfTieredPricing) != 0;
          _item.tieredPricing = _tmp_1;
          _item.grandTotal = _cursor.getDouble(_cursorIndexOfGrandTotal);
          _item.productsTotal = _cursor.getDouble(_cursorIndexOfProductsTotal);
          _item.taxTotal = _cursor.getDouble(_cursorIndexOfTaxTotal);
          _item.depositTotal = _cursor.getDouble(_cursorIndexOfDepositTotal);
          _item.discountTotal = _cursor.getDouble(_cursorIndexOfDiscountTotal);
          final DateTime _tmp_2;
          _tmp_2 = Converters.toDateTime(_cursor.getString(_cursorIndexOfProcessedDate));
          _item.processedDate = _tmp_2;
          _item.badgeNum = _cursor.getString(_cursorIndexOfBadgeNum);
          _result.add(_item);
        }
        // Marked successful only after every row has been copied; an exception while reading ends
        // the transaction without it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SaleItem> getSaleItems(final int id) {
    // Filters on SaleId as set on each item; an id that has no items yields an empty list.
    final String _sql = "SELECT * FROM SaleItems WHERE SaleId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Unlike getAllPending, this query runs without opening a transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfSaleId = CursorUtil.getColumnIndexOrThrow(_cursor, "SaleId");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductCode");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductName");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "Quantity");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "Cost");
      final int _cursorIndexOfTaxRate1 = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate1");
      final int _cursorIndexOfTax1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Tax1");
      final int _cursorIndexOfTaxID1 = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxID1");
      final int _cursorIndexOfTaxRate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate2");
      final int _cursorIndexOfTax2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Tax2");
      final int _cursorIndexOfTaxID2 = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxID2");
      final int _cursorIndexOfTaxRate3 = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate3");
      final int _cursorIndexOfTax3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Tax3");
      final int _cursorIndexOfTaxID3 = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxID3");
      final int _cursorIndexOfTaxRate4 = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxRate4");
      final int _cursorIndexOfTax4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Tax4");
      final int _cursorIndexOfTaxID4 = CursorUtil.getColumnIndexOrThrow(_cursor, "TaxID4");
      final int _cursorIndexOfDeposit = CursorUtil.getColumnIndexOrThrow(_cursor, "Deposit");
      final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "Discount");
      final int _cursorIndexOfScannedBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "ScannedBarcode");
      final List<SaleItem> _result = new ArrayList<SaleItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SaleItem _item;
        _item = new SaleItem();
        // Fields are copied in column order, each tax slot as rate, amount and id, mirroring the
        // binding order of the insert.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.saleId = _cursor.getInt(_cursorIndexOfSaleId);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.productName = _cursor.getString(_cursorIndexOfProductName);
        _item.quantity = _cursor.getInt(_cursorIndexOfQuantity);
        _item.price = _cursor.getDouble(_cursorIndexOfPrice);
        _item.cost = _cursor.getDouble(_cursorIndexOfCost);
        _item.taxRate1 = _cursor.getDouble(_cursorIndexOfTaxRate1);
        _item.tax1 = _cursor.getDouble(_cursorIndexOfTax1);
        _item.taxID1 = _cursor.getString(_cursorIndexOfTaxID1);
        _item.taxRate2 = _cursor.getDouble(_cursorIndexOfTaxRate2);
        _item.tax2 = _cursor.getDouble(_cursorIndexOfTax2);
        _item.taxID2 = _cursor.getString(_cursorIndexOfTaxID2);
        _item.taxRate3 = _cursor.getDouble(_cursorIndexOfTaxRate3);
        _item.tax3 = _cursor.getDouble(_cursorIndexOfTax3);
        _item.taxID3 = _cursor.getString(_cursorIndexOfTaxID3);
        _item.taxRate4 = _cursor.getDouble(_cursorIndexOfTaxRate4);
        _item.tax4 = _cursor.getDouble(_cursorIndexOfTax4);
        _item.taxID4 = _cursor.getString(_cursorIndexOfTaxID4);
        _item.deposit = _cursor.getDouble(_cursorIndexOfDeposit);
        _item.discount = _cursor.getDouble(_cursorIndexOfDiscount);
        _item.scannedBarcode = _cursor.getString(_cursorIndexOfScannedBarcode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released only after the cursor is closed, so the pooled object is not reused
      // while rows are still being read.
      _statement.release();
    }
  }
}
