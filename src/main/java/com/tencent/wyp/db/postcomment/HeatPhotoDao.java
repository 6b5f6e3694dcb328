/*
 * Caches heat photos (PublishMoviePhotoBean) and their comments (CommentBean) in the SQLite tables
 * "heatphoto" and "heat_photo_content", using the database handle from the shared WypDbDao. The
 * save methods start an AsyncTask on the thread pool; it can first empty the whole table and then
 * replaces one row per bean. The load methods query rows by film_id on a worker thread and pass
 * the list to a handler on the main thread. Each database use pairs openDatabase with
 * closeDatabase. Because every task runs on THREAD_POOL_EXECUTOR, a save and a load started one
 * after the other may run in either order.
 */
package com.tencent.wyp.db.postcomment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.wyp.bean.postcomment.CommentBean;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.db.base.WypDbDao;

import java.util.ArrayList;
import java.util.Collection;

public class HeatPhotoDao {

	public HeatPhotoDao() {
	}

	/*
	 * 异步保存.
	 */
	public void saveHeatPhotoList(
			ArrayList<PublishMoviePhotoBean> mPublishMoviePhotoBeanList,
			boolean clear) {
		// THREAD_POOL_EXECUTOR runs this task in parallel with other tasks instead of queuing it
		// on the serial default executor. The call returns at once, and the caller gets no signal
		// when the write finishes.
		new AsyncSaveHeatPhotoInfoDao(mPublishMoviePhotoBeanList, clear).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	/*
	 * 异步读取数据.
	 */
	public void loadHeatPhotoList(String filmId,HeatPhotoInfoDaoLoadHandler loadHdr) {
		// The rows reach the caller only through loadHdr, on the main thread. With a null handler
		// the query still runs, but its result is dropped.
		new AsyncLoadHeatPhtotoInfoDao(filmId,loadHdr).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	// 负责保存的Task
	private class AsyncSaveHeatPhotoInfoDao extends
			AsyncTask<Void, Void, Void> {

		// 要保存的图片列表
		private ArrayList<PublishMoviePhotoBean> mPublishMoviePhotoBeanList;
		/**
		 * When true, every heatphoto row is deleted before the write, not just the rows of the
		 * films in the list.
		 */
		private boolean mClear;

		// 构造函数
		public AsyncSaveHeatPhotoInfoDao(
				ArrayList<PublishMoviePhotoBean> PublishMoviePhotoBeanList,
				boolean clear) {
			mPublishMoviePhotoBeanList = PublishMoviePhotoBeanList;
			mClear = clear;
		}

		/**
		 * Runs on a worker thread. doSaveHeatPhotoConifg catches and logs its own exceptions, so
		 * the task always ends normally.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// 执行保存图片信息的操作
			HeatPhotoDao.this.doSaveHeatPhotoConifg(
					mPublishMoviePhotoBeanList, mClear);
			return null;
		}

	}

	private class AsyncLoadHeatPhtotoInfoDao extends
			AsyncTask<Void, Void, ArrayList<PublishMoviePhotoBean>> {

		 private HeatPhotoInfoDaoLoadHandler loadHdr;

		 private String filmId;

		public AsyncLoadHeatPhtotoInfoDao(String filmId,
				HeatPhotoInfoDaoLoadHandler loadHdr) {
			this.loadHdr = loadHdr;
			this.filmId=filmId;
		}

		@Override
		protected ArrayList<PublishMoviePhotoBean> doInBackground(Void... params) {
			// getPhotoList opens and closes the database itself. When no row matches the film it
			// returns an empty list rather than null.
			return HeatPhotoDao.this.getPhotoList(filmId);
		}

		@Override
		protected void onPostExecute(ArrayList<PublishMoviePhotoBean> foundConfigBeanList) {
			// onPostExecute runs on the main thread, so the handler may update views directly.
			super.onPostExecute(foundConfigBeanList);
			if (loadHdr != null) {
				loadHdr.onLoadData(foundConfigBeanList);
			}
		}

	}

	/**
	 * Callback for loadHeatPhotoList; it receives the photos of the requested film, possibly an
	 * empty list.
	 */
	public interface HeatPhotoInfoDaoLoadHandler {
		void onLoadData(ArrayList<PublishMoviePhotoBean> publishMoviePhotoBeanList);
	}

	/**
	 * Returns before opening the database when the list is null or empty. So clear=true with an
	 * empty list leaves the table untouched rather than emptying it.
	 */
	private void doSaveHeatPhotoConifg(
			ArrayList<PublishMoviePhotoBean> publishMoviePhotoBeanList,
			boolean clear) {
		if (publishMoviePhotoBeanList == null
				|| publishMoviePhotoBeanList.size() == 0) {
			return;
		}
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db != null && db.isOpen()) {
			try {
				// 先清除表中的数据，再执行写入
				if (clear) {
					// A null where clause deletes every row in the table, for all films.
					db.delete("heatphoto", null, null);
				}

				// One ContentValues is reused for every bean. All five keys are put again on each
				// pass, so no value carries over from the previous bean.
				ContentValues values = new ContentValues();
				for (PublishMoviePhotoBean pubBean : publishMoviePhotoBeanList) {
					values.put("comment_id", pubBean.getCommentId());
					values.put("small_photo_url",
							pubBean.getPhotoSmallUrl());
					values.put("film_id", pubBean.getFilmId());
					values.put("total_count",
							pubBean.getTotalCount());
					values.put("photo_url", pubBean.getPhotoUrl());
					// replace is SQLite's INSERT OR REPLACE, so a row that clashes with a unique
					// key in the table overwrites the old row. No transaction wraps the loop, so
					// each row commits on its own, and an exception midway keeps the rows already
					// written.
					db.replace("heatphoto", null, values);
				}

			} catch (Exception e) {
				// The exception is only logged. The finally block closes the database whether the
				// write succeeded or not.
				Log.e("FoundInfoDao", "Save found config to db failed :"
						+ e.getMessage());
			} finally {
				WypDbDao.getInstance().closeDatabase();
			}
		}
	}

	/**
	 * Reads every heatphoto row for all films. comment_id is not copied into the beans here,
	 * unlike in parsePhotoListCursor.
	 */
	private ArrayList<PublishMoviePhotoBean> doLoadPhotoConfig() {

		ArrayList<PublishMoviePhotoBean> publishMoviePhotoBeanList = new ArrayList<PublishMoviePhotoBean>();
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db != null && db.isOpen()) {
			Cursor cursor = null;
			String query = "select * from heatphoto";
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
			// Runs only when the database was opened, and after the cursor has been closed.
			WypDbDao.getInstance().closeDatabase();
		}
		return publishMoviePhotoBeanList;
	}

	/**
	 * Reads the cached heat photos of a film.
	 * 
	 * @param filmid
	 *            film id
	 * @return photos of the film
	 */
	public ArrayList<PublishMoviePhotoBean> getPhotoList( String filmid) {

		SQLiteDatabase sqlMovieDb = WypDbDao.getInstance().openDatabase();
		// The else branch still calls closeDatabase, so each openDatabase call is matched by a
		// close.
		if (sqlMovieDb.isOpen()) {
			Cursor c = null;
			ArrayList<PublishMoviePhotoBean> re = new ArrayList<PublishMoviePhotoBean>();
			String where = "film_id =?";
			String query = "select * from heatphoto where "+where;
			try {
				// filmid is bound to the ? placeholder, so it is passed as a value rather than
				// pasted into the SQL text.
				c = sqlMovieDb.rawQuery(query, new String[]{filmid});
				// An empty result skips parsing, and re stays empty.
				if (c != null && c.getCount() > 0) {
					re.addAll(parsePhotoListCursor(c));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					// parsePhotoListCursor already closes c. This close covers the case where
					// getCount() was 0 and parsing was skipped.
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
		// Columns are looked up by name on every row. If a column is missing, getColumnIndex
		// returns -1 and the read fails; the catch then returns the beans built so far.
		ArrayList<PublishMoviePhotoBean> re = new ArrayList<PublishMoviePhotoBean>();
		try {
			while (c.moveToNext()) {
				PublishMoviePhotoBean model = new PublishMoviePhotoBean();
				model.setCommentId(c.getString(c
						.getColumnIndex("comment_id")));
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

	// 异步保存CommentBeanList
	private class AsyncSaveHeatPhotoContentInfoDao extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Comments to save, one heat_photo_content row each.
		 */
		private ArrayList<CommentBean> mCommentBeanList;
		/**
		 * When true, the whole heat_photo_content table is emptied first.
		 */
		private boolean mClear;

		public AsyncSaveHeatPhotoContentInfoDao(
				ArrayList<CommentBean> CommentBeanList, boolean clear) {
			mCommentBeanList = CommentBeanList;
			mClear = clear;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// All errors are handled inside doSaveHeatPhotoContentConifg, so the task always
			// finishes normally.
			HeatPhotoDao.this.doSaveHeatPhotoContentConifg(mCommentBeanList,
					mClear);
			return null;
		}

	}

	// 异步读取CommentBeanList
	private class AsyncLoadStillPhtotoInfoDao extends
			AsyncTask<Void, Void, ArrayList<CommentBean>> {

		private HeatPhotoContentInfoDaoLoadHandler loadHdr;
		private String filmId;

		public AsyncLoadStillPhtotoInfoDao(String filmId,
				HeatPhotoContentInfoDaoLoadHandler loadHdr) {
			this.loadHdr = loadHdr;
			this.filmId=filmId;
		}

		@Override
		protected ArrayList<CommentBean> doInBackground(Void... params) {
			// Returns an empty list, not null, when the film has no cached comments.
			return getHeatPhotoContentList(filmId);
		}

		@Override
		protected void onPostExecute(ArrayList<CommentBean> commentBeanList) {
			super.onPostExecute(commentBeanList);
			// Delivered on the main thread; a null handler drops the result.
			if (loadHdr != null) {
				loadHdr.onLoadContentData(commentBeanList);
			}
		}
	}

	// 异步保存CommentBeanList
	public void saveHeatPhotoContentList(
			ArrayList<CommentBean> CommentBeanList, boolean clear) {
		// Runs in parallel on the thread pool and gives no completion callback.
		new AsyncSaveHeatPhotoContentInfoDao(CommentBeanList, clear).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	// 异步读取CommentBeanList
	public void loadHeatPhotoContentList(String filmId,HeatPhotoContentInfoDaoLoadHandler loadHdr) {
		// The result arrives only through loadHdr.onLoadContentData.
		new AsyncLoadStillPhtotoInfoDao(filmId,loadHdr).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

	/**
	 * Callback for loadHeatPhotoContentList; it receives the comments of one film.
	 */
	public interface HeatPhotoContentInfoDaoLoadHandler {
		void onLoadContentData(ArrayList<CommentBean> CommentBeanList);
	}

	/**
	 * Same flow as doSaveHeatPhotoConifg: a null or empty list returns before the database is
	 * opened, clear wipes the whole table, and then one replace runs per bean.
	 */
	private void doSaveHeatPhotoContentConifg(ArrayList<CommentBean> commentBeanList,
			boolean clear) {
		if (commentBeanList == null
				|| commentBeanList.size() == 0) {
			return;
		}
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db != null && db.isOpen()) {
			try {
				// 先清除表中的数据，再执行写入
				if (clear) {
					db.delete("heat_photo_content", null, null);
				}

				ContentValues values = new ContentValues();
				for (CommentBean pubBean : commentBeanList) {
					values.put("comment_id", pubBean.getmCommentId());
					// The column name "surport_cnt" must match both the table schema and the reads
					// in parseHeatPhotoContentListCursor.
					values.put("surport_cnt",
							pubBean.getmSurpportCount());
					values.put("comment", pubBean.getmComment());
					values.put("headimg", pubBean.getmHeadimgUrl());
					values.put("film_id", pubBean.getmFilmId());
					values.put("nickname", pubBean.getmNickName());
					db.replace("heat_photo_content", null, values);
				}

			} catch (Exception e) {
				Log.e("FoundInfoDao", "Save found config to db failed :"
						+ e.getMessage());
			} finally {
				WypDbDao.getInstance().closeDatabase();
			}
		}
	}

	/**
	 * Reads every row of the query without a film filter. It returns an empty list when the
	 * database is not open or the query fails.
	 */
	private ArrayList<CommentBean> doLoadHeatPhotoContentConfig() {

		ArrayList<CommentBean> commentBeanList = new ArrayList<CommentBean>();
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db != null && db.isOpen()) {
			Cursor cursor = null;
			String query = "select * from stillphoto";
			try {
				cursor = db.rawQuery(query, null);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						CommentBean model = new CommentBean();
						model.setmCommentId(cursor.getString(cursor
								.getColumnIndex("comment_id")));
						model.setmSurpportCount(cursor.getInt(cursor
								.getColumnIndex("surport_cnt")));
						model.setmComment(cursor.getString(cursor
								.getColumnIndex("comment")));
						model.setmHeadimgUrl(cursor.getString(cursor
								.getColumnIndex("headimg")));
						model.setmFilmId(cursor.getString(cursor
								.getColumnIndex("film_id")));
						model.setmNickName(cursor.getString(cursor
								.getColumnIndex("nickname")));
						commentBeanList.add(model);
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
		return commentBeanList;
	}

	/**
	 * Reads the cached heat photo comments of a film.
	 * 
	 * @param filmid
	 *            film id
	 * @return comments of the film
	 */
	public ArrayList<CommentBean> getHeatPhotoContentList(String filmid) {
		SQLiteDatabase sqlMovieDb = WypDbDao.getInstance().openDatabase();
		// On the else path closeDatabase is still called, to balance the openDatabase above.
		if (sqlMovieDb.isOpen()) {
			Cursor c = null;
			ArrayList<CommentBean> re = new ArrayList<CommentBean>();
			String where = "film_id =?";
			String query = "select * from heat_photo_content where "+where;
			try {
				// The film id is bound as a query argument, so quotes in it cannot change the SQL.
				c = sqlMovieDb.rawQuery(query, new String[]{filmid});
				if (c != null && c.getCount() > 0) {
					// parseHeatPhotoContentListCursor closes c; the finally block below closes it
					// again on the paths that skip parsing.
					re.addAll(parseHeatPhotoContentListCursor(c));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
			WypDbDao.getInstance().closeDatabase();
			return re;
		} else {
			WypDbDao.getInstance().closeDatabase();
			return new ArrayList<CommentBean>();
		}
	}

	/**
	 * Reads all rows of the cursor and closes it.
	 * 
	 * @param c
	 *            Cursor
	 * 
	 * @return Collection of the comment info.
	 */
	private Collection<? extends CommentBean> parseHeatPhotoContentListCursor(Cursor c) {
		// If a column is missing or unreadable, the catch keeps the comments already added and the
		// cursor is still closed.
		ArrayList<CommentBean> re = new ArrayList<CommentBean>();
		try {
			while (c.moveToNext()) {
				CommentBean model = new CommentBean();
				model.setmCommentId(c.getString(c
						.getColumnIndex("comment_id")));
				model.setmSurpportCount(c.getInt(c
						.getColumnIndex("surport_cnt")));
				model.setmComment(c.getString(c
						.getColumnIndex("comment")));
				model.setmHeadimgUrl(c.getString(c
						.getColumnIndex("headimg")));
				model.setmFilmId(c.getString(c
						.getColumnIndex("film_id")));
				model.setmNickName(c.getString(c
						.getColumnIndex("nickname")));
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
