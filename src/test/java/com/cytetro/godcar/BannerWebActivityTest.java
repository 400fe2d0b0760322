/*
 * Starts the banner page with a ProductPingce under the "part" extra and checks that its WebView
 * last loaded the banner's URL. Robolectric's WebView only records the URL, so no backend rule is
 * needed.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.cytetro.bean.bean.ProductPingce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner page that the home banners and a subject's product links open: it shows the banner's URL. */
@RunWith(RobolectricTestRunner.class)
public class BannerWebActivityTest {
    @Test
    public void showsTheBannersPage() {
        ProductPingce banner = new ProductPingce();
        banner.setUrl("http://127.0.0.1:1/banner/spring");
        banner.setName("春季保养");
        Bundle bundle = new Bundle();
        // Serializable under "part", the key from which the page takes its banner.
        bundle.putSerializable("part", banner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerWebActivity.class).putExtras(bundle);
        BannerWebActivity activity = Robolectric.buildActivity(BannerWebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        // getLastLoadedUrl shows the URL exactly as set on the banner, with no change.
        assertEquals("http://127.0.0.1:1/banner/spring", shadowOf(web).getLastLoadedUrl());
    }
}
