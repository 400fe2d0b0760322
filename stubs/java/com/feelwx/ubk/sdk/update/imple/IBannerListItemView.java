// Stand-in for the feelwx ad SDK's IBannerListItemView (not served; ads are a service that is not
// rebuilt): a list row that shows an ad in the template view it wraps. No ad is served: loadAD() tells
// the listener onNoAD, on the main looper.
package com.feelwx.ubk.sdk.update.imple;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.feelwx.ubk.sdk.api.AdListener;

public class IBannerListItemView extends FrameLayout {

    public static final int NO_AD = 1;

    private AdListener adListener;

    public IBannerListItemView(View template) {
        super(template.getContext());
        addView(template);
    }

    public void setIDs(int imageId, int titleId, int tipId, int downloadId, int bannerId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAD() {
        final AdListener to = adListener;
        if (to == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                to.onNoAD(NO_AD);
            }
        });
    }
}
