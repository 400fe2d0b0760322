/*
 * Robolectric tests for the personal-centre screens: password change, account book, collections,
 * account list, addresses, mileage, profile editing and messages. Each test primes the TestBackend
 * rule with on(path, body), builds the activity with setup(), types into fields and clicks the
 * submit view. Because answers arrive off the main thread, the tests wait with idleUntil for a
 * visible result, then check the request text through request(path) or requests, the latest toast,
 * or the next started activity. Some tests also set and read state shared by the whole app:
 * AppRequestInfo.userInfo and the application's carInfos list.
 */
package com.cytetro.centerpersonal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.login.LoginActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CenterPersonalScreensTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Reads a view's text as a String; the id must belong to a TextView or a subclass, or the cast
     * throws.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Setting the text directly does not need focus or a keyboard.
     */
    private static void type(android.app.Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void changePwdSendsTheNewPasswordAndSignsOut() {
        backend.on("/si/reset/password", "{\"code\":0}");
        // The mobile number is set so the test can check that sign-out stores it under "phone" in
        // the godCarSetting preferences.
        AppRequestInfo.userInfo.setMobile("13800138000");
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(activity, R.id.etOldPassword, "oldpassword");
        type(activity, R.id.etPassword, "newpassword");
        type(activity, R.id.etConfirmPassword, "newpassword");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        // The activity finishes only after the server's success answer, so finishing marks the end
        // of the whole exchange.
        TestBackend.idleUntil(activity::isFinishing);
        // The form body must carry oldPwd before password in this order, with the typed values
        // unencoded.
        assertTrue(backend.request("/si/reset/password").contains("oldPwd=oldpassword&password=newpassword"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800138000", activity.getSharedPreferences("godCarSetting", 0).getString("phone", ""));
    }

    @Test
    public void changePwdChecksItsFieldsBeforeSending() {
        // Nothing is stubbed, and the last line proves that no check failure reaches the network.
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("请输入旧密码！", ShadowToast.getTextOfLatestToast());
        // "short" has 5 characters, below the 8 to 20 range that the toast names, so the length
        // check trips next.
        type(activity, R.id.etOldPassword, "short");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("密码长度为8-20字符！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.etOldPassword, "oldpassword");
        type(activity, R.id.etPassword, "newpassword");
        type(activity, R.id.etConfirmPassword, "otherpassword");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests.size());
    }

    @Test
    public void changePwdShowsTheServersAnswerToAWrongOldPassword() {
        // With code 2 the screen must show the server's wrong-password toast and stay open.
        backend.on("/si/reset/password", "{\"code\":2}");
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(activity, R.id.etOldPassword, "oldpassword");
        type(activity, R.id.etPassword, "newpassword");
        type(activity, R.id.etConfirmPassword, "newpassword");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        TestBackend.idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void myBooksListsTheDaysCategoriesAndTheirTotal() {
        // data maps category keys to amounts: 120 + 30 gives the total "总计：150.00" with two
        // decimals, and the two keys give two rows.
        backend.on("/si/user/getAccountBookByDate", "{\"code\":0,\"data\":{\"1\":120,\"3\":30}}");
        MyBooksActivity activity = Robolectric.buildActivity(MyBooksActivity.class).setup().get();
        TestBackend.idleUntil(() -> text(activity, R.id.tvCountAmount).length() > 0);
        assertEquals("总计：150.00", text(activity, R.id.tvCountAmount));
        ListView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void myBooksShowsNothingWhenTheServerRefuses() throws Exception {
        backend.on("/si/user/getAccountBookByDate", "{\"code\":1}");
        MyBooksActivity activity = Robolectric.buildActivity(MyBooksActivity.class).setup().get();
        TestBackend.idleUntil(() -> backend.request("/si/user/getAccountBookByDate") != null);
        // A refused answer leaves nothing visible to wait for, so the test sleeps to let the
        // answer arrive and then drains the main looper before it asserts that nothing was shown.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.tvCountAmount));
        // A null adapter shows that the list was never filled, not that it was filled with zero
        // rows.
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void myBooksDropsTheDayItLeftWhenTheServerRefusesTheNext() {
        backend.on("/si/user/getAccountBookByDate", "{\"code\":0,\"data\":{\"1\":120,\"3\":30}}");
        MyBooksActivity activity = Robolectric.buildActivity(MyBooksActivity.class).setup().get();
        TestBackend.idleUntil(() -> text(activity, R.id.tvCountAmount).length() > 0);
        // The stub is swapped only after the first day has loaded, so only the request made by the
        // imgLeft click is refused.
        backend.on("/si/user/getAccountBookByDate", "{\"code\":1}");
        activity.findViewById(R.id.imgLeft).performClick();
        TestBackend.idleUntil(() -> text(activity, R.id.tvCountAmount).isEmpty());
        // A refusal after a good load removes the adapter and empties the total, rather than
        // leaving the earlier day's figures on screen.
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());
    }

    @Test
    public void myCollectEditsAnEmptyNewsTab() {
        backend.on("/si/news/getCollection", "{\"code\":0,\"data\":[]}");
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        // This click makes the screen request the news collection; without it, as in the next
        // test, the video collection list is requested.
        activity.findViewById(R.id.relativeWaresInfo).performClick();
        TestBackend.idleUntil(() -> backend.request("/si/news/getCollection") != null);
        // With an empty news list the edit click must leave the right label at "编辑", while the
        // video tab below shows "完成" even though its list was refused.
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("编辑", text(activity, R.id.tvRight));
    }

    @Test
    public void myCollectEditsTheVideoTabWhoseListTheServerRefused() {
        backend.on("/si/video/collectList", "{\"code\":1}");
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        TestBackend.idleUntil(() -> backend.request("/si/video/collectList") != null);
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("完成", text(activity, R.id.tvRight));
    }

    @Test
    public void accountsListHighlightsTheChosenTab() {
        AccountsListAtivity activity = Robolectric.buildActivity(AccountsListAtivity.class).setup().get();
        assertEquals("账户记录", text(activity, R.id.tvTitle));
        activity.findViewById(R.id.relativeRecharge).performClick();
        // Only the chosen tab takes the #f76846 colour, and the other tabs turn back to black.
        assertEquals(Color.parseColor("#f76846"), ((TextView) activity.findViewById(R.id.tvRecharge)).getCurrentTextColor());
        assertEquals(Color.parseColor("#000000"), ((TextView) activity.findViewById(R.id.tvAll)).getCurrentTextColor());
    }

    @Test
    public void addressManagerListsAddressesAndOpensANewOne() {
        AddressManagerActivity activity = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        // No response is stubbed for the address list, so the test only asks for at least two
        // rows.
        TestBackend.idleUntil(() -> ((ListView) activity.findViewById(R.id.list)).getAdapter() != null);
        assertTrue(((ListView) activity.findViewById(R.id.list)).getAdapter().getCount() >= 2);
        activity.findViewById(R.id.tvRight).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), next.getComponent().getClassName());

        // The add screen is built from the captured intent, so it receives any extras the list
        // screen put in it.
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
        type(add, R.id.etUserName, "王五");
        add.findViewById(R.id.tvRight).performClick();
        // With only the name filled in, the save is refused with the incomplete-information toast;
        // phone and address must both be added before it finishes.
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etPhone, "13800138000");
        type(add, R.id.etAddress, "示例路1号");
        add.findViewById(R.id.tvRight).performClick();
        assertTrue(add.isFinishing());
    }

    /**
     * Clears the application's car list first so that it holds exactly this one default car, with
     * id 7 and mileage "5000"; the tests below read that car back.
     */
    private static CarInfo defaultCar() {
        CarInfo car = new CarInfo();
        car.setId(7);
        car.setMileage("5000");
        car.setDefFlat(true);
        AppRequestInfo app = (AppRequestInfo) RuntimeEnvironment.getApplication();
        app.carInfos.clear();
        app.carInfos.add(car);
        return car;
    }

    @Test
    public void mileageSettingSavesTheDefaultCarsMileage() {
        CarInfo car = defaultCar();
        backend.on("/si/user/setUserCarMileage", "{\"code\":0}");
        // The Mileage extra is an int, and the field shows it as the text "5000".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MileageSettingActivity.class).putExtra("Mileage", 5000);
        MileageSettingActivity activity = Robolectric.buildActivity(MileageSettingActivity.class, intent).setup().get();
        assertEquals("5000", text(activity, R.id.etMileage));
        type(activity, R.id.etMileage, "6200");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        // userCarId is taken from the default car's id 7, and a successful save also updates that
        // same car object's mileage in place.
        assertTrue(backend.request("/si/user/setUserCarMileage").contains("userCarId=7&carMileage=6200"));
        assertEquals("6200", car.getMileage());
    }

    @Test
    public void mileageSettingShowsARefusedSaveAndKeepsTheMileage() {
        CarInfo car = defaultCar();
        // Here the code is sent as a string. The wait ends on either the "token过期" toast or
        // finishing, so the test cannot hang, and the next assert then rules out finishing.
        backend.on("/si/user/setUserCarMileage", "{\"code\":\"1100\"}");
        // No Mileage extra is given, so the car's mileage must stay "5000" after the refusal.
        MileageSettingActivity activity = Robolectric.buildActivity(MileageSettingActivity.class).setup().get();
        type(activity, R.id.etMileage, "6200");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("token过期") || activity.isFinishing());
        assertFalse(activity.isFinishing());
        assertEquals("5000", car.getMileage());
    }

    @Test
    public void mileageSettingRefusesAnEmptyMileage() {
        defaultCar();
        MileageSettingActivity activity = Robolectric.buildActivity(MileageSettingActivity.class).setup().get();
        // An empty mileage is rejected with a toast before any request is made.
        type(activity, R.id.etMileage, "");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        assertEquals("请输入里程数", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.requests.size());
    }

    @Test
    public void userEditSavesTheNickName() {
        backend.on("/si/user/fillUserInfo", "{\"code\":0}");
        // Type 0 is the type whose save updates the nickname in the shared userInfo, and the title
        // extra becomes the screen title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserEditActivity.class)
                .putExtra("type", 0).putExtra("title", "昵称");
        UserEditActivity activity = Robolectric.buildActivity(UserEditActivity.class, intent).setup().get();
        assertEquals("昵称", text(activity, R.id.tvTitle));
        type(activity, R.id.etContent, "老王");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老王", AppRequestInfo.userInfo.getNickName());
    }

    @Test
    public void userEditTellsOfAFailedSave() {
        backend.on("/si/user/fillUserInfo", "{\"code\":1}");
        // Built without extras, the screen still sends a save and shows the failure toast on code
        // 1.
        UserEditActivity activity = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        type(activity, R.id.etContent, "老王");
        activity.findViewById(R.id.relactiveRegistered).performClick();
        TestBackend.idleUntil(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myMessagesListsTheThreeKindsOfMessage() {
        // No response is stubbed: the three message kinds are fixed rows, and row 1's title is
        // checked through the adapter's getView.
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals("我的消息", text(activity, R.id.tvTitle));
        ListView list = activity.findViewById(R.id.listMsg);
        assertEquals(3, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("保养提醒消息", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
    }
}
