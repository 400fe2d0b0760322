package com.cytetro.godcar.godcar2018.upkeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.bean.UserInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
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
public class UpkeepLoginActivityTest {
    private static final String QUESTIONS = "/si/obtain/mainquestionList";
    @Rule
    public TestBackend backend = new TestBackend();
    private AppRequestInfo app;

    @Before
    public void signIn() {
        AppRequestInfo.userInfo = new UserInfo();
        AppRequestInfo.userInfo.setId(7);
        app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.carInfos.clear();
    }

    private void car(String mileage) {
        CarInfo car = new CarInfo();
        car.setId(5);
        car.setPlateNo("粤B12345");
        car.setType("朗逸 1.6L");
        car.setMileage(mileage);
        car.setDefFlat(true);
        app.carInfos.add(car);
    }

    private static String question(String id, String text) {
        return "{\"questionId\":\"" + id + "\",\"car_name\":\"朗逸\",\"question\":\"" + text + "\",\"question_time\":\"2018-05-01\","
                + "\"answer\":\"五千公里\",\"answer_time\":\"2018-05-02\",\"status\":\"1\",\"number\":\"0\"}";
    }

    @Test
    public void thePlanTabShowsTheDefaultCarAndItsQuestions() {
        car("12000");
        backend.on(QUESTIONS, "{\"code\":0,\"questionNum\":\"5\",\"data\":{\"userLesst\":["
                + question("11", "机油多久换？") + "," + question("12", "轮胎多久换？") + "]}}");
        UpkeepLoginActivity activity = Robolectric.buildActivity(UpkeepLoginActivity.class).setup().get();
        ListView questions = activity.findViewById(R.id.listviewQA);
        TestBackend.idleUntil(() -> questions.getAdapter() != null);
        assertEquals(2, questions.getAdapter().getCount());
        assertEquals("5", ((TextView) activity.findViewById(R.id.MyANum)).getText().toString());
        assertEquals("朗逸 1.6L", ((TextView) activity.findViewById(R.id.tvCarName)).getText().toString());
        assertEquals("12000 公里", ((TextView) activity.findViewById(R.id.tv_num_car)).getText().toString());
        assertTrue(backend.request(QUESTIONS).contains("userId=7"));
    }

    @Test
    public void aCarWithoutMileageIsSentToTheCarList() {
        car("");
        UpkeepLoginActivity activity = Robolectric.buildActivity(UpkeepLoginActivity.class).setup().get();
        assertEquals("请完善爱车信息！", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCarInfoListActivity.class.getName(), next.getComponent().getClassName());
    }
}
