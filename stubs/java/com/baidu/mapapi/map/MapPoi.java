// Stand-in for the Baidu map SDK's MapPoi (not served): a point of interest tapped on the map. The map
// draws nothing, so none is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}
