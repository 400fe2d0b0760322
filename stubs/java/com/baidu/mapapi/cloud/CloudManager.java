// Stand-in for the Baidu map SDK's CloudManager (cloud search; not served, the service is not rebuilt).
// It holds nothing, so destroying it frees nothing.
package com.baidu.mapapi.cloud;

public class CloudManager {

    private static final CloudManager INSTANCE = new CloudManager();

    public static CloudManager getInstance() {
        return INSTANCE;
    }

    public void destroy() {
    }
}
