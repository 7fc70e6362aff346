/*
 * Stores and reads Product rows in the Products table through a Room database, implementing
 * ProductDao. Writes go through three prebuilt statements: an upsert that binds all 21 columns, a
 * delete keyed on Id alone, and a statement that clears the table. Each write runs in its own
 * transaction, committed only if the statement returns without throwing. The three reads run plain
 * SELECTs, find column positions by name once per query, and copy every column into new Product
 * objects. A barcode lookup returns one match or null, and the two list reads return lists that
 * may be empty but are never null.
 */
package co.ralnetix.vescan.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import co.ralnetix.vescan.entities.Product;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Room database shared by the adapters and every method; each transaction here is begun and
  // ended on it.
  private final RoomDatabase __db;

  // Binds every Product field into the upsert statement, so it must be kept in step with the
  // column list in its SQL.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  // Deletes a row using only the product's id; all other fields of the Product passed in are
  // ignored.
  private final EntityDeletionOrUpdateAdapter<Product> __deletionAdapterOfProduct;

  // Reusable table-wide delete statement; it is borrowed with acquire and must be handed back with
  // release after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProducts;

  // Only wires the statement holders to the database; the SQL they hold runs when the DAO methods
  // are called.
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // On a uniqueness conflict the old row is replaced, so inserting a product whose key
        // already exists acts as an update. nullif binds NULL instead of 0 for Id, so a product
        // with id 0 is not stored under the literal key 0.
        return "INSERT OR REPLACE INTO `Products` (`Id`,`ProductCode`,`ProductName`,`Price`,`Cost`,`TaxRate1`,`Tax1`,`TaxID1`,`TaxRate2`,`Tax2`,`TaxID2`,`TaxRate3`,`Tax3`,`TaxID3`,`TaxRate4`,`Tax4`,`TaxID4`,`Deposit`,`Discount`,`Barcodes`,`HotButton`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Slot numbers follow the column order of the INSERT, from 1 for Id to 21 for HotButton;
        // reordering either side would write values into the wrong columns.
        stmt.bindLong(1, value.id);
        // Reference fields need an explicit bindNull, because bindString is only called with a
        // non-null value.
        if (value.productCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.productCode);
        }
        if (value.productName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.productName);
        }
        // Numeric fields are primitives and are always bound, so these columns never receive NULL
        // from this adapter.
        stmt.bindDouble(4, value.price);
        stmt.bindDouble(5, value.cost);
        stmt.bindDouble(6, value.taxRate1);
        stmt.bindDouble(7, value.tax1);
        if (value.taxID1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.taxID1);
        }
        stmt.bindDouble(9, value.taxRate2);
        stmt.bindDouble(10, value.tax2);
        if (value.taxID2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.taxID2);
        }
        stmt.bindDouble(12, value.taxRate3);
        stmt.bindDouble(13, value.tax3);
        if (value.taxID3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.taxID3);
        }
        stmt.bindDouble(15, value.taxRate4);
        stmt.bindDouble(16, value.tax4);
        if (value.taxID4 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.taxID4);
        }
        stmt.bindDouble(18, value.deposit);
        stmt.bindDouble(19, value.discount);
        if (value.barcodes == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.barcodes);
        }
        // A null hotButton is stored as NULL, which is exactly what getProductHotButtons filters
        // out with IS NOT NULL.
        if (value.hotButton == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.hotButton);
        }
      }
    };
    this.__deletionAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose Id matches; a product whose id is in no row deletes
        // nothing and raises no error.
        return "DELETE FROM `Products` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAllProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every product row is removed.
        final String _query = "DELETE FROM Products";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Product products) {
    // Throws if called from inside a suspending Room transaction, where this blocking call must
    // not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfProduct.insert(products);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Product product) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned count of deleted rows is dropped, so callers cannot tell whether the id
      // existed.
      __deletionAdapterOfProduct.handle(product);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllProducts() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction opens and given back in the finally block,
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProducts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProducts.release(_stmt);
    }
  }

  @Override
  public Product getProductByBarcode(final String barcode) {
    // Substring match: barcode "123" matches a Barcodes value of "99123,456" and also "1234".
    // SQLite LIKE ignores ASCII case, and % or _ inside the barcode act as wildcards. With no
    // ORDER BY, LIMIT 1 returns whichever matching row SQLite reaches first.
    final String _sql = "SELECT * FROM Products WHERE Barcodes LIKE '%' || ? || '%' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null barcode makes the concatenated pattern NULL, so LIKE matches no row and the method
    // returns null.
    if (barcode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, barcode);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query at once; the cursor must be closed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name; a missing column throws here, before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductCode");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductName");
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
      final int _cursorIndexOfBarcodes = CursorUtil.getColumnIndexOrThrow(_cursor, "Barcodes");
      final int _cursorIndexOfHotButton = CursorUtil.getColumnIndexOrThrow(_cursor, "HotButton");
      final Product _result;
      // moveToFirst is false for an empty result, which is how a barcode with no match yields
      // null.
      if(_cursor.moveToFirst()) {
        _result = new Product();
        // Android cursors return 0 from getInt and getDouble for a NULL column, and null from
        // getString.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _result.productName = _cursor.getString(_cursorIndexOfProductName);
        _result.price = _cursor.getDouble(_cursorIndexOfPrice);
        _result.cost = _cursor.getDouble(_cursorIndexOfCost);
        _result.taxRate1 = _cursor.getDouble(_cursorIndexOfTaxRate1);
        _result.tax1 = _cursor.getDouble(_cursorIndexOfTax1);
        _result.taxID1 = _cursor.getString(_cursorIndexOfTaxID1);
        _result.taxRate2 = _cursor.getDouble(_cursorIndexOfTaxRate2);
        _result.tax2 = _cursor.getDouble(_cursorIndexOfTax2);
        _result.taxID2 = _cursor.getString(_cursorIndexOfTaxID2);
        _result.taxRate3 = _cursor.getDouble(_cursorIndexOfTaxRate3);
        _result.tax3 = _cursor.getDouble(_cursorIndexOfTax3);
        _result.taxID3 = _cursor.getString(_cursorIndexOfTaxID3);
        _result.taxRate4 = _cursor.getDouble(_cursorIndexOfTaxRate4);
        _result.tax4 = _cursor.getDouble(_cursorIndexOfTax4);
        _result.taxID4 = _cursor.getString(_cursorIndexOfTaxID4);
        _result.deposit = _cursor.getDouble(_cursorIndexOfDeposit);
        _result.discount = _cursor.getDouble(_cursorIndexOfDiscount);
        _result.barcodes = _cursor.getString(_cursorIndexOfBarcodes);
        _result.hotButton = _cursor.getString(_cursorIndexOfHotButton);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Product> getProductHotButtons() {
    // Returns only products whose HotButton column holds a value.
    final String _sql = "SELECT * FROM Products WHERE HotButton IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductCode");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductName");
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
      final int _cursorIndexOfBarcodes = CursorUtil.getColumnIndexOrThrow(_cursor, "Barcodes");
      final int _cursorIndexOfHotButton = CursorUtil.getColumnIndexOrThrow(_cursor, "HotButton");
      // The row count is used only to size the list up front.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one; on an
      // empty result the loop body never runs.
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.productName = _cursor.getString(_cursorIndexOfProductName);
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
        _item.barcodes = _cursor.getString(_cursorIndexOfBarcodes);
        _item.hotButton = _cursor.getString(_cursorIndexOfHotButton);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Product> getProducts() {
    // No ORDER BY, so the order of the returned products is whatever SQLite produces.
    final String _sql = "SELECT * FROM Products";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductCode");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductName");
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
      final int _cursorIndexOfBarcodes = CursorUtil.getColumnIndexOrThrow(_cursor, "Barcodes");
      final int _cursorIndexOfHotButton = CursorUtil.getColumnIndexOrThrow(_cursor, "HotButton");
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.productName = _cursor.getString(_cursorIndexOfProductName);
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
        _item.barcodes = _cursor.getString(_cursorIndexOfBarcodes);
        _item.hotButton = _cursor.getString(_cursorIndexOfHotButton);
        _result.add(_item);
      }
      // With no rows the list is empty, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
