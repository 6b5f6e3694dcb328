// Stand-in for the Tencent location SDK (com.tencent.map.geolocation): there is no positioning here. The
// "located" city is read from the Java system properties wyp.location.city (e.g. "深圳市") and
// wyp.location.citycode (e.g. "440305"). Each requestLocationUpdates answers once, on the main thread:
// that city with error 0, or error 1 ("no location set") when wyp.location.city is not set.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {

    public static final String PROP_CITY = "wyp.location.city";
    public static final String PROP_CITY_CODE = "wyp.location.citycode";

    private static TencentLocationManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<TencentLocationListener> mListeners = new HashSet<TencentLocationListener>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TencentLocationManager();
        }
        return sInstance;
    }

    public void setCoordinateType(int type) {
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        mListeners.add(listener);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mListeners.contains(listener)) {
                    return;
                }
                final String city = System.getProperty(PROP_CITY);
                final String cityCode = System.getProperty(PROP_CITY_CODE, "");
                if (city == null) {
                    listener.onLocationChanged(null, 1, "no location set");
                    return;
                }
                listener.onLocationChanged(new TencentLocation() {
                    @Override
                    public String getCity() {
                        return city;
                    }

                    @Override
                    public String getCityCode() {
                        return cityCode;
                    }
                }, TencentLocation.ERROR_OK, "OK");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        mListeners.remove(listener);
    }
}
