/*
 * Exercises the order prompt dialog through its time argument alone. The values -1 and -2 each
 * select a fixed prompt, and a real order time starts a countdown that writes the remaining time
 * and, once it runs out, confirms by itself. The show helper builds a new activity and themes it,
 * then wires a listener that records each callback's name into the shared clicks list and shows
 * the dialog, so each test checks that list in order. The countdown test runs the main looper by
 * hand: idle() lets the first tick write the text, and idleFor moves the clock past the window.
 */
package com.cytetro.godcar.godcar2018.shop.Activities.kdShop.KDACTdetailes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.cytetro.godcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The cancel/leave prompt of the activity order screens: its texts and its 20 minute pay window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CancelOrderDialogTest {

    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test but
     * is shared by every dialog one test shows.
     */
    private final List<String> clicks = new ArrayList<>();

    private CancelOrderDialog show(long time) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the dialog is constructed, so its views inflate under the app theme rather
        // than the bare activity's.
        activity.setTheme(R.style.AppTheme);
        CancelOrderDialog dialog = new CancelOrderDialog(activity, "取消订单", time, "确定", "取消");
        dialog.setClicklistener(new CancelOrderDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                clicks.add("cancel");
            }

            @Override
            public void doConfirm() {
                clicks.add("confirm");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void cancelAndRefundPromptsAndButtons() {
        CancelOrderDialog dialog = show(-1L);
        assertEquals("是否确定取消订单，关闭交易", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        dialog.findViewById(R.id.relativeCancel).performClick();
        dialog.findViewById(R.id.relativeConfirm).performClick();
        // Both buttons report through the one listener, and the list shows they fire in click
        // order: cancel, then confirm.
        assertEquals(List.of("cancel", "confirm"), clicks);

        // A second dialog on a new activity. The clicks list still holds the two earlier entries,
        // but only the prompt text is checked here.
        dialog = show(-2L);
        assertEquals("是否确实申请退款", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void anOrderTimeCountsDownTheTwentyMinutesThenConfirms() {
        // created five minutes ago: about fifteen minutes are left
        CancelOrderDialog dialog = show(System.currentTimeMillis() - Duration.ofMinutes(5).toMillis());
        // Runs the work already posted to the main looper, including the first countdown tick that
        // writes the text.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString();
        // Worked number: the window is 20 minutes and 5 have passed, so about 15 remain, which
        // reads as 0 hours and minutes beginning with 1. The assert message is the text itself, so
        // a failure shows what was written.
        assertTrue(text, text.startsWith("您的订单0小时1") && text.endsWith("分内未支付将被取消，请尽快完成支付"));
        assertTrue(clicks.isEmpty());

        // 16 minutes is more than the 15 left, so the countdown reaches zero and calls doConfirm
        // exactly once, with no cancel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals(List.of("confirm"), clicks);
    }
}
