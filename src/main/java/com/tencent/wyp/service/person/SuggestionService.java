/*
 * Sends user feedback as one AddSuggestReq that holds the session id, the contact number and the
 * feedback text, and WnsHttpClient reports the result to the handler.
 */
package com.tencent.wyp.service.person;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.AddSuggestReq;
import com.tencent.wyp.protocol.msg.AddSuggestResp;
import com.tencent.wyp.utils.base.StringHelper;

/**
 * @ClassName: SuggestionService.java
 * @Description: 意见反馈接口
 */
public class SuggestionService {

    /**
     * @Title: postSuggestion
     * @param mInputTelNum
     *            电话
     * @param mInputSuggestion
     *            意见反馈
     * @param mSessionId
     *            回话ID
     * @param responseHandler
     * @return: void
     */
    public void postSuggestion(String mInputTelNum, String mInputSuggestion,
            String mSessionId, ResponseHandler responseHandler) {
        AddSuggestReq addSuggestReq = new AddSuggestReq();
        addSuggestReq.getSessionId().setValue(mSessionId);
        addSuggestReq.getUserContact().setValue(mInputTelNum);
        // Only the feedback text passes through StringHelper.toSafeString; the contact number and
        // session id are sent as given.
        addSuggestReq.getUserSuggest().setValue(
                StringHelper.toSafeString(mInputSuggestion));

        WnsHttpClient.sendRequest(addSuggestReq, AddSuggestResp.class,
                responseHandler);
    }

}
