// Stand-in for the Baidu map SDK's MyLocationData (not served): the user's location for a map to show.
// The map draws nothing, so it is not kept.
package com.baidu.mapapi.map;

public class MyLocationData {

    MyLocationData() {
    }

    public static class Builder {

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
