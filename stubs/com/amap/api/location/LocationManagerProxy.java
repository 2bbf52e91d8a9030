// Stand-in for AMap location 1.x's LocationManagerProxy (a location service, its 1.x API gone). No
// location service runs here: requests are taken and no position is ever delivered.
package com.amap.api.location;

import android.content.Context;

public class LocationManagerProxy {
    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
    }

    public void setGpsEnable(boolean enable) {
    }
}
