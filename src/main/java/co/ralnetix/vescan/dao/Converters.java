/*
 * Lets Room store Joda DateTime values as text columns and read them back.
 */
package co.ralnetix.vescan.dao;

import androidx.room.TypeConverter;

import org.joda.time.DateTime;

public class Converters {
    @TypeConverter
    public static DateTime toDateTime(String dateTime) {
        // Null passes through in both directions; non-null text must be ISO 8601, as fromDateTime
        // writes it.
        return dateTime == null ? null : DateTime.parse(dateTime);
    }

    @TypeConverter
    public static String fromDateTime(DateTime dateTime) {
        return dateTime == null ? null : dateTime.toString();
    }
}
