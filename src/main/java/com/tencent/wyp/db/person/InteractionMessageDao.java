/*
 * Reads and writes rows of the interaction_message table through the shared handle from WypDbDao,
 * calling openDatabase at the start of each method and closeDatabase before it returns. Inserts,
 * deletes, read-state updates, getCount and getScrollData run on the caller's thread. The two list
 * queries run on AsyncTask's thread pool instead: a private task fetches rows, then counts the
 * whole table in a second query, and on the main thread hands both to the DbCallback, with the
 * count placed in the result code. Rows become InteractionMessageBean objects by reading each
 * column by name.
 */
package com.tencent.wyp.db.person;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.log.LogManager;
import com.tencent.wyp.bean.person.InteractionMessageBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.base.WypDbDao;

import java.util.ArrayList;
import java.util.Collection;

public class InteractionMessageDao {

	/**
	 * Copies every bean field into its column and writes with replace, so a row that clashes with
	 * an existing one on a unique constraint of the table overwrites it instead of failing.
	 * Returns the new row id, or -1 when the database is not open or the write fails.
	 */
	public long insertInteractionMessageSingle(InteractionMessageBean model) {
		long row_id = -1;
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db.isOpen()){
			ContentValues cv = new ContentValues();
			cv.put("comment_id", model.getCommentId());
			cv.put("content", model.getContent());
			cv.put("ctime", model.getCtime());
			cv.put("film_cover", model.getFilmCover());
			cv.put("film_id", model.getFilmId());
			cv.put("headimg_url", model.getHeadimgUrl());
			cv.put("msg_id", model.getMsgId());
			cv.put("msg_type", model.getMsgType());
			cv.put("nick_name", model.getNickName());
			cv.put("user_id", model.getUserId());
			cv.put("read_state", model.getReadState());
			row_id = db.replace("interaction_message", "msg_id", cv);
		}

		// Runs even when isOpen was false, so each openDatabase call is matched by exactly one
		// closeDatabase.
		WypDbDao.getInstance().closeDatabase();

