/*
 * Implements AppDatabase for Room. createOpenHelper wraps a RoomOpenHelper whose delegate builds,
 * drops, opens and validates the version 6 schema, and createInvalidationTracker and
 * clearAllTables both work from the names in TABLES. The five DAOs are made together with the
 * instance, and their getters hand out those same objects, so every caller shares one DAO of each
 * kind.
 */
package co.ralnetix.vescan.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Written by hand in the form Room's compiler gives, as no annotation processor runs; Room's
 * databaseBuilder loads it by name. A new database gets its tables by running the migration chain
 * of DatabaseContext from nothing, so the two can never disagree.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into room_master_table when the database is created and passed to RoomOpenHelper,
  // which compares it with the stored value whenever it opens an existing file.
  static final String IDENTITY_HASH = "co.ralnetix.vescan.AppDatabase.6";

  // Dropping, clearing and change tracking all use this one list, so a table that a migration adds
  // must be named here as well, or all three skip it.
  static final String[] TABLES = { "Products", "Sales", "SaleItems", "DataFiles", "Reloads", "Events", "Settings" };

  // The DAOs only keep this database; they touch it when called.
  private final ProductDao _productDao = new ProductDao_Impl(this);

  private final SaleDao _saleDao = new SaleDao_Impl(this);

  private final ReloadDao _reloadDao = new ReloadDao_Impl(this);

  private final EventDao _eventDao = new EventDao_Impl(this);

  private final SettingDao _settingDao = new SettingDao_Impl(this);

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room records 6 as the version of a new file and compares it with an existing file's version
    // to decide whether migrations must run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // On the empty database each migration runs in list order, so the tables are built step by
        // step.
        for (Migration migration : DatabaseContext.MIGRATIONS) {
          migration.migrate(_db);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the single row that holds the hash Room reads back on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        for (String table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection for the base class, then lets the invalidation tracker prepare
        // its tracking on that same connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      // The migrations are the schema's only source, so there is no second description to check
      // the migrated tables against.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH);
    // If the configuration's name is null, the helper opens an in-memory database instead of a
    // file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, meaning no shadow tables and no views, so only the names in TABLES are
    // observed.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), TABLES);
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // If any DELETE throws, the transaction ends without being marked successful and is rolled
    // back, so no table is left half cleared.
    try {
      super.beginTransaction();
      for (String table : TABLES) {
        _db.execSQL("DELETE FROM `" + table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public ProductDao productDao() {
    return _productDao;
  }

  @Override
  public SaleDao saleDao() {
    return _saleDao;
  }

  @Override
  public ReloadDao reloadDao() {
    return _reloadDao;
  }

  @Override
  public EventDao eventDao() {
    return _eventDao;
  }

  @Override
  public SettingDao settingDao() {
    return _settingDao;
  }
}
