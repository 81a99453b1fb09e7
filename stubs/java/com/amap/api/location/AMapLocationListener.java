// Stand-in for AMap AMapLocationListener (not the real library): receives the answers of AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
