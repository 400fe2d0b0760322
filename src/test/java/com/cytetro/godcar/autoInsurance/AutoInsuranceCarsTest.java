package com.cytetro.godcar.autoInsurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytetro.bean.ModelLicenseNo;
import com.cytetro.godcar.R;
import com.cytetro.godcar.godcar2018.home.SignedIn;
import com.cytetro.testing.TestBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Choosing a car model by brand name for the insurance form (选择品牌型号). */
@RunWith(RobolectricTestRunner.class)
public class AutoInsuranceCarsTest {
    @Rule
    public TestBackend backend = new TestBackend();

    private AutoInsuranceCars activity;

    @Before
    public void open() {
        SignedIn.app();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoInsuranceCars.class).putExtra("chepai", "粤B12345");
        activity = Robolectric.buildActivity(AutoInsuranceCars.class, intent).setup().get();
    }

    @Test
    public void aSearchListsTheModelsAndARowGoesBackToTheForm() {
        backend.on("/si/insurance/getModelBrandCode", "{\"code\":0,\"data\":{\"brandName\":\"大众\",\"result\":["
                + "{\"standardName\":\"大众FV7160\",\"brand_name\":\"大众\",\"brandCode\":\"A1\",\"seat\":\"5\"},"
                + "{\"standardName\":\"大众FV7200\",\"brand_name\":\"大众\",\"brandCode\":\"A2\",\"seat\":\"5\"}]}}");
        ((EditText) activity.findViewById(R.id.ed_content)).setText("大 众");
        activity.findViewById(R.id.btn_shousuo).performClick();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.listBrand)).getRefreshableView();
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        assertEquals("大众", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("大众FV7200", ((TextView) row.findViewById(R.id.tv_1)).getText().toString());
        String sent = backend.request("/si/insurance/getModelBrandCode");
        assertTrue(sent, sent.contains("\"brandName\":\"大众\"") && sent.contains("\"licenseNo\":\"粤B12345\""));

        list.performItemClick(row, 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(2223, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("position", -1));
        assertEquals("A2", ((ModelLicenseNo) shadow.getResultIntent().getSerializableExtra("data")).getResult().get(1).getBrandCode());
    }

    @Test
    public void anEmptySearchIsRefusedAndNoModelsSaySo() {
        activity.findViewById(R.id.btn_shousuo).performClick();
        assertEquals("没有输入内容，无法查询呦！", ShadowToast.getTextOfLatestToast());

        backend.on("/si/insurance/getModelBrandCode", "{\"code\":0,\"data\":{\"brandName\":\"\",\"result\":[]}}");
        ((EditText) activity.findViewById(R.id.ed_content)).setText("无此车");
        activity.findViewById(R.id.btn_shousuo).performClick();
        TestBackend.idleUntil(() -> ShadowToast.showedToast("暂无数据，换个条件再试一次！"));
        assertEquals(View.GONE, activity.findViewById(R.id.li_result).getVisibility());
    }
}
