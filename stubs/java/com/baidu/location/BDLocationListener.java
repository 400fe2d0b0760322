// Stand-in for the Baidu location SDK's BDLocationListener (not served; location is a device service
// that is not rebuilt): receives the fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
