/*
 * Keeps one shared SQLiteDatabase for the process behind a singleton with a reference-counted open
 * and close. Callers must call initializeInstance, then getInstance, then openDatabase before any
 * data method, because those methods use the database field that openDatabase sets. Each data
 * method catches the error and prints it (update and updaterecord catch it silently), and returns
 * true regardless of outcome, so callers cannot detect failure from the result; updaterecord
 * returns a row count instead.
 */
package com.cytavik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DbManager {

    private static DbManager instance;
    private static SQLiteOpenHelper mDatabaseHelper;
    public AtomicInteger mOpenCounter = new AtomicInteger();
    private SQLiteDatabase mDb;

    /**
     * Only the first call has effect; later calls keep the first helper, and the context argument
     * is never used.
     */
    public static synchronized void initializeInstance(SQLiteOpenHelper helper, Context context) {
        if (instance == null) {
            instance = new DbManager();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DbManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DbManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * The first opener fetches the writable database and later openers share it; each open must be
     * matched by one closeDatabase.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            mDb = mDatabaseHelper.getWritableDatabase();
        }
        return mDb;
    }

    /**
     * The database is closed only when the last holder releases it, e.g. two opens then two closes
     * close it on the second.
     */
    public synchronized void closeDatabase() {
        if (mOpenCounter.decrementAndGet() == 0) {
            mDb.close();
        }
    }

    /**
     * replace inserts the row, or replaces an existing row whose unique or primary key conflicts
     * with it.
     */
    public boolean replace(String tablename, ContentValues conval) {
        try {
            mDb.replace(tablename, null, conval);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * All rows are written in one transaction so they commit together rather than one by one.
     */
    public boolean replaceList(String tableName, ArrayList<ContentValues> insertorlist) {
        try {
            mDb.beginTransaction();
            for (ContentValues c : insertorlist) {
                mDb.replace(tableName, null, c);
            }
            mDb.setTransactionSuccessful();
            mDb.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean insert(String tablename, ContentValues conval) {
        try {
            mDb.insert(tablename, null, conval);
        } catch (SQLiteException e) {
            e.printStackTrace();

        }
        return true;

    }

    /**
     * The SQL runs as given with no bound arguments; the caller owns the returned Cursor and must
     * close it.
     */
    public Cursor getDetails(String query) {
        return mDb.rawQuery(query, null);
    }


    /**
     * Deletes rows where the column equals value, with value bound as a parameter rather than
     * placed in the SQL text.
     */
    public boolean delete(String tableName, String column, String value) {
        try {
            mDb.delete(tableName, column + " =? ", new String[]{value});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean insertList(String tablename, ArrayList<ContentValues> insertorlist) {
        try {
            mDb.beginTransaction();
            for (ContentValues c : insertorlist) {
                mDb.insert(tablename, null, c);
            }
            mDb.setTransactionSuccessful();
            mDb.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean insertsinglerecored(String tablename, ContentValues insertorlist) {
        try {
            mDb.beginTransaction();
            mDb.insert(tablename, null, insertorlist);
            mDb.setTransactionSuccessful();
            mDb.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;

    }


    /**
     * Errors are swallowed without printing, so a failed update looks the same as a successful
     * one.
     */
    public boolean update(String tableName, ContentValues values, String coloumnName, String coloumnValue) {
        try {
            mDb.update(tableName, values, coloumnName + " =? ", new String[]{coloumnValue});
        } catch (SQLiteException e) {

        }
        return true;
    }

    /**
     * coloumnName is used as the whole WHERE clause, and coloumnValue and coloumnName2 bind to its
     * two placeholders, e.g. "a =? AND b =?"; returns rows updated, or 0 on error.
     */
    public int updaterecord(String tableName, ContentValues values, String coloumnName, String coloumnValue, String coloumnName2) {
        int updateResult = 0;

        try {
            updateResult = mDb.update(tableName, values, coloumnName, new String[]{coloumnValue, coloumnName2});
        } catch (SQLiteException e) {

        }
        return updateResult;
    }


}
