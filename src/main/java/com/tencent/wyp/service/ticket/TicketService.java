/*
 * Each method builds one protocol request, copies its arguments into that request's fields and
 * passes it to WnsHttpClient.sendRequest together with the matching response class, so the reply
 * reaches the caller's handler as that response type. The class holds no state, so one instance
 * can be shared and its methods called in any order.
 */
package com.tencent.wyp.service.ticket;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.GetCinemaInfoReq;
import com.tencent.wyp.protocol.msg.GetCinemaInfoResp;
import com.tencent.wyp.protocol.msg.GetCityCodeReq;
import com.tencent.wyp.protocol.msg.GetCityCodeResp;
import com.tencent.wyp.protocol.msg.GetCityTicketsInfoReq;
import com.tencent.wyp.protocol.msg.GetCityTicketsInfoResp;
import com.tencent.wyp.protocol.msg.OrderQueryReq;
import com.tencent.wyp.protocol.msg.OrderQueryResp;
import com.tencent.wyp.protocol.msg.QueryFilmExternalReq;
import com.tencent.wyp.protocol.msg.QueryFilmExternalResp;

public class TicketService {

    public void getCityCode(int mChannelId, ResponseHandler handler) {
        GetCityCodeReq req = new GetCityCodeReq();
        req.getChannelId().setValue(mChannelId);
        WnsHttpClient.sendRequest(req, GetCityCodeResp.class, handler);
    }

    public void queryFilmExternal(String mFilId, ResponseHandler handler) {
        QueryFilmExternalReq req = new QueryFilmExternalReq();
        req.getFilmId().setValue(mFilId);
        WnsHttpClient.sendRequest(req, QueryFilmExternalResp.class, handler);
    }

    /**
     * Unlike queryFilmExternal, this request carries a city code alongside the film id, and both
     * must be set before sending.
     */
    public void getCityTicketsInfoReq(String mFilId, String mCityCode, ResponseHandler handler) {
        GetCityTicketsInfoReq req = new GetCityTicketsInfoReq();
        req.getCityCode().setValue(mCityCode);
        req.getFilmId().setValue(mFilId);
        WnsHttpClient.sendRequest(req, GetCityTicketsInfoResp.class, handler);
    }

    /**
     * The count argument is written into the request's limit field, so paging goes by offset plus
     * limit.
     */
    public void orderQueryReq(String mUserId, int offset, int count, ResponseHandler handler) {
        OrderQueryReq req = new OrderQueryReq();
        req.getUserId().setValue(mUserId);
        req.getOffset().setValue(offset);
        req.getLimit().setValue(count);
        WnsHttpClient.sendRequest(req, OrderQueryResp.class, handler);
    }

    public void getCinemaInfoReq(String mCinemaid, ResponseHandler handler) {
        GetCinemaInfoReq req = new GetCinemaInfoReq();
        req.getCinemaid().setValue(mCinemaid);
        WnsHttpClient.sendRequest(req, GetCinemaInfoResp.class, handler);
    }
}
