/*
 * Tests of PhotoAdapter. One stubs /si/get/Picview and calls getInformation, then checks that the
 * two loaded pictures reach the adapter and that its observers are told. The other builds a row
 * view directly and checks that tapping it starts an activity with that row's own id.
 */
package com.mirodor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DataSetObserver;

import com.cytetro.bean.AutobasePicview;
import com.cytetro.godcar.R;
import com.cytetro.testing.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car photo list's adapter. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAdapterTest {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void theListIsToldWhenTheLoadedPicturesArrive() {
        backend.on("/si/get/Picview", "{\"code\":0,\"data\":[{\"id\":\"1\",\"title\":\"新车\"},{\"id\":\"2\",\"title\":\"旧车\"}]}");
        PhotoAdapter adapter = new PhotoAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        // A one-element array, so that the anonymous observer can set the flag.
        boolean[] told = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        adapter.getInformation();
        // Two entries in the stubbed answer, so a count of 2 means the load has finished.
        TestBackend.idleUntil(() -> adapter.getCount() == 2);
        assertTrue(told[0]);
    }

    @Test
    public void aTappedRowOpensItsOwnPictureSet() {
        List<AutobasePicview> rows = new ArrayList<>();
        // Ids 30 and 31, so a wrong row would show up as 30.
        for (int id = 30; id <= 31; id++) {
            AutobasePicview row = new AutobasePicview();
            row.setId(id);
            rows.add(row);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Row 1 holds id 31. An Activity is passed as context so that the started intent can be
        // read from its shadow.
        new PhotoAdapter(activity, rows).getView(1, null, null).findViewById(R.id.mRelativeLayout).performClick();
        assertEquals(31, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
    }
}
