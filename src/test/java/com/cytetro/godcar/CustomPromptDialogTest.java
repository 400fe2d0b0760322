/*
 * Robolectric tests for three prompt dialogs: a two-button prompt, a variant that hides its title,
 * and a one-button cache dialog. Each test shows a dialog on a live Activity, finds its views by
 * id and clicks them. Callbacks append to the shared calls list, so a test checks both which
 * callbacks fired and their order.
 */
package com.cytetro.godcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomPromptDialogTest {
    /**
     * setup() drives the Activity to resumed, so a dialog built on it can be shown; JUnit makes a
     * new instance, and so a new Activity, for every test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds callback names in the order they fire; it starts empty in each test because fields are
     * rebuilt per test instance.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Maps each of the two callbacks to a fixed word, so one list records which button was hit.
     */
    private CustomPromptDialog.ClickListenerInterface recorder() {
        return new CustomPromptDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                calls.add("confirm");
            }

            @Override
            public void doCancel() {
                calls.add("cancel");
            }
        };
    }

    @Test
    public void showsItsTextsAndEachButtonCallsItsOwnCallback() {
        CustomPromptDialog dialog = new CustomPromptDialog(activity, "温馨提示", "是否前去登录？", "确定", "取消");
        dialog.show();
        // The listener is set only after show(), so the buttons must look it up at click time for
        // the clicks below to be recorded.
        dialog.setClicklistener(recorder());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("是否前去登录？", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tvConfirm)).getText().toString());
        dialog.findViewById(R.id.relativeCancel).performClick();
        dialog.findViewById(R.id.relativeConfirm).performClick();
        // Cancel is clicked first, so the list must read cancel then confirm; an extra entry would
        // mean one button also fired the other's callback.
        assertEquals(List.of("cancel", "confirm"), calls);
    }

    @Test
    public void showCustomDialogHasNoTitle() {
        ShowCustomDialog dialog = new ShowCustomDialog(activity, "检测到新版本，是否更新", "是", "否");
        dialog.show();
        // This dialog is built without a title argument, and its title view must be hidden rather
        // than blank.
        assertEquals(View.GONE, dialog.findViewById(R.id.tvTitle).getVisibility());
    }

    @Test
    public void cacheDialogConfirmCallsBack() {
        CacheCustomDialog dialog = new CacheCustomDialog(activity, "清除缓存成功", "确定");
        dialog.show();
        // A lambda fits here because this dialog's listener takes only the confirm callback.
        dialog.setClicklistener(() -> calls.add("confirm"));
        dialog.findViewById(R.id.relativeConfirm).performClick();
        // Runs pending main-looper work before asserting, so a confirm callback that is posted
        // rather than called directly still lands in the list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("confirm"), calls);
    }
}
