package com.cytetro.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cytetro.godcar.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop filter popup: what Submit tells its caller. */
@RunWith(RobolectricTestRunner.class)
public class PublishSelectPicPopupWindowTest {
    private final List<Message> sent = new ArrayList<>();

    /** Opens the popup with the given shop type, taps the view and Submit, and returns the message sent. */
    private Message submitAfterTapping(String shangjia, int id) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                sent.add(Message.obtain(msg));
            }
        };
        PublishSelectPicPopupWindow popup = new PublishSelectPicPopupWindow(activity, handler, null, shangjia);
        popup.getContentView().findViewById(id).performClick();
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return sent.get(0);
    }

    @Test
    public void submitTellsWhichTextOptionWasPicked() {
        assertEquals(2, submitAfterTapping("", R.id.tv_not_proprietary).arg2);
    }

    @Test
    public void submitTellsWhichShopTypeMarkWasTapped() {
        // the first two of the shop types that the popup's caller passes in and finds marked
        String first = "\u5a34\u6ece\u515b\u7ed7\ufffd";
        String second = "\u5a62\u579b\u665d\u704f\ufffd";
        assertEquals(second, submitAfterTapping(first, R.id.imgChecked2).obj);
    }
}
