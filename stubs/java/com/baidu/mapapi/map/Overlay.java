// Stand-in for the Baidu map SDK's Overlay (not served): what BaiduMap.addOverlay returns.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
