/*
 * Reads one DataFiles row by its text Id, null if absent; insert throws on a duplicate Id.
 */
package co.ralnetix.vescan.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import co.ralnetix.vescan.entities.DataFile;

@Dao
public interface DataFileDao {
    @Query("SELECT * FROM DataFiles WHERE Id=:id")
    DataFile getDataFile(String id);
    @Insert
    long insert(DataFile dataFile);
}
