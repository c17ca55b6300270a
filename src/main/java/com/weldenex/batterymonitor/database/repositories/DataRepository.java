/*
 * Static ActiveAndroid queries over the Data table: counts, the first row, all rows, and lookups
 * or deletions filtered on the date column against the millisecond values passed in.
 */
package com.weldenex.batterymonitor.database.repositories;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.weldenex.batterymonitor.database.entities.Data;

import java.util.List;

public class DataRepository {

    public static int count(){
        return new Select().from(Data.class).count();
    }

    /**
     * Ascending _id makes this the earliest inserted row; executeSingle gives null when the table
     * is empty.
     */
    public static Data getFirst(){
        return new Select().from(Data.class).orderBy("_id ASC").executeSingle();
    }

    public static List<Data> getAll(){
        return new Select().from(Data.class).orderBy("_id ASC").execute();
    }

    /**
     * The range is half-open: with start 1000 and end 2000, a row dated 1000 is included and one
     * dated 2000 is not, so adjacent ranges never share a row.
     */
    public static List<Data> findBetweenDates(long startMillis, long endMillis){
        return new Select().from(Data.class).where("date >= ? AND date < ?" , startMillis, endMillis).orderBy("_id ASC").execute();
    }

    public static Data findLastBetweenDates(long startMillis, long endMillis){
        // Sorting by date descending returns the latest reading in the range rather than the last
        // inserted row.
        return new Select().from(Data.class).where("date >= ? AND date < ?" , startMillis, endMillis).orderBy("date DESC").executeSingle();
    }

    public static void remove_byBeforeDate(long dateBefore){
        new Delete().from(Data.class).where("date < ?" , dateBefore).execute();
    }

    public static List<Data> deleteBeforeDate(long dateBefore){
        // Same condition as remove_byBeforeDate, but this one returns the result of Delete's
        // execute.
        return new Delete().from(Data.class).where("date < ?" , dateBefore).execute();
    }

    public static List<Data> findAfterDate(long startMillis){
        // Strictly after startMillis, with no ordering applied.
        return new Select().from(Data.class).where("date > ?" , startMillis).execute();
    }

}
