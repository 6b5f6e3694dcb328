/*
 * Requests one page of the user's friend list, selected by offset and count, and sends it through
 * WnsHttpClient, which delivers the FriendListResp to the handler.
 */
package com.tencent.wyp.service.person;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.FriendListReq;
import com.tencent.wyp.protocol.msg.FriendListResp;

public class FriendsListService {

    public void getMyFriendsList(int offset, int count,
            ResponseHandler responseHandler) {
        FriendListReq req = new FriendListReq();
        req.getOffset().setValue(offset);
        req.getCount().setValue(count);
        WnsHttpClient.sendRequest(req, FriendListResp.class, responseHandler);
    }

}