		return row_id;
	}

	/**
	 * Despite their names, fromColumn is a row offset and totalColumns a row count for the LIMIT
	 * clause; the callback receives that page together with the table's total row count.
	 */
	public void getInteractionMessageListByColumn(int fromColumn, int totalColumns, DbCallback<ArrayList<InteractionMessageBean>> dbCallback){
		new QueryInteractionMessageTask(fromColumn, totalColumns, dbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void getInteractionMessageListAll(DbCallback<ArrayList<InteractionMessageBean>> dbCallback) {
		new QueryAllInteractionMessageTask(dbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Counts all rows whatever their read state; returns 0 when the database is not open or the
	 * query throws, because the exception is only logged.
	 */
	private int getInteractionMessageListCount(){
		int count = 0;
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		String query = "select count(*)  from interaction_message ;";
		if (db.isOpen()) {
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(query, null);
				if (cursor != null && cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("InteractionMessageDao", " query InteractionMessageThread failed :"+ e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();

		return count;
	}

	private ArrayList<InteractionMessageBean> getInteractionMessageListByColumnThread(int fromColumn,int totalColumns){
		ArrayList<InteractionMessageBean> msgList = new ArrayList<InteractionMessageBean>();
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		// offset and row count are bound to the two placeholders
		String query = "select * from interaction_message limit ?,? ;";
		if (db.isOpen()) {
			Cursor cursor = null;
			try {
				// E.g. fromColumn 20 and totalColumns 10 give rows 21 to 30 in the table's stored
				// order, since the query has no ORDER BY.
				cursor = db.rawQuery(query, new String[]{String.valueOf(fromColumn), String.valueOf(totalColumns)});
				if (cursor != null && cursor.getCount() > 0) {
					// The parser closes the cursor itself, so the close in finally below runs on a
					// cursor that is already closed.
					msgList.addAll(parseInteractionMessageCursor(cursor));
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("InteractionMessageDao", " query InteractionMessageThread failed :"+ e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();

		return msgList;
	}

	private ArrayList<InteractionMessageBean> getInteractionMessageListAllThread(){
		ArrayList<InteractionMessageBean> msgList = new ArrayList<InteractionMessageBean>();
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		String query = "select * from interaction_message";
		if (db.isOpen()) {
			Cursor cursor = null;
			try {
				cursor = db.rawQuery(query,null);
				if (cursor != null && cursor.getCount() > 0) {
					msgList.addAll(parseInteractionMessageCursor(cursor));
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("InteractionMessageDao", " query InteractionMessageThread failed :"+ e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();

		return msgList;
	}


	/**
	 * Walks the cursor with moveToNext from before its first row, so it needs a freshly returned
	 * cursor. If any column read throws, the rows parsed so far are still returned. It closes the
	 * cursor in every case.
	 */
	private Collection<? extends InteractionMessageBean> parseInteractionMessageCursor(
			Cursor cursor) {

		ArrayList<InteractionMessageBean> ret = new ArrayList<InteractionMessageBean>();

		try {

			while (cursor.moveToNext()) {

				InteractionMessageBean message = new InteractionMessageBean();
				message.setCommentId(cursor.getString(cursor
						.getColumnIndex("comment_id")));
				message.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				message.setCtime(cursor.getString(cursor
						.getColumnIndex("ctime")));
				message.setFilmCover(cursor.getString(cursor
						.getColumnIndex("film_cover")));
				message.setFilmId(cursor.getString(cursor
						.getColumnIndex("film_id")));
				message.setHeadimgUrl(cursor.getString(cursor
						.getColumnIndex("headimg_url")));
				message.setMsgId(cursor.getString(cursor
						.getColumnIndex("msg_id")));
				message.setMsgType(cursor.getInt(cursor
						.getColumnIndex("msg_type")));
				message.setNickName(cursor.getString(cursor
						.getColumnIndex("nick_name")));
				message.setUserId(cursor.getString(cursor
						.getColumnIndex("user_id")));
				message.setReadState(cursor.getInt(cursor
						.getColumnIndex("read_state")));

				ret.add(message);
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("InteractionMessageDao", "parse query InteractionMessage failed :"+ e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ret;
	}

	
	private class QueryInteractionMessageTask extends AsyncTask<Void, Void, ArrayList<InteractionMessageBean>> {
		private DbCallback<ArrayList<InteractionMessageBean>> chatCallback;
		private int firstResult;
		private int maxResult;
		/**
		 * Set in doInBackground and read in onPostExecute, which AsyncTask runs only after
		 * doInBackground has returned.
		 */
		private int count;
		public QueryInteractionMessageTask(int fromColumn,int totalColumns,DbCallback<ArrayList<InteractionMessageBean>> callback) {
			chatCallback = callback;
			firstResult=fromColumn;
			maxResult=totalColumns;
		}

		@Override
		protected ArrayList<InteractionMessageBean> doInBackground(Void... params) {
			ArrayList<InteractionMessageBean> msgList = getInteractionMessageListByColumnThread(firstResult,maxResult);
			// A separate query over the whole table, not just the page; a row written between the
			// two queries makes them disagree.
			count=getInteractionMessageListCount();
			Log.d("TAG","Interactioncount: "+count);
			return msgList;
		}

		@Override
		protected void onPostExecute(ArrayList<InteractionMessageBean> result) {
			super.onPostExecute(result);
			CallbackModel<ArrayList<InteractionMessageBean>> resultModelList = new CallbackModel<ArrayList<InteractionMessageBean>>();
			// The result code carries the total row count, not a status: e.g. 45 stored rows and a
			// 10-row page give resultCode 45 and a list of 10.
			resultModelList.setResultCode(count);
			resultModelList.setResultData(result);
			// Runs on the main thread; the callback must be non-null or this throws.
			chatCallback.onResult(resultModelList);
		}
	}

	/**
	 * Same flow as the paged task but reads every row, so resultCode equals the list size unless
	 * rows change between the two queries or one of them fails.
	 */
	private class QueryAllInteractionMessageTask extends AsyncTask<Void, Void, ArrayList<InteractionMessageBean>> {
		private DbCallback<ArrayList<InteractionMessageBean>> chatCallback;
		private int count;
		public QueryAllInteractionMessageTask(DbCallback<ArrayList<InteractionMessageBean>> callback) {
			chatCallback = callback;
		}

		@Override
		protected ArrayList<InteractionMessageBean> doInBackground(Void... params) {
			ArrayList<InteractionMessageBean> msgList = getInteractionMessageListAllThread();
			count=getInteractionMessageListCount();
			Log.d("TAG","Interactioncount: "+count);
			return msgList;
		}

		@Override
		protected void onPostExecute(ArrayList<InteractionMessageBean> result) {
			super.onPostExecute(result);
			CallbackModel<ArrayList<InteractionMessageBean>> resultModelList = new CallbackModel<ArrayList<InteractionMessageBean>>();
			resultModelList.setResultCode(count);
			resultModelList.setResultData(result);
			chatCallback.onResult(resultModelList);
		}
	}


	public void deleteAll() {
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db != null && db.isOpen()) {
			db.delete("interaction_message", null, null);
		}
		WypDbDao.getInstance().closeDatabase();
	}

	/**
	 * Matches msg_id exactly, unlike the prefix match in getScrollData.
	 */
	public void delete(String msgId) {
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		db.delete("interaction_message", "msg_id=?", new String[] { msgId });
		WypDbDao.getInstance().closeDatabase();
	}

	public void deleteByCommentId(String commentId) {
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		db.delete("interaction_message", "comment_id=?",
				new String[] { commentId });
		WypDbDao.getInstance().closeDatabase();
	}

	/**
	 * 获取指定阅读状态的消息条数
	 */
	public int getCount(int readState) {
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		int count = 0;
		if (db.isOpen()) {
			// readState is an int concatenated into the SQL, e.g. 1 gives "where read_state =  1".
			Cursor c = db.rawQuery(
					"select count(*) from  interaction_message "
							+ "where read_state = " + " " + readState, null);
			try {
				// count(*) without GROUP BY always yields exactly one row, so the first row is
				// read without checking moveToFirst.
				c.moveToFirst();
				count = c.getInt(0);
			} finally {
				c.close();
			}
		}
		WypDbDao.getInstance().closeDatabase();

		return count;
	}

	/**
	 * 返回下一页的关联信息
	 * @param msg_id
	 *            如果msg_id不为空，则不根据是否已读为选择条件
	 */
	public ArrayList<InteractionMessageBean> getScrollData(int currentPage,int lineSize,String msg_id,
												   int readState) {
		// 计算索引
		int totalPage = currentPage - 1;
		// currentPage starts at 1: page 3 with lineSize 10 gives offset 20, and the limit string
		// "20,10" returns rows 21 to 30 in descending ctime order.
		String firstResult = String.valueOf(totalPage * lineSize);
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		Cursor cursor = null;
		ArrayList<InteractionMessageBean> guidanceList = new ArrayList<InteractionMessageBean>();
		try {
			// A non-empty msg_id switches to a prefix match that ignores readState, e.g. "abc"
			// matches msg_id LIKE 'abc%'; a '%' or '_' inside msg_id also acts as a wildcard.
			if (msg_id != null && !"".equals(msg_id)) {
				cursor = db.query("interaction_message", null, "msg_id like ?",
						new String[] { msg_id + "%" }, null, null,
						"ctime DESC", (firstResult + "," + lineSize));
			} else {
				// Otherwise only rows whose read_state equals readState are returned, newest
				// first.
				cursor = db.query("interaction_message", null,
						"read_state = ?", new String[] { readState + "" }, null,
						null, "ctime DESC", (firstResult + "," + lineSize));
			}

			// Same column-to-bean mapping as parseInteractionMessageCursor; a column change must
			// be made in both places.
			while (cursor.moveToNext()) {

				InteractionMessageBean message = new InteractionMessageBean();
				message.setCommentId(cursor.getString(cursor
						.getColumnIndex("comment_id")));
				message.setContent(cursor.getString(cursor
						.getColumnIndex("content")));
				message.setCtime(cursor.getString(cursor
						.getColumnIndex("ctime")));
				message.setFilmCover(cursor.getString(cursor
						.getColumnIndex("film_cover")));
				message.setFilmId(cursor.getString(cursor
						.getColumnIndex("film_id")));
				message.setHeadimgUrl(cursor.getString(cursor
						.getColumnIndex("headimg_url")));
				message.setMsgId(cursor.getString(cursor
						.getColumnIndex("msg_id")));
				message.setMsgType(cursor.getInt(cursor
						.getColumnIndex("msg_type")));
				message.setNickName(cursor.getString(cursor
						.getColumnIndex("nick_name")));
				message.setUserId(cursor.getString(cursor
						.getColumnIndex("user_id")));
				message.setReadState(cursor.getInt(cursor
						.getColumnIndex("read_state")));

				guidanceList.add(message);
			}
		} catch (Exception ex) {
			// The exception is logged and swallowed, so the caller gets whatever rows were added
			// before the failure.
			LogManager
					.getInstance()
					.getLogger()
					.fatal("InteractionMessageDao:getScrollData, error to get data from db :%s",
							ex.getMessage());
		} finally {
			if (cursor != null)
				cursor.close();
			// Inside finally, so the database is also closed when the query or the parsing throws.
			WypDbDao.getInstance().closeDatabase();
		}
		return guidanceList;
	}

	public void updateReadState(String msgId,int readState){
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db.isOpen()) {
			// msgId is bound as a parameter, while readState is appended as an int literal.
			db.execSQL(new StringBuilder().append("update interaction_message ").append("set read_state = ").append(readState).append("  where msg_id = ?").toString(), new Object[] { msgId });
		}
		WypDbDao.getInstance().closeDatabase();
	}

	public void updateReadState(int readState){
		SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
		if (db.isOpen()) {
			// No WHERE clause: every row gets the given read state.
			db.execSQL(new StringBuilder().append("update interaction_message ").append("set read_state = ").append(readState).toString());
		}
		WypDbDao.getInstance().closeDatabase();
	}
}
