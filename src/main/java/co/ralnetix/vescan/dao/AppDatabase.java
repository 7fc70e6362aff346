/*
 * Declares the Room database over seven entity tables at schema version 6. It registers Converters
 * so that DateTime fields are stored as text, and it exposes five DAO accessors that Room
 * implements.
 */
package co.ralnetix.vescan.dao;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import co.ralnetix.vescan.entities.DataFile;
import co.ralnetix.vescan.entities.Event;
import co.ralnetix.vescan.entities.Product;
import co.ralnetix.vescan.entities.Reload;
import co.ralnetix.vescan.entities.Sale;
import co.ralnetix.vescan.entities.SaleItem;
import co.ralnetix.vescan.entities.Setting;

/**
 * The version must equal the end of the last migration, MIGRATION_5_6, or Room cannot open an
 * upgraded file.
 */
@Database(
    entities = { Product.class, Sale.class, SaleItem.class, DataFile.class, Reload.class, Event.class, Setting.class },
    version = 6
)
@TypeConverters({ Converters.class })
public abstract class AppDatabase extends RoomDatabase {
    public abstract ProductDao productDao();
    public abstract SaleDao saleDao();
    public abstract ReloadDao reloadDao();
    public abstract EventDao eventDao();
    public abstract SettingDao settingDao();
}
