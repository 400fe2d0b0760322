/*
 * Opens the car list with an empty "data" extra against canned /si/user/car answers and checks how
 * the list shows and changes cars. Each test loads the list first and waits until rows exist,
 * because the answer is delivered asynchronously. The list also copies the cars into app.carInfos
 * and keeps the default car id in CacheUtils. The delete tests need a fixed order of steps: switch
 * to edit mode, tap a row's icon, idle so the popup appears, then confirm in the popup.
 */
package com.cytetro.godcar.godcar2018.home.carCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.MyCarInfoActivity;
import com.cytetro.godcar.godcar2018.home.carCenter.carInfo.carMode.brand.BrandActivity;
import com.cytetro.testing.TestBackend;
import com.cytetro.util.CacheUtils;
import com.cytetro.util.DialogUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The car list ("爱车档案") as the home tab's "change car" opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyCarInfoListActivityTest {
    private static final String LIST = "/si/user/car/list";
    @Rule
    public TestBackend backend = new TestBackend();
    private AppRequestInfo app;

    @Before
    public void signIn() {
        app = SignedIn.app();
    }

    /**
     * Builds one car's JSON. autoTypeId is id times 10 (car 2 gets 20), chassis and engine numbers
     * are empty, and def becomes defFlat.
     */
    static String car(int id, String plate, String type, boolean def) {
        return "{\"id\":" + id + ",\"userId\":7,\"autoTypeId\":" + (id * 10) + ",\"plateNo\":\"" + plate + "\",\"type\":\""
                + type + "\",\"chassisNo\":\"\",\"engineNo\":\"\",\"mileage\":\"1000\",\"logoUri\":\"l.png\",\"defFlat\":" + def + "}";
    }

    private MyCarInfoListActivity open(String cars) {
        backend.on(LIST, "{\"code\":0,\"data\":[" + cars + "]}");
        // An empty "data" extra opens the list in list mode; the edit screen is sent "修改车"
        // instead.
        Intent intent = new Intent(app, MyCarInfoListActivity.class).putExtra("data", "");
        return Robolectric.buildActivity(MyCarInfoListActivity.class, intent).setup().get();
    }

    /**
     * Inflates a row straight from the adapter with no recycled view, so a row can be checked
     * without the ListView laying it out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theListShowsTheCarsWithTheirPlates() {
        MyCarInfoListActivity activity = open(car(1, "京A12345", "宝马 5系", true) + "," + car(2, "", "奥迪 A4L", false));
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertTrue(backend.request(LIST).contains("userId=7"));
        assertEquals("宝马 5系", ((TextView) row(list, 0).findViewById(R.id.tvName)).getText().toString());
        // The plate "京A12345" is shown as "京A·12345", with a dot after the first two characters.
        // The second car has an empty plate, so its plate row is gone.
        assertEquals("京A·12345", ((TextView) row(list, 0).findViewById(R.id.tv_cartype)).getText().toString());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.li_plate).getVisibility());
        assertEquals(2, app.carInfos.size());
        // Car 1 arrived with defFlat true, so it becomes the application's default car.
        assertEquals(1, app.getDefCar().getId());
        // a tap on a car opens it for editing
        row(list, 1).findViewById(R.id.relativeLeft).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCarInfoActivity.class.getName(), edit.getComponent().getClassName());
        // Tapping a car starts MyCarInfoActivity in "修改车" mode with that CarInfo, here id 2.
        assertEquals("修改车", edit.getStringExtra("data"));
        assertEquals(2, ((CarInfo) edit.getSerializableExtra("CarInfo")).getId());
    }

    @Test
    public void withoutADefaultCarTheFirstBecomesTheDefault() {
        // Neither car is marked default, so the list makes the first one (id 4) default on the
        // server and then stores 4 under DEFCAR_ID.
        backend.on("/si/user/car/setdefault", "{\"code\":0}");
        open(car(4, "沪B55555", "大众", false) + "," + car(5, "沪C66666", "丰田", false));
        TestBackend.idleUntil(() -> backend.request("/si/user/car/setdefault") != null);
        assertTrue(backend.request("/si/user/car/setdefault").contains("userCarId=4"));
        TestBackend.idleUntil(() -> CacheUtils.getInt(app, CacheUtils.DEFCAR_ID, 0) == 4);
    }

    @Test
    public void aCarIsDeletedAfterTheUserConfirms() {
        backend.on("/si/user/car/delete", "{\"code\":0}");
        MyCarInfoListActivity activity = open(car(1, "京A12345", "宝马", true) + "," + car(2, "京B12345", "奥迪", false));
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 2);
        // This control switches the list into edit mode, and the right-hand text changes to "完成".
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("完成", ((TextView) activity.findViewById(R.id.tvRight)).getText().toString());
        // In edit mode a row's iconDefault asks to delete that car. The popup is posted, so the
        // looper is idled before it is read.
        row(list, 1).findViewById(R.id.iconDefault).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow dialog = shadowOf(app).getLatestPopupWindow();
        assertEquals("京B·12345", ((TextView) dialog.getContentView().findViewById(R.id.tv_chepai)).getText().toString());
        // tv_cannl is the popup button whose click sends the delete request, here for userCarId=2.
        dialog.getContentView().findViewById(R.id.tv_cannl).performClick();
        TestBackend.idleUntil(() -> backend.request("/si/user/car/delete") != null);
        assertTrue(backend.request("/si/user/car/delete").contains("userCarId=2"));
    }

    @Test
    public void aFailedDeleteClosesItsProgressDialog() {
        MyCarInfoListActivity activity = open(car(1, "京A12345", "宝马", true) + "," + car(2, "京B12345", "奥迪", false));
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 2);
        activity.findViewById(R.id.relactiveRegistered).performClick();
        row(list, 1).findViewById(R.id.iconDefault).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cannl).performClick();
        // The delete request fails and shows a toast; the progress dialog it opened must be closed
        // by then.
        TestBackend.idleUntil(() -> ShadowToast.getLatestToast() != null); // the stand-in has no answer: 404
        assertFalse(DialogUtil.getProgressDialog().isShowing());
    }

    @Test
    public void anEmptyReloadEmptiesTheSharedCarList() {
        backend.on(LIST, "{\"code\":0,\"data\":[" + car(1, "京A12345", "宝马", true) + "]}");
        ActivityController<MyCarInfoListActivity> shown = Robolectric.buildActivity(MyCarInfoListActivity.class,
                new Intent(app, MyCarInfoListActivity.class).putExtra("data", "")).setup();
        TestBackend.idleUntil(() -> app.carInfos.size() == 1);
        backend.on(LIST, "{\"code\":0,\"data\":[]}");
        // Pausing and resuming reloads the list. The empty answer clears app.carInfos and shows
        // the relativeDefault view instead of rows.
        shown.pause().resume();
        TestBackend.idleUntil(() -> shown.get().findViewById(R.id.relativeDefault).getVisibility() == View.VISIBLE);
        assertEquals(0, app.carInfos.size());
    }

    @Test
    public void aSeventhCarIsRefused() {
        // Six cars, ids 1 to 6, with plates ending in the id and only the first marked default.
        StringBuilder six = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            six.append(i > 1 ? "," : "").append(car(i, "京A1234" + i, "车" + i, i == 1));
        }
        MyCarInfoListActivity activity = open(six.toString());
        ListView list = activity.findViewById(R.id.list);
        TestBackend.idleUntil(() -> list.getAdapter().getCount() == 6);
        // With six cars already listed, adding is refused with a toast and nothing is started.
        activity.findViewById(R.id.addNewCar).performClick();
        assertEquals("最多只能添加六个爱车", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withFewerCarsAddOpensTheBrandChoice() {
        MyCarInfoListActivity activity = open(car(1, "京A12345", "宝马", true));
        TestBackend.idleUntil(() -> app.carInfos.size() == 1);
        // With fewer than six cars, adding starts BrandActivity with the int extra "type" set to
        // 1.
        activity.findViewById(R.id.addNewCar).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("type", 0));
    }
}
