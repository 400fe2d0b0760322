/*
 * Checks under Robolectric that two cells on MainActivity's first fragment open the screens their
 * captions name. The test signs in and registers a canned card-status reply before building the
 * activity. It then waits for the fragment to store the card list, clicks each cell and inspects
 * the intent that was started. The first cell must open AutoHelpActivity with a title equal to its
 * caption. The second cell must show the canned card_name and open WEBActivity with the canned
 * card_url.
 */
package com.cytetro.godcar.godcar2018.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytetro.godcar.AutoCardnum.AutoHelpActivity;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.MainActivity;
import com.cytetro.godcar.newui.WEBActivity;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The home tab's service cells, as MainActivity shows them: each names the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeCellsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Reads the child at index 1 as the caption, so this works only while each cell keeps its
     * TextView in that position. Any other layout fails the cast.
     */
    private static String label(View cell) {
        return ((TextView) ((ViewGroup) cell).getChildAt(1)).getText().toString();
    }

    @Test
    public void theOilCardAndValuationCellsNameWhatTheyOpen() {
        // Signing in and registering the reply both happen before setup, so the request the home
        // fragment sends while loading finds the canned answer.
        SignedIn.app();
        backend.on("/si/home/getCardStatus", "{\"code\":0,\"data\":[{\"card_id\":\"3\",\"card_name\":\"车辆估值\","
                + "\"card_url\":\"http://127.0.0.1/assess\",\"jump_page\":\"2\",\"is_show\":\"1\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        // Reads the private field listCardStatus by reflection. It becoming non-null is the signal
        // that the card-status reply has been handled, so the cells are clicked only after that.
        TestBackend.idleUntil(() -> ReflectionHelpers.getField(home, "listCardStatus") != null);

        View oilCard = main.findViewById(R.id.li_assess);
        oilCard.performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // intent from the valuation click.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AutoHelpActivity.class.getName(), opened.getComponent().getClassName());
        // Builds the help screen from the exact intent the click sent, so its title reflects
        // whatever that cell passed along.
        AutoHelpActivity help = Robolectric.buildActivity(AutoHelpActivity.class, opened).setup().get();
        assertEquals(((TextView) help.findViewById(R.id.tvTitle)).getText().toString(), label(oilCard));

        View valuation = main.findViewById(R.id.li_carNum);
        assertEquals("车辆估值", label(valuation));
        valuation.performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WEBActivity.class.getName(), opened.getComponent().getClassName());
        // The URL is the card_url of the single canned entry, whose jump_page is "2", and that
        // entry routes to the web screen.
        assertEquals("http://127.0.0.1/assess", opened.getStringExtra("url"));
    }
}
