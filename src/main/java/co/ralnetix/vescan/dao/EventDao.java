/*
 * Records events and tracks which are pending: a null ProcessedDate marks an event unprocessed,
 * and markAsProcessed stamps it with SQLite's current UTC time.
 */
package co.ralnetix.vescan.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import co.ralnetix.vescan.entities.Event;

import java.util.List;

@Dao
public interface EventDao {
    @Insert
    long insert(Event event);

    @Query("UPDATE Events SET ProcessedDate = datetime('now') WHERE Id = :id")
    int markAsProcessed(int id);

    @Query("SELECT * FROM Events WHERE ProcessedDate IS NULL")
    List<Event> getAllPending();
}
