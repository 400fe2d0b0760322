/*
 * Tests asking a question for a car that the user names by hand. The question text comes in
 * through the intent's content extra, the car name is typed, and submit posts both with the user's
 * id. On code 0 the screen toasts, sets a result carrying back and finishes. An empty car name
 * stops at a toast, and a nonzero code toasts the server's message and leaves the screen open.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionNocarActivityTest {
    private static final String SAVE = "/si/myList/saveMyQuestion";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signIn() {
        // Only the static user is set and no car is added; here the car is typed instead.
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
    }

    private QuestionNocarActivity ask(String carName) {
        // The question is not typed on this screen; it arrives as the content extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionNocarActivity.class)
                .putExtra("content", "机油多久换一次？");
        QuestionNocarActivity activity = Robolectric.buildActivity(QuestionNocarActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.car_name)).setText(carName);
        activity.findViewById(R.id.relactiveRegistered).performClick();
        return activity;
    }

    @Test
    public void aQuestionIsPostedWithItsCarAndBothScreensClose() {
        backend.on(SAVE, "{\"code\":0}");
        QuestionNocarActivity activity = ask("卡罗拉");
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("提问成功！", ShadowToast.getTextOfLatestToast());
        String sent = backend.request(SAVE);
        assertTrue(sent, sent.contains("question=机油多久换一次？") && sent.contains("userCarName=卡罗拉") && sent.contains("userId=7"));
        // The result intent's back extra is "back", and the screen that started this one receives
        // it.
        assertEquals("back", shadowOf(activity).getResultIntent().getStringExtra("back"));
    }

    @Test
    public void withoutACarNameNothingIsSent() {
        ask("");
        // An empty car name is refused before any request is made.
        assertEquals("请输入您所提问的相关车型", ShadowToast.getTextOfLatestToast());
        assertNull(backend.request(SAVE));
    }

    @Test
    public void aRefusedQuestionShowsTheServersMessage() {
        backend.on(SAVE, "{\"code\":5,\"message\":\"提问过于频繁\"}");
        QuestionNocarActivity activity = ask("卡罗拉");
        TestBackend.idleUntil(() -> "提问过于频繁".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal with code 5, the screen stays open.
        assertTrue(!activity.isFinishing());
    }
}
