// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not served): makes marker images (none: the
// map draws nothing).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
