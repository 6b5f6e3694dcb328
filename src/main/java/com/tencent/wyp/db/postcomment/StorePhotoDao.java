/*
 * Stores comment photo records in the phto_upload SQLite table of the shared WypDbDao database and
 * maps each row to an IssueCommentPhotoBean, with the share_picture column holding the bean's
 * isOpen value. The save, load and delete-by-identification entry points each start an AsyncTask
 * on the thread pool executor, so they return at once. The load result comes back through a
 * handler callback on the main thread. The other public methods run synchronously on the caller's
 * thread and open and close the database themselves.
 */
package com.tencent.wyp.db.postcomment;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.wyp.bean.postcomment.IssueCommentPhotoBean;
import com.tencent.wyp.db.base.WypDbDao;

import java.util.ArrayList;
import java.util.Collection;

public class StorePhotoDao {

    /**
     * 将照片持久化到DB中
     * @param mIssueCommentPhotoList
     * @param flag 是否清空
     */
    public void saveStorePhotoList(ArrayList<IssueCommentPhotoBean> mIssueCommentPhotoList,boolean flag){
        // The task keeps the caller's list reference rather than a copy, so changes made to the
        // list before the background run may be saved; a null or empty list makes the save do
        // nothing.
        new AsyncSaveStorePhotoInfoDao(mIssueCommentPhotoList, flag)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 加载存储照片
     * @param loadHdr
     */
    public void loadStorePhotoList(StorePhotoInfoDaoLoadHandler loadHdr){
        // The handler receives an empty list rather than null when the table is empty or the
        // database cannot be opened.
        new AsyncLoadStorePhotoInfoDao(loadHdr).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 删除一条存储照片
     * @param identification
     */
    public void deleteStorePhotoList(String identification){
        // Returns before the row is removed on a pool thread, so a load started right after this
        // call may still see the row.
        new AsyncdeleteStorePhotoInfoDao(identification)
        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 删除图片
     * @param identification
     */
    private void deleteStorPhotoConifg(String identification) {

        // This is the body of the async delete; it returns without deleting if the shared database
        // is unavailable, and it logs SQL failures instead of throwing them.
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db == null || !db.isOpen()) {
            return;
        }
        try {
            // String.valueOf turns a null identification into the text "null", so the match is
            // against that literal string, not against NULL.
            String[] identificationArr = { String.valueOf(identification) };
            db.delete("phto_upload",
                    "identification =?", identificationArr);
        } catch (Exception e) {
            Log.e("FoundInfoDao",
                    "Save found config to db failed :" + e.getMessage());
        } finally {
            WypDbDao.getInstance().closeDatabase();
        }
    }


    /**
     * 添加一张图片
     * @param model
     */
    public void insertUploadPhoto(IssueCommentPhotoBean model) {
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("identification", model.getIdentification());
            values.put("photo_url", model.getPhotoUrl());
            values.put("share_picture", model.getIsOpen());
            values.put("seqno", model.getSeqno());
            values.put("state", model.getState());
            // replace runs INSERT OR REPLACE, so a row that collides on a unique or primary key of
            // phto_upload takes the old row's place instead of failing; the table schema decides
            // which columns are keyed.
            db.replace("phto_upload", null, values);
        }
        WypDbDao.getInstance().closeDatabase();
    }

    /**
     * 删除一张图片
     * @param identification
     */
    public void deleteUploadPhoto(String identification) {
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        // Unlike deleteStorePhotoList, this runs on the caller's thread and has no catch, so SQL
        // errors reach the caller.
        if (db.isOpen()) {
            String[] uin = { String.valueOf(identification) };
            db.delete("phto_upload",
                    "identification =?", uin);
        }
        WypDbDao.getInstance().closeDatabase();
    }

    /**
     * 获取图片列表
     * @param uin
     * @return
     */
    public ArrayList<IssueCommentPhotoBean> getPhotoList(String uin) {
        // This list is returned even when the database is closed or the query fails, so the caller
        // gets an empty list, never null.
        ArrayList<IssueCommentPhotoBean> dataList = new ArrayList<IssueCommentPhotoBean>();

        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            String sql = "select * from phto_upload where identification =?";
            Cursor cursor = null;
            try {
                // uin is matched against the identification column.
                cursor = db.rawQuery(sql, new String[] { uin });
                if (cursor != null && cursor.getCount() > 0) {
                    dataList.addAll(parseMyFriendsListCursor(cursor));
                }
            }catch (Exception e) {
                e.printStackTrace();
            }finally{
                if(cursor != null){
                    cursor.close();
                }
            }
        }
        WypDbDao.getInstance().closeDatabase();
        return dataList;
    }

