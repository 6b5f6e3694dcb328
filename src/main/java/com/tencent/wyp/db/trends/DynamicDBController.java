/*
 * Caches the trends feed in local SQLite tables, along with each trend's like and reply counters,
 * photos, supporters, replies, music and film covers, plus per-feed totals. Writes go to
 * ThreadPoolManager as queued tasks. Reads run as AsyncTasks on AsyncTask.THREAD_POOL_EXECUTOR and
 * hand their result to a DbCallback inside a CallbackModel, from onPostExecute. One trend is
 * spread over several tables that share comment_id: a feed table picked by a numeric type,
 * film_comment_relation for counters, and trends_photo, trends_surport and trends_reply for child
 * rows. Loads inner-join the feed table with film_comment_relation and then attach the child rows,
 * so a trend appears in a load only after both rows have been written.
 */
package com.tencent.wyp.db.trends;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.utils.ThreadPoolManager;
import com.tencent.wyp.bean.trends.FriendPhotosBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.ReplyBean;
import com.tencent.wyp.bean.trends.ReplyListBean;
import com.tencent.wyp.bean.trends.SurportBean;
import com.tencent.wyp.bean.trends.SurportListBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.base.WypDbDao;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Holds no state of its own; every call gets the database from WypDbDao.getInstance() and releases
 * it through closeDatabase when the step ends.
 */
public class DynamicDBController {

