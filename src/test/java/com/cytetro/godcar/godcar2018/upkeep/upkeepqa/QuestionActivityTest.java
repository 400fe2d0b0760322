/*
 * Tests asking a question about the signed-in user's default car. Setup adds car 5 as the default,
 * and ask() types the text and taps submit. A code 0 reply leads to a toast and the screen
 * finishing, with the request carrying the question, the car's id and the user's id. Text made
 * only of spaces stops at a toast with no request.
 */
package com.cytetro.godcar.godcar2018.upkeep.upkeepqa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    private static final String SAVE = "/si/myList/saveMyQuestion";
    @Rule
    public TestBackend backend = new TestBackend();

    @Before
    public void signInWithACar() {
        // SignedIn.app() signs in user 7, whose id the request must carry.
        AppRequestInfo app = SignedIn.app();
        CarInfo car = new CarInfo();
        car.setId(5);
        car.setType("朗逸 1.6L");
        // The flag makes this the default car, the one the screen asks about.
        car.setDefFlat(true);
        app.carInfos.add(car);
    }

    private QuestionActivity ask(String question) {
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etContent)).setText(question);
        activity.findViewById(R.id.relactiveRegistered).performClick();
        return activity;
    }

    @Test
    public void aQuestionAboutTheDefaultCarIsPosted() {
        backend.on(SAVE, "{\"code\":0}");
        QuestionActivity activity = ask("机油多久换一次？");
        // The car's type is what the screen shows as the car name.
        assertEquals("朗逸 1.6L", ((TextView) activity.findViewById(R.id.car_name)).getText().toString());
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("提问成功！", ShadowToast.getTextOfLatestToast());
        String sent = backend.request(SAVE);
        assertTrue(sent, sent.contains("question=机油多久换一次？") && sent.contains("userCarId=5") && sent.contains("userId=7"));
    }

    @Test
    public void anEmptyQuestionIsNotSent() {
        // Two spaces count as empty, so the text is trimmed before the check.
        ask("  ");
        assertEquals("请输入您的疑惑", ShadowToast.getTextOfLatestToast());
        // request returns null for a path that was never called.
        assertNull(backend.request(SAVE));
    }
}
