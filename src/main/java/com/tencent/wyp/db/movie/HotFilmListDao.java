/*
 * Caches hot film lists in the hot_film_list SQLite table, grouped by an on-screen state value,
 * and runs every database call as an AsyncTask on the shared thread pool. Each public method wraps
 * its arguments in a task whose doInBackground calls the matching private do* method. Only loads
 * report back, through HotFilmDaoLoadHandler on the main thread. Each do* method opens the shared
 * database through WypDbDao and calls closeDatabase after its query or writes.
 */
package com.tencent.wyp.db.movie;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.protocol.field.MovieList;

import java.util.ArrayList;

public class HotFilmListDao {
    /**
     * Returns at once and the write happens later on a pool thread, so a load started right after
     * this call may not yet see these rows.
     */
    public void saveHotFilmList(ArrayList<MovieList> movieList, boolean clear, int onScreenState) {
        (new AsyncSaveHotFilmListDao(movieList, clear, onScreenState)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The handler receives the rows on the main thread, and gets an empty list when the database
     * cannot be opened or no row has that state.
     */
    public void loadHotFilmList(int onScreenState, HotFilmDaoLoadHandler loadHdr) {
        (new AsyncLoadHotFilmListDao(loadHdr, onScreenState)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rewrites only film_friend_comment_num of the row with this movie's film id; every other
     * cached column keeps its value.
     */
    public void updateFriendCommentNum(MovieList movie) {
        (new AsyncUpdateFriendCommentNum(movie)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Holds the save arguments until doInBackground runs on a pool thread; it produces no result
     * and no callback.
     */
    private class AsyncSaveHotFilmListDao extends AsyncTask<Void, Void, Void> {
        private ArrayList<MovieList> mMovieLists;
        private int mOnScreenState;
        private boolean mClear;

        public AsyncSaveHotFilmListDao(ArrayList<MovieList> movLists, boolean clear, int onScreenState) {
            mMovieLists = movLists;
            mClear = clear;
            mOnScreenState = onScreenState;
        }

        @Override
        protected Void doInBackground(Void... params) {
            doSaveHotFilmList(mMovieLists, mClear, mOnScreenState);
            return null;
        }
    }

    private void doSaveHotFilmList(ArrayList<MovieList> movieLists, boolean clear, int onScreenState) {
        // A null or empty list leaves the table untouched even when clear is true, so stored rows
        // are not deleted without a replacement.
        if (movieLists == null || movieLists.size() == 0) {
            return;
        }
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db == null || !db.isOpen())
            return;
        try {
            if (clear) {
                // Deletes only the rows whose film_state equals the onScreenState argument, so
                // rows of other states survive; the rows written below take film_state from each
                // movie's own state value instead.
                db.delete("hot_film_list", "film_state = ? ", new String[]{String.valueOf(onScreenState)});
            }
            // One ContentValues is reused, and every pass puts all eight keys again, so no value
            // carries over from the previous movie.
            ContentValues val = new ContentValues();
            for (MovieList movie : movieLists) {
                val.put("film_id", movie.getFilmId().getValue());
                val.put("film_name", movie.getFilmName().getValue());
                val.put("film_time", movie.getFilmTime().getValue());
                val.put("film_state", movie.getState().getValue());
                val.put("film_img_url", movie.getFilmCover().getValue());
                val.put("film_score", movie.getScore().getValue());
                val.put("film_comment_num", movie.getCommentNum().getValue());
                val.put("film_friend_comment_num", movie.getCommentFriendNum().getValue());
                // replace inserts the row, or removes a row that clashes with a unique key of the
                // table and inserts this one, rather than failing.
                db.replace("hot_film_list", null, val);
            }
        } catch (Exception e) {
            // No transaction wraps the loop, so if one movie throws, the movies before it stay
            // written and the ones after it are skipped.
            Log.e("FoundInfoDao", "Save found config to db failed :" + e.getMessage());
        } finally {
            // In finally, so the database is released whether the writes succeeded or threw.
            WypDbDao.getInstance().closeDatabase();
        }
    }

    /**
     * The list returned by doInBackground is handed to onPostExecute, which AsyncTask runs on the
     * main thread.
     */
    private class AsyncLoadHotFilmListDao extends AsyncTask<Void, Void, ArrayList<MovieList>> {
        private int mOnScreenState;
        private HotFilmDaoLoadHandler loadHdr;

        public AsyncLoadHotFilmListDao(HotFilmDaoLoadHandler handler, int onScreenState) {
            loadHdr = handler;
            mOnScreenState = onScreenState;
        }

        @Override
        protected ArrayList<MovieList> doInBackground(Void... params) {
            return doLoadFilmListWithState(mOnScreenState);
        }

        @Override
        protected void onPostExecute(ArrayList<MovieList> list) {
            super.onPostExecute(list);
            // A null handler is allowed: the load still runs and its result is dropped.
            if (loadHdr != null) {
                loadHdr.onLoadData(list);
            }
        }
    }

    private ArrayList<MovieList> doLoadFilmListWithState(int onScreenState) {
        ArrayList<MovieList> movies = new ArrayList<>();
        SQLiteDatabase db =  WypDbDao.getInstance().openDatabase();
        if (db == null || !db.isOpen())
            return movies;
        // onScreenState is an int, so only digits enter the SQL; state 1 gives "... where
        // film_state = 1".
        String str = "SELECT * FROM hot_film_list where film_state = " + onScreenState;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(str, null);
            // For an empty result the loop is skipped and the list stays empty.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MovieList movieList = new MovieList();
                    // Columns are found by name on each row, so the column order of SELECT * does
                    // not matter.
                    String movieId = cursor.getString(cursor.getColumnIndex("film_id"));
                    String movieName = cursor.getString(cursor.getColumnIndex("film_name"));
                    int state = cursor.getInt(cursor.getColumnIndex("film_state"));
                    String filmTime = cursor.getString(cursor.getColumnIndex("film_time"));
                    String imageUrl = cursor.getString(cursor.getColumnIndex("film_img_url"));
                    int comment = cursor.getInt(cursor.getColumnIndex("film_comment_num"));
                    int score = cursor.getInt(cursor.getColumnIndex("film_score"));
                    int friendComment = cursor.getInt(cursor.getColumnIndex("film_friend_comment_num"));
                    movieList.getFilmId().setValue(movieId);
                    movieList.getFilmName().setValue(movieName);
                    movieList.getState().setValue(state);
                    movieList.getFilmTime().setValue(filmTime);
                    movieList.getFilmCover().setValue(imageUrl);
                    movieList.getCommentNum().setValue(comment);
                    movieList.getScore().setValue(score);
                    movieList.getCommentFriendNum().setValue(friendComment);
                    movies.add(movieList);
                }
            }
        } catch (Exception e) {
            // If reading fails partway, the rows already added are still returned, so the caller
            // may get a partial list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached after the cursor is closed in finally, also when the query threw.
        WypDbDao.getInstance().closeDatabase();
        return movies;
    }

    private class AsyncUpdateFriendCommentNum extends AsyncTask<Void, Void, Void> {
        private MovieList movie;
        public AsyncUpdateFriendCommentNum(MovieList movieList) {
            movie = movieList;
        }

        @Override
        protected Void doInBackground(Void... params) {
            doUpdateFriendCommentNum(movie);
            return null;
        }
    }

    private void doUpdateFriendCommentNum(MovieList movie) {
        // A null movie does nothing; an update whose film id matches no row changes zero rows
        // without an error.
        if (movie == null) {
            return;
        }
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db == null || !db.isOpen())
            return;
        try {
            ContentValues val =  new ContentValues();
            val.put("film_friend_comment_num", movie.getCommentFriendNum().getValue());
            String whereClause = "film_id = ?";
            db.update("hot_film_list", val, whereClause, new String[]{movie.getFilmId().getValue()});
        } catch (Exception e) {
            Log.e("FoundInfoDao", "Save found config to db failed :" + e.getMessage());
        } finally {
            WypDbDao.getInstance().closeDatabase();
        }
    }

    /**
     * Implemented by callers of loadHotFilmList and called once per load, on the main thread.
     */
    public interface HotFilmDaoLoadHandler {
        public void onLoadData(ArrayList<MovieList> movies);
    }
}
