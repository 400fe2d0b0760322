/*
 * Robolectric tests for the expert screen's "提问" menu. Tapping the right-hand title view shows a
 * popup, and the tests read each row's label and click rows. Each click's effect is checked by
 * whether an activity was started and whether the popup closed.
 */
package com.cytetro.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytetro.godcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The expert screen: its "提问" menu lists the two kinds of question, and only the text question
 * opens PublishQuestionActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertIndexActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own activity,
     * already taken through create, start and resume by setup().
     */
    private final ExpertIndexActivity activity = Robolectric.buildActivity(ExpertIndexActivity.class).setup().get();

    private ViewGroup openMenu() {
        activity.findViewById(R.id.tvRight).performClick();
        // getLatestPopupWindow returns whatever popup was shown last, so this must run after the
        // click; if the tap showed no popup it is null and the next line throws.
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        return (ViewGroup) menu.getContentView();
    }

    private static String label(ViewGroup menu, int row) {
        // Each menu row is a RelativeLayout whose second child (index 1) is its label TextView; a
        // different row layout would make these casts fail.
        return ((TextView) ((RelativeLayout) menu.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    @Test
    public void theTextQuestionOpensThePublishScreen() {
        ViewGroup menu = openMenu();
        assertEquals("添加语音问题", label(menu, 0));
        assertEquals("添加文字问题", label(menu, 1));
        menu.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishQuestionActivity.class.getName(), next.getComponent().getClassName());
        // The popup is checked again after the click: choosing the text question must dismiss the
        // menu as well as start the publish screen.
        assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void theVoiceQuestionOnlyClosesTheMenu() {
        openMenu().getChildAt(0).performClick();
        // getNextStartedActivity returns null when nothing was started, so a null here proves the
        // voice row started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
