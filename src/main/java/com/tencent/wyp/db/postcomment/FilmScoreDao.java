/*
 * Stores pending film comments (SendContentBean) in the post_comment table and lets callers load
 * them, delete one by its identification, or set its fail_count. Each public operation except
 * deleteUploadPhoto creates a one-shot AsyncTask on AsyncTask.THREAD_POOL_EXECUTOR that calls a
 * private worker; deleteUploadPhoto runs on the calling thread. Every worker opens the database
 * through the shared WypDbDao instance and closes it when done, and deletes and updates pick rows
 * by the identification column. Because tasks run in a pool, separate calls are not ordered
 * against each other, so an update can run before the save that writes its row.
 */
package com.tencent.wyp.db.postcomment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.db.base.WypDbDao;

import java.util.ArrayList;

public class FilmScoreDao {
	
	/**
	 * Callback for loadCommentContentList, called on the main thread with every row read, or with
	 * an empty list.
	 */
	public static interface CommentContetnInfoDaoLoadHandler {
		void onLoadData(ArrayList<SendContentBean> sendContentBeanList);
	}
	
	private class AsyncSaveCommentContentInfoDao extends AsyncTask<Void, Void, Void> {

		private ArrayList<SendContentBean> mSendContentBeanList;
		
		private boolean mClear;
		
		public AsyncSaveCommentContentInfoDao(ArrayList<SendContentBean> sendContentBeanList, boolean clear) {
			this.mSendContentBeanList = sendContentBeanList;
			this.mClear = clear;
		} 
		
		@Override
		protected Void doInBackground(Void... params) {
			doSaveCommentContentConifg(this.mSendContentBeanList, mClear);
			return null;
		}
	}
	
	/**
	 * Carries the arguments of updateFailCommentCount to updateFailCommentCountConifg on a pool
	 * thread.
	 */
	private class updateFailCommentCountInfoDao extends AsyncTask<Void, Void, Void> {

		private int count;
		
		private boolean mClear;
		
		private String identification;
		
		public updateFailCommentCountInfoDao(String identification,int count,boolean clear) {
			this.count = count;
			this.mClear = clear;
			this.identification = identification;
		} 
		
		@Override
		protected Void doInBackground(Void... params) {
			updateFailCommentCountConifg(identification,count, mClear);
			return null;
		}
	}
	
	private class AsyncdeleteCommentContentInfoDao extends AsyncTask<Void, Void, Void> {

		private String identification ;
		
		public AsyncdeleteCommentContentInfoDao(String identification) {
			this.identification = identification;
		} 
		
		@Override
		protected Void doInBackground(Void... params) {
			doDeleteCommentContentConifg(identification);
			return null;
		}
	}
	
