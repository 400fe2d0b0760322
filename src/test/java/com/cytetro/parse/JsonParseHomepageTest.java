/*
 * Checks JsonParseHomepage's parsers on small JSON strings: the banner, the province and city
 * list, the coverage list and the coverage order. These cases pin what each parser returns for
 * empty or missing data.
 */
package com.cytetro.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytetro.bean.CoverageOderInfo;
import com.cytetro.bean.HomePagerBannerZiXun;
import com.cytetro.bean.ProvinceBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParseHomepageTest {

    @Test
    public void bannerIsTheFirstEntryOfData() {
        // Only the first entry of data becomes the banner.
        HomePagerBannerZiXun banner = JsonParseHomepage.parseBanners("{\"data\":[{\"title\":\"first\"},{\"title\":\"second\"}]}");
        assertEquals("first", banner.getTitle());
        // Empty data still yields an object, with no title.
        assertNull(JsonParseHomepage.parseBanners("{\"data\":[]}").getTitle());
    }

    @Test
    public void citiesComeGroupedByProvinceAndAProvinceWithoutCitiesEndsTheList() {
        // P2 has no result key, so parsing ends there. Only P1 comes back, and P3 is never read.
        List<ProvinceBean> provinces = JsonParseHomepage.parseCitys("{\"data\":["
                + "{\"province\":\"P1\",\"province_code\":\"01\",\"result\":[{\"city_name\":\"C1\"},{\"city_name\":\"C2\"}]},"
                + "{\"province\":\"P2\",\"province_code\":\"02\"},"
                + "{\"province\":\"P3\",\"province_code\":\"03\",\"result\":[]}]}");
        assertEquals(1, provinces.size());
        assertEquals("01", provinces.get(0).getProvince_code());
        assertEquals("C2", provinces.get(0).getResult().get(1).getCity_name());
    }

    @Test
    public void insuranceParsersNeedTheirData() {
        // Without a data key, the coverage list is empty rather than null.
        assertTrue(JsonParseHomepage.parseCoverageList("{\"list\":[]}").isEmpty());
        // Each data entry becomes one item, even an empty object.
        assertEquals(1, JsonParseHomepage.parseCoverageList("{\"data\":[{}]}").size());
        // An array where an object is expected yields an empty, non-null order.
        CoverageOderInfo none = JsonParseHomepage.parseAutoOrderInfo("{\"data\":[]}");
        assertNotNull(none);
        assertNull(none.getId());
        assertEquals("7", JsonParseHomepage.parseAutoOrderInfo("{\"data\":{\"id\":\"7\"}}").getId());
    }
}
