/*
 * Builds one request that covers many films by adding a QueryIsScore entry for each film id, in
 * list order, and sends it through WnsHttpClient. An empty list sends a request with no entries.
 */
package com.tencent.wyp.service.postcomment;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.field.QueryIsScore;
import com.tencent.wyp.protocol.msg.QueryIsScoreReq;
import com.tencent.wyp.protocol.msg.QueryIsScoreResp;

import java.util.ArrayList;

public class QueryIsScoreService {
    
    public void getQueryIsScore(int totalCount,
            ArrayList<String> mFilmIdList, ResponseHandler mHandler) {
        QueryIsScoreReq mQueryIsScoreReq = new QueryIsScoreReq();
        // totalCount is sent as given and is not checked against the number of ids.
        mQueryIsScoreReq.getTotalCount().setValue(totalCount);
        for (String mFilmId : mFilmIdList) {
            QueryIsScore mQueryIsScore = new QueryIsScore();
            mQueryIsScore.getFilmId().setValue(mFilmId);
            mQueryIsScoreReq.getList().getValue().add(mQueryIsScore);
        }

        WnsHttpClient.sendRequest(mQueryIsScoreReq, QueryIsScoreResp.class,
                mHandler);
    }
}
