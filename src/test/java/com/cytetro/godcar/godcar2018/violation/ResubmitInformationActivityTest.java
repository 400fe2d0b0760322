/*
 * Tests ResubmitInformationActivity for order 31: it asks the server for the order's paper list,
 * opens a notice dialog that its confirm button closes, and finishes when tv_send is tapped.
 */
package com.cytetro.godcar.godcar2018.violation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResubmitInformationActivityTest {
    /**
     * The request for the papers to upload, keyed by the order id.
     */
    private static final String PAPERS = "/si/illegal/illegalUploadList";
    @Rule
    public TestBackend backend = new TestBackend();

    private ResubmitInformationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResubmitInformationActivity.class).putExtra("orderId", "31");
        return Robolectric.buildActivity(ResubmitInformationActivity.class, intent).setup().get();
    }

    @Test
    public void theOrdersPapersAreAskedForAndTheNoticeOpensAndCloses() {
        // A bare code 0 with no data is still enough for the list adapter to be set.
        backend.on(PAPERS, "{\"code\":0}");
        ResubmitInformationActivity activity = open();
        ListView list = activity.findViewById(R.id.listview);
        TestBackend.idleUntil(() -> list.getAdapter() != null);
        // The orderId extra is sent to the server as id=31.
        assertTrue(backend.request(PAPERS).contains("id=31"));
        activity.findViewById(R.id.tv_information).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("重要提示", ((TextView) notice.findViewById(R.id.tvTitle)).getText().toString());
        notice.findViewById(R.id.relativeConfirm).performClick();
        assertFalse(notice.isShowing());
        activity.findViewById(R.id.tv_send).performClick();
        assertTrue(activity.isFinishing());
    }
}
