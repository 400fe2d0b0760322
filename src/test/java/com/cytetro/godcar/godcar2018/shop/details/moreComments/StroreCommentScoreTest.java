/*
 * Checks the rating screen. The star bar's value picks the word shown in wt_txt, and submitting
 * posts shopId, score and comment to commentScore before the screen finishes. With zero stars,
 * submit stops at a toast, sends no request and keeps the screen open.
 */
package com.cytetro.godcar.godcar2018.shop.details.moreComments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Rating a shop, as its details screen opens it: the stars' words, sending, and a rating of none. */
@RunWith(RobolectricTestRunner.class)
public class StroreCommentScoreTest {

    @Rule
    public TestBackend backend = new TestBackend();

    private StroreCommentScore open() {
        // The extras use the "shop_name" key, the same one the comment list passes.
        Intent intent = new Intent().putExtra("shopId", "11").putExtra("shop_name", "大神汽修");
        return Robolectric.buildActivity(StroreCommentScore.class, intent).setup().get();
    }

    @Test
    public void sendsTheRatingAndCommentThenCloses() {
        backend.on("/si/shop/commentScore", "{\"code\":0}");
        StroreCommentScore activity = open();
        RatingBar bar = activity.findViewById(R.id.wt_rb);
        bar.setRating(5);
        assertEquals("非常好", ((TextView) activity.findViewById(R.id.wt_txt)).getText().toString());
        ((EditText) activity.findViewById(R.id.wt_context)).setText("服务周到");
        activity.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        String sent = backend.request("/si/shop/commentScore");
        // A rating of 5 is sent as the float text "5.0".
        assertTrue(sent, sent.contains("shopId=11") && sent.contains("score=5.0") && sent.contains("comment=服务周到"));
    }

    @Test
    public void noStarsAsksForARating() {
        StroreCommentScore activity = open();
        ((RatingBar) activity.findViewById(R.id.wt_rb)).setRating(0);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请点击评分", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // An empty requests list shows that no call to any path was made, not only none to
        // commentScore.
        assertTrue(backend.requests.isEmpty());
    }
}
