package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytetro.godcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The plain web screen that about 40 places open with a "url", and the explanation pages. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void theWebScreenLoadsTheUrlItWasGivenAndBackCloses() {
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/page.html");
        WEBActivity activity = Robolectric.buildActivity(WEBActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:1/page.html", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.relativeBack).performClick();
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void theProblemPageShowsTheTitleItsNumberNames() {
        String[] expected = {"违章查询说明", "违章代缴服务协议", "钱包使用规则", "投保礼包说明", "投保协议"};
        for (int problem = 1; problem <= 5; problem++) {
            Intent intent = new Intent().putExtra("problem", "" + problem);
            ActivityController<ProblemActivity> controller = Robolectric.buildActivity(ProblemActivity.class, intent).setup();
            assertEquals(expected[problem - 1],
                    ((TextView) controller.get().findViewById(R.id.tvTitle)).getText().toString());
        }
    }
}