    /**
     * Walks the remaining rows and looks up each column by name, so column order in the table does
     * not matter. It closes the cursor it is given, so the caller must not read it afterwards. If
     * an exception occurs partway through, the beans already read are still returned.
     */
    private Collection<? extends IssueCommentPhotoBean> parseMyFriendsListCursor(Cursor cursor) {
        ArrayList<IssueCommentPhotoBean> dataList = new ArrayList<IssueCommentPhotoBean>();

        try {
            while (cursor.moveToNext()) {
                IssueCommentPhotoBean model = new IssueCommentPhotoBean();
                model.setIdentification(cursor.getString(cursor.getColumnIndex("identification")));
                model.setPhotoUrl(cursor.getString(cursor.getColumnIndex("photo_url")));
                model.setSeqno(cursor.getInt(cursor.getColumnIndex("seqno")));
                model.setState(cursor.getInt(cursor.getColumnIndex("state")));
                model.setIsOpen(cursor.getInt(cursor.getColumnIndex("share_picture")));
                dataList.add(model);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return dataList;
    }

    /**
     *
     * 功能描述: 更新图片
     *
     * @param model
     * @return void
     */
    public void updateUploadPhoto(IssueCommentPhotoBean model) {
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        ContentValues values = new ContentValues();
        if (db.isOpen()) {
            values.put("photo_url", model.getPhotoUrl());
            values.put("state", model.getState());
            String[] photoUrl = { String.valueOf(model.getPhotoUrl()) };
            // The WHERE clause matches the bean's own photo URL, so in practice only state changes
            // on rows that already have that URL; when no row has it, nothing is updated.
            db.update("phto_upload", values, "photo_url =?", photoUrl);
        }
        WypDbDao.getInstance().closeDatabase();
    }
    /**
     * 内部线程处理工作
     */
    private class AsyncSaveStorePhotoInfoDao extends AsyncTask<Void, Void, Void> {

        private ArrayList<IssueCommentPhotoBean> mIssueCommentPhotoBeanList;

        /**
         * When true, the background save empties the table before it writes the list.
         */
        private boolean mClear;

        public AsyncSaveStorePhotoInfoDao(ArrayList<IssueCommentPhotoBean> bean,boolean clear) {
            mIssueCommentPhotoBeanList = bean;
            mClear = clear;
        }

        @Override
        protected Void doInBackground(Void... params) {
            doSaveStorPhotoConifg(mIssueCommentPhotoBeanList,mClear);
            return null;
        }
    }


    private void doSaveStorPhotoConifg(
            ArrayList<IssueCommentPhotoBean> issueCommentPhotoBeanList, boolean clear) {

        // This check comes before the clear step, so saving an empty list with clear set leaves
        // the old rows in place.
        if (issueCommentPhotoBeanList == null || issueCommentPhotoBeanList.size() == 0)
        { return; }

        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db == null || !db.isOpen()) {
            return;
        }
        try {
            if (clear) {
                // clear empties phto_upload before the new rows are stored.
                db.delete("phto_upload", null, null);
            }
            // One ContentValues is reused across the loop; each pass sets all five columns, so no
            // value carries over from the previous bean.
            ContentValues values = new ContentValues();
            for (IssueCommentPhotoBean issueCommentPhotoBean : issueCommentPhotoBeanList) {
                values.put("identification",
                        issueCommentPhotoBean.getIdentification());
                values.put("photo_url", issueCommentPhotoBean.getPhotoUrl());
                values.put("share_picture",
                        issueCommentPhotoBean.getIsOpen());
                values.put("state",
                        issueCommentPhotoBean.getState());
                values.put("seqno",
                        issueCommentPhotoBean.getSeqno());
                // No transaction wraps the loop, so a failing row jumps to the catch. The clear
                // and any rows written before it remain, and the rows after it are not stored.
                db.replace("phto_upload", null, values);
            }
        } catch (Exception e) {
            Log.e("FoundInfoDao",
                    "Save found config to db failed :" + e.getMessage());
        } finally {
            WypDbDao.getInstance().closeDatabase();
        }
    }

    /**
     * Callback for loadStorePhotoList, called on the main thread with every row of phto_upload.
     */
    public interface StorePhotoInfoDaoLoadHandler {
        public void onLoadData(ArrayList<IssueCommentPhotoBean> issueInfoList);
    }

    /**
     * 内部线程处理工作
     */
    private class AsyncLoadStorePhotoInfoDao extends
            AsyncTask<Void, Void, ArrayList<IssueCommentPhotoBean>> {

        private StorePhotoInfoDaoLoadHandler loadHdr;

        public AsyncLoadStorePhotoInfoDao(StorePhotoInfoDaoLoadHandler loadHdr) {
            this.loadHdr = loadHdr;
        }

        @Override
        protected ArrayList<IssueCommentPhotoBean> doInBackground(Void... params) {
            return doLoadFoundConfig();
        }

        @Override
        protected void onPostExecute(ArrayList<IssueCommentPhotoBean> issueCommentPhotoBeanList) {
            super.onPostExecute(issueCommentPhotoBeanList);
            // A null handler means the loaded rows are simply discarded.
            if (loadHdr != null) {
                loadHdr.onLoadData(issueCommentPhotoBeanList);
            }
        }
    }

    /**
     * 加载图片
     *
     * @return ArrayList<IssueCommentPhotoBean> 实体类泛型集合
     */
    private ArrayList<IssueCommentPhotoBean> doLoadFoundConfig() {
        ArrayList<IssueCommentPhotoBean> issueCommentPhotoBeanList = new ArrayList<IssueCommentPhotoBean>();
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db == null || !db.isOpen()) {
            return issueCommentPhotoBeanList;
        }
        // Unlike getPhotoList, this query has no filter and returns all rows in whatever order
        // SQLite yields them.
        String sql = "select * from phto_upload";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            // When the table is empty, the loop is skipped and the empty list created above is
            // returned.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    IssueCommentPhotoBean model = new IssueCommentPhotoBean();
                    model.setIdentification(cursor.getString(cursor
                            .getColumnIndex("identification")));
                    model.setPhotoUrl(cursor.getString(cursor
                            .getColumnIndex("photo_url")));
                    model.setIsOpen(cursor.getInt(cursor
                            .getColumnIndex("share_picture")));
                    model.setState(cursor.getInt(cursor
                            .getColumnIndex("state")));
                    model.setSeqno(cursor.getInt(cursor
                            .getColumnIndex("seqno")));
                    issueCommentPhotoBeanList.add(model);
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
        return issueCommentPhotoBeanList;
    }


    /**
     * 内部线程处理工作
     */
    private class AsyncdeleteStorePhotoInfoDao extends AsyncTask<Void, Void, Void> {

        private String identification;

        public AsyncdeleteStorePhotoInfoDao(String identification) {
            this.identification = identification;
        }

        @Override
        protected Void doInBackground(Void... params) {
            deleteStorPhotoConifg(identification);
            return null;
        }

    }


}
