/*
 * Drives the insurance plan screen against a served risk list, opens the amount sheet from the
 * first row, picks an amount and checks the row shows it. The reply has one kind under riskForce
 * and one under riskParen. The test expects row 0 to be the riskParen kind, whose comma-separated
 * insured_amount becomes the sheet's choices.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.godcar.autoInsurance.AutoInsyrancesPlanActivity;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The insured-amount sheet (MoneySelcetPopupoWin) that an insurance kind's amount opens on the plan screen. */
@RunWith(RobolectricTestRunner.class)
public class MoneySelectPopupTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void theChosenAmountReplacesTheKindsAmount() {
        SignedIn.app();
        // The riskParen entry's insured_amount "500000,1000000" splits into the two grid cells.
        // The riskForce entry carries "Y" instead of a list of amounts.
        backend.on("/si/insurance/getRisk", "{\"code\":0,\"data\":[{"
                + "\"riskForce\":[{\"id\":\"1\",\"risk_code\":\"Q\",\"risk_name\":\"交强险\",\"insured_amount\":\"Y\"}],"
                + "\"riskParen\":[{\"id\":\"3\",\"risk_code\":\"B\",\"risk_name\":\"三者险\",\"insured_amount\":\"500000,1000000\"}],"
                + "\"riskAttr\":[]}]}");
        SavaInsurance car = new SavaInsurance();
        car.setCarNoess("粤B12345");
        // The plan activity is handed the car under the "Insurance" extra, with a plate number set
        // on it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoInsyrancesPlanActivity.class).putExtra("Insurance", car);
        AutoInsyrancesPlanActivity activity = Robolectric.buildActivity(AutoInsyrancesPlanActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // The risk list is set on the list only after the served reply is handled, so the test
        // waits for the adapter instead of reading it at once.
        TestBackend.idleUntil(() -> list.getAdapter() != null);

        list.getAdapter().getView(0, null, list).findViewById(R.id.money).performClick();
        // The money click shows the sheet through the main looper, so the looper is drained before
        // Robolectric's latest popup window is read.
        ShadowLooper.idleMainLooper();
        PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertEquals("三者险", ((TextView) sheet.getContentView().findViewById(R.id.tv_title)).getText().toString());
        GridView amounts = sheet.getContentView().findViewById(R.id.gview);
        assertEquals(3, amounts.getNumColumns());
        assertEquals(2, amounts.getAdapter().getCount());
        View second = amounts.getAdapter().getView(1, null, amounts);
        // The second amount, 1000000, is shown in units of ten thousand: 1000000 / 10000 = 100,
        // followed by 万.
        assertEquals("100万", ((TextView) second.findViewById(R.id.listview_popwind_tv)).getText().toString());

        // Choosing a cell must dismiss the sheet and also write the amount into the list's data. A
        // freshly built row 0 is then checked, so a change made only to a stale view would not
        // pass.
        amounts.performItemClick(second, 1, 1);
        assertFalse(sheet.isShowing());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("100万", ((TextView) row.findViewById(R.id.money)).getText().toString());
    }
}
