/*
 * Opens the city picker dialog from a fragment hosted in a running activity. The tests tap its
 * lists, its located-city view and its cancel view, and record each listener call as a line in
 * events, with the City of the last pick kept in picked. Every test checks the order of the calls
 * and that the dialog fragment is gone afterwards. The dialog is looked up by the tag "CityPicker"
 * in the host's child fragment manager, so it must be shown through CityPicker.from(host).
 */
package com.zaaach.citypicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The picker as KDActivitiesFragment uses it: picks, area picks, locating and cancelling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CityPickerTest {
    /**
     * A plain support fragment gives CityPicker.from something to attach to; its child fragment
     * manager holds the dialog.
     */
    private Fragment host;
    private final List<String> events = new ArrayList<>();
    private City picked;

    /**
     * Records calls as short text, such as "locate" then "pick 0 杭州", so a test can compare the
     * whole sequence at once.
     */
    private final OnPickListener listener = new OnPickListener() {
        @Override
        public void onPick(int position, City data) {
            events.add("pick " + position + " " + data.getName());
            picked = data;
        }

        @Override
        public void onAreaPick(String name) {
            events.add("area " + name);
        }

        @Override
        public void onLocate() {
            events.add("locate");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    };

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host = new Fragment();
        // commitNow attaches the fragment at once, so its child fragment manager is ready without
        // idling the looper.
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
    }

    private View show(LocatedCity located, List<HotCity> hot, List<String> areas) {
        CityPicker.from(host).enableAnimation(true).setLocatedCity(located).setHotCities(hot)
                .setAreas(areas).setOnPickListener(listener).show();
        // Idling lets show() take effect before the dialog fragment is looked up below.
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view is the root of the dialog's window, from which the picker's views are
        // found by id.
        return dialog().getDialog().getWindow().getDecorView();
    }

    private CityPickerDialogFragment dialog() {
        return (CityPickerDialogFragment) host.getChildFragmentManager().findFragmentByTag("CityPicker");
    }

    private void clickCell(View root, int listId, int index) {
        // The list is measured 1080 wide and at most 2000 tall and laid out by hand, which creates
        // the child rows to click. The index counts rows from the top of the laid-out list.
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.getChildAt(index).performClick();
        // Idling after the click lets the dismissal run before the test checks dialog().
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickingAQuickCityReportsItsPositionAndClosesThePicker() {
        HotCity second = new HotCity("广州", "", "");
        View root = show(new LocatedCity("深圳", "广东", "340"),
                new ArrayList<>(Arrays.asList(new HotCity("北京", "", ""), second)), new ArrayList<String>());

        // With an empty area list, the area list is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.cp_area_list).getVisibility());
        clickCell(root, R.id.cp_hot_list, 1);

        // position is the index within the hot list, so the second hot city reports 1, and picked
        // is the very object that was passed in.
        assertEquals(Arrays.asList("pick 1 广州"), events);
        assertSame(second, picked);
        assertNull(dialog());
    }

    @Test
    public void pickingAnAreaReportsItsName() {
        View root = show(new LocatedCity("深圳", "广东", "340"), new ArrayList<HotCity>(),
                Arrays.asList("深圳全市", "南山区"));

        clickCell(root, R.id.cp_area_list, 1);

        assertEquals(Arrays.asList("area 南山区"), events);
        assertNull(dialog());
    }

    @Test
    public void unknownLocationAsksToLocateUntilALocationArrives() {
        // With no located city, the view shows the locating text, and tapping it asks for a
        // location.
        View root = show(null, new ArrayList<HotCity>(), new ArrayList<String>());
        TextView located = (TextView) root.findViewById(R.id.cp_located_city);
        assertEquals(host.getString(R.string.cp_locating), located.getText().toString());

        located.performClick();
        // With 321 the view shows the locate-failed text; with 132 it shows the city's name.
        CityPicker.from(host).locateComplete(new LocatedCity("杭州", "浙江", "179"), 321);
        assertEquals(host.getString(R.string.cp_locate_failed), located.getText().toString());
        CityPicker.from(host).locateComplete(new LocatedCity("杭州", "浙江", "179"), 132);
        assertEquals("杭州", located.getText().toString());
        // Tapping the located city once it has arrived counts as a pick at position 0 and closes
        // the picker.
        located.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("locate", "pick 0 杭州"), events);
        assertNull(dialog());
    }

    @Test
    public void cancellingReportsCancel() {
        View root = show(new LocatedCity("深圳", "广东", "340"), new ArrayList<HotCity>(), new ArrayList<String>());

        // Cancelling reports only onCancel, with no pick, and still closes the dialog.
        root.findViewById(R.id.cp_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("cancel"), events);
        assertNull(dialog());
    }
}
