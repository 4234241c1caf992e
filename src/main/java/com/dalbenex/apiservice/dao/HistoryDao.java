/*
 * Reads and writes result records in the history table of the database that DatabaseHelper
 * creates. Each public method opens a connection from its own helper, runs one query or insert,
 * and closes the cursor and database before returning, so no connection is kept between calls.
 * Read methods turn rows into History objects and skip rows whose stored path does not resolve to
 * an AppItem. Times are stored and compared as epoch seconds.
 */
package com.dalbenex.apiservice.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HistoryDao {

    /**
     * Private helper for each DAO instance; building it opens and closes the database once, which
     * creates the tables if needed.
     */
    private final DatabaseHelper databaseHelper;

    public HistoryDao(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Returns the level of the newest record for the item's path, ordered by time, or 1 when the
     * item has no records.
     */
    public int getLastLevel(AppItem item) {
        String[] columns = {"level"};
        String selection = "path = ?";
        String[] selectionArgs = {item.getPath()};

        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.query("history", columns, selection, selectionArgs, null, null,
                "time DESC", "1");

        int level = 1;
        if (cursor.moveToFirst()) {
            int columnLevel = cursor.getColumnIndexOrThrow("level");
            level = cursor.getInt(columnLevel);
        }
        cursor.close();
        database.close();

        return level;
    }

    /**
     * Sums hpoints over a time window computed in local time and expressed as whole epoch seconds;
     * any other range, including null, leaves the selection null and sums every row. For a call on
     * a Thursday at 15:20, TODAY counts rows after Thursday 00:00:00, THIS_WEEK counts rows after
     * Monday 00:00:00, and LAST_WEEK counts rows after the previous Monday 00:00:00 up to and
     * including this Monday 00:00:00.
     */
    public int getTotalHealthPoints(History.TimeRange range) {
        String selection = null;
        String[] selectionArgs = null;

        if (History.TimeRange.TODAY == range) {
            selection = "time > ?";
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            // Milliseconds are not reset here, but the division by 1000 truncates them away.
            selectionArgs = new String[]{"" + (int) (calendar.getTimeInMillis() / 1000)};
        } else if (History.TimeRange.THIS_WEEK == range) {
            selection = "time > ?";

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // The hour, minute and second fields are reset before the weekday, so the bound is
            // that Monday at 00:00:00 within the current week, which starts on Monday.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

            selectionArgs = new String[]{"" + (int) (calendar.getTimeInMillis() / 1000)};
        } else if (History.TimeRange.LAST_WEEK == range) {
            // The upper bound is inclusive and the lower bound exclusive, so a row stamped exactly
            // this Monday 00:00:00 counts toward last week, not this week.
            selection = "time <= ? AND time > ?";

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            String end = "" + (int) (calendar.getTimeInMillis() / 1000);
            // Stepping back seven days from this week's Monday gives the previous Monday at the
            // same midnight.
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            String start = "" + (int) (calendar.getTimeInMillis() / 1000);

            // The order matches the placeholders: end fills time <= ? and start fills time > ?.
            selectionArgs = new String[]{end, start};
        }

        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        // The bounds are passed as bound arguments; only the fixed selection text is concatenated.
        Cursor cursor = database.rawQuery("select sum(hpoints) as hp from history" + (selection == null ? "" : " where " + selection), selectionArgs);
        // An aggregate without GROUP BY always returns one row; when nothing matches, sum is NULL
        // and getInt reads it as 0.
        cursor.moveToFirst();
        int totalHealthPoints = cursor.getInt(cursor.getColumnIndexOrThrow("hp"));
        cursor.close();
        database.close();

        return totalHealthPoints;
    }

    /**
     * Returns up to limit records, newest first; because unresolved paths are skipped, the list
     * can be shorter than limit even when the table has more rows.
     */
    public List<History> getRecentHistory(int limit) {
        List<History> historyList = new ArrayList<History>();

        String[] columns = {"_id", "path", "result", "points", "level", "hpoints", "time", "duration"};

        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.query("history", columns, null, null, null, null,
                "time DESC", String.valueOf(limit));

        if (cursor.moveToFirst()) {
            int columnId = cursor.getColumnIndexOrThrow("_id");

            int columnPath = cursor.getColumnIndexOrThrow("path");
            int columnResult = cursor.getColumnIndexOrThrow("result");
            int columnPoints = cursor.getColumnIndexOrThrow("points");
            int columnLevel = cursor.getColumnIndexOrThrow("level");

            int columnHealthPoints = cursor.getColumnIndexOrThrow("hpoints");
            int columnTime = cursor.getColumnIndexOrThrow("time");
            int columnDuration = cursor.getColumnIndexOrThrow("duration");

            do {
                // Rows for which AppItem.get gives null are left out of the result.
                AppItem item = AppItem.get(cursor.getString(columnPath));
                if (item != null) {
                    History history = new History();
                    history.setId(cursor.getLong(columnId));
                    history.setItem(item);
                    history.setResult(cursor.getString(columnResult));
                    history.setPoints(cursor.getInt(columnPoints));
                    history.setLevel(cursor.getInt(columnLevel));
                    history.setHealthPoints(cursor.getInt(columnHealthPoints));
                    // time is read as an int, the same width as the epoch seconds that
                    // getTotalHealthPoints compares it against.
                    history.setTime(cursor.getInt(columnTime));
                    history.setDuration(cursor.getInt(columnDuration));

                    historyList.add(history);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return historyList;
    }

    /**
     * Filters by the type's name(), the same value insertHistory writes, then groups by path, so
     * at most one row per path comes back; the HAVING clause compares each group's time with
     * max(time). No ORDER BY is given, so the list order is whatever SQLite's grouping produces.
     */
    public List<History> getLatestHistoryByType(AppItem.Type type) {
        List<History> historyList = new ArrayList<History>();

        String[] columns = {"_id", "path", "result", "points", "level", "hpoints", "time", "duration"};
        String selection = "type = ?";
        String[] selectionArgs = {type.name()};

        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.query("history", columns, selection, selectionArgs, "path", "time = max(time)", null);

        if (cursor.moveToFirst()) {
            int columnId = cursor.getColumnIndexOrThrow("_id");

            int columnPath = cursor.getColumnIndexOrThrow("path");
            int columnResult = cursor.getColumnIndexOrThrow("result");
            int columnPoints = cursor.getColumnIndexOrThrow("points");
            int columnLevel = cursor.getColumnIndexOrThrow("level");

            int columnHealthPoints = cursor.getColumnIndexOrThrow("hpoints");
            int columnTime = cursor.getColumnIndexOrThrow("time");
            int columnDuration = cursor.getColumnIndexOrThrow("duration");

            do {
                AppItem item = AppItem.get(cursor.getString(columnPath));
                if (item != null) {
                    History history = new History();
                    history.setId(cursor.getLong(columnId));
                    history.setItem(item);
                    history.setResult(cursor.getString(columnResult));
                    history.setPoints(cursor.getInt(columnPoints));
                    history.setLevel(cursor.getInt(columnLevel));
                    history.setHealthPoints(cursor.getInt(columnHealthPoints));
                    history.setTime(cursor.getInt(columnTime));
                    history.setDuration(cursor.getInt(columnDuration));

                    historyList.add(history);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return historyList;
    }

    /**
     * Uses the same row mapping as getRecentHistory, restricted to rows stored under the item's
     * path, newest first, at most limit rows.
     */
    public List<History> getHistoryForItem(AppItem item, int limit) {
        List<History> historyList = new ArrayList<History>();

        String[] columns = {"_id", "path", "result", "points", "level", "hpoints", "time", "duration"};
        String selection = "path = ?";
        String[] selectionArgs = {item.getPath()};

        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor = database.query("history", columns, selection, selectionArgs, null, null,
                "time DESC", String.valueOf(limit));

        if (cursor.moveToFirst()) {
            int columnId = cursor.getColumnIndexOrThrow("_id");

            int columnPath = cursor.getColumnIndexOrThrow("path");
            int columnResult = cursor.getColumnIndexOrThrow("result");
            int columnPoints = cursor.getColumnIndexOrThrow("points");
            int columnLevel = cursor.getColumnIndexOrThrow("level");

            int columnHealthPoints = cursor.getColumnIndexOrThrow("hpoints");
            int columnTime = cursor.getColumnIndexOrThrow("time");
            int columnDuration = cursor.getColumnIndexOrThrow("duration");

            do {
                AppItem recordItem = AppItem.get(cursor.getString(columnPath));
                if (recordItem != null) {
                    History history = new History();
                    history.setId(cursor.getLong(columnId));
                    history.setItem(recordItem);
                    history.setResult(cursor.getString(columnResult));
                    history.setPoints(cursor.getInt(columnPoints));
                    history.setLevel(cursor.getInt(columnLevel));
                    history.setHealthPoints(cursor.getInt(columnHealthPoints));
                    history.setTime(cursor.getInt(columnTime));
                    history.setDuration(cursor.getInt(columnDuration));

                    historyList.add(history);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return historyList;
    }

    /**
     * Stores the item's type name, id and path along with the result fields, then writes the new
     * row id back into the history object. SQLiteDatabase.insert returns -1 when the insert fails,
     * so the id becomes -1 in that case. getItem() must not be null, or the first put throws
     * NullPointerException.
     */
    public void insertHistory(History history) {
        ContentValues values = new ContentValues();

        values.put("type", history.getItem().getType().name());
        values.put("id", history.getItem().getId());
        values.put("path", history.getItem().getPath());
        values.put("result", history.getResult());
        values.put("points", history.getPoints());
        values.put("level", history.getLevel());
        values.put("hpoints", history.getHealthPoints());
        values.put("time", history.getTime());
        values.put("duration", history.getDuration());

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        history.setId(database.insert("history", null, values));
        database.close();
    }

}
