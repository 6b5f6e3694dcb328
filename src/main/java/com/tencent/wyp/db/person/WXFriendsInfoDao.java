/*
 * Caches the friend list in the my_friends table. Saving and loading both run on AsyncTask's
 * thread pool: a save may first empty the table and then writes each PersonBean with replace,
 * while a load reads every row back into PersonBean objects and passes them to a
 * FriendsInfoDaoLoadHandler on the main thread. Because the pool runs tasks in parallel, a load
 * started right after a save is not guaranteed to see its rows.
 */
package com.tencent.wyp.db.person;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.wyp.bean.person.PersonBean;
import com.tencent.wyp.db.base.WypDbDao;

import java.util.ArrayList;

public class WXFriendsInfoDao {

	 /**
	 * 好友信息DAO载入回调
	 */
	 public static interface FriendsInfoDaoLoadHandler {
		 	/**
		 	 * 载入数据回调
		 	 * @param personList 好友列表
		 	 */
     		public void onLoadData(ArrayList<PersonBean> personList);
	 }
	 
	 /**
	  * Has no callback, so callers cannot tell when the write has finished.
	  */
	 private class AsyncSaveFriendsInfoDao extends AsyncTask<Void, Void, Void>
	 {
		 private ArrayList<PersonBean> mPersonList;
		 private boolean mClear;
		 
		 public AsyncSaveFriendsInfoDao(ArrayList<PersonBean> person,boolean clear)
		 {
			 mPersonList = person;
			 mClear = clear;
		 }

		@Override
		protected Void doInBackground(Void... params) {

			doSaveFriendsConifg(mPersonList,mClear);
			return null;
		}
		 
	 }

	private class AsyncLoadFriendsInfoDao extends
			AsyncTask<Void, Void, ArrayList<PersonBean>> {

		private FriendsInfoDaoLoadHandler loadHdr;

		public AsyncLoadFriendsInfoDao(FriendsInfoDaoLoadHandler hdr) {
			loadHdr = hdr;
		}

		@Override
		protected ArrayList<PersonBean> doInBackground(Void... params) {
			return doLoadFoundConfig();
		}

		@Override
		protected void onPostExecute(ArrayList<PersonBean> result) {
			super.onPostExecute(result);

			// A null handler is allowed; the loaded list is then dropped.
			if (loadHdr != null) {
				loadHdr.onLoadData(result);
			}
		}
		
		
	}
	
	/**
	 * save friendsList to db
	 * 
	 * @param resultList
	 */
	public void saveFriendsList(ArrayList<PersonBean> resultList,boolean clear) {
		// Returns at once; the write happens later on a pool thread.
		new AsyncSaveFriendsInfoDao(resultList,clear).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	public void loadFriendsList(final FriendsInfoDaoLoadHandler loadHdr) {

			// 使用异步查询
			new AsyncLoadFriendsInfoDao(loadHdr).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR);

	}
	
	private void doSaveFriendsConifg(ArrayList<PersonBean> resultList,boolean clear){
		// Returns before touching the table, so clear set to true with an empty list keeps the old
		// rows.
		if (resultList == null || resultList.size() == 0)
			return;

		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db == null || !db.isOpen())
			return;

		try {
			if(clear){
				db.delete("my_friends", null, null);
			}
			// One ContentValues is reused for every person; all five keys are overwritten on each
			// pass, so no value carries over from the previous row.
			ContentValues values = new ContentValues();
			for (PersonBean personBean : resultList) {
					values.put("action_id", personBean.getUserId());
					values.put("head_image_url", personBean.getImageUrl());
					values.put("first_pingyin", personBean.getFirstChar());
					values.put("friend_nickname", personBean.getName());
					values.put("pingyin", personBean.getPinYin());
					db.replace("my_friends", null, values);
			}
		} catch (Exception e) {
			Log.e("FoundInfoDao",
					"Save found config to db failed :" + e.getMessage());
		} finally {
			WypDbDao.getInstance().closeDatabase();
		}
	}
	
	/**
	 * Returns an empty list when the database is not open; if a read fails partway, the rows
	 * parsed before the error are still returned.
	 */
	private ArrayList<PersonBean> doLoadFoundConfig() {

		ArrayList<PersonBean> FriendsList = new ArrayList<PersonBean>();

		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db == null || !db.isOpen())
			return FriendsList; // return immediately
		String SQL_QUERY_FOUND_INFO_LIST = "SELECT * FROM my_friends";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(SQL_QUERY_FOUND_INFO_LIST, null);
			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					PersonBean model = new PersonBean();
					model.setUserId(cursor.getString(cursor.getColumnIndex("action_id")));
					model.setFirstChar(cursor.getString(cursor.getColumnIndex("first_pingyin")));
					model.setImageUrl(cursor.getString(cursor.getColumnIndex("head_image_url")));
					model.setName(cursor.getString(cursor.getColumnIndex("friend_nickname")));
					model.setPinYin(cursor.getString(cursor.getColumnIndex("pingyin")));
					
					FriendsList.add(model);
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
		return FriendsList;
	}
}
