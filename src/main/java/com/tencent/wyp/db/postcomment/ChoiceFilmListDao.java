/*
 * Caches a list of MovieList entries in the SQLite table choice_film_list and reads them back.
 * saveChoiceFilmList and loadChoiceFilmList each wrap a private worker method in a one-shot
 * AsyncTask on AsyncTask.THREAD_POOL_EXECUTOR. The loaded list reaches the caller through
 * ChoiceFilmDaoLoadHandler on the main thread. Each worker gets the database from the shared
 * WypDbDao instance when it starts and closes it through that instance when it ends. Because tasks
 * go to a thread pool, a load started right after a save may run before that save has finished.
 */
package com.tencent.wyp.db.postcomment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.wyp.db.base.WypDbDao;
import com.tencent.wyp.protocol.field.MovieList;

import java.util.ArrayList;

public class ChoiceFilmListDao {
	
	/**
	 * Callback for loadChoiceFilmList; onLoadData receives the rows as read, or an empty list when
	 * the table is empty or the database could not be opened.
	 */
	public static interface ChoiceFilmDaoLoadHandler {
		void onLoadData(ArrayList<MovieList> personList);
	}
	
	/**
	 * One-shot task that runs doSaveChoiceFilmList off the main thread; mClear chooses whether the
	 * table is emptied before the rows are written.
	 */
	private class AsyncSaveHotFilmListDao extends AsyncTask<Void, Void, Void> {

		private ArrayList<MovieList> mMovieLists;
		
		private boolean mClear;
		
		public AsyncSaveHotFilmListDao(ArrayList<MovieList> movieLists, boolean clear) {
			this.mMovieLists = movieLists;
			this.mClear = clear;
		} 
		
		@Override
		protected Void doInBackground(Void... params) {
			doSaveChoiceFilmList(this.mMovieLists, mClear);
			return null;
		}
		
	}
	
	/**
	 * Returns at once; the write happens later on a pool thread, so the caller gets no signal of
	 * success or failure.
	 */
	public void saveChoiceFilmList(ArrayList<MovieList> hotFilmList, boolean clear) {
		AsyncSaveHotFilmListDao streamDao = new AsyncSaveHotFilmListDao(hotFilmList, clear);
		streamDao.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private class AsyncLoadChoiceFilmListDao extends AsyncTask<Void, Void, ArrayList<MovieList>> {
		private ChoiceFilmDaoLoadHandler loadHdr;
		
		public AsyncLoadChoiceFilmListDao(ChoiceFilmDaoLoadHandler loadHdr) {
			this.loadHdr = loadHdr;
		}
		
		@Override
		protected ArrayList<MovieList> doInBackground(Void... params) {
			return doLoadChoiceFilmList();
		}
		
		/**
		 * Runs on the main thread after doInBackground; with a null handler the loaded list is
		 * simply dropped.
		 */
		@Override
		protected void onPostExecute(ArrayList<MovieList> personList) {
			super.onPostExecute(personList);
			if (null != loadHdr) {
				loadHdr.onLoadData(personList);
			}
		}
	}
	
	public void loadChoiceFilmList(ChoiceFilmDaoLoadHandler loadHdr) {
		AsyncLoadChoiceFilmListDao streamDao = new AsyncLoadChoiceFilmListDao(loadHdr);
		streamDao.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private void doSaveChoiceFilmList(ArrayList<MovieList> movieLists, boolean clear) {
		// Checked before the delete, so a null or empty list never wipes the cached table, even
		// with clear set.
		if (null == movieLists || movieLists.size() == 0) {
			return;
		}
		SQLiteDatabase database = WypDbDao.getInstance().openDatabase();
		if (null == database || !database.isOpen()) {
			return;
		}
		
		try {
			if (clear) {
				// A null where clause removes every row of the table.
				database.delete("choice_film_list", null, null);
			}
			
			// One ContentValues is reused: each iteration puts the same five keys, so every column
			// is overwritten before the row is written.
			ContentValues values = new ContentValues();
			for (MovieList movie : movieLists) {
				values.put("film_id", movie.getFilmId().getValue());
				values.put("film_name", movie.getFilmName().getValue());
				values.put("film_time", movie.getFilmTime().getValue());
				values.put("film_state", movie.getState().getValue());
				values.put("film_img_url", movie.getFilmCover().getValue());
				// replace inserts the row, or replaces an existing row that clashes with a unique
				// key of the table; it returns -1 instead of throwing on failure, so one bad row
				// does not stop the loop and earlier rows stay written.
				database.replace("choice_film_list", null, values);
			}
		} catch (Exception e) {
			Log.e("FoundInfoDao", "Save found config to db failed :" + e.getMessage());
		} finally {
			WypDbDao.getInstance().closeDatabase();
		}
	}
	
	private ArrayList<MovieList> doLoadChoiceFilmList() {
		ArrayList<MovieList> personList = new ArrayList<MovieList>();
		SQLiteDatabase database = WypDbDao.getInstance().openDatabase();
		if (null == database || !database.isOpen()) {
			return personList;
		}
		
		String sql = "SELECT * FROM choice_film_list";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (null != cursor && cursor.getCount() > 0) {
				// Each row becomes a new MovieList; the columns are looked up by name, so their
				// order in the table does not matter.
				while (cursor.moveToNext()) {
					MovieList model = new MovieList();
					model.getFilmId().setValue(cursor.getString(cursor.getColumnIndex("film_id")));
					model.getFilmName().setValue(cursor.getString(cursor.getColumnIndex("film_name")));
					model.getState().setValue(cursor.getInt(cursor.getColumnIndex("film_state")));
					model.getFilmTime().setValue(cursor.getString(cursor.getColumnIndex("film_time")));
					model.getFilmCover().setValue(cursor.getString(cursor.getColumnIndex("film_img_url")));
					personList.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			 if (cursor != null) {
                 cursor.close();
             }
		}
		// Reached after the finally block, whether the query succeeded or its exception was
		// caught.
		WypDbDao.getInstance().closeDatabase();
		return personList;
	}
}
