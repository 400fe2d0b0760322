// Stand-in for the Baidu map SDK's MyLocationConfiguration (not served): how a map shows the user's
// location. The map draws nothing, so it is not kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
