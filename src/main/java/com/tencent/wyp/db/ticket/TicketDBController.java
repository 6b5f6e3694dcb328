/*
 * Keeps the movie-ticket feature's local data in SQLite: recently chosen cities, the full city
 * list and ticket orders. Writes go through static save methods that queue a Runnable on the
 * shared ThreadPoolManager and return at once, with no callback and the insert result dropped.
 * Reads go through instance load methods that start an inner AsyncTask on
 * AsyncTask.THREAD_POOL_EXECUTOR. That task runs the matching private query in doInBackground and
 * passes the rows to the caller's DbCallback inside a CallbackModel from onPostExecute. Every
 * private query or insert method gets the database from the WypDbDao singleton's openDatabase and
 * ends by calling its closeDatabase.
 */
package com.tencent.wyp.db.ticket;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.tencent.utils.ThreadPoolManager;
import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.bean.ticket.OrderInfoBean;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.db.base.WypDbDao;

import java.util.ArrayList;

/**
 * 电影票的功能的数据控制类
 */
public class TicketDBController {

    /**
     * 保存最近选择的城市
     * <br /> 保存成功，此城市继续排在前面
     *
     * @param mCityCodeBean
     */
    public static void saveHistoryCity(final CityCodeBean mCityCodeBean) {
        // The insert runs later on a pool thread, so a load started right after this call may not
        // see the new row yet.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                insertHistoryCity(mCityCodeBean);
            }
        });
    }

    /**
     * 插入最近选择的城市
     * @param mCityCodeBean
     */
    private static long insertHistoryCity(CityCodeBean mCityCodeBean) {
        // Stays -1 when the database is not open; SQLiteDatabase.replace also returns -1 on
        // failure and otherwise the new row ID.
        long result = -1;
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            ContentValues insertValues = new ContentValues();
            insertValues.put("Citycode", mCityCodeBean.getCityCode());
            insertValues.put("cityname", mCityCodeBean.getCityName());
            insertValues.put("channelid", mCityCodeBean.getChannelId());
            // Stamps the save time in epoch milliseconds; getHistoryCityList sorts on this column
            // descending, so saving a city again moves it to the front.
            insertValues.put("time", System.currentTimeMillis());
            // Uses SQLite's INSERT OR REPLACE: a row that collides with an existing row on a
            // unique constraint deletes that row and inserts this one. "Citycode" is only the
            // null-column hack for an empty ContentValues, which cannot happen here.
            result = db.replace("historycity", "Citycode", insertValues);
        }
        // Reached whether or not isOpen was true, so each openDatabase call in the normal path is
        // matched by one closeDatabase.
        WypDbDao.getInstance().closeDatabase();
        return result;
    }

    /**
     * 加载最近选择的城市
     * @param mDbCallback
     */
    public void loadHistoryCity(DbCallback mDbCallback) {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new AsyncLoadHistoryCityList(mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 获取最近选择的城市
     */
    private ArrayList<CityCodeBean> getHistoryCityList() {
        // Comes back empty when the database is not open, the table has no rows, or the read fails
        // before the first row; a failure part-way returns the rows read so far.
        ArrayList<CityCodeBean> resultList = new ArrayList<CityCodeBean>();
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            // Newest first, because the ordering column is the save time set in insertHistoryCity.
            String sql = "select * from historycity order by time desc ";
            Cursor cursor = db.rawQuery(sql, null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // The city name goes through the constructor, while channel id and code
                        // are set afterwards; column indexes are looked up by name on every row.
                        CityCodeBean mCityCodeBean = new CityCodeBean(cursor.getString(cursor.getColumnIndex("cityname")));
                        mCityCodeBean.setChannelId(cursor.getInt(cursor.getColumnIndex("channelid")));
                        mCityCodeBean.setCityCode(cursor.getString(cursor.getColumnIndex("Citycode")));
                        resultList.add(mCityCodeBean);
                    }
                }
            } catch (Exception e) {
                // Read errors are only printed; the caller still gets the list built so far, never
                // an exception.
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally, so it is released even when reading a row
                // throws.
                if (cursor != null)
                    cursor.close();
            }
        }
        WypDbDao.getInstance().closeDatabase();
        return resultList;
    }

    /**
     * 保存城市列表
     *
     * @param mCityCodeBeanList 城市列表的java.bean
     */
    public static void saveCityList(final ArrayList<CityCodeBean> mCityCodeBeanList) {
        // Same fire-and-forget pattern as saveHistoryCity; the list is read on the pool thread, so
        // changing it after this call can change what gets stored.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                insertCityList(mCityCodeBeanList);
            }
        });
    }

    /**
     * 保存城市列表
     * @param mCityCodeBeanList     城市列表的java.bean
     */
    private static long insertCityList(ArrayList<CityCodeBean> mCityCodeBeanList) {
        // After the loop this holds the row ID from the last replace only; an empty list leaves it
        // at -1.
        long result = -1;
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            // Each city is written with its own replace call, and no transaction wraps the loop.
            for (CityCodeBean mCityCodeBean : mCityCodeBeanList) {
                ContentValues insertValues = new ContentValues();
                insertValues.put("Citycode", mCityCodeBean.getCityCode());
                insertValues.put("cityname", mCityCodeBean.getCityName());
                insertValues.put("channelid", mCityCodeBean.getChannelId());
                // No time column is written here, unlike the history table, so the city list has
                // no save order to sort on.
                result = db.replace("citylist", "Citycode", insertValues);
            }
        }
        WypDbDao.getInstance().closeDatabase();
        return result;
    }

    /**
     * 加载城市列表
     * @param mDbCallback
     */
    public void loadCityList(DbCallback mDbCallback) {
        // Rows reach the callback through AsyncLoadCityList.onPostExecute, which runs on the main
        // thread.
        new AsyncLoadCityList(mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 从数据库中获取数据
     */
    private ArrayList<CityCodeBean> getCityList() {
        // Empty when the database is closed, the table is empty or the read fails at once.
        ArrayList<CityCodeBean> resultList = new ArrayList<CityCodeBean>();
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            // There is no ORDER BY, so the order of the returned cities is whatever SQLite yields.
            String sql = "select * from citylist";
            Cursor cursor = db.rawQuery(sql, null);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        CityCodeBean mCityCodeBean = new CityCodeBean(cursor.getString(cursor.getColumnIndex("cityname")));
                        mCityCodeBean.setChannelId(cursor.getInt(cursor.getColumnIndex("channelid")));
                        mCityCodeBean.setCityCode(cursor.getString(cursor.getColumnIndex("Citycode")));
                        resultList.add(mCityCodeBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        WypDbDao.getInstance().closeDatabase();
        return resultList;
    }

    /**
     * 根据搜索的条件，拉去城市列表
     *
     * @param searchKey 搜索的条件
     * @param mDbCallback
     */
    public void searchCityList(String searchKey, DbCallback mDbCallback) {
        // The key is kept in the task and used only when the query runs in the background.
        new AsyncSearchCityList(searchKey, mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 搜索城市
     * @param searchKey
     */
    private ArrayList<CityCodeBean> getSearchCityList(String searchKey) {
        ArrayList<CityCodeBean> resultList = new ArrayList<CityCodeBean>();
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            String sql = "select * from citylist where cityname like ?";
            // The key is bound as a parameter, not spliced into the SQL. Wrapping it in % gives a
            // substring match: key "ab" becomes "%ab%" and matches any cityname containing "ab". A
            // % or _ inside the key still acts as a wildcard, and a null key becomes the text
            // "%null%" through string concatenation.
            Cursor cursor = db.rawQuery(sql, new String[]{"%" + searchKey + "%"});
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        CityCodeBean mCityCodeBean = new CityCodeBean(cursor.getString(cursor.getColumnIndex("cityname")));
                        mCityCodeBean.setChannelId(cursor.getInt(cursor.getColumnIndex("channelid")));
                        mCityCodeBean.setCityCode(cursor.getString(cursor.getColumnIndex("Citycode")));
                        resultList.add(mCityCodeBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        WypDbDao.getInstance().closeDatabase();
        return resultList;
    }

    /**
     * 根据城市名，拉去城市编号
     *
     * @param cityName 城市名
     * @param mDbCallback
     */
    public void loadCityCode(String cityName, DbCallback mDbCallback) {
        new AsyncLoadCityCode(cityName, mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 根据城市名，拉去城市编号
     *
     * @param cityName 城市名
     */
    private String getCityCode(String cityName) {
        // The empty string is what the caller receives when no city has exactly this name or the
        // lookup fails.
        String mCityCode = "";
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            // Exact equality on cityname, unlike the LIKE search in getSearchCityList.
            String sql = "select Citycode from citylist where cityname = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{cityName});
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // The break stops after the first row, so when several rows share the name
                    // only the first one's code is returned.
                    while (cursor.moveToNext()) {
                        mCityCode = cursor.getString(cursor.getColumnIndex("Citycode"));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        WypDbDao.getInstance().closeDatabase();
        return mCityCode;
    }

    /**
     * 保存电影票完整个列表
     *
     * @param mOrderInfoList 电影票的java.bean的列表
     */
    public static void saveTicketList(final ArrayList<OrderInfoBean> mOrderInfoList) {
        // Queued like the other saves; the order list is read later on the pool thread.
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                insertTicketList(mOrderInfoList);
            }
        });
    }

    /**
     * 保存电影票完整的列表
     *
     * @param mOrderInfoList    电影票的java.bean的列表
     */
    private static long insertTicketList(ArrayList<OrderInfoBean> mOrderInfoList) {
        // As in insertCityList, only the last row's ID or -1 is returned, and nothing uses the
        // value.
        long result = -1;
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            for (OrderInfoBean mOrderInfoBean : mOrderInfoList) {
                ContentValues insertValues = new ContentValues();
                // Column names copy the bean's fields one to one; getTicketList reads back the
                // same names, so a renamed column must change in both places.
                insertValues.put("mOrderid", mOrderInfoBean.getOrderid());
                insertValues.put("mCinemano", mOrderInfoBean.getCinemano());
                insertValues.put("mChannel", mOrderInfoBean.getChannel());
                insertValues.put("mCinemaname", mOrderInfoBean.getCinemaname());
                insertValues.put("mShowdate", mOrderInfoBean.getShowdate());
                insertValues.put("mShowtime", mOrderInfoBean.getShowtime());
                insertValues.put("mMoviename", mOrderInfoBean.getMoviename());
                insertValues.put("mHallno", mOrderInfoBean.getHallno());
                insertValues.put("mSeatnum", mOrderInfoBean.getSeatnum());
                insertValues.put("mHallname", mOrderInfoBean.getHallname());
                insertValues.put("mSeatdesc", mOrderInfoBean.getSeatdesc());
                insertValues.put("mPaytotal", mOrderInfoBean.getPaytotal());
                insertValues.put("mState", mOrderInfoBean.getState());
                insertValues.put("mRealpayment", mOrderInfoBean.getRealpayment());
                insertValues.put("mCreateTime", mOrderInfoBean.getCreateTime());
                insertValues.put("mFilmId", mOrderInfoBean.getFilmId());
                insertValues.put("mSeq", mOrderInfoBean.getSeq());
                insertValues.put("mPasswd", mOrderInfoBean.getPasswd());
                // 如果exists的话，就执行替换操作，不存在的话，就插入~
                result = db.replace("ticketlist", "mOrderid", insertValues);
            }
        }
        WypDbDao.getInstance().closeDatabase();
        return result;
    }

    /**
     * 加载电影票的列表
     * @param mDbCallback
     */
    public void loadTicketList(DbCallback mDbCallback) {
        new AsyncLoadTicket(mDbCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 从数据库中加载电影票的数据
     */
    private ArrayList<OrderInfoBean> getTicketList() {
        ArrayList<OrderInfoBean> resultList = new ArrayList<OrderInfoBean>();
        SQLiteDatabase db = WypDbDao.getInstance().openDatabase();
        if (db.isOpen()) {
            // Inner join with film_relation on film id, to pick up each film's cover. A ticket
            // with no matching film_relation row is left out, and one with several matches appears
            // once for each match.
            String sql = "select "
                    + "f.mOrderid , "
                    + "f.mCinemano , "
                    + "f.mChannel , "
                    + "f.mCinemaname , "
                    + "f.mShowdate , "
                    + "f.mShowtime ,"
                    + "f.mMoviename , "
                    + "f.mHallno , "
                    + "f.mHallname , "
                    + "f.mSeatdesc , "
                    + "f.mSeatnum , "
                    + "f.mPaytotal , "
                    + "f.mState , "
                    + "f.mRealpayment , "
                    + "f.mCreateTime , "
                    + "f.mFilmId , "
                    + "f.mSeq , "
                    + "f.mPasswd , "
                    + "c.film_cover"
                    + " from ticketlist f , "
                    + "film_relation c"
                    + " where f.mFilmId = c.film_id  ";

            // Declared outside the try so rawQuery itself sits inside it; a failing query, such as
            // a missing table, is caught here, unlike in the city readers.
            Cursor cursor = null;
            try {
                cursor = db.rawQuery(sql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        OrderInfoBean mOrderInfoBean = new OrderInfoBean();
                        mOrderInfoBean.setOrderid(cursor.getString(cursor.getColumnIndex("mOrderid")));
                        mOrderInfoBean.setCinemano(cursor.getString(cursor.getColumnIndex("mCinemano")));
                        mOrderInfoBean.setChannel(cursor.getInt(cursor.getColumnIndex("mChannel")));
                        mOrderInfoBean.setCinemaname(cursor.getString(cursor.getColumnIndex("mCinemaname")));
                        mOrderInfoBean.setShowdate(cursor.getString(cursor.getColumnIndex("mShowdate")));
                        mOrderInfoBean.setShowtime(cursor.getString(cursor.getColumnIndex("mShowtime")));
                        mOrderInfoBean.setMoviename(cursor.getString(cursor.getColumnIndex("mMoviename")));
                        mOrderInfoBean.setHallno(cursor.getString(cursor.getColumnIndex("mHallno")));
                        mOrderInfoBean.setHallname(cursor.getString(cursor.getColumnIndex("mHallname")));
                        mOrderInfoBean.setSeatdesc(cursor.getString(cursor.getColumnIndex("mSeatdesc")));
                        // Seat count, totals, state and real payment are read as ints, while order
                        // id, dates, times and film id are read as strings.
                        mOrderInfoBean.setSeatnum(cursor.getInt(cursor.getColumnIndex("mSeatnum")));
                        mOrderInfoBean.setPaytotal(cursor.getInt(cursor.getColumnIndex("mPaytotal")));
                        mOrderInfoBean.setState(cursor.getInt(cursor.getColumnIndex("mState")));
                        mOrderInfoBean.setRealpayment(cursor.getInt(cursor.getColumnIndex("mRealpayment")));
                        mOrderInfoBean.setCreateTime(cursor.getString(cursor.getColumnIndex("mCreateTime")));
                        mOrderInfoBean.setFilmId(cursor.getString(cursor.getColumnIndex("mFilmId")));
                        mOrderInfoBean.setSeq(cursor.getString(cursor.getColumnIndex("mSeq")));
                        mOrderInfoBean.setPasswd(cursor.getString(cursor.getColumnIndex("mPasswd")));
                        // The only field taken from the joined film_relation table.
                        mOrderInfoBean.setFilmCover(cursor.getString(cursor.getColumnIndex("film_cover")));
                        resultList.add(mOrderInfoBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        WypDbDao.getInstance().closeDatabase();
        return resultList;
    }

    /**
     * 执行电影票的拉取
     */
    private class AsyncLoadTicket extends AsyncTask<Void, Void, ArrayList<OrderInfoBean>> {

        /**
         * Held until onPostExecute; the inner class is non-static, so it also keeps the controller
         * instance whose getTicketList it calls.
         */
        private DbCallback<ArrayList<OrderInfoBean>> chatCallback;

        /**
         * 构造方法，获取callback
         *
         * @param chatCallback callback
         */
        public AsyncLoadTicket(DbCallback<ArrayList<OrderInfoBean>> chatCallback) {
            this.chatCallback = chatCallback;
        }

        /**
         * Runs on a background thread and returns what getTicketList built, which is never null.
         */
        @Override
        protected ArrayList<OrderInfoBean> doInBackground(Void... params) {
            ArrayList<OrderInfoBean> result = new ArrayList<OrderInfoBean>();
            // Replaces the list created on the line above; only the query's list is returned.
            result = getTicketList();
            return result;
        }

        /**
         * Runs on the main thread after doInBackground returns.
         */
        @Override
        protected void onPostExecute(ArrayList<OrderInfoBean> result) {
            super.onPostExecute(result);
            CallbackModel<ArrayList<OrderInfoBean>> callbackModel = new CallbackModel<ArrayList<OrderInfoBean>>();
            // The result code is the row count, so 0 tells the caller that no tickets were found
            // or the read failed.
            callbackModel.setResultCode(result.size());
            callbackModel.setResultData(result);
            chatCallback.onResult(callbackModel);
        }
    }

    /**
     * 执行城市列表的拉取
     */
    private class AsyncLoadCityList extends AsyncTask<Void, Void, ArrayList<CityCodeBean>> {

        /**
         * Callback that receives the full city list on the main thread.
         */
        private DbCallback<ArrayList<CityCodeBean>> chatCallback;

        /**
         * 构造方法，获取callback
         *
         * @param chatCallback callback
         */
        public AsyncLoadCityList(DbCallback<ArrayList<CityCodeBean>> chatCallback) {
            this.chatCallback = chatCallback;
        }

        /**
         * Background step; getCityList hands back an empty list, never null, when there is nothing
         * to read.
         */
        @Override
        protected ArrayList<CityCodeBean> doInBackground(Void... params) {
            ArrayList<CityCodeBean> result = new ArrayList<CityCodeBean>();
            result = getCityList();
            return result;
        }

        /**
         * Wraps the rows with their count as result code, the same as the ticket task.
         */
        @Override
        protected void onPostExecute(ArrayList<CityCodeBean> result) {
            super.onPostExecute(result);
            CallbackModel<ArrayList<CityCodeBean>> callbackModel = new CallbackModel<ArrayList<CityCodeBean>>();
            callbackModel.setResultCode(result.size());
            callbackModel.setResultData(result);
            chatCallback.onResult(callbackModel);
        }
    }

    /**
     * 执行历史观看城市列表的拉取
     */
    private class AsyncLoadHistoryCityList extends AsyncTask<Void, Void, ArrayList<CityCodeBean>> {

        /**
         * Callback that receives the recent cities, newest first.
         */
        private DbCallback<ArrayList<CityCodeBean>> chatCallback;

        /**
         * 构造方法，获取callback
         *
         * @param chatCallback callback
         */
        public AsyncLoadHistoryCityList(DbCallback<ArrayList<CityCodeBean>> chatCallback) {
            this.chatCallback = chatCallback;
        }

        /**
         * Background step that reads the history table through getHistoryCityList.
         */
        @Override
        protected ArrayList<CityCodeBean> doInBackground(Void... params) {
            ArrayList<CityCodeBean> result = new ArrayList<CityCodeBean>();
            result = getHistoryCityList();
            return result;
        }

        /**
         * The result code is the number of recent cities; 0 means none have been saved yet or the
         * read failed.
         */
        @Override
        protected void onPostExecute(ArrayList<CityCodeBean> result) {
            super.onPostExecute(result);
            CallbackModel<ArrayList<CityCodeBean>> callbackModel = new CallbackModel<ArrayList<CityCodeBean>>();
            callbackModel.setResultCode(result.size());
            callbackModel.setResultData(result);
            chatCallback.onResult(callbackModel);
        }
    }

    /**
     * 执行搜索城市列表的拉取
     */
    private class AsyncSearchCityList extends AsyncTask<Void, Void, ArrayList<CityCodeBean>> {

        /**
         * Callback that receives the cities whose name contains the search key.
         */
        private DbCallback<ArrayList<CityCodeBean>> chatCallback;
        /**
         * Captured at construction so the background query uses the key as it was when the search
         * started.
         */
        private String searchKey;

        /**
         * 构造方法，获取callback
         *
         * @param searchKey 搜索的条件
         * @param chatCallback callback
         */
        public AsyncSearchCityList(String searchKey, DbCallback<ArrayList<CityCodeBean>> chatCallback) {
            this.chatCallback = chatCallback;
            this.searchKey = searchKey;
        }

        /**
         * Background step that runs the LIKE query with the stored key.
         */
        @Override
        protected ArrayList<CityCodeBean> doInBackground(Void... params) {
            ArrayList<CityCodeBean> result = new ArrayList<CityCodeBean>();
            result = getSearchCityList(searchKey);
            return result;
        }

        /**
         * The result code is the match count, so 0 means no city name contains the key.
         */
        @Override
        protected void onPostExecute(ArrayList<CityCodeBean> result) {
            super.onPostExecute(result);
            CallbackModel<ArrayList<CityCodeBean>> callbackModel = new CallbackModel<ArrayList<CityCodeBean>>();
            callbackModel.setResultCode(result.size());
            callbackModel.setResultData(result);
            chatCallback.onResult(callbackModel);
        }
    }

    /**
     * 执行城市编号的拉取
     */
    private class AsyncLoadCityCode extends AsyncTask<Void, Void, String> {

        /**
         * Callback that receives only the city code string.
         */
        private DbCallback<String> chatCallback;
        /**
         * Exact name matched against the cityname column.
         */
        private String cityName;

        /**
         * 构造方法，获取callback
         *
         * @param cityName 城市名
         * @param chatCallback callback
         */
        public AsyncLoadCityCode(String cityName, DbCallback<String> chatCallback) {
            this.cityName = cityName;
            this.chatCallback = chatCallback;
        }

        /**
         * Background step; returns the empty string instead of null when no row matches.
         */
        @Override
        protected String doInBackground(Void... params) {
            String cityCode = getCityCode(cityName);
            return cityCode;
        }

        /**
         * Unlike the list tasks, no result code is set here, so the caller must check the data
         * itself, where "" means no match.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            CallbackModel<String> callbackModel = new CallbackModel<String>();
            callbackModel.setResultData(result);
            chatCallback.onResult(callbackModel);
        }
    }
}
