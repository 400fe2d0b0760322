// Stand-in for the Baidu map SDK's MapView (not served; the map service is not rebuilt). A plain
// FrameLayout usable from layouts that draws no map; its BaiduMap keeps the overlays and status the
// code sets.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Empty here; MapView.onDestroy in the SDK releases the map.
     */
    public void onDestroy() {
    }
}
