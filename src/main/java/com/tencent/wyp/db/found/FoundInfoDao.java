/*
 * Copies FoundConfigInfo entries into the found_info table and reads them back, with both jobs
 * done on AsyncTask background threads. saveFoundConfig and loadFoundConfig each start a task that
 * calls a private worker. Each worker opens the shared database through WypDbDao and calls
 * closeDatabase when it is done. Loaded rows are rebuilt into FoundConfigInfo objects and passed
 * to a FoundInfoDaoLoadHandler on the main thread.
 */
package com.tencent.wyp.db.found;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.protocol.field.FoundConfigInfo;
import com.tencent.wyp.protocol.field.FoundConfigList;

import java.util.ArrayList;

/**
 * found data base access implement
 */
public class FoundInfoDao {

    /**
     * Holds the list and the clear flag for one save, then runs doSaveFoundConifg off the main
     * thread; it has no result and notifies no one.
     */
    private class AsyncSaveFoundInfoDao extends AsyncTask<Void, Void, Void> {
        private FoundConfigList mConfigs;
        private boolean mClear;

        public AsyncSaveFoundInfoDao(FoundConfigList configs, boolean clear) {
            mConfigs = configs;
            mClear = clear;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            doSaveFoundConifg(mConfigs, mClear);
            return null;
        }
    }

    /**
     * Receives the loaded entries; the list is never null and is empty when the database could not
     * be opened or the table has no rows.
     */
    public interface FoundInfoDaoLoadHandler {
        void onLoadData(ArrayList<FoundConfigInfo> configs);
    }

    /**
     * Runs doLoadFoundConfig in the background and delivers its list to the optional handler.
     */
    private class AsyncLoadFoundInfoDao extends AsyncTask<Void, Void, ArrayList<FoundConfigInfo>> {
        private FoundInfoDaoLoadHandler loadHdr;

        public AsyncLoadFoundInfoDao(FoundInfoDaoLoadHandler loadHdr) {
            this.loadHdr = loadHdr;
        }

        @Override
        protected ArrayList<FoundConfigInfo> doInBackground(Void... voids) {
            return doLoadFoundConfig();
        }


        /**
         * AsyncTask calls this on the main thread, so the handler may touch UI; a null handler
         * means the result is dropped.
         */
        @Override
        protected void onPostExecute(ArrayList<FoundConfigInfo> foundConfigInfos) {
            super.onPostExecute(foundConfigInfos);

            if (loadHdr != null) {
                loadHdr.onLoadData(foundConfigInfos);
            }
        }
    }

    public void saveFoundConfig(FoundConfigList configs, boolean clear) {
            // Saves run one at a time on SERIAL_EXECUTOR, but loads run on THREAD_POOL_EXECUTOR,
            // so a load started after a save may read the table before that save finishes.
            new AsyncSaveFoundInfoDao(configs, clear).executeOnExecutor(
                    AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * The handler is called later and asynchronously, not before this method returns.
     */
    public void loadFoundConfig(FoundInfoDaoLoadHandler loadHdr) {
            new AsyncLoadFoundInfoDao(loadHdr).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * A null or empty list returns before the database is opened, so clear=true with nothing to
     * save leaves the old rows in place.
     */
    private void doSaveFoundConifg(FoundConfigList configs, boolean clear) {
        if (configs == null || configs.getList().getValue().isEmpty())
            return;

        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (null == db || !db.isOpen())
            return;

        try {
            if (clear) {
                db.delete("found_info", null, null);
            }

            // One ContentValues is reused for every row; all eight keys are put on each pass, so
            // no value carries over from the previous entry.
            ContentValues cvs = new ContentValues();
            for (FoundConfigInfo fci : configs.getList().getValue()) {
                cvs.put("type", fci.getType().getValue());
                cvs.put("title", fci.getTitle().getValue());
                cvs.put("url", fci.getUrl().getValue());
                cvs.put("img", fci.getImg().getValue());
                cvs.put("comment_id", fci.getCommentId().getValue());
                cvs.put("film_id", fci.getFilmId().getValue());
                cvs.put("imgWidth", fci.getImgWidth().getValue());
                cvs.put("imgHeight", fci.getImgHeight().getValue());

                // found_info has no primary key or unique column, so replace never matches an
                // existing row and always inserts; with clear=false, saving the same list twice
                // stores each entry twice.
                db.replace("found_info", null, cvs);
            }
        } catch (Exception e) {
            Log.e("FoundInfoDao", "Save found config to db failed :" + e.getMessage());
        } finally {
            // Runs on success and on any caught failure, so every successful open is paired with a
            // close.
            WypDbDao.getInstance().closeDatabase();
        }
    }

    private ArrayList<FoundConfigInfo> doLoadFoundConfig() {
        ArrayList<FoundConfigInfo> configs = new ArrayList<FoundConfigInfo>();

        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (null == db || !db.isOpen()) {
            return configs;
        }

        String sql = "SELECT * FROM found_info";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // getCount() > 0 skips the loop for an empty table; if a row fails partway, the rows
            // read before it are still returned.
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    FoundConfigInfo fci = new FoundConfigInfo();

                    fci.getType().setValue(cursor.getInt(cursor.getColumnIndex("type")));
                    fci.getTitle().setValue(cursor.getString(cursor.getColumnIndex("title")));
                    fci.getUrl().setValue(cursor.getString(cursor.getColumnIndex("url")));
                    fci.getImg().setValue(cursor.getString(cursor.getColumnIndex("img")));
                    fci.getCommentId().setValue(cursor.getString(cursor.getColumnIndex("comment_id")));
                    fci.getFilmId().setValue(cursor.getString(cursor.getColumnIndex("film_id")));
                    fci.getImgWidth().setValue(cursor.getInt(cursor.getColumnIndex("imgWidth")));
                    fci.getImgHeight().setValue(cursor.getInt(cursor.getColumnIndex("imgHeight")));

                    configs.add(fci);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // catch takes every Exception, so this close is reached after any failed query.
        WypDbDao.getInstance().closeDatabase();
        return configs;
    }
}
