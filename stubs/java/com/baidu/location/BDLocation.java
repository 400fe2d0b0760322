// Stand-in for the Baidu location SDK's BDLocation (not served): one fix reported by LocationClient.
// A failed fix has no address (getAddrStr() is null), which is how the callers tell it apart.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always 0 here; Baidu's BDLocation gives the accuracy radius of the fix in metres.
     */
    public float getRadius() {
        return 0f;
    }

    /** The address; the setting names only the city, so the address is the city (e.g. "深圳市"). */
    public String getAddrStr() {
        return city;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return null;
    }

    public String getCityCode() {
        return null;
    }
}
