/*
 * Caches the still photos of each film in the SQLite table "stillphoto", using the database handle
 * from WypDbDao. saveStillPhotoList and loadStillPhotoList each start an AsyncTask on the thread
 * pool. The save can first delete only the given film's rows and then replaces one row per bean.
 * The load queries by film_id and passes the list to a handler on the main thread. Unlike the heat
 * photo cache, clearing here is limited to one film, and comment_id is neither stored nor read.
 */
package com.tencent.wyp.db.postcomment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.db.base.WypDbDao;

import java.util.ArrayList;
import java.util.Collection;

public class StillPhotoCacheDao {

	public StillPhotoCacheDao() {
	}

	/*
	 * 异步保存.
	 */
	public void saveStillPhotoList(
			ArrayList<PublishMoviePhotoBean> mPublishMoviePhotoBeanList,
			boolean clear, String filmid) {
		// Returns at once; the write runs in parallel with other tasks, and no completion signal
		// is given.
		new AsyncSaveStillPhotoInfoDao(mPublishMoviePhotoBeanList, clear,
				filmid).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new Void[] {});
	}

	/*
	 * 异步读取数据.
	 */
	public void loadStillPhotoList(String filmid,
			StillPhotoInfoDaoLoadHandler loadHdr) {
		// The result reaches the caller only through loadHdr, on the main thread.
		new AsyncLoadStillPhtotoInfoDao(filmid, loadHdr).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	// 负责保存的Task
	private class AsyncSaveStillPhotoInfoDao extends
			AsyncTask<Void, Void, Void> {

		// 要保存的剧照列表
		private ArrayList<PublishMoviePhotoBean> mPublishMoviePhotoBeanList;
		private boolean mClear;
		/**
		 * Used only to choose which rows to delete when clearing. The film_id of each saved row
		 * comes from its own bean.
		 */
		private String mFilmId;

		// 构造函数
		public AsyncSaveStillPhotoInfoDao(
				ArrayList<PublishMoviePhotoBean> PublishMoviePhotoBeanList,
				boolean clear, String filmId) {
			mPublishMoviePhotoBeanList = PublishMoviePhotoBeanList;
			mClear = clear;
			mFilmId = filmId;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// 执行保存剧照信息的操作
			StillPhotoCacheDao.this.doSaveStillPhotoConifg(
					mPublishMoviePhotoBeanList, mClear, mFilmId);
			return null;
		}

	}

	private class AsyncLoadStillPhtotoInfoDao extends
			AsyncTask<Void, Void, ArrayList<PublishMoviePhotoBean>> {

		private StillPhotoInfoDaoLoadHandler loadHdr;

		private String filmId;

		public AsyncLoadStillPhtotoInfoDao(String filmId,
				StillPhotoInfoDaoLoadHandler loadHdr) {
			this.loadHdr = loadHdr;
			this.filmId = filmId;
		}

		@Override
		protected ArrayList<PublishMoviePhotoBean> doInBackground(
				Void... params) {
			return StillPhotoCacheDao.this.getPhotoList(filmId);
		}

		@Override
		protected void onPostExecute(
				ArrayList<PublishMoviePhotoBean> foundConfigBeanList) {
			super.onPostExecute(foundConfigBeanList);
			if (loadHdr != null) {
				loadHdr.onLoadData(foundConfigBeanList);
			}
		}

	}

	public interface StillPhotoInfoDaoLoadHandler {
		void onLoadData(ArrayList<PublishMoviePhotoBean> publishMoviePhotoBeanList);
	}

	/**
	 * A null or empty list returns before the database is opened, so clear=true with no photos
	 * deletes nothing.
	 */
	private void doSaveStillPhotoConifg(
			ArrayList<PublishMoviePhotoBean> publishMoviePhotoBeanList,
			boolean clear, String filmId) {
		if (publishMoviePhotoBeanList == null
				|| publishMoviePhotoBeanList.size() == 0) {
			return;
		}
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		final String whereClause = "film_id =?";
		// String.valueOf turns a null filmId into the text "null", so the delete then matches only
		// rows whose film_id is that text.
		final String[] whereArgs = { String.valueOf(filmId) };
		if (db != null && db.isOpen()) {
			try {
				// 先清除该电影的数据，再执行写入
				if (clear) {
					// Deletes the rows of this one film only. Photos of other films stay cached.
					db.delete("stillphoto", whereClause, whereArgs);
				}

				// The same ContentValues is reused; all four keys are put on every pass, so no
				// value carries over from the previous bean.
				ContentValues values = new ContentValues();
				for (PublishMoviePhotoBean pubBean : publishMoviePhotoBeanList) {
					values.put("small_photo_url",
							pubBean.getPhotoSmallUrl());
					values.put("film_id", pubBean.getFilmId());
					values.put("total_count",
							pubBean.getTotalCount());
					values.put("photo_url", pubBean.getPhotoUrl());
					// The nullColumnHack "small_photo_url" matters only when values is empty,
					// which cannot happen here because four keys are always set. Rows commit one
					// by one, and no transaction wraps the loop.
					db.replace("stillphoto",
							"small_photo_url", values);
				}

			} catch (Exception e) {
				// Logged only; the finally block closes the database either way.
				Log.e("FoundInfoDao", "Save found config to db failed :"
						+ e.getMessage());
			} finally {
				WypDbDao.getInstance().closeDatabase();
			}
		}
	}

	/**
	 * The query has no where clause, so rows of every film are returned, whatever filmid is
	 * passed.
	 */
	private ArrayList<PublishMoviePhotoBean> doLoadPhotoConfig(
			String filmid) {

		ArrayList<PublishMoviePhotoBean> publishMoviePhotoBeanList = new ArrayList<PublishMoviePhotoBean>();
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db != null && db.isOpen()) {
			Cursor cursor = null;
			String query = "select * from stillphoto";
			try {
				cursor = db.rawQuery(query, null);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						PublishMoviePhotoBean model = new PublishMoviePhotoBean();
						model.setPhotoUrl(cursor.getString(cursor
								.getColumnIndex("photo_url")));
						model.setFilmId(cursor.getString(cursor
								.getColumnIndex("film_id")));
						model.setTotalCount(cursor.getInt(cursor
								.getColumnIndex("total_count")));
						model.setPhotoSmallUrl(cursor.getString(cursor
								.getColumnIndex("small_photo_url")));
						publishMoviePhotoBeanList.add(model);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			WypDbDao.getInstance().closeDatabase();
		}
		return publishMoviePhotoBeanList;
	}

	/**
	 * Reads the cached still photos of a film.
	 * 
	 * @param filmid
	 *            film id
	 * @return photos of the film
	 */
	public ArrayList<PublishMoviePhotoBean> getPhotoList(String filmid) {

		SQLiteDatabase sqlMovieDb = WypDbDao.getInstance().openDatabase();
		// Both branches call closeDatabase, so the openDatabase above is always balanced.
		if (sqlMovieDb.isOpen()) {
			Cursor c = null;
			ArrayList<PublishMoviePhotoBean> re = new ArrayList<PublishMoviePhotoBean>();
			String where = "film_id =?";
			String query = "select * from stillphoto where "
					+ where;
			try {
				// The film id is bound to the placeholder. A film with no rows gives an empty
				// list.
				c = sqlMovieDb.rawQuery(query, new String[] { filmid });
				if (c != null && c.getCount() > 0) {
					re.addAll(parsePhotoListCursor(c));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					// parsePhotoListCursor closes c itself; this close covers the path where the
					// result was empty.
					c.close();
				}
			}
			WypDbDao.getInstance().closeDatabase();
			return re;
		} else {
			WypDbDao.getInstance().closeDatabase();
			return new ArrayList<PublishMoviePhotoBean>();
		}
	}

	/**
	 * Reads all rows of the cursor and closes it.
	 * 
	 * @param c
	 *            Cursor
	 * 
	 * @return Collection of the photo info.
	 */
	private Collection<? extends PublishMoviePhotoBean> parsePhotoListCursor(
			Cursor c) {
		// Reads columns by name on each row. A failed read ends the loop, returns the beans built
		// so far and closes the cursor.
		ArrayList<PublishMoviePhotoBean> re = new ArrayList<PublishMoviePhotoBean>();
		try {
			while (c.moveToNext()) {
				PublishMoviePhotoBean model = new PublishMoviePhotoBean();
				model.setPhotoUrl(c.getString(c
						.getColumnIndex("photo_url")));
				model.setFilmId(c.getString(c
						.getColumnIndex("film_id")));
				model.setTotalCount(c.getInt(c
						.getColumnIndex("total_count")));
				model.setPhotoSmallUrl(c.getString(c
						.getColumnIndex("small_photo_url")));
				re.add(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return re;
	}

}
