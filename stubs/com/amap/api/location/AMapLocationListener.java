// Stand-in for AMap location 1.x's AMapLocationListener: a platform LocationListener that also
// receives AMap positions.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
