/*
 * Holds one process-wide Room database named saturnDatabase. It is built on the first
 * getInstance(Context) call and shared afterwards through the public database field. Five
 * migrations take an older file step by step to version 6: the first drops and recreates Sales,
 * SaleItems and Products, and the second adds DataFiles, Reloads and Events. The next two each add
 * a single column, and the last adds Settings. getInstance(Context) must run before the
 * no-argument getInstance, which only returns what was already built.
 */
package co.ralnetix.vescan.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class DatabaseContext {
    /**
     * Set once by getInstance(Context); null until then.
     */
    static DatabaseContext instance;
    static final String TAG = "AppDatabase";
    /**
     * Room database handle; DAOs come from its accessor methods.
     */
    public AppDatabase database;

    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The table is dropped before it is created, so rows already in SaleItems, Sales and
            // Products are lost when a version 1 file upgrades.
            database.execSQL("DROP TABLE IF EXISTS `SaleItems`;");
            // Column types and NOT NULL flags must match what Room expects for the entity, or its
            // schema check after migrating fails.
            database.execSQL("CREATE TABLE `SaleItems` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SaleId` INTEGER NOT NULL, `ProductCode` TEXT, `ProductName` TEXT, `Quantity` INTEGER NOT NULL, `Price` REAL NOT NULL, `Cost` REAL NOT NULL, `TaxRate1` REAL NOT NULL, `Tax1` REAL NOT NULL, `TaxID1` TEXT, `TaxRate2` REAL NOT NULL, `Tax2` REAL NOT NULL, `TaxID2` TEXT, `TaxRate3` REAL NOT NULL, `Tax3` REAL NOT NULL, `TaxID3` TEXT, `TaxRate4` REAL NOT NULL, `Tax4` REAL NOT NULL, `TaxID4` TEXT, `Deposit` REAL NOT NULL, `Discount` REAL NOT NULL, `ScannedBarcode` TEXT);");
            database.execSQL("CREATE INDEX `index_SaleItems_SaleId` ON `SaleItems` (`SaleId`)");

            database.execSQL("DROP TABLE IF EXISTS `Sales`;");
            database.execSQL("CREATE TABLE `Sales` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TransactionId` TEXT, `TransactionDate` TEXT, `PaymentTypeId` INTEGER NOT NULL, `TieredPricing` INTEGER NOT NULL, `GrandTotal` REAL NOT NULL, `ProductsTotal` REAL NOT NULL, `TaxTotal` REAL NOT NULL, `DepositTotal` REAL NOT NULL, `DiscountTotal` REAL NOT NULL, `ProcessedDate` TEXT);");

            database.execSQL("DROP TABLE IF EXISTS `Products`;");
            database.execSQL("CREATE TABLE `Products` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ProductCode` TEXT, `ProductName` TEXT, `Price` REAL NOT NULL, `Cost` REAL NOT NULL, `TaxRate1` REAL NOT NULL, `Tax1` REAL NOT NULL, `TaxID1` TEXT, `TaxRate2` REAL NOT NULL, `Tax2` REAL NOT NULL, `TaxID2` TEXT, `TaxRate3` REAL NOT NULL, `Tax3` REAL NOT NULL, `TaxID3` TEXT, `TaxRate4` REAL NOT NULL, `Tax4` REAL NOT NULL, `TaxID4` TEXT, `Deposit` REAL NOT NULL, `Discount` REAL NOT NULL, `Barcodes` TEXT);");
            // The unique ProductCode index lets ProductDao.insert with REPLACE overwrite a product
            // that has the same code.
            database.execSQL("CREATE UNIQUE INDEX `index_Products_ProductCode` ON `Products` (`ProductCode`)");
        }
    };
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // DataFiles is keyed by a caller-supplied text Id rather than an autoincrement number.
            database.execSQL("DROP TABLE IF EXISTS `DataFiles`;");
            database.execSQL("CREATE TABLE `DataFiles` (`Id` TEXT PRIMARY KEY NOT NULL, `Data` BLOB);");
            database.execSQL("DROP TABLE IF EXISTS `Reloads`;");
            database.execSQL("CREATE TABLE `Reloads` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TransactionId` TEXT, `TransactionDate` TEXT, `ReloadAmount` REAL NOT NULL, `PaymentTypeId` INTEGER NOT NULL, `PaymentTransactionId` TEXT, `ProcessedDate` TEXT);");
            database.execSQL("DROP TABLE IF EXISTS `Events`;");
            database.execSQL("CREATE TABLE `Events` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `EventDate` TEXT, `Subject` TEXT, `Body` TEXT, `Sale` TEXT, `ProcessedDate` TEXT);");
        }
    };
    static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing products get a NULL HotButton, so getProductHotButtons leaves them out
            // until a value is set.
            database.execSQL("ALTER TABLE Products ADD COLUMN `HotButton` TEXT;");
        }

    };
    static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds a nullable text column; Sales rows written earlier hold NULL in it.
            database.execSQL("ALTER TABLE Sales ADD COLUMN `BadgeNum` TEXT;");
        }
    };
    static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE IF EXISTS `Settings`;");
            // Settings rows are keyed by Name, with one Value per name.
            database.execSQL("CREATE TABLE `Settings` (`Name` TEXT PRIMARY KEY NOT NULL, `Value` TEXT);");
        }
    };

    /**
     * The whole chain, in order. Run on an empty database it creates the current schema, which is
     * how AppDatabase_Impl creates a new database.
     */
    static final Migration[] MIGRATIONS = { MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6 };

    /**
     * Room chains these migrations, 1→2→3→4→5→6. A database at a version with no path up to 6
     * fails to open.
     */
    private DatabaseContext(Context context) {
        // build() does not open the file; Room opens it and runs any needed migrations on first
        // use.
        this.database = Room.databaseBuilder(context, AppDatabase.class, "saturnDatabase")
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .build();
    }

    public static DatabaseContext getInstance(Context context) {
        // The context is used only on the first call; later calls return the existing instance and
        // ignore it.
        if (instance == null) instance = new DatabaseContext(context);
        return instance;
    }

    public static DatabaseContext getInstance() {
        // Returns null if getInstance(Context) has not run yet.
        return instance;
    }
}
