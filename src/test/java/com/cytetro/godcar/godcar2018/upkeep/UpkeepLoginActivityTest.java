/*
 * Robolectric tests that drive UpkeepLoginActivity against a TestBackend rule, which serves canned
 * JSON per request path and records what the screen sent. Each test adds a default car to the
 * signed-in app object from signIn(), registers its stubs and only then builds the activity, so
 * the responses are in place when setup() starts the screen. Because the responses arrive
 * asynchronously, each test then waits with TestBackend.idleUntil until a view shows them. Finally
 * it checks the views, toasts and started intents. The helpers part, node and detail build JSON
 * fragments, and twoNodePlan and shownPages hold the setup and fragment lookup shared by the
 * recreate and car-switch tests.
 */
package com.cytetro.godcar.godcar2018.upkeep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.application.AppRequestInfo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.godcar.NewPackageActivity;
import com.cytetro.godcar.ShopingListActivity;
import com.cytetro.godcar.godcar2018.upkeep.upkeep.KeepFragment;
import com.cytetro.godcar.godcar2018.upkeep.upkeepqa.QuizAnswerTest;
import com.cytetro.godcar.godcar2018.home.carCenter.CarInfo;
import com.cytetro.godcar.godcar2018.home.carCenter.MyCarInfoListActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpkeepLoginActivityTest {
    /**
     * Paths passed to backend.on and read back through backend.request: PARTS feeds the parts tab,
     * PLAN the maintenance-plan pages and QUESTIONS the question list.
     */
    private static final String PARTS = "/si/part/getPartMatchCountByAutoTypeId";
    private static final String PLAN = "/si/maint/maintNodes";
    private static final String QUESTIONS = "/si/obtain/mainquestionList";
    /**
     * JUnit makes a new test instance per method, so every test gets a fresh backend with no stubs
     * or recorded requests left from another test.
     */
    @Rule
    public TestBackend backend = new TestBackend();
    private AppRequestInfo app;

    @Before
    public void signIn() {
        // The carInfos list of this app object is where car() puts the screen's car, and the
        // userId=7 checks rely on the user SignedIn.app() signs in.
        app = SignedIn.app();
    }

    /**
     * Adds a single car with id 5, marked default with setDefFlat(true); only the mileage varies,
     * "12000" for a usable car and "" to trigger the redirect to the car list. The id 5 is what
     * later shows up as userCarId=5 in the PLAN request.
     */
    private void car(String mileage) {
        CarInfo car = new CarInfo();
        car.setId(5);
        car.setPlateNo("粤B12345");
        car.setType("朗逸 1.6L");
        car.setMileage(mileage);
        car.setDefFlat(true);
        app.carInfos.add(car);
    }

    @Test
    public void thePlanTabShowsTheDefaultCarAndItsQuestions() {
        car("12000");
        // questionNum "5" is set apart from the two entries in userLesst, so the test can tell the
        // count label (expected "5") from the list size (expected 2).
        backend.on(QUESTIONS, "{\"code\":0,\"questionNum\":\"5\",\"data\":{\"userLesst\":["
                + QuizAnswerTest.question("11", "机油多久换？", "1", "五千公里", "0") + "," + QuizAnswerTest.question("12", "轮胎多久换？", "1", "五千公里", "0") + "]}}");
        UpkeepLoginActivity activity = Robolectric.buildActivity(UpkeepLoginActivity.class).setup().get();
        ListView questions = activity.findViewById(R.id.listviewQA);
        // The adapter is only set once the QUESTIONS response has been handled, so its presence
        // marks the point where the screen is filled.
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

    /**
     * One entry of the PARTS response; matchCount and flagShow are the two fields the parts test
     * varies, and the other fields are fixed.
     */
    private static String part(String id, String name, int matchCount, int flagShow) {
        return "{\"autoTypeId\":9,\"partTypeId\":\"" + id + "\",\"nameChn\":\"" + name + "\",\"matchCount\":" + matchCount
                + ",\"imageUrl\":\"\",\"flagShow\":" + flagShow + "}";
    }

    @Test
    public void thePartsTabListsTheShownCategoriesAndOpensOnlyThoseWithParts() {
        car("12000");
        // Three parts: id 1 shown with 3 matches, id 2 shown with 0 matches, id 3 hidden (flagShow
        // 0) with 5 matches. The grid is expected to hold only the two shown ones: index 0 opens
        // the shopping list, index 1 opens nothing.
        String parts = "{\"code\":0,\"data\":[" + part("1", "机油", 3, 1) + "," + part("2", "火花塞", 0, 1) + ","
                + part("3", "轮胎", 5, 0) + "]}";
        // The same body is also registered under the path with a double slash, so the stub answers
        // whichever of the two forms the request uses; on() returns the backend, which allows the
        // chain.
        backend.on(PARTS, parts).on("/si//part/getPartMatchCountByAutoTypeId", parts);
        UpkeepLoginActivity activity = Robolectric.buildActivity(UpkeepLoginActivity.class).setup().get();
        activity.findViewById(R.id.second_layout).performClick();
        // Idling the main looper lets the tab switch triggered by the click run before the grid is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.grid);
        TestBackend.idleUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        // Index 1 is the part with zero matches, so clicking it must not start any activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopingListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("机油", next.getStringExtra("title"));
    }

    /**
     * Builds one plan node whose months come from integer division of miles: 5000 gives 6, 12000
     * would give 12, and 25000 gives 30.
     */
    private static String node(int miles, String details) {
        return "{\"months\":" + (miles / 5000 * 6) + ",\"miles\":" + miles + ",\"maintenceState\":\"未保养\",\"maintDetails\":[" + details + "]}";
    }

    /**
     * A "Change" detail with non-zero prices is what makes a node priced; the "Check" details here
     * use 0 for both prices.
     */
    private static String detail(String action, String name, String partTypeId, int min, int max) {
        return "{\"action\":\"" + action + "\",\"name\":\"" + name + "\",\"partTypeId\":\"" + partTypeId
                + "\",\"minPrice\":" + min + ",\"maxPrice\":" + max + "}";
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void eachPlanNodeShowsItsPartsAndOffersAPackageOnlyWhenPriced() {
        car("12000");
        // The priced set holds one Change and one Check, so its page titles are expected to read
        // one part to change and one to check.
        String priced = detail("Change", "机油", "1", 100, 200) + "," + detail("Check", "刹车油", "2", 0, 0);
        String checkOnly = detail("Check", "轮胎", "3", 0, 0);
        // priced and unpriced nodes alternate, so the pages built around the car's mileage hold both
        backend.on(PLAN, "{\"code\":0,\"dataImage\":[{\"partTypeId\":\"1\",\"mtImageUrl\":\"\"}],\"data\":["
                + node(5000, priced) + "," + node(10000, checkOnly) + "," + node(15000, priced) + ","
                + node(20000, checkOnly) + "," + node(25000, priced) + "]}");
        UpkeepLoginActivity activity = Robolectric.buildActivity(UpkeepLoginActivity.class).setup().get();
        // The supplier looks at the activity's fragments and, one level down, their child
        // fragments, keeping KeepFragments that have a view. It is evaluated again on each get()
        // because the pages appear only after the plan response.
        java.util.function.Supplier<java.util.List<KeepFragment>> pages = () -> activity.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> java.util.stream.Stream.concat(java.util.stream.Stream.of(f), f.getChildFragmentManager().getFragments().stream()))
                .filter(f -> f instanceof KeepFragment && f.getView() != null).map(f -> (KeepFragment) f)
                .collect(java.util.stream.Collectors.toList());
        TestBackend.idleUntil(() -> pages.get().size() >= 2);
        assertTrue(backend.request(PLAN).contains("userCarId=5"));
        java.util.List<android.view.View> views = pages.get().stream().map(KeepFragment::getView).collect(java.util.stream.Collectors.toList());
        // Picks the page titled with one part to change; if none exists, the AssertionError lists
        // every page's two titles joined by "|" so the failure shows what was rendered.
        android.view.View pricedPage = views.stream().filter(v -> text(v, R.id.text_title_child).equals("需更换以下配件（1件）")).findFirst()
                .orElseThrow(() -> new AssertionError(views.stream().map(v -> text(v, R.id.text_title_child) + text(v, R.id.tv_chakan))
                        .collect(java.util.stream.Collectors.joining("|"))));
        assertEquals("需检查以下配件（1件）", text(pricedPage, R.id.tv_chakan));
        // A check-only node is expected to show the no-package text, while the priced page's
        // button opens the package screen.
        assertTrue(views.stream().anyMatch(v -> text(v, R.id.text_tc_change).equals("暂无套餐推荐")));
        pricedPage.findViewById(R.id.text_tc_change).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPackageActivity.class.getName(), next.getComponent().getClassName());
        // The min and max prices 100 and 200 are expected as double strings, "100.0" and "200.0".
        assertEquals("100.0", next.getStringExtra("s1"));
        assertEquals("200.0", next.getStringExtra("s2"));
    }

    @Test
    public void aPlanOfFewerThanFiveNodesShowsItsPages() {
        car("12000");
        backend.on(PLAN, "{\"code\":0,\"dataImage\":[],\"data\":[" + node(5000, detail("Check", "轮胎", "3", 0, 0)) + ","
                + node(10000, detail("Check", "轮胎", "3", 0, 0)) + "," + node(15000, detail("Check", "轮胎", "3", 0, 0)) + "]}");
        UpkeepLoginActivity activity = Robolectric.buildActivity(UpkeepLoginActivity.class).setup().get();
        android.widget.RadioGroup tabs = activity.findViewById(R.id.mRadioGroup);
        TestBackend.idleUntil(() -> tabs.getChildCount() == 3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aPlanTheServerCannotMakeSaysSo() {
        car("12000");
        // A non-zero code with no data must lead to the failure text in tv_moveing, which the test
        // simply waits for.
        backend.on(PLAN, "{\"code\":4}");
        UpkeepLoginActivity activity = Robolectric.buildActivity(UpkeepLoginActivity.class).setup().get();
        TextView moving = activity.findViewById(R.id.tv_moveing);
        TestBackend.idleUntil(() -> "生成失败！请稍后重试。。。".equals(moving.getText().toString()));
    }

    /** Opens the screen on a two-node plan, each node with these parts, and waits for its two tabs. */
    private org.robolectric.android.controller.ActivityController<UpkeepLoginActivity> twoNodePlan(String details) {
        car("12000");
        // Both nodes use the same details, so both pages should show the same titles.
        backend.on(PLAN, "{\"code\":0,\"dataImage\":[],\"data\":[" + node(5000, details) + "," + node(10000, details) + "]}");
        // The controller is returned, not the activity, so callers can still recreate it or pause
        // and resume it.
        org.robolectric.android.controller.ActivityController<UpkeepLoginActivity> controller = Robolectric.buildActivity(UpkeepLoginActivity.class).setup();
        TestBackend.idleUntil(() -> ((android.widget.RadioGroup) controller.get().findViewById(R.id.mRadioGroup)).getChildCount() == 2);
        return controller;
    }

    /**
     * Unlike the pages supplier, this reads only top-level fragments that are added and not
     * detached, returning their change titles in fragment-manager order.
     */
    private static java.util.List<String> shownPages(UpkeepLoginActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KeepFragment && f.getView() != null && f.isAdded() && !f.isDetached())
                .map(f -> text(f.getView(), R.id.text_title_child)).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void aRecreatedScreenShowsThePlanPagesAgain() {
        UpkeepLoginActivity activity = twoNodePlan(detail("Change", "机油", "1", 100, 200)).recreate().get();
        // recreate() builds a new activity instance, so the test waits again for its two tabs
        // before reading the pages.
        TestBackend.idleUntil(() -> ((android.widget.RadioGroup) activity.findViewById(R.id.mRadioGroup)).getChildCount() == 2);
        assertTrue(shownPages(activity).contains("需更换以下配件（1件）"));
    }

    @Test
    public void anotherCarsPlanShowsItsOwnParts() {
        org.robolectric.android.controller.ActivityController<UpkeepLoginActivity> controller = twoNodePlan(detail("Change", "机油", "1", 100, 200));
        // Clearing the recorded requests means a non-null backend.request(PLAN) afterwards can
        // only come from a request made after the resume.
        backend.requests.clear();
        String both = detail("Change", "机油", "1", 100, 200) + "," + detail("Change", "空调滤", "4", 50, 80);
        // The new plan has two changed parts per node, so its pages are told apart from the
        // one-part pages loaded first.
        backend.on(PLAN, "{\"code\":0,\"dataImage\":[],\"data\":[" + node(5000, both) + "," + node(10000, both) + "]}");
        app.carInfos.get(0).setType("速腾 1.4T");
        // The test expects pause() then resume() to send a fresh PLAN request, which is answered
        // by the new stub.
        controller.pause().resume();
        TestBackend.idleUntil(() -> backend.request(PLAN) != null
                && ((android.widget.RadioGroup) controller.get().findViewById(R.id.mRadioGroup)).getChildCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly two shown pages, both with two parts, means no page from the earlier plan is
        // still shown beside the new ones.
        assertEquals(java.util.Arrays.asList("需更换以下配件（2件）", "需更换以下配件（2件）"), shownPages(controller.get()));
    }

    @Test
    public void aRecreatedScreenShowsOneTab() {
        car("12000");
        // Without a plan stub the screen is recreated straight after setup(), and exactly one
        // fragment in R.id.content may be visible afterwards.
        UpkeepLoginActivity activity = Robolectric.buildActivity(UpkeepLoginActivity.class).setup().recreate().get();
        long shown = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.content && !f.isHidden()).count();
        assertEquals(1, shown);
    }
}
