/*
 * Implements ReloadDao by writing Reload rows to the Reloads table and reading back the ones not
 * yet processed. A reload is inserted with ProcessedDate bound from its field, so a null
 * processedDate leaves it pending. markAsProcessed then stamps the row with SQLite's current time,
 * which removes it from getAllPending. Dates pass through Converters in both directions, and every
 * write and the pending read run inside a transaction.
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

import co.ralnetix.vescan.entities.Reload;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReloadDao_Impl implements ReloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Reload> __insertionAdapterOfReload;

  private final SharedSQLiteStatement __preparedStmtOfMarkAsProcessed;

  public ReloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReload = new EntityInsertionAdapter<Reload>(__db) {
      @Override
      public String createQuery() {
        // ABORT makes a uniqueness conflict throw, so the insert is undone. nullif binds NULL
        // instead of 0 for Id, so a reload with id 0 is not stored under the literal key 0.
        return "INSERT OR ABORT INTO `Reloads` (`Id`,`TransactionId`,`TransactionDate`,`ReloadAmount`,`PaymentTypeId`,`PaymentTransactionId`,`ProcessedDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reload value) {
        stmt.bindLong(1, value.id);
        if (value.transactionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.transactionId);
        }
        // Dates are stored as text from Converters; a null result binds NULL, and for
        // ProcessedDate that keeps the row pending.
        final String _tmp = Converters.fromDateTime(value.transactionDate);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        // Primitive fields are always bound, so ReloadAmount and PaymentTypeId are never written
        // as NULL here.
        stmt.bindDouble(4, value.reloadAmount);
        stmt.bindLong(5, value.paymentTypeId);
        if (value.paymentTransactionId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.paymentTransactionId);
        }
        final String _tmp_1 = Converters.fromDateTime(value.processedDate);
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfMarkAsProcessed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // datetime('now') is SQLite's UTC time as text, so the date comes from the database, not
        // from a bound value.
        final String _query = "UPDATE Reloads SET ProcessedDate = datetime('now') WHERE Id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Reload reload) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id; if the insert throws, setTransactionSuccessful is skipped and
      // the transaction rolls back.
      final long _result = __insertionAdapterOfReload.insertAndReturnId(reload);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int markAsProcessed(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsProcessed.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts; the statement is given back in the finally
    // block even if the update throws.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Number of rows updated: 0 when no row has this Id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAsProcessed.release(_stmt);
    }
  }

  @Override
  public List<Reload> getAllPending() {
    final String _sql = "SELECT * FROM Reloads WHERE ProcessedDate IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A transaction wraps the read, so setTransactionSuccessful runs only after every row has been
    // copied.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
        final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionId");
        final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "TransactionDate");
        final int _cursorIndexOfReloadAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "ReloadAmount");
        final int _cursorIndexOfPaymentTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentTypeId");
        final int _cursorIndexOfPaymentTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "PaymentTransactionId");
        final int _cursorIndexOfProcessedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ProcessedDate");
        final List<Reload> _result = new ArrayList<Reload>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final Reload _item;
          _item = new Reload();
          _item.id = _cursor.getInt(_cursorIndexOfId);
          _item.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
          _item.transactionDate = Converters.toDateTime(_cursor.getString(_cursorIndexOfTransactionDate));
          _item.reloadAmount = _cursor.getDouble(_cursorIndexOfReloadAmount);
          _item.paymentTypeId = _cursor.getInt(_cursorIndexOfPaymentTypeId);
          _item.paymentTransactionId = _cursor.getString(_cursorIndexOfPaymentTransactionId);
          // The WHERE clause keeps only NULL ProcessedDate rows, so toDateTime is passed null for
          // every row here.
          _item.processedDate = Converters.toDateTime(_cursor.getString(_cursorIndexOfProcessedDate));
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        // The cursor is closed and the query released before the outer finally ends the
        // transaction.
        _statement.release();
      }
    } finally {
      // Ends the transaction on every path; it is committed only if all rows were read without an
      // exception.
      __db.endTransaction();
    }
  }
}
