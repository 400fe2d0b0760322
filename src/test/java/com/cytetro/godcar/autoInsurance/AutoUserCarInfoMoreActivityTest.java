/*
 * Drives the second car form. It is opened with a car holding only its plate, which it sends to
 * getModelLicenseNo. The reply's owner fields fill the form. Its model list either opens a sheet
 * to pick from or, when there is a single model, fills the type field directly. Saving passes the
 * car on to the plan screen once it has a model code and a valid frame number; a model with an
 * empty code brings up the no-model sheet instead.
 */
package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytetro.bean.SavaInsurance;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The second car form (信息填写): the server's models for the plate come in a sheet (AutoCarTypeDialog),
 * and a car without a model code gets the "no model" sheet (AutoCarTypeNoDataDialog).
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUserCarInfoMoreActivityTest {
    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Owner and car fields shared by both replies. frameNo is seventeen characters long and ends
     * up as the car's carCode.
     */
    private static final String OWNER = "\"frameNo\":\"LSVAA4182E2123456\",\"engineNo\":\"EA1234\",\"firstRegisterDate\":\"2015-06-01\","
            + "\"carUserName\":\"张三\",\"carUserIP\":\"440301800101123\",\"carUserPhone\":\"13800000000\",\"responseNo\":\"R1\"";

    @Before
    public void signIn() {
        SignedIn.app();
    }

    /**
     * The car carries only its plate, which becomes the licenseNo of the models request.
     */
    private AutoUserCarInfoMoreActivity open() {
        SavaInsurance car = new SavaInsurance();
        car.setCarNoess("粤B12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoUserCarInfoMoreActivity.class).putExtra("Insurance", car);
        return Robolectric.buildActivity(AutoUserCarInfoMoreActivity.class, intent).setup().get();
    }

    /**
     * Returns the application's latest popup, which is whichever sheet the form showed last.
     */
    private static PopupWindow sheet() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theModelsOfThePlateArePickedInTheSheetAndTheCarGoesOnToThePlan() {
        backend.on("/si/insurance/getModelLicenseNo", "{\"code\":0,\"data\":{\"brandName\":\"大众\"," + OWNER + ",\"result\":["
                + "{\"standardName\":\"大众FV7160\",\"brand_name\":\"大众\",\"brandCode\":\"A1\",\"seat\":\"5\"},"
                + "{\"standardName\":\"大众FV7200\",\"brand_name\":\"大众\",\"brandCode\":\"A2\",\"seat\":\"7\"}]}}");
        AutoUserCarInfoMoreActivity activity = open();
        // The models sheet opens by itself once the reply arrives, before any click.
        TestBackend.idleUntil(() -> sheet() != null && sheet().isShowing());
        assertEquals("张三", ((EditText) activity.findViewById(R.id.etName)).getText().toString());
        assertTrue(backend.request("/si/insurance/getModelLicenseNo").contains("licenseNo=粤B12345"));

        PopupWindow types = sheet();
        // The sheet's title is the reply's brandName.
        assertEquals("大众", ((TextView) types.getContentView().findViewById(R.id.tv_title)).getText().toString());
        // Confirming with no model picked is refused with a toast.
        types.getContentView().findViewById(R.id.tvConfirm).performClick();
        assertEquals("请选择您的具体车型，否则无法购买车险！", ShadowToast.getTextOfLatestToast());

        ListView list = types.getContentView().findViewById(R.id.listBrand);
        assertEquals(2, list.getAdapter().getCount());
        // Picking position 1 chooses the second model, whose code A2 and seat count 7 travel on
        // with the car.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TestBackend.idleUntil(() -> "大众FV7200".equals(((TextView) activity.findViewById(R.id.et_car_type)).getText().toString()));
        // Picking a model closes the sheet.
        assertFalse(types.isShowing());

        activity.findViewById(R.id.btnSave).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoInsyrancesPlanActivity.class.getName(), next.getComponent().getClassName());
        SavaInsurance car = (SavaInsurance) next.getSerializableExtra("Insurance");
        // The car now holds the picked model's code and seat count, along with the reply's
        // responseNo and frameNo.
        assertEquals("A2", car.getBrandCode());
        assertEquals("7", car.getSeat());
        assertEquals("R1", car.getResponseNo());
        assertEquals("LSVAA4182E2123456", car.getCarCode());
    }

    @Test
    public void aModelWithoutCodeGetsTheNoModelSheetAndAShortVinIsRefused() {
        // A single model with an empty brandCode.
        backend.on("/si/insurance/getModelLicenseNo", "{\"code\":0,\"data\":{\"brandName\":\"大众\"," + OWNER + ",\"result\":["
                + "{\"standardName\":\"大众FV7160\",\"brand_name\":\"大众\",\"brandCode\":\"\"}]}}");
        AutoUserCarInfoMoreActivity activity = open();
        TextView type = activity.findViewById(R.id.et_car_type);
        // With only one model, the test waits just for its name in the type field, not for a
        // sheet.
        TestBackend.idleUntil(() -> "大众FV7160".equals(type.getText().toString()));

        // Saving with an empty model code opens the no-model sheet instead of moving on.
        activity.findViewById(R.id.btnSave).performClick();
        PopupWindow none = sheet();
        assertTrue(none.isShowing());
        // Dismissing that sheet closes it without starting the plan screen.
        none.getContentView().findViewById(R.id.fr_no_cartypr).performClick();
        TestBackend.idleUntil(() -> !none.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.etChassisNO)).setText("LSVAA4182E212");
        // The frame number is now 13 characters, short of the 17 in the reply, so saving is
        // refused with a toast.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("车辆识别代码不正确", ShadowToast.getTextOfLatestToast());
    }
}
