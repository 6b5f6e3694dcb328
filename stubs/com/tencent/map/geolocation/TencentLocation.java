// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): one location fix.
package com.tencent.map.geolocation;

public interface TencentLocation {
    int ERROR_OK = 0;

    String getCity();

    String getCityCode();
}
