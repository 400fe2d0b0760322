// Stand-in for the Baidu map SDK's LatLngBounds (not served): the area holding the points given to its
// Builder, for a map to show. The map draws nothing, so the area is not worked out.
package com.baidu.mapapi.model;

public class LatLngBounds {

    LatLngBounds() {
    }

    public static class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
