/*
 * Shares one SQLiteDatabase from the current helper among all callers by counting opens. The first
 * openDatabase fetches the writable database, later calls return that same object, and the
 * closeDatabase that brings the count back to zero closes it. Each openDatabase must therefore be
 * paired with exactly one closeDatabase.
 */
package com.tencent.wyp.db.base;

import android.database.sqlite.SQLiteDatabase;

/**
 * 当前用户数据库的共享连接。各 DAO 在不同线程中并行使用同一个连接：
 * openDatabase 与 closeDatabase 成对调用并计数，最后一个使用者关闭时才真正关闭数据库。
 */
public class WypDbDao {

    private static WypDbDao instance;

    private final WypDBHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private int mOpenCounter = 0;

    private WypDbDao(WypDBHelper helper) {
        mDatabaseHelper = helper;
    }

    /**
     * 登录（或启动时已有登录用户）后调用；换了用户时改用新用户的数据库。
     */
    public static synchronized void initializeInstance(WypDBHelper helper) {
        instance = new WypDbDao(helper);
    }

    /**
     * initializeInstance 之前调用会抛出 IllegalStateException。
     */
    public static synchronized WypDbDao getInstance() {
        if (instance == null) {
            throw new IllegalStateException(WypDbDao.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) first.");
        }
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        // Only the opener that moves the count from 0 to 1 asks the helper for the database; a
        // second concurrent opener (1 to 2) gets the object already held.
        if (mOpenCounter == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        // With opens 2 and closes 2 the count returns to 0, and only that last close shuts the
        // connection.
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
