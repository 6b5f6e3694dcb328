/*
 * Converts a city-code response into a list of city beans on a background thread, sorts it with
 * the pinyin comparator and hands it to a DbCallback. Both public methods start a new
 * AsyncsortCity task. The second also passes a city name, and the task records the code of the
 * matching city while it builds the list. onPostExecute packs the sorted list, its size as result
 * code and the found code (or null) into a CallbackModel.
 */
package com.tencent.wyp.utils.ticket;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.wyp.bean.ticket.CityCodeBean;
import com.tencent.wyp.bean.ticket.CityPinYinComparator;
import com.tencent.wyp.db.base.CallbackModel;
import com.tencent.wyp.db.base.DbCallback;
import com.tencent.wyp.protocol.field.CityCodeResult;
import com.tencent.wyp.protocol.msg.GetCityCodeResp;

import java.util.ArrayList;
import java.util.Collections;

public class CitySortUtils {

    /**
     * 排序获取城市
     */
    public void sortCity(GetCityCodeResp mGetCityCodeResp,
            DbCallback mDbCallback) {
        // THREAD_POOL_EXECUTOR lets several sorts run in parallel instead of queuing on the
        // default serial executor. Each call builds a fresh task because an AsyncTask can run only
        // once.
        new AsyncsortCity(mGetCityCodeResp, mDbCallback).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * 排序获取城市 并且获取当前城市的城市code
     */
    public void sortCityAndGetCityCode(String mCityName,
            GetCityCodeResp mGetCityCodeResp,
            DbCallback mDbCallback) {
        new AsyncsortCity(mCityName, mGetCityCodeResp, mDbCallback)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new Void[0]);
    }

    private class AsyncsortCity extends
            AsyncTask<Void, Void, ArrayList<CityCodeBean>> {
        private String mCityName;
        /**
         * Stays null unless a city name was given and matched; doInBackground writes it and
         * onPostExecute reads it afterwards on the main thread.
         */
        private String mCityCode;
        private GetCityCodeResp mGetCityCodeResp;
        private DbCallback<ArrayList<CityCodeBean>> chatCallback;

        public AsyncsortCity(GetCityCodeResp mGetCityCodeResp,
                DbCallback<ArrayList<CityCodeBean>> chatCallback) {
            this.chatCallback = chatCallback;
            this.mGetCityCodeResp = mGetCityCodeResp;
        }

        public AsyncsortCity(String mCityName,
                GetCityCodeResp mGetCityCodeResp,
                DbCallback<ArrayList<CityCodeBean>> chatCallback) {
            this.chatCallback = chatCallback;
            this.mGetCityCodeResp = mGetCityCodeResp;
            this.mCityName = mCityName;
        }

        @Override
        protected ArrayList<CityCodeBean> doInBackground(Void... params) {
            ArrayList<CityCodeBean> mCityCodeBeanList = new ArrayList<CityCodeBean>();
            // A null response or null list is not treated as an error: an empty list is sorted and
            // delivered with result code 0.
            if (mGetCityCodeResp != null
                    && mGetCityCodeResp.getList() != null) {
                ArrayList<CityCodeResult> mCityCodeResultList = mGetCityCodeResp
                        .getList().getValue();

                for (CityCodeResult mCityCodeResult : mCityCodeResultList) {
                    CityCodeBean mCityCodeBean = new CityCodeBean(
                            mCityCodeResult);
                    mCityCodeBeanList.add(mCityCodeBean);
                    // The name must match exactly; if several entries share it, the last one in
                    // response order wins.
                    if (!TextUtils.isEmpty(mCityName)
                            && mCityCodeBean.getCityName().equals(mCityName)) {
                        mCityCode = mCityCodeBean.getCityCode();
                    }
                }
            }
            // 根据a-z进行排序
            Collections.sort(mCityCodeBeanList, new CityPinYinComparator());
            return mCityCodeBeanList;
        }

        @Override
        protected void onPostExecute(ArrayList<CityCodeBean> result) {
            super.onPostExecute(result);
            CallbackModel<ArrayList<CityCodeBean>> callbackModel = new CallbackModel<ArrayList<CityCodeBean>>();
            // The result code carries the list size, so 0 means no cities.
            callbackModel.setResultCode(result.size());
            callbackModel.setResultData(result);
            callbackModel.setDescription(mCityCode);
            // chatCallback must be non-null; it is invoked on the main thread, as onPostExecute
            // is.
            chatCallback.onResult(callbackModel);
        }
    }

}
