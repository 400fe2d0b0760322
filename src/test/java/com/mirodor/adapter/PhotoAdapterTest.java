package com.mirodor.adapter;

import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;

import com.cytetro.testing.TestBackend;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        boolean[] told = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        adapter.getInformation();
        TestBackend.idleUntil(() -> adapter.getCount() == 2);
        assertTrue(told[0]);
    }
}
