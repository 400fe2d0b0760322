// Stand-in for the Baidu map SDK's BitmapDescriptor (not served): the image of a marker. The map draws
// nothing, so it holds no image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
