// Stand-in for the Baidu map SDK's MapStatusUpdate (not served): a change of a map's status (a new
// status, or bounds to show).
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
