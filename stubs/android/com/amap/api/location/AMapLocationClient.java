// Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient): hands
// the listener one position, Android's last known location (gps, then network), when there is one.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || listener == null) {
            return;
        }
        Location last = null;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // no permission or no such provider: no position
        }
        // No position means no callback, where AMap reports a failed AMapLocation; a position is
        // delivered at once inside startLocation, not asynchronously.
        if (last != null) {
            listener.onLocationChanged(new AMapLocation(last));
        }
    }

    public void onDestroy() {
        listener = null;
    }
}
