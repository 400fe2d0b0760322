// Stand-in for the feelwx ad SDK's SDKClassFactory (not served; ads are a service that is not rebuilt).
// There is no ad loader (getADLoader() is null, which the callers check), and ad views load no ad.
package com.feelwx.ubk.sdk.update;

import android.view.View;

import com.feelwx.ubk.sdk.update.imple.IADLoader;
import com.feelwx.ubk.sdk.update.imple.IBannerListItemView;

public class SDKClassFactory {

    public IADLoader getADLoader() {
        return null;
    }

    public IBannerListItemView getBannerListItemView(View template) {
        return new IBannerListItemView(template);
    }
}
