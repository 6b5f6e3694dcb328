/*
 * Stores movie search history in the search_film_history table and reads back the newest entries
 * together with the total row count. Saving and querying each run as an AsyncTask on the shared
 * thread pool. The save task writes one bean, optionally after clearing the table. The query task
 * reads the three rows with the latest search_time, then counts all rows, and hands both to a
 * DbCallback on the main thread. Each database step opens and closes the shared database through
 * WypDbDao on its own.
 */
package com.tencent.wyp.db.movie;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.log.LogManager;
import com.tencent.wyp.bean.hitmovies.MovieSearchHistoryBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.base.WypDbDao;

import java.util.ArrayList;

/**
 * 搜索记录
 */
public class SearchHistoryDao {

    /**
     * When igone is true the whole history is deleted first, so this entry becomes the only row.
     */
    public void saveSearchHistory(MovieSearchHistoryBean movieSearchHistoryBean,boolean igone) {
        (new AsyncSearchHistoryDao(movieSearchHistoryBean,igone)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * In the CallbackModel the result code carries the total number of stored rows, not a status,
     * and the data holds at most the three newest entries.
     */
    public void getSearchHistoryList(final DbCallback<ArrayList<MovieSearchHistoryBean>> chatCallback) {
        (new QueryAllSearchHistoryTask(chatCallback)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class AsyncSearchHistoryDao extends AsyncTask<Void, Void, Void> {
        private MovieSearchHistoryBean mMovieSearchHistoryBean;
        private boolean mClear;
        public AsyncSearchHistoryDao(MovieSearchHistoryBean movieSearchHistoryBean, boolean igone) {
            mMovieSearchHistoryBean = movieSearchHistoryBean;
            mClear = igone;
        }

        @Override
        protected Void doInBackground(Void... params) {
            doSaveSearchHistory(mMovieSearchHistoryBean,mClear);
            return null;
        }
    }

    private void doSaveSearchHistory(MovieSearchHistoryBean movieSearchHistoryBean, boolean igone) {
        // A null bean returns before the database is opened.
        if (movieSearchHistoryBean == null) {
            return;
        }
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db == null || !db.isOpen())
            return;
        try {
            if (igone) {
                db.delete("search_film_history", null, null);
            }
            ContentValues val = new ContentValues();
            val.put("film_id", movieSearchHistoryBean.getFilmId());
            val.put("film_name", movieSearchHistoryBean.getFilmName());
            val.put("search_time", movieSearchHistoryBean.getSearchTime());
            // Passing "film_id" as the null-column hack lets SQLite insert a row even from empty
            // values; replace swaps out a row that clashes on a unique key instead of failing.
            db.replace("search_film_history", "film_id", val);
        } catch (Exception e) {
            Log.e("SearchHistoryDao", "Save history search to db failed :" + e.getMessage());
        } finally {
            WypDbDao.getInstance().closeDatabase();
        }
    }

    private class QueryAllSearchHistoryTask extends AsyncTask<Void, Void, ArrayList<MovieSearchHistoryBean>> {
        private DbCallback<ArrayList<MovieSearchHistoryBean>> chatCallback;
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards.
         */
        private int count;

        public QueryAllSearchHistoryTask(DbCallback<ArrayList<MovieSearchHistoryBean>> chatCallback) {
            this.chatCallback = chatCallback;
        }

        @Override
        protected ArrayList<MovieSearchHistoryBean> doInBackground(Void... params) {
            //默认三条记录
            ArrayList<MovieSearchHistoryBean> msgList = getScrollData(1, 3);
            // The count comes from a second query after the page read, so a save that lands
            // between the two can make the count and the list disagree.
            count = getSearchHistoryCount();
            return msgList;
        }

        @Override
        protected void onPostExecute(ArrayList<MovieSearchHistoryBean> chatMessageBeans) {
            super.onPostExecute(chatMessageBeans);
            CallbackModel<ArrayList<MovieSearchHistoryBean>> callbackModel = new CallbackModel<>();
            callbackModel.setResultCode(count);
            callbackModel.setResultData(chatMessageBeans);
            // Called on every run, including when the list is empty, so chatCallback must not be
            // null.
            chatCallback.onResult(callbackModel);
        }
    }

    /**
     * Counts by selecting every row and reading the cursor's getCount; returns 0 when the database
     * is not open or the query throws.
     */
    private int getSearchHistoryCount() {
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();

        String str = "select * from search_film_history ;";
        int count = 0;
        Cursor cursor = null;
        if (db.isOpen()) {
            try {
                cursor = db.rawQuery(str, null);
                if (cursor != null) {
                    count = cursor.getCount();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("SearchHistoryDao", " query SearchHistory failed :" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
        WypDbDao.getInstance().closeDatabase();
        return count;
    }

    private ArrayList<MovieSearchHistoryBean> getScrollData(int offset, int maxResult) {
        // offset is a 1-based page number: page 1 with size 3 gives start 0 and a limit of "0,3",
        // and page 2 gives "3,3".
        int startIndex = (offset - 1) * maxResult;
        String startPos = String.valueOf(startIndex);
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();

        Cursor cursor = null;
        ArrayList<MovieSearchHistoryBean> msgList = new ArrayList<MovieSearchHistoryBean>();
        try {
            // SQLite reads the limit "a,b" as skip a rows and return b; ordering by search_time
            // DESC puts the newest searches first.
            cursor = db.query("search_film_history", null, null, null, null, null, "search_time DESC", startPos + "," + String.valueOf(maxResult));
            while (cursor.moveToNext()) {
                MovieSearchHistoryBean interactionMessageBean = new MovieSearchHistoryBean();
                String filmName = cursor.getString(cursor.getColumnIndex("film_name"));
                String filmId = cursor.getString(cursor.getColumnIndex("film_id"));
                // Only the name and id are copied; search_time is used for ordering but left unset
                // in the beans.
                interactionMessageBean.setFilmName(filmName);
                interactionMessageBean.setFilmId(filmId);
                msgList.add(interactionMessageBean);
            }
        } catch (Exception e) {
            // On failure the rows read before the error are still returned.
            LogManager.getInstance().getLogger().fatal("SearchHistoryDao:getScrollData, error to get data from db :%s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closing in finally releases the database whether the query succeeded or threw.
            WypDbDao.getInstance().closeDatabase();
        }

        return msgList;
    }
}