	/**
	 * Returns before anything is written; the worker ignores a null or empty list, even when clear
	 * is true.
	 */
	public void saveCommentContentList(ArrayList<SendContentBean> mSendContentBeanList, boolean clear) {
		AsyncSaveCommentContentInfoDao streamDao = new AsyncSaveCommentContentInfoDao(mSendContentBeanList, clear);
		streamDao.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private class AsyncLoadCommentContentInfoDao extends AsyncTask<Void, Void, ArrayList<SendContentBean>> {
		private CommentContetnInfoDaoLoadHandler loadHdr;
		
		public AsyncLoadCommentContentInfoDao(CommentContetnInfoDaoLoadHandler loadHdr) {
			this.loadHdr = loadHdr;
		}
		
		@Override
		protected ArrayList<SendContentBean> doInBackground(Void... params) {
			return doLoadCommentContentConfig();
		}
		
		@Override
		protected void onPostExecute(ArrayList<SendContentBean> sendContentBeanList) {
			super.onPostExecute(sendContentBeanList);
			if (null != loadHdr) {
				loadHdr.onLoadData(sendContentBeanList);
			}
		}
	}
	public void loadCommentContentList(CommentContetnInfoDaoLoadHandler loadHdr) {
		AsyncLoadCommentContentInfoDao streamDao = new AsyncLoadCommentContentInfoDao(loadHdr);
		streamDao.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Sets fail_count on rows whose identification equals the argument; with clear true, every row
	 * of post_comment is deleted first, before the update runs.
	 */
	public void updateFailCommentCount(String identification ,int count, boolean clear) {
		updateFailCommentCountInfoDao streamDao = new updateFailCommentCountInfoDao(identification ,count, clear);
		streamDao.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Same delete as deleteUploadPhoto, but run on a pool thread with exceptions logged instead of
	 * thrown.
	 */
	public void deleteCommentContent(String identification){
		AsyncdeleteCommentContentInfoDao streamDao = new AsyncdeleteCommentContentInfoDao(identification);
		streamDao.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void doDeleteCommentContentConifg(String identification) {
		SQLiteDatabase database = WypDbDao.getInstance().openDatabase();
		if(null == database || !database.isOpen()){
			return;
		}
		try {
			// String.valueOf turns a null identification into the text "null" rather than binding
			// SQL NULL, so a null argument matches only a row whose identification is literally
			// that text.
			String[] args={String.valueOf(identification)};
			database.delete("post_comment", "identification =?", args);
		} catch (Exception e) {
			Log.e("FoundInfoDao", "Save found config to db failed :" + e.getMessage());
		} finally {
			WypDbDao.getInstance().closeDatabase();
		}
	}
	
	
	/**
	 * Runs on the caller's thread; an exception from delete propagates to the caller, though
	 * closeDatabase still runs in the finally block.
	 */
	public void deleteUploadPhoto(String identification){
		SQLiteDatabase database = WypDbDao.getInstance().openDatabase();
		try {
			if (database.isOpen()) {
				String[] args = { String.valueOf(identification) };
				database.delete("post_comment", "identification=?", args);
			}
		} finally {
			WypDbDao.getInstance().closeDatabase();
		}
	}

	
	
	
	private void doSaveCommentContentConifg(ArrayList<SendContentBean> sendContentBeanList,boolean clear) {
		if(null == sendContentBeanList || sendContentBeanList.size() == 0){
			return ;
		}
		SQLiteDatabase database = WypDbDao.getInstance().openDatabase();
		if(null == database || !database.isOpen()){
			return;
		}
		try {
			// All writes run in one transaction and errors are only logged. A failure part way
			// through leaves the table as it was before the call.
			database.beginTransaction();
			if (clear) {
				database.delete("post_comment", null, null);
			}
			ContentValues values = new ContentValues();
			for(SendContentBean sendContentBean : sendContentBeanList){
				values.put("identification", sendContentBean.getIdentification());
				values.put("film_id", sendContentBean.getFilmId());
				values.put("film_name", sendContentBean.getName());
				values.put("content", sendContentBean.getContent());
				values.put("film_score", sendContentBean.getScore());
				values.put("music_id", sendContentBean.getMusic());
				values.put("type", sendContentBean.getType());
				values.put("fail_count", sendContentBean.getCount());
				
				// Unlike replace, replaceOrThrow throws on a failed row, which jumps to the catch,
				// skips setTransactionSuccessful and so discards the whole batch.
				database.replaceOrThrow("post_comment", null, values);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("FoundInfoDao", "Save found config to db failed :" + e.getMessage());
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran; the inTransaction check
			// covers the case where beginTransaction itself threw.
			if (database.inTransaction()) {
				database.endTransaction();
			}
			WypDbDao.getInstance().closeDatabase();
		}
		
	}
	
	private void updateFailCommentCountConifg(String identification,int count, boolean clear){
		SQLiteDatabase database = WypDbDao.getInstance().openDatabase();
		if(null == database || !database.isOpen()){
			return;
		}
		try {
			if (clear) {
				database.delete("post_comment", null, null);
			}
			ContentValues values = new ContentValues();
			
			if (database.isOpen()) {
				// Example: updateFailCommentCount("abc", 3, false) sets fail_count to 3 where
				// identification is 'abc'; if no row matches, nothing changes and no error is
				// raised.
				values.put("fail_count", count);
				String[] args = { String.valueOf(identification) };
				database.update("post_comment", values, "identification =?",
						args);
			}
			
		} catch (Exception e) {
			Log.e("FoundInfoDao", "Save found config to db failed :" + e.getMessage());
		} finally {
			WypDbDao.getInstance().closeDatabase();
		}
		
	}
	
	/**
	 * Builds one SendContentBean per row, in the order the query returns them; any exception is
	 * printed and the rows read so far are returned.
	 */
	private ArrayList<SendContentBean> doLoadCommentContentConfig(){
		ArrayList<SendContentBean> sendContentBeanList = new ArrayList<SendContentBean>();
		SQLiteDatabase database = WypDbDao.getInstance().openDatabase();
		if(null == database || !database.isOpen()){
			return sendContentBeanList;
		}
		String sql = "SELECT * FROM post_comment";
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, null);
			if (null != cursor && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					SendContentBean model = new SendContentBean();
					model.setIdentification(cursor.getString(cursor.getColumnIndex("identification")));
					model.setFilmId(cursor.getString(cursor.getColumnIndex("film_id")));
					model.setName(cursor.getString(cursor.getColumnIndex("film_name")));
					model.setContent(cursor.getString(cursor.getColumnIndex("content")));
					// film_score, type and fail_count are read as ints, matching the int setters
					// of SendContentBean.
					model.setScore(cursor.getInt(cursor.getColumnIndex("film_score")));
					model.setMusic(cursor.getString(cursor.getColumnIndex("music_id")));
					model.setType(cursor.getInt(cursor.getColumnIndex("type")));
					model.setCount(cursor.getInt(cursor.getColumnIndex("fail_count")));
					
					sendContentBeanList.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			 if (cursor != null) {
                 cursor.close();
             }
		}
		// Called after the finally block, so it runs both after a successful read and after a
		// caught exception.
		WypDbDao.getInstance().closeDatabase();
		return sendContentBeanList;
	}
}
