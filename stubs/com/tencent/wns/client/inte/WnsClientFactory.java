// Stand-in for the WNS SDK's client factory: one shared WnsService.
package com.tencent.wns.client.inte;

public final class WnsClientFactory {

    private static final WnsService SERVICE = new WnsService();

    public static WnsService getThirdPartyWnsService() {
        return SERVICE;
    }
}
