/*
 * Implements EventDao on a RoomDatabase. insert binds an Event's six fields into an INSERT
 * statement, markAsProcessed reuses one shared UPDATE statement keyed by Id, and getAllPending
 * reads unprocessed rows back into Event objects. Each method runs in its own transaction, which
 * commits only if setTransactionSuccessful is reached before endTransaction, so an exception rolls
 * the work back. DateTime fields pass through Converters in both directions as text.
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

import co.ralnetix.vescan.entities.Event;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
    private final RoomDatabase __db;

    // Builds the INSERT once and binds each Event into it.
    private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

    // One compiled UPDATE reused across calls; acquire and release must be paired.
    private final SharedSQLiteStatement __preparedStmtOfMarkAsProcessed;

    public EventDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next
                // AUTOINCREMENT Id. A nonzero id is used as given, and a duplicate aborts.
                return "INSERT OR ABORT INTO `Events` (`Id`,`EventDate`,`Subject`,`Body`,`Sale`,`ProcessedDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Event value) {
                // Parameter indexes follow the column list in createQuery, 1 through 6, so
                // changing that order means changing these binds.
                stmt.bindLong(1, value.id);
                final String _tmp;
                // A null date binds as SQL NULL; any other date binds as its ISO 8601 text.
                _tmp = Converters.fromDateTime(value.eventDate);
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
                // Null strings need an explicit bindNull because bindString does not accept null.
                if (value.subject == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.subject);
                }
                if (value.body == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.body);
                }
                if (value.sale == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.sale);
                }
                final String _tmp_1;
                _tmp_1 = Converters.fromDateTime(value.processedDate);
                if (_tmp_1 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_1);
                }
            }
        };
        this.__preparedStmtOfMarkAsProcessed = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Id is the only parameter.
                final String _query = "UPDATE Events SET ProcessedDate = datetime('now') WHERE Id = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final Event event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new rowid, which for this table is the Id, for example the next number
            // when event.id is 0; the Event object's id field is left unchanged.
            long _result = __insertionAdapterOfEvent.insertAndReturnId(event);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int markAsProcessed(final int id) {
        __db.assertNotSuspendingTransaction();
        // Reuses the cached compiled statement when no other call holds it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsProcessed.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction starts; only execution runs inside it.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            // Because Id is the primary key, this is 1 when the Id exists and 0 when it does not.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Released after the transaction ends so the next call can reuse the statement.
            __preparedStmtOfMarkAsProcessed.release(_stmt);
        }
    }

    @Override
    public List<Event> getAllPending() {
        final String _sql = "SELECT * FROM Events WHERE ProcessedDate IS NULL";
        // The query has no bind arguments, and the pooled query object is released in the inner
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Throws if a column is missing.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
                final int _cursorIndexOfEventDate = CursorUtil.getColumnIndexOrThrow(_cursor, "EventDate");
                final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "Subject");
                final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "Body");
                final int _cursorIndexOfSale = CursorUtil.getColumnIndexOrThrow(_cursor, "Sale");
                final int _cursorIndexOfProcessedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "ProcessedDate");
                // The list is sized from the row count; no pending rows gives an empty list, never
                // null.
                final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final Event _item;
                    _item = new Event();
                    // Columns are read by looked-up index rather than position, so their order in
                    // the table does not matter.
                    _item.id = _cursor.getInt(_cursorIndexOfId);
                    final DateTime _tmpEventDate;
                    final String _tmp;
                    _tmp = _cursor.getString(_cursorIndexOfEventDate);
                    _tmpEventDate = Converters.toDateTime(_tmp);
                    _item.eventDate = _tmpEventDate;
                    _item.subject = _cursor.getString(_cursorIndexOfSubject);
                    _item.body = _cursor.getString(_cursorIndexOfBody);
                    _item.sale = _cursor.getString(_cursorIndexOfSale);
                    final DateTime _tmpProcessedDate;
                    final String _tmp_1;
                    _tmp_1 = _cursor.getString(_cursorIndexOfProcessedDate);
                    // The WHERE clause admits only NULL here, so every returned Event has a null
                    // processedDate.
                    _tmpProcessedDate = Converters.toDateTime(_tmp_1);
                    _item.processedDate = _tmpProcessedDate;
                    _result.add(_item);
                }
                // The work only reads, but marking success lets endTransaction commit instead of
                // rolling back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }
}
