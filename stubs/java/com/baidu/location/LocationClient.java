// Stand-in for the Baidu location SDK's LocationClient (not served; location is a device service that is
// not rebuilt).
//
// Setting: the system property godcar.location, "latitude,longitude,city", e.g. "22.543,114.057,深圳市"
// (the city as the callers cut it from an address: ending in 市). When the client starts, it reports one
// fix, on the main looper, to each registered listener: the given point and city, or, with the property
// unset or malformed, a failed fix (no address), which the callers
// handle as "could not locate".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String SETTING = "godcar.location";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is dropped, so each start gives one fix here, whereas Baidu's client repeats
     * fixes at the option's scan span.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locationFromSetting();
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    static BDLocation locationFromSetting() {
        String value = System.getProperty(SETTING);
        if (value != null) {
            String[] parts = value.split(",", 3);
            if (parts.length == 3) {
                try {
                    return new BDLocation(Double.parseDouble(parts[0].trim()),
                            Double.parseDouble(parts[1].trim()), parts[2].trim());
                } catch (NumberFormatException e) {
                    // malformed: reported as a failed fix
                }
            }
        }
        return new BDLocation(0, 0, null);
    }
}
