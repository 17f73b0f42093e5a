// Stand-in for the AMap location SDK's position (com.amap.api.location.AMapLocation): an Android
// Location whose city is unknown.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    /** No address lookup here: always null. */
    public String getCity() {
        return null;
    }
}
