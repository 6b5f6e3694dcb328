/*
 * Requests one page of a friends ranking list of the given type and returns the id that
 * WnsHttpClient.sendRequest gives back, while the response itself reaches the handler.
 */
package com.tencent.wyp.service.person;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.FriendsRankReq;
import com.tencent.wyp.protocol.msg.FriendsRankResp;

public class FriendsRankService {


    /**
     * 
     * @Title: getFriendsRankList
     * @Description: TODO(获取好友榜单)
     * @param type
     *            榜单类型：1表示最有范（最佳影评）；2表示走心（情感共鸣）
     * @param offset
     * @param count
     * @param mHandler
     * @return
     * @return: int
     */

    public int getFriendsRankList(int type, int offset, int count,
            ResponseHandler mHandler) {
        FriendsRankReq request = new FriendsRankReq();
        request.getType().setValue(type);
        request.getCount().setValue(count);
        request.getOffset().setValue(offset);
        // Unlike most services here, this method passes the id returned by sendRequest back to its
        // caller.
        int msgId = WnsHttpClient.sendRequest(request, FriendsRankResp.class, mHandler);
        return msgId;
    }
}
