// Stand-in for the Baidu map SDK's BaiduMap (not served; the map service is not rebuilt). The map draws
// nothing and is never tapped: settings are taken and dropped, added overlays are handed back.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    BaiduMap() {
    }

    public void setMapType(int mapType) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options.createOverlay();
    }

    /**
     * Does nothing here, as no overlay is kept; BaiduMap.clear removes every overlay from the map.
     */
    public void clear() {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
