// Stand-in for the WNS SDK's HTTP response: the HTTP code, the content and a message.
package com.tencent.wns.client.inte;

public class WnsAsyncHttpResponse {

    private final int mCode;
    private final byte[] mContent;
    private final String mMessage;

    WnsAsyncHttpResponse(int code, byte[] content, String message) {
        mCode = code;
        mContent = content;
        mMessage = message;
    }

    public int getHttpResponseCode() {
        return mCode;
    }

    public byte[] getContent() {
        return mContent;
    }

    public String getWnsMessage() {
        return mMessage;
    }
}
