/*
 * Drives the first car form, which on opening fetches the user's last car and the insurance areas
 * and fills the plate, city, transfer date and radio buttons from them. Saving checks the plate
 * length and, when a transfer is chosen, the transfer date. It then passes a filled SavaInsurance
 * on to the second form as the Insurance extra. The tests cover the filled-in case, choices made
 * by hand, and a short plate entered before the cities have loaded.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The car form of the insurance (车辆信息): the user's last car is filled in, then checked and passed on. */
@RunWith(RobolectricTestRunner.class)
public class AutoUserCarInfoActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void theLastCarIsFilledInAndGoesOnToTheMoreForm() {
        SignedIn.app();
        // isTrans 1 with a transDate shows the date row, and isLoanCar 1 checks the loan-yes
        // button.
        backend.on("/si/insurance/getUserCarLicenseNo", "{\"code\":0,\"data\":{\"licenseNo\":\"粤B12345\",\"cityCode\":\"440300\","
                        + "\"cityName\":\"深圳\",\"isTrans\":\"1\",\"transDate\":\"2016-05-01\",\"isLoanCar\":\"1\",\"isProperties\":\"0\"}}")
                .on("/si/insurance/getInsuranceAreas", "{\"code\":0,\"data\":["
                        + "{\"province\":\"广东\",\"province_code\":\"44\",\"result\":[{\"city_name\":\"深圳\",\"city_code\":\"440300\",\"show_city\":\"0\"},{\"city_name\":\"广州\",\"city_code\":\"440100\",\"show_city\":\"0\"}]},"
                        + "{\"province\":\"北京\",\"province_code\":\"11\",\"result\":[{\"city_name\":\"北京\",\"city_code\":\"110100\",\"show_city\":\"1\"}]}]}");
        // The povince_code extra of 44 matches the province code of the first area in the stub.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoUserCarInfoActivity.class).putExtra("povince_code", "44");
        AutoUserCarInfoActivity activity = Robolectric.buildActivity(AutoUserCarInfoActivity.class, intent).setup().get();
        TextView city = activity.findViewById(R.id.tvCity);
        // Waits for both the car, signalled by the city name, and the areas request.
        TestBackend.idleUntil(() -> "深圳".equals(city.getText().toString()) && backend.request("/si/insurance/getInsuranceAreas") != null);

        // The plate is split: its first character goes into etPlate and the rest into etPlateNO.
        assertEquals("粤", ((EditText) activity.findViewById(R.id.etPlate)).getText().toString());
        assertEquals("B12345", ((EditText) activity.findViewById(R.id.etPlateNO)).getText().toString());
        assertEquals("2016-05-01", ((TextView) activity.findViewById(R.id.tvData)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.re_date).getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_daikuan_yes)).isChecked());
        // The areas are requested with type 3.
        assertTrue(backend.request("/si/insurance/getInsuranceAreas").contains("type=3"));

        activity.findViewById(R.id.btnSave).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoUserCarInfoMoreActivity.class.getName(), next.getComponent().getClassName());
        SavaInsurance car = (SavaInsurance) next.getSerializableExtra("Insurance");
        assertEquals("粤B12345", car.getCarNoess());
        assertEquals("440300", car.getCityCode());
        // Loan and transfer are passed on as the string 1 for yes.
        assertEquals("1", car.getCarLoan());
        assertEquals("1", car.getCarTransfer());
        assertEquals("2016-05-01", car.getCarTime());
    }

    @Test
    public void theChosenKindLoanAndTransferAreSentAndATransferAsksForItsDate() {
        SignedIn.app();
        // This car has neither a transfer nor a loan, so the date row starts hidden.
        backend.on("/si/insurance/getUserCarLicenseNo", "{\"code\":0,\"data\":{\"licenseNo\":\"粤B12345\",\"cityCode\":\"440300\","
                + "\"cityName\":\"深圳\",\"isTrans\":\"0\",\"isLoanCar\":\"0\",\"isProperties\":\"0\"}}");
        AutoUserCarInfoActivity activity = Robolectric.buildActivity(AutoUserCarInfoActivity.class).setup().get();
        TextView city = activity.findViewById(R.id.tvCity);
        TestBackend.idleUntil(() -> "深圳".equals(city.getText().toString()));
        TextView date = activity.findViewById(R.id.tvData);
        assertFalse(date.isShown());
        // With rb_xingzhi_no chosen, carNature becomes 1; the next two clicks set loan and
        // transfer to yes.
        activity.findViewById(R.id.rb_xingzhi_no).performClick();
        activity.findViewById(R.id.rb_daikuan_yes).performClick();
        activity.findViewById(R.id.rb_guohu_yes).performClick();
        // Choosing a transfer reveals the date field.
        assertTrue(date.isShown());
        activity.findViewById(R.id.btnSave).performClick();
        // With a transfer chosen and no date, saving is refused.
        assertEquals("请输入过户日期！", ShadowToast.getTextOfLatestToast());

        // Once a date is set, the same save goes through.
        date.setText("2016-05-01");
        activity.findViewById(R.id.btnSave).performClick();
        SavaInsurance car = (SavaInsurance) shadowOf(activity).getNextStartedActivity().getSerializableExtra("Insurance");
        assertEquals("1", car.getCarNature());
        assertEquals("1", car.getCarLoan());
        assertEquals("1", car.getCarTransfer());
        assertEquals("2016-05-01", car.getCarTime());
    }

    @Test
    public void aShortPlateIsRefused() {
        SignedIn.app();
        // Neither server call is stubbed, so the city list never loads.
        AutoUserCarInfoActivity activity = Robolectric.buildActivity(AutoUserCarInfoActivity.class).setup().get();
        activity.findViewById(R.id.li_celect_city).performClick();
        // Picking a city before the areas arrive only shows a wait toast.
        assertEquals("正在获取城市，请稍后！", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etPlate)).setText("粤");
        ((EditText) activity.findViewById(R.id.etPlateNO)).setText("B123");
        // The plate is 粤 plus B123, five characters, which is under the seven required. Saving is
        // refused and nothing starts.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("至少输入7位车牌号码！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
