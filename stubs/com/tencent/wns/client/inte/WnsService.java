// Stand-in for the WNS SDK's service: no WNS channel; requests go out as plain HTTP POSTs
// (see WnsAsyncHttpRequest). The JVM's proxy settings (http.proxyHost/http.proxyPort) decide
// where the app's URLs go, e.g. to the replacement server in stubs/server.
package com.tencent.wns.client.inte;

public class WnsService {

    public enum WnsSDKStatus { Disconnected, Connecting, Connected }

    public interface WnsSDKStatusListener {
        void onWnsStateUpdate(WnsSDKStatus oldState, WnsSDKStatus newState);
    }

    private WnsSDKStatusListener mListener;
    private WnsSDKStatus mStatus = WnsSDKStatus.Disconnected;

    public void initWnsWithAppInfo(int appId, String appVersion, String channel, boolean quickVerify,
            int mode) {
    }

    public void setStatusCallback(WnsSDKStatusListener listener) {
        mListener = listener;
    }

    public void startWnsService() {
        WnsSDKStatus old = mStatus;
        mStatus = WnsSDKStatus.Connected;
        if (mListener != null) {
            mListener.onWnsStateUpdate(old, mStatus);
        }
    }

    public WnsAsyncHttpRequest createWnsAsyncHttpRequest(int method, String url) {
        return new WnsAsyncHttpRequest(url);
    }
}
