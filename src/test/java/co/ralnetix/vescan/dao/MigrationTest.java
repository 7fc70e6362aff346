/*
 * Builds a raw SQLite file at an older schema version, lets the app's database layer open it, and
 * checks that it ends at version 6 with usable tables. openFrom first closes the live database and
 * clears the singleton, so getInstance(app) reopens the replaced file and runs whatever migrations
 * apply. It then inserts a setting, so each test can confirm that the Settings table works after
 * migration.
 */
package co.ralnetix.vescan.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.ralnetix.vescan.AppTest;
import co.ralnetix.vescan.entities.Setting;

import java.io.File;

import org.junit.Test;

public class MigrationTest extends AppTest {
    /** Replaces the app's database file by one at an older version, then opens it as the app does. */
    AppDatabase openFrom(int version, String... statements) throws Exception {
        // The open database is closed before its file is deleted, so the app must reopen the
        // replaced file rather than keep using the old connection.
        DatabaseContext.getInstance().database.close();
        File file = app.getDatabasePath("saturnDatabase");
        SQLiteDatabase.deleteDatabase(file);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : statements) {
            old.execSQL(statement);
        }
        old.setVersion(version);
        old.close();
        // Clearing the singleton forces getInstance(app) to build a new database over the replaced
        // file instead of returning the old one.
        DatabaseContext.instance = null;
        AppDatabase database = DatabaseContext.getInstance(app).database;
        // The open and any migration run inside offMain, off the main thread, and must report
        // version 6 whatever version the file started at.
        assertEquals(6, (int) offMain(() -> database.getOpenHelper().getWritableDatabase().getVersion()));
        offMain(() -> database.settingDao().insert(new Setting("name", "K1")));
        return database;
    }

    @Test
    public void aVersionOneDatabaseOpensAtVersionSix() throws Exception {
        // A version 1 file holding only a two-column Products table must still give an empty,
        // queryable product list and a working Settings table.
        AppDatabase database = openFrom(1, "CREATE TABLE Products (Id INTEGER PRIMARY KEY, Name TEXT)");
        assertEquals(0, (int) offMain(() -> database.productDao().getProducts().size()));
        assertEquals("K1", offMain(() -> database.settingDao().getSetting("name").value));
        // The migrated Events table has the entity's columns and no others.
        Cursor events = offMain(() -> database.query("SELECT * FROM Events", null));
        assertArrayEquals(new String[] { "Id", "EventDate", "Subject", "Body", "Sale", "ProcessedDate" }, events.getColumnNames());
    }

    @Test
    public void aVersionFiveDatabaseKeepsItsRowsAndGetsSettings() throws Exception {
        // The row inserted at version 5 must survive the upgrade, so the move from 5 keeps the
        // Products data.
        AppDatabase database = openFrom(5, "CREATE TABLE Products (Id INTEGER PRIMARY KEY, ProductCode TEXT)",
                "INSERT INTO Products (ProductCode) VALUES ('KEPT')");
        Cursor kept = offMain(() -> database.query("SELECT ProductCode FROM Products", null));
        kept.moveToFirst();
        assertEquals("KEPT", kept.getString(0));
        assertEquals("K1", offMain(() -> database.settingDao().getSetting("name").value));
    }
}
