// Stand-in for the feelwx ad SDK's IADLoader (not served; ads are a service that is not rebuilt): loads
// banner ads. SDKClassFactory hands out none.
package com.feelwx.ubk.sdk.update.imple;

import android.content.Context;

import com.feelwx.ubk.sdk.api.ADLoaderListener;

public interface IADLoader {

    void loadAD(Context context, int adType, int count, ADLoaderListener listener);
}
