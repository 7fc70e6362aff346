/*
 * Implements SettingDao on a RoomDatabase and stores each setting as a Name and Value text row.
 * insert binds both fields through an adapter built once in the constructor, and updateSetting
 * reuses one shared compiled UPDATE. getSetting builds a Setting from the first matching row, or
 * returns null when there is none. Each operation runs in its own transaction, and that
 * transaction is rolled back if the SQL throws.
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

import co.ralnetix.vescan.entities.Setting;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SettingDao_Impl implements SettingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Setting> __insertionAdapterOfSetting;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSetting;

  public SettingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSetting = new EntityInsertionAdapter<Setting>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns any constraint violation into an exception, which leaves the insert's
        // transaction uncommitted.
        return "INSERT OR ABORT INTO `Settings` (`Name`,`Value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Setting value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
    this.__preparedStmtOfUpdateSetting = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Settings SET Value = ? WHERE Name = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Setting setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSetting.insertAndReturnId(setting);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSetting(final String name, final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSetting.acquire();
    // The value is bound first because the SQL reads SET Value = ? WHERE Name = ?, the reverse of
    // the method's parameter order.
    int _argIndex = 1;
    if (value == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, value);
    }
    _argIndex = 2;
    // A null name binds NULL, and Name = NULL matches no row in SQL, so the update then changes
    // nothing and returns 0.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    __db.beginTransaction();
    try {
      // Returns how many rows matched the name; 0 means no such setting exists and nothing was
      // written, so creating it takes an insert instead.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSetting.release(_stmt);
    }
  }

  @Override
  public Setting getSetting(final String name) {
    final String _sql = "SELECT * FROM Settings WHERE Name = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in updateSetting, a null name can never match a row, so the result is then null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
        final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "Value");
        final Setting _result;
        // LIMIT 1 and moveToFirst take only the first matching row; with no match the method
        // returns null instead of throwing.
        if(_cursor.moveToFirst()) {
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          _result = new Setting(_tmpName,_tmpValue);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the pooled query are freed before the outer finally ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