	/**
	 * Queues one task that writes the trend's three parts in sequence: the feed row for this type,
	 * the counter row, then any photos. Because they run in that order inside the same task, a
	 * load queued later finds the counter row that the join needs.
	 */
	public void saveDynamic(TrendsBean mTrendsBean ,int type) {
		final TrendsBean mTrendsBeans = mTrendsBean;
		final int types = type;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				// The type picks the feed table through getTrendsTBNameByType. For example, type 2
				// writes to main_all_trends.
				insertDynamicSingle(mTrendsBeans ,types);
				insertDynamicCommentSingle(mTrendsBeans);
				insertDynamicPhotoSingle(mTrendsBeans);
			}
		});
	}
	
	/**
	 * Same sequence as saveDynamic, but the feed row goes into hide_trends with the type stored as
	 * a column instead of being used to pick a table.
	 */
	public void saveHideDynamic(TrendsBean mTrendsBean ,int type) {
		final TrendsBean mTrendsBeans = mTrendsBean;
		final int types = type;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				insertHideDynamicSingle(mTrendsBeans ,types);
				insertDynamicCommentSingle(mTrendsBeans);
				insertDynamicPhotoSingle(mTrendsBeans);
			}
		});
	}
	
	/**
	 * Returns the row id from SQLiteDatabase.replace, or -1 when the database is not open or the
	 * replace fails. The callers in this file discard the value.
	 */
	private long insertDynamicSingle(TrendsBean mTrendsBean ,int type) {
		long id = -1;
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			ContentValues values = getBaseDynamicContentValues(mTrendsBean);
			String tableName = getTrendsTBNameByType(type);
			// replace is SQLite INSERT OR REPLACE, so saving the same trend again overwrites the
			// old row when the table's unique key matches, instead of adding a duplicate.
			// comment_id is passed as the null-column hack.
			id = mDb.replace(tableName, "comment_id", values);  
		}
		WypDbDao.getInstance().closeDatabase();
		return id;
	}
	
	/**
	 * Maps a feed type to its table: 1 friend feed, 2 all feed, 3 my feed, 5 film friend feed, 6
	 * film all feed. Any other value, 4 included, falls through to the empty default.
	 */
	private String getTrendsTBNameByType(int type) {
		String tableName = "";
		switch (type) {
		case 1:
			tableName = "main_friend_trends";
			break;
		case 2:
			tableName = "main_all_trends";
			break;
		case 3:
			tableName = "my_trends";
			break;
		case 5:
			tableName = "film_friend_trends";
			break;
		case 6:
			tableName = "film_all_trends";
			break;
		}
		return tableName;
	}
	
	/**
	 * Every hidden trend shares the single hide_trends table, whatever its feed type.
	 */
	private long insertHideDynamicSingle(TrendsBean mTrendsBean ,int type) {
		long id = -1;
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			ContentValues values = getBaseDynamicContentValues(mTrendsBean);
			// Stores the feed type as a column so that deleteHideDynamicByType and
			// getHideDynamicListByTypeFilmId can select by it. For example, type 5 rows are read
			// back with "f.type = ?" bound to "5".
			values.put("type", type);
			id = mDb.replace("hide_trends", null, values);  
		}
		WypDbDao.getInstance().closeDatabase();
		return id;
	}
	
	/**
	 * Removes every hidden trend of one type and logs the number of rows deleted. Rows with the
	 * same comment_id in the other tables are left in place.
	 */
	public void deleteHideDynamicByType(int type) {
		final int types = type;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				// The int type is turned into a string for the bind argument. For example, 3
				// becomes "3".
				int id = mDb.delete("hide_trends", "type=?", new String[]{types + ""});
				WypDbDao.getInstance().closeDatabase();
				Log.d("db_id", "deleteHideDynamicByType= " + id);
			}
		});
		
	}
	
	/**
	 * Builds the column set shared by the feed tables and hide_trends. The names must match the
	 * columns that parseDynamicCursor reads back.
	 */
	private ContentValues getBaseDynamicContentValues(TrendsBean mTrendsBean) {
		ContentValues values = new ContentValues();
		values.put("action_id", mTrendsBean.getActionId());
		values.put("comment_id", mTrendsBean.getCommentId());
		values.put("nick_name", mTrendsBean.getNickname());
		values.put("remark", mTrendsBean.getRemark());
		values.put("headimgurl", mTrendsBean.getHeadimgurl());
		values.put("comment", mTrendsBean.getComment());
		values.put("film_id", mTrendsBean.getFilmId());
		values.put("film_name", mTrendsBean.getFilmName());
		values.put("film_score", mTrendsBean.getScore());
		values.put("user_id", mTrendsBean.getUserId());
		values.put("music_id", mTrendsBean.getMusicId());
		values.put("video_url", mTrendsBean.getVideoUrl());
		values.put("user_type", mTrendsBean.getUserType());
		// The boolean is stored as 1 or 0, and parseDynamicCursor turns the value back into true
		// only when it reads 1.
		values.put("owner", mTrendsBean.isOwer() ? 1 : 0);
		values.put("time", mTrendsBean.getTime());
		return values;
	}

	/**
	 * Writes the counter row (reply count, like count, like flag) keyed by comment_id. The load
	 * queries join on this row, and updateLikeData and updateReplyData later change it in place.
	 */
	private long insertDynamicCommentSingle(TrendsBean mTrendsBean) {
		long id = -1;
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("comment_id", mTrendsBean.getCommentId());
			values.put("reply_count", mTrendsBean.getReplyCount());
			values.put("like_count", mTrendsBean.getClickGoodCount());
			values.put("is_like", mTrendsBean.getIsLike());
			// A replace here resets all three counters to the values in the bean, so it overwrites
			// any earlier updateLikeData or updateReplyData change for this comment.
			id = mDb.replace("film_comment_relation", "comment_id", values);  
			Log.d("db_id", "insertDynamicCommentSingle= " + id);
		}
		WypDbDao.getInstance().closeDatabase();
		return id;
	}
	
	/**
	 * Returns -1 when the trend has no photos or the database is not open. Otherwise it returns
	 * the row id of the last photo written.
	 */
	private long insertDynamicPhotoSingle(TrendsBean mTrendsBean) {
		long id = -1;
		// The database is opened only when there is at least one photo, which is why closeDatabase
		// sits inside this branch too.
		if (mTrendsBean.getFriendPhotosList() != null && 
				mTrendsBean.getFriendPhotosList().size() != 0) {
			SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
			if (mDb.isOpen()) {
				for(FriendPhotosBean mFriendPhotosBean : mTrendsBean.getFriendPhotosList()) {
					ContentValues values = new ContentValues();
					// The row key joins the comment id, photo URL and sequence number as plain
					// strings. For example, "c1" + "u" + 2 gives "c1u2", so saving the same photo
					// of the same trend again replaces the row rather than adding one.
					values.put("trends_photo_id", mTrendsBean.getCommentId() + mFriendPhotosBean.getPhotoUrl() + mFriendPhotosBean.getSeqno());
					values.put("action_id", mTrendsBean.getActionId());
					values.put("comment_id", mTrendsBean.getCommentId());
					values.put("film_id", mTrendsBean.getFilmId());
					values.put("photo_id", mFriendPhotosBean.getPhotoUrl());
					values.put("seqno", mFriendPhotosBean.getSeqno());
					// Each photo is written with its own replace call. A failure on one photo is
					// logged as -1 and the loop goes on with the next.
					id = mDb.replace("trends_photo", "trends_photo_id", values);  
					Log.d("db_id", "insertDynamicPhotoSingle= " + id);
				}
			}
			WypDbDao.getInstance().closeDatabase();
		}
		return id;
	}
	
	/**
	 * Queues insertDynamicMusicSingle. getDynamicMusic later reads the row back by music_id.
	 */
	public void saveDynamicMusic(MusicInfoBean mMusicInfoBean) {
		final MusicInfoBean mMusicInfoBeans = mMusicInfoBean;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				insertDynamicMusicSingle(mMusicInfoBeans);
			}
		});
	}

	/**
	 * Writes one music row keyed by music_id and returns the replace row id, or -1.
	 */
	private long insertDynamicMusicSingle(MusicInfoBean mMusicInfoBean) {
		long id = -1;
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			ContentValues values = new ContentValues();
			values.put("music_id", mMusicInfoBean.getmMusicid());
			values.put("music_name", mMusicInfoBean.getmMusicName());
			values.put("singer", mMusicInfoBean.getmSinger());
			values.put("type", mMusicInfoBean.getmType());
			values.put("music_url", mMusicInfoBean.getmMusicurl());
			values.put("writer", mMusicInfoBean.getmWriter());
			values.put("imgurl", mMusicInfoBean.getmImgurl());
			values.put("modifytime", mMusicInfoBean.getmModifytime());
			values.put("film_id", mMusicInfoBean.getmFilmid());
			values.put("film_name", mMusicInfoBean.getFilmName());
			values.put("comment_count", mMusicInfoBean.getCommentCount());
			// Because the table is keyed by music_id, saving the same music again replaces the
			// whole row, comment_count included.
			id = mDb.replace("trends_music", "music_id", values);  
		}
		WypDbDao.getInstance().closeDatabase();
		return id;
	}
	
	/**
	 * Sets comment_count on an existing music row. When no row has this music_id, update changes
	 * nothing and logs 0.
	 */
	public void updateDynamicMusicCommentCount(String mMusicId , int CommentCount) {
		final String mMusicIds = mMusicId;
		final int CommentCounts = CommentCount;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				ContentValues values = new ContentValues();
				values.put("comment_count", CommentCounts);
				// update returns the number of rows changed, so the logged value is a row count,
				// not a row id.
				int id = mDb.update("trends_music", values, "music_id=?", new String[] {mMusicIds});
				Log.d("db_id", "updateDynamicMusicCommentCountid= " + id + " CommentCount= " + CommentCounts + " mMusicId = " + mMusicIds);
				WypDbDao.getInstance().closeDatabase();
			}
		});
		
	}
	
	/**
	 * Writes the film cover and score keyed by film_id. getFilmCover and getDynamicMusic read
	 * film_cover from this table.
	 */
	public void saveFilmData(TrendsBean mTrendsBean) {
		final TrendsBean mTrendsBeans = mTrendsBean;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				long id = -1;
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				if (mDb.isOpen()) {
					ContentValues values = new ContentValues();
					values.put("film_id", mTrendsBeans.getFilmId());
					values.put("film_name", mTrendsBeans.getFilmName());
					values.put("film_cover", mTrendsBeans.getFilmCover());
					values.put("my_score", mTrendsBeans.getScore());
					
					// The score is stored under my_score here, while the feed tables keep it in
					// film_score.
					id = mDb.replace("film_relation", "film_id", values);  
					Log.d("db_id", "saveFilmData= " + id);
					WypDbDao.getInstance().closeDatabase();
				}
				
			}
		});
		
	}
	
	/**
	 * Reads the cover on a pool thread and delivers it on the main thread. The callback receives
	 * the empty string when the film has no row.
	 */
	public void loadFilmCover(String mFilmId , DbCallback mDbCallback) {
		new AsyncLoadFilmCover(mFilmId , mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * One-shot task: AsyncTask runs doInBackground on the executor and onPostExecute on the main
	 * thread, so chatCallback is always called on the main thread.
	 */
	private class AsyncLoadFilmCover extends AsyncTask<Void, Void, String> {
		private DbCallback<String> chatCallback;
		private String mFilmId;

		public AsyncLoadFilmCover(String mFilmId , DbCallback<String> chatCallback){
			this.chatCallback = chatCallback;
			this.mFilmId = mFilmId;	
		}

		@Override
		protected String doInBackground(Void... params) {
			return getFilmCover(mFilmId);
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			CallbackModel<String> callbackModel = new CallbackModel<String>();
			callbackModel.setResultData(result);
			chatCallback.onResult(callbackModel);
		}
	}
	
	/**
	 * Returns film_cover for the film, or the empty string when the database is not open, no row
	 * matches or the query throws.
	 */
	private String getFilmCover(String mFilmId) {
		String mFilmCover = "";
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			String sql = "select film_cover from film_relation where film_id = ? ;";
			Cursor cursor = null;
			try {
				cursor = mDb.rawQuery(sql, new String[] {mFilmId});
				if (cursor != null && cursor.getCount() > 0) {
					// When more than one row matches, the loop keeps the last cover read.
					while (cursor.moveToNext()) {
						mFilmCover = cursor.getString(cursor.getColumnIndex("film_cover"));
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null){
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();
		return mFilmCover;
	}

	/**
	 * Writes each supporter of one comment to trends_surport. The database is opened and closed
	 * once per supporter instead of once per list.
	 */
	public void saveSurportList(SurportListBean mSurportListBean) {
		final SurportListBean mSurportListBeans = mSurportListBean;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				ArrayList<SurportBean> mList = mSurportListBeans.getList();
				for(SurportBean mSurportBean : mList) {
					long id = -1;
					SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
					if (mDb.isOpen()) {
						ContentValues values = new ContentValues();
						
						values.put("comment_id", mSurportListBeans.getCommentId());
						values.put("action_id", mSurportListBeans.getActionId());
						values.put("scene", mSurportListBeans.getScene());
						// The key joins supporter id, comment id and user id as strings. For
						// example, "s" + "c1" + "u9" gives "sc1u9", so the same supporter on the
						// same comment replaces its row.
						values.put("surport_id", mSurportBean.getSurportId() + mSurportListBeans.getCommentId() + mSurportBean.getUserId());
						values.put("user_id", mSurportBean.getUserId());
						values.put("nick_name", mSurportBean.getNickName());
						values.put("headimgurl", mSurportBean.getHeadimgUrl());
						values.put("user_type", mSurportBean.getUserType());
						values.put("time", mSurportBean.getTime());
						
						// comment_id, action_id and scene come from the list and are copied onto
						// each row, and getDynamicSupportList reads scene back from those rows.
						id = mDb.replace("trends_surport", "surport_id", values);  
						Log.d("db_id", "saveSurportListid= " + id + " CommentId = " + mSurportListBeans.getCommentId() + " getSurportId= " + mSurportBean.getSurportId());
						
					}
					WypDbDao.getInstance().closeDatabase();
				}
			}
		});
		
	}
	
	/**
	 * Sets the like flag and like count on an existing counter row. It does nothing when
	 * saveDynamic or saveHideDynamic has not written that comment yet.
	 */
	public void updateLikeData(String mCommentId , int isLike ,int likecount) {
		final String mCommentIds = mCommentId;
		final int isLikes = isLike;
		final int likecounts = likecount;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				ContentValues values = new ContentValues();
				values.put("is_like", isLikes);
				values.put("like_count", likecounts);
				// Only film_comment_relation changes, so a trend's feed row and its counters are
				// stored and updated on their own.
				int id = mDb.update("film_comment_relation", values, "comment_id=?", new String[] {mCommentIds});
				Log.d("db_id", "updateLikeDate= " + id);
				WypDbDao.getInstance().closeDatabase();
			}
		});
	}
	
	/**
	 * Sets reply_count on an existing counter row. The count is a long, while the other counters
	 * are ints.
	 */
	public void updateReplyData(String mCommentId , long replyCount) {
		final String mCommentIds = mCommentId;
		final long replyCounts = replyCount;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				ContentValues values = new ContentValues();
				values.put("reply_count", replyCounts);
				int id = mDb.update("film_comment_relation", values, "comment_id=?", new String[] {mCommentIds});
				Log.d("db_id", "updateReplyDate= " + id);
				WypDbDao.getInstance().closeDatabase();
			}
		});
	}
	
	/**
	 * Writes every reply in the list in one open and close, each keyed by reply_id.
	 */
	public void saveReplyList(ReplyListBean mReplyListBean) {
		final ReplyListBean mReplyListBeans = mReplyListBean;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				long id = -1;
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				if (mDb.isOpen()) {
					ArrayList<ReplyBean> mList = mReplyListBeans.getList();
					for(ReplyBean mReplyBean : mList) {
						ContentValues values = new ContentValues();
					
						values.put("comment_id", mReplyListBeans.getCommentId());
						values.put("action_id", mReplyListBeans.getActionId());
						values.put("scene", mReplyListBeans.getScene());
						// reply_id alone is the replace key, so a reply id seen again under
						// another comment overwrites that earlier row.
						values.put("reply_id", mReplyBean.getReplyId());
						values.put("user_id", mReplyBean.getUserId());
						values.put("nickname", mReplyBean.getNickname());
						values.put("headimgurl", mReplyBean.getHeadimgurl());
						values.put("opreplyid", mReplyBean.getOpreplyId());
						values.put("content", mReplyBean.getContent());
						values.put("filmcover", mReplyBean.getFilmCover());
						values.put("opreplyuser", mReplyBean.getOpreplyUser());
						values.put("opreplyuserid", mReplyBean.getOpreplyUserid());
						values.put("time", mReplyBean.getTime());
						
						// A failed replace for one reply is logged as -1 and does not stop the
						// loop.
						id = mDb.replace("trends_reply", "reply_id", values);  
						Log.d("db_id", "saveReplyListid=" + id + "commentid = " + mReplyListBeans.getCommentId() + " mReplyBean.getReplyId() = " + mReplyBean.getReplyId());
					}
				}
				WypDbDao.getInstance().closeDatabase();
			}
		});
		
	}
	
	/**
	 * Loads one page of feed types 1 to 3 with no film filter. firstResult is the offset and
	 * maxResult is the page size.
	 */
	public void loadDynamicList(int type , int firstResult , int maxResult ,DbCallback mDbCallback) {
		new AsyncLoadDynamicList(type, firstResult, maxResult, mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Loads one page of a film's feed. The film id is needed for types 5 and 6, which filter on
	 * it.
	 */
	public void loadDynamicList(String filmId , int type , int firstResult , int maxResult ,DbCallback mDbCallback) {
		new AsyncLoadDynamicList(filmId ,type, firstResult, maxResult, mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Loads one page of trends, attaches their child data, and reports the stored total as the
	 * result code on the first page only.
	 */
	private class AsyncLoadDynamicList extends AsyncTask<Void, Void, ArrayList<TrendsBean>> {
		private DbCallback<ArrayList<TrendsBean>> chatCallback;
		private int type;
		private String filmId;
		
		private int firstResult;
		private int maxResult;
		/**
		 * Written in doInBackground and read in onPostExecute. It keeps 0 unless firstResult is 0.
		 */
		private int count;
		public AsyncLoadDynamicList(String filmId , int type , int firstResult , int maxResult ,
				DbCallback<ArrayList<TrendsBean>> callback){
			this.chatCallback = callback;
			this.firstResult = firstResult;
			this.maxResult = maxResult;
			this.type = type;
			this.filmId = filmId;
		}
		public AsyncLoadDynamicList(int type , int firstResult , int maxResult ,
				DbCallback<ArrayList<TrendsBean>> callback){
			this.chatCallback = callback;
			this.firstResult = firstResult;
			this.maxResult = maxResult;
			this.type = type;
		}

		@Override
		protected ArrayList<TrendsBean> doInBackground(Void... params) {
			ArrayList<TrendsBean> result = new ArrayList<TrendsBean>();
			ArrayList<TrendsBean> mTrendsList;
			// Types 5 and 6 go to the film tables and need filmId. Every other type goes to
			// getDynamicListByType.
			if (type == 5 || type == 6) {
				mTrendsList = getDynamicListByFilmIdType(filmId , type, firstResult, maxResult);
				if (firstResult == 0 ) {
					// The film total is looked up under the type and film id joined as a string.
					// For example, type 5 and film "f1" read count_type "5f1".
					count = getDynamicCountByType(type + filmId);
				}
			} else {
				mTrendsList = getDynamicListByType(type, firstResult, maxResult);
				if (firstResult == 0 ) {
					count = getDynamicCountByType(String.valueOf(type));
				}
			}
			// Each trend costs four more database opens, for photos, supporters, replies and
			// music. A page of 10 trends therefore makes 40 extra queries.
			for (TrendsBean mTrendsBean : mTrendsList) {
				mTrendsBean.setFriendPhotosList(getDynamicPhotoList(mTrendsBean.getCommentId()));
				mTrendsBean.setSurportListBean(getDynamicSupportList(mTrendsBean.getCommentId() , mTrendsBean.getActionId()));
				mTrendsBean.setReplyListBean(getDynamicReplyList(mTrendsBean.getCommentId() , mTrendsBean.getActionId()));
				// The music join only matches when film_relation has a row for the trend's film.
				// Without it the music, cover and music comment count stay unset.
				MusicInfoBean mMusicInfoBean = getDynamicMusic(mTrendsBean.getMusicId() , mTrendsBean.getFilmId());
				if (mMusicInfoBean != null) {
					mTrendsBean.setMusicInfoBean(mMusicInfoBean);
					mTrendsBean.setFilmCover(mMusicInfoBean.getmImgurl());
					mTrendsBean.setMusicCommentCount(mMusicInfoBean.getCommentCount());
				}
			}
			return mTrendsList;
		}
		@Override
		protected void onPostExecute(ArrayList<TrendsBean> result) {
			super.onPostExecute(result);
			
			CallbackModel<ArrayList<TrendsBean>> callbackModel = new CallbackModel<ArrayList<TrendsBean>>();
			callbackModel.setResultCode(count);
			callbackModel.setResultData(result);
			chatCallback.onResult(callbackModel);
		}
	}
	
	/**
	 * Runs a paged join of a main feed table with film_comment_relation, newest time first. A
	 * trend without a counter row is left out.
	 */
	private ArrayList<TrendsBean> getDynamicListByType(int type , int firstResult , int maxResult) {
		ArrayList<TrendsBean> resultList = new ArrayList<TrendsBean>();
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			String mTableName = "";
			// Only types 1, 2 and 3 map to a table here.
			switch (type) {
			case 1:
				mTableName = "main_friend_trends";
				break;
			case 2:
				mTableName = "main_all_trends";
				break;
			case 3:
				mTableName = "my_trends";
				break;
			}
			// The table name is built into the SQL text, since SQLite cannot bind identifiers. The
			// paging values go in through the bind arguments.
			String sql = "select f.action_id , f.film_id , f.film_name , f.nick_name , f.comment_id , f.video_url ,"
					+ "f.headimgurl , f.comment , f.music_id , f.time , f.owner , f.film_score , f.user_type , f.remark , "
					+ "c.like_count , c.reply_count , c.is_like from " + mTableName
					+ " f , film_comment_relation c " +
							"where f.comment_id = c.comment_id  order by time desc limit ?,? ";
			Cursor cursor = null;
			try {
				// limit ?,? is SQLite's offset-then-count form. For example, firstResult 20 and
				// maxResult 10 return rows 21 to 30.
				cursor = mDb.rawQuery(sql, new String[] {String.valueOf(firstResult), String.valueOf(maxResult)});
				if (cursor != null && cursor.getCount() > 0) {
					resultList.addAll(parseDynamicCursor(cursor));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null){
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();
		return resultList;
	}
	/**
	 * Same paged join as getDynamicListByType, limited to the film tables and filtered by film_id.
	 */
	private ArrayList<TrendsBean> getDynamicListByFilmIdType(String filmId , int type , int firstResult , int maxResult) {
		ArrayList<TrendsBean> resultList = new ArrayList<TrendsBean>();
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			String mTableName = "";
			switch (type) {
			case 5:
				mTableName = "film_friend_trends";
				break;
			case 6:
				mTableName = "film_all_trends";
				break;
			}
			// Bind order is film id, then offset, then count, matching the three placeholders from
			// left to right.
			String sql = "select f.action_id , f.film_id , f.film_name , f.nick_name , f.comment_id , f.video_url ,"
					+ "f.headimgurl , f.comment , f.music_id , f.time , f.owner , f.film_score , f.user_type , f.remark , "
					+ "c.like_count , c.reply_count , c.is_like from " + mTableName
					+ " f , film_comment_relation c " +
							"where f.comment_id = c.comment_id and f.film_id = ?  order by time desc limit ?,? ";
			Cursor cursor = null;
			try {
				cursor = mDb.rawQuery(sql, new String[] {filmId, String.valueOf(firstResult), String.valueOf(maxResult)});
				if (cursor != null && cursor.getCount() > 0) {
					resultList.addAll(parseDynamicCursor(cursor));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null){
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();
		return resultList;
	}
	
	/**
	 * Loads every hidden trend of one type, with no paging. An empty filmId removes the film
	 * filter.
	 */
	public void loadHideDynamicList(int type ,String filmId ,DbCallback mDbCallback) {
		new AsyncLoadHideDynamicList(type, filmId, mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	/**
	 * Hidden trends get photos and music only; supporters, replies and the film cover are not
	 * attached.
	 */
	private class AsyncLoadHideDynamicList extends AsyncTask<Void, Void, ArrayList<TrendsBean>> {
		private DbCallback<ArrayList<TrendsBean>> chatCallback;
		private int type;
		private String filmId;
		public AsyncLoadHideDynamicList(int type ,String filmId,
				DbCallback<ArrayList<TrendsBean>> callback){
			this.chatCallback = callback;
			this.type = type;
			this.filmId = filmId;
		}
		@Override
		protected ArrayList<TrendsBean> doInBackground(Void... params) {
			ArrayList<TrendsBean> result = new ArrayList<TrendsBean>();
			ArrayList<TrendsBean> mTrendsList;
			// All matching rows come back at once, since this query has no limit clause.
			mTrendsList = getHideDynamicListByTypeFilmId(type , filmId);
			for (TrendsBean mTrendsBean : mTrendsList) {
				mTrendsBean.setFriendPhotosList(getDynamicPhotoList(mTrendsBean.getCommentId()));
				MusicInfoBean mMusicInfoBean = getDynamicMusic(mTrendsBean.getMusicId() , mTrendsBean.getFilmId());
				if (mMusicInfoBean != null) {
					mTrendsBean.setMusicInfoBean(mMusicInfoBean);
					mTrendsBean.setMusicCommentCount(mMusicInfoBean.getCommentCount());
				}
			}
			return mTrendsList;
		}
		@Override
		protected void onPostExecute(ArrayList<TrendsBean> result) {
			super.onPostExecute(result);
			
			CallbackModel<ArrayList<TrendsBean>> callbackModel = new CallbackModel<ArrayList<TrendsBean>>();
			// Here the result code is just the number of trends returned. For example, three
			// hidden trends give 3.
			callbackModel.setResultCode(result.size());
			callbackModel.setResultData(result);
			chatCallback.onResult(callbackModel);
		}
	}
	
	/**
	 * Returns hidden trends of the type joined with their counter rows, optionally filtered by
	 * film.
	 */
	private ArrayList<TrendsBean> getHideDynamicListByTypeFilmId(int type ,String filmId) {
		ArrayList<TrendsBean> resultList = new ArrayList<TrendsBean>();
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			Cursor cursor = null;
			// TextUtils.isEmpty treats both null and "" as empty, so either value selects the
			// query without a film filter.
			if (TextUtils.isEmpty(filmId)) {
				String sql = "select f.action_id , f.film_id , f.film_name , f.nick_name , f.comment_id , f.video_url ,"
						+ "f.headimgurl , f.comment , f.music_id , f.time , f.owner , f.film_score , f.user_type , f.remark , "
						+ "c.like_count , c.reply_count , c.is_like from hide_trends"
						+ " f , film_comment_relation c " +
								"where f.comment_id = c.comment_id and f.type = ? ";
				cursor = mDb.rawQuery(sql, new String[] {String.valueOf(type)});
			} else {
				String sql = "select f.action_id , f.film_id , f.film_name , f.nick_name , f.comment_id , f.video_url ,"
						+ "f.headimgurl , f.comment , f.music_id , f.time , f.owner , f.film_score , f.user_type , f.remark , "
						+ "c.like_count , c.reply_count , c.is_like from hide_trends"
						+ " f , film_comment_relation c " +
								"where f.comment_id = c.comment_id and f.type = ? and f.film_id = ? ";
				cursor = mDb.rawQuery(sql, new String[] {String.valueOf(type), filmId});
			}
			
			// rawQuery runs before the try, so an exception it throws is not caught here. The
			// database is then not closed by this method.
			try {
				if (cursor != null && cursor.getCount() > 0) {
					resultList.addAll(parseDynamicCursor(cursor));
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null){
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();
		return resultList;
	}
	
	/**
	 * Stores a feed total under count_type, replacing the previous total for that type.
	 */
	public void updateDynamicCountByType(int type, int count) {
		final int types = type;
		final int counts = count;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				long id = -1;
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				ContentValues values = new ContentValues();
				values.put("count_type",types);
				values.put("count",counts);
				// replace with count_type as key keeps one total per type, so the latest value
				// wins.
				id = mDb.replace("trends_count", "count_type", values);  
				Log.d("db_id", "updateDynamicCountByType = " + id);
				WypDbDao.getInstance().closeDatabase();
			}
		});
	}
	
	/**
	 * Increments a feed total as a read followed by a separately queued write. Two increments that
	 * read before either write lands both store the same value.
	 */
	public void addTrendsCountByType(int type) {
		final int types = type;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				// A type with no stored total reads as 0, so the first increment stores 1.
				int count = getDynamicCountByType( types + "") + 1;
				updateDynamicCountByType(types, count);
			}
		});
	}
	
	/**
	 * Returns the stored total for a count_type string, or 0 when none is stored or the query
	 * throws.
	 */
	private int getDynamicCountByType(String type) {
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		int count = 0;
		if (mDb.isOpen()) {
			String sql = "select count from trends_count where count_type = ?  ;";
			Cursor cursor = null;
			try {
				cursor = mDb.rawQuery(sql, new String[] {String.valueOf(type)});
				if (cursor != null && cursor != null && cursor.getCount() > 0) {
					// When several rows match, the last one read is returned.
					while ( cursor.moveToNext()) {
						count = cursor.getInt(cursor.getColumnIndex("count"));
						Log.d("db_id", "getDynamicCountByType= " + count);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null){
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();
		return count;
	}
	
	/**
	 * Returns the photos of one trend, photo id and sequence number only. The list is empty when
	 * there are none.
	 */
	private ArrayList<FriendPhotosBean> getDynamicPhotoList(String commentId) {
		ArrayList<FriendPhotosBean> mFriendPhotosBeanList = new ArrayList<FriendPhotosBean>();
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			String sql = "select * from trends_photo where comment_id = ? ;";
			Cursor cursor = null;
			try {
				cursor = mDb.rawQuery(sql, new String[] {commentId});
				if (cursor != null && cursor != null && cursor.getCount() > 0) {
					while ( cursor.moveToNext()) {
						FriendPhotosBean mFriendPhotosBean = new FriendPhotosBean();
						mFriendPhotosBean.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photo_id")));
						mFriendPhotosBean.setSeqno(cursor.getInt(cursor.getColumnIndex("seqno")));
						mFriendPhotosBeanList.add(mFriendPhotosBean);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null){
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();
		return mFriendPhotosBeanList;
	}
	
	/**
	 * Builds the supporter list for a comment. When nothing is stored, the bean keeps whatever its
	 * constructor set.
	 */
	private SurportListBean getDynamicSupportList(String commentId , String mActionId) {
		SurportListBean mSurportListBean = new SurportListBean(commentId , mActionId);
		ArrayList<SurportBean> mSurportBeanList = new ArrayList<SurportBean>();
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			String sql = "select * from trends_surport where comment_id = ? ;";
			Cursor cursor = null;
			try {
				cursor = mDb.rawQuery(sql, new String[] {commentId});
				if (cursor != null && cursor != null && cursor.getCount() > 0) {
					while ( cursor.moveToNext()) {
						// scene and total are set on every row. They end as the last row's scene
						// and the cursor's row count. For example, 4 supporters give a total of 4.
						mSurportListBean.setScene(cursor.getInt(cursor.getColumnIndex("scene")));
						mSurportListBean.setTotalCount(cursor.getCount());
						SurportBean mSurportBean = new SurportBean();
						mSurportBean.setSurportId(cursor.getString(cursor.getColumnIndex("surport_id")));
						mSurportBean.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
						mSurportBean.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
						mSurportBean.setHeadimgUrl(cursor.getString(cursor.getColumnIndex("headimgurl")));
						mSurportBean.setUserType(cursor.getInt(cursor.getColumnIndex("user_type")));
						mSurportBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
						
						mSurportBeanList.add(mSurportBean);
					}
					// The list and its tips are set only when at least one row was read.
					mSurportListBean.setList(mSurportBeanList);
					mSurportListBean.setSurportBeanListtips();
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null){
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();
		Log.d("db_id", "mSurportListBean=" + mSurportListBean.getList().size() + " commentId = " + commentId);
		return mSurportListBean;
	}
	
	/**
	 * Maps each joined row to a TrendsBean. It closes the cursor itself once the rows are read, so
	 * any row already added is kept if a later row throws.
	 */
	private Collection<? extends TrendsBean> parseDynamicCursor(Cursor cursor) {
		ArrayList<TrendsBean> resultList = new ArrayList<TrendsBean>();
		try {
			while (cursor.moveToNext()) {
				TrendsBean model = new TrendsBean();
				model.setCommentId(cursor.getString(cursor.getColumnIndex("comment_id")));
				model.setActionId(cursor.getString(cursor.getColumnIndex("action_id")));
				model.setNickname(cursor.getString(cursor.getColumnIndex("nick_name")));
				model.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
				model.setComment(cursor.getString(cursor.getColumnIndex("comment")));
				model.setFilmId(cursor.getString(cursor.getColumnIndex("film_id")));
				model.setFilmName(cursor.getString(cursor.getColumnIndex("film_name")));
				model.setScore(cursor.getDouble(cursor.getColumnIndex("film_score")));
				model.setMusicId(cursor.getString(cursor.getColumnIndex("music_id")));
				model.setVideoUrl(cursor.getString(cursor.getColumnIndex("video_url")));
				model.setUserType(cursor.getInt(cursor.getColumnIndex("user_type")));
				// 1 reads as true, and any other stored value reads as false.
				model.setIsOwer(cursor.getInt(cursor.getColumnIndex("owner")) == 1 ? true : false);
				model.setTime(cursor.getString(cursor.getColumnIndex("time")));
				model.setClickGoodCount(cursor.getInt(cursor.getColumnIndex("like_count")));
				model.setReplyCount(cursor.getInt(cursor.getColumnIndex("reply_count")));
				model.setIsLike(cursor.getInt(cursor.getColumnIndex("is_like")));
				resultList.add(model);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return resultList;
	}

	/**
	 * Builds the reply list for a comment from trends_reply. The total is the number of stored
	 * rows, as a Long.
	 */
	private ReplyListBean getDynamicReplyList(String commentId , String mActionId) {
		ReplyListBean mReplyListBean = new ReplyListBean(commentId , mActionId);
		ArrayList<ReplyBean> mReplyBeanList = new ArrayList<ReplyBean>();
		SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
		if (mDb.isOpen()) {
			String sql = "select * from trends_reply where comment_id = ? ;";
			Cursor cursor = null;
			try {
				cursor = mDb.rawQuery(sql, new String[] {commentId});
				if (cursor != null && cursor != null && cursor.getCount() > 0) {
					while ( cursor.moveToNext()) {
						mReplyListBean.setScene(cursor.getInt(cursor.getColumnIndex("scene")));
						// Set on every row with the same value. For example, 3 replies give 3.
						mReplyListBean.setTotalCount(Long.valueOf(cursor.getCount()));
						ReplyBean mReplyBean = new ReplyBean();
						mReplyBean.setReplyId(cursor.getString(cursor.getColumnIndex("reply_id")));
						mReplyBean.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
						mReplyBean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
						mReplyBean.setHeadimgurl(cursor.getString(cursor.getColumnIndex("headimgurl")));
						mReplyBean.setTime(cursor.getString(cursor.getColumnIndex("time")));
						mReplyBean.setOpreplyId(cursor.getString(cursor.getColumnIndex("opreplyid")));
						mReplyBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
						mReplyBean.setOpreplyUser(cursor.getString(cursor.getColumnIndex("opreplyuser")));
						mReplyBean.setOpreplyUserid(cursor.getString(cursor.getColumnIndex("opreplyuserid")));
						
						mReplyBeanList.add(mReplyBean);
					}
					mReplyListBean.setList(mReplyBeanList);
				}
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				// Logs whether a list was attached. The list is set only when rows were found.
				Log.d("db_id", "mReplyListBean=" + (mReplyListBean.getList() == null ? "null":"not null" + " commentId = " + commentId));
				if (cursor != null){
					cursor.close();
				}
			}
		}
		WypDbDao.getInstance().closeDatabase();
		return mReplyListBean;
	}
	
	/**
	 * Reads one music row with its film cover on a pool thread. The callback receives null when
	 * nothing matches.
	 */
	public void loadDynamicMusic(String mMusicId ,String filmId , DbCallback mDbCallback) {
		new AsyncDynamicMusic(mMusicId ,filmId, mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private class AsyncDynamicMusic extends AsyncTask<Void, Void, MusicInfoBean> {
		private DbCallback<MusicInfoBean> chatCallback;
		private String mMusicId;
		private String filmId;

		public AsyncDynamicMusic(String mMusicId ,String filmId, DbCallback<MusicInfoBean> chatCallback){
			this.chatCallback = chatCallback;
			this.mMusicId = mMusicId;
			this.filmId = filmId;	
		}

		@Override
		protected MusicInfoBean doInBackground(Void... params) {
			return getDynamicMusic(mMusicId ,filmId);
		}
		@Override
		protected void onPostExecute(MusicInfoBean result) {
			super.onPostExecute(result);
			CallbackModel<MusicInfoBean> callbackModel = new CallbackModel<MusicInfoBean>();
			callbackModel.setResultData(result);
			chatCallback.onResult(callbackModel);
		}
	}
	
	/**
	 * Returns null for an empty music id, or when either the music row or the film_relation row is
	 * missing.
	 */
	private MusicInfoBean getDynamicMusic(String mMusicId,String filmId) {
		MusicInfoBean mMusicInfoBean = null;
		if (!TextUtils.isEmpty(mMusicId)) {
			SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
			if (mDb.isOpen()) {
				// The cross join gives rows only when both the music row and the film row exist.
				// film_cover from film_relation becomes the music's image URL.
				String sql = "select m.* , t.film_cover from trends_music m , film_relation t where m.music_id = ? and t.film_id = ? ;";
				Cursor cursor = null;
				try {
					cursor = mDb.rawQuery(sql, new String[] {mMusicId , filmId});
					if (cursor != null && cursor.getCount() > 0) {
						mMusicInfoBean = new MusicInfoBean();
						mMusicInfoBean.setmMusicid(mMusicId);
						// One MusicInfoBean is filled on each row, so with several matches the
						// last row's values remain.
						while (cursor.moveToNext()) {
							mMusicInfoBean.setmMusicName(cursor.getString(cursor.getColumnIndex("music_name")));
							mMusicInfoBean.setmSinger(cursor.getString(cursor.getColumnIndex("singer")));
							mMusicInfoBean.setmType(cursor.getInt(cursor.getColumnIndex("type")));
							mMusicInfoBean.setmMusicurl(cursor.getString(cursor.getColumnIndex("music_url")));
							mMusicInfoBean.setmWriter(cursor.getString(cursor.getColumnIndex("writer")));
							mMusicInfoBean.setmModifytime(cursor.getString(cursor.getColumnIndex("modifytime")));
							mMusicInfoBean.setmFilmid(cursor.getString(cursor.getColumnIndex("film_id")));
							mMusicInfoBean.setFilmName(cursor.getString(cursor.getColumnIndex("film_name")));
							mMusicInfoBean.setCommentCount(cursor.getInt(cursor.getColumnIndex("comment_count")));
							mMusicInfoBean.setmImgurl(cursor.getString(cursor.getColumnIndex("film_cover")));
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					Log.d("db_id", "mMusicInfoBean=" + (mMusicInfoBean == null ? "null" : "not null"
														+ " mMusicId = " + mMusicId));
					if (cursor != null){
						cursor.close();
					}
				}
			}
			WypDbDao.getInstance().closeDatabase();
		}
		return mMusicInfoBean;
	}
	
	/**
	 * Removes a trend from every feed table, hidden trends, supporters, replies and photos, then
	 * lowers the stored my-feed total by one.
	 */
	public void deleteTrendsByCommentId(String mCommentId) {
		final String mCommentIds = mCommentId;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				// The counter row in film_comment_relation is not deleted here.
				mDb.delete("main_friend_trends", "comment_id =?", new String[] {mCommentIds});
				mDb.delete("main_all_trends", "comment_id =?", new String[] {mCommentIds});
				mDb.delete("my_trends", "comment_id =?", new String[] {mCommentIds});
				mDb.delete("film_friend_trends", "comment_id =?", new String[] {mCommentIds});
				mDb.delete("film_all_trends", "comment_id =?", new String[] {mCommentIds});
				mDb.delete("hide_trends", "comment_id =?", new String[] {mCommentIds});
				mDb.delete("trends_surport", "comment_id =?", new String[] {mCommentIds});
				mDb.delete("trends_reply", "comment_id =?", new String[] {mCommentIds});
				mDb.delete("trends_photo", "comment_id =?", new String[] {mCommentIds});
				WypDbDao.getInstance().closeDatabase();
				// The database is closed before this line, and getDynamicCountByType opens it
				// again. The decrement applies to type 3 whatever feed the trend came from. For
				// example, a total of 5 is stored as 4.
				updateDynamicCountByType(3, getDynamicCountByType("3")-1);
			}
		});
	}
	
	/**
	 * Deletes rows of one feed table whose time lies between the two bounds, both ends included.
	 */
	public void deleteTrendsByTime(int type ,String startTime , String endTime) {
		final String startTimes = startTime;
		final String endTimes = endTime;
		final int types = type;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				String TName = getTrendsTBNameByType(types);
				// The bounds are bound as strings, so the comparison follows how SQLite compares
				// the column's stored values with text.
				int id = mDb.delete(TName, "time between ? and ?", new String[] {startTimes , endTimes});
				Log.d("db_id", "deleteTrendsByTime= " + id);
				WypDbDao.getInstance().closeDatabase();
			}
		});		
	}
	
	/**
	 * Deletes rows whose time is at or after the given time in the chosen feed table.
	 */
	public void deleteTrendsByendTime(int type, String endTime) {
		final String times = endTime;
		final int types = type;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				String TName = getTrendsTBNameByType(types);
				// Only the feed table is cleared, and the child rows in the other tables stay.
				int id = mDb.delete(TName, "time >= ?", new String[] {times});
				Log.d("db_id", "deleteTrendsByendTime= " + id);
				WypDbDao.getInstance().closeDatabase();
			}
		});	
	}
	
	/**
	 * Empties one feed table and logs the number of rows removed.
	 */
	public void deleteTrendsByType(int type) {
		final int types = type;
		ThreadPoolManager.getInstance().addTask(new Runnable() {
			
			@Override
			public void run() {
				SQLiteDatabase mDb = WypDbDao.getInstance().openDatabase();
				String TName = getTrendsTBNameByType(types);
				// A null where clause makes SQLiteDatabase.delete remove all rows and return their
				// count.
				int id = mDb.delete(TName, null, null);
				Log.d("db_id", "deleteTrendsByType= " + id);
				WypDbDao.getInstance().closeDatabase();
			}
		});	
	}
}
