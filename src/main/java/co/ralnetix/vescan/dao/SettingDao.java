/*
 * Declares the data-access operations for named settings: adding one, changing its value by name,
 * and reading the first row that has a given name.
 */
package co.ralnetix.vescan.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import co.ralnetix.vescan.entities.Setting;

@Dao
public interface SettingDao {
  @Insert
  long insert(Setting setting);

  @Query("UPDATE Settings SET Value = :value WHERE Name = :name")
  int updateSetting(String name, String value);

  @Query("SELECT * FROM Settings WHERE Name = :name LIMIT 1")
  Setting getSetting(String name);
}
