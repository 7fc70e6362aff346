/*
 * Declares the Reloads data access: pending reloads are the rows with no ProcessedDate, and
 * markAsProcessed stamps one row by Id with SQLite's current time.
 */
package co.ralnetix.vescan.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import co.ralnetix.vescan.entities.Reload;

import java.util.List;

@Dao
public interface ReloadDao {

    @Query("SELECT * FROM Reloads WHERE ProcessedDate IS NULL")
    @Transaction
    public List<Reload> getAllPending();

    @Insert
    public long insert(Reload reload);

    @Query("UPDATE Reloads SET ProcessedDate = datetime('now') WHERE Id = :id")
    public int markAsProcessed(int id);
}
