/*
 * Pins down how JsonParse's static parsers turn server JSON text into beans and bean lists: each
 * test parses a literal string and asserts on the result. The cases show which top-level key each
 * parser reads, what it does with entries that are missing keys, have the wrong type or are
 * malformed, and when it returns a default bean or an empty list instead of failing. The tests
 * share no state. Robolectric is needed because one expectation is built from the Android
 * Environment.
 */
package com.cytetro.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.cytetro.bean.AutobaseComment;
import com.cytetro.bean.Business;
import com.cytetro.bean.Commoitys;
import com.cytetro.bean.ShopImage;
import com.cytetro.bean.SuggestCommoitys;
import com.cytetro.bean.TypeLabel;
import com.cytetro.bean.WelcomeImager;
import com.cytetro.bean.bean.Product;
import com.cytetro.bean.bean.ProductPingce;
import com.cytetro.godcar.godcar2018.upkeep.upkeep.Mileage;
import com.cytetro.godcar.godcar2018.violation.bean.OrderDetailList;
import com.cytetro.godcar.godcar2018.violation.bean.PapersInformation;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

    @Test
    public void listParsersReadDataAndKeepWhatCameBeforeABadElement() {
        // The third element, 7, is not an object, so parsing stops there. The two objects before
        // it are kept and c.png after it is lost, giving size 2.
        List<ShopImage> images = JsonParse.getShopImage("{\"data\":[{\"image\":\"a.png\"},{\"image\":\"b.png\"},7,{\"image\":\"c.png\"}]}");
        assertEquals(2, images.size());
        assertEquals("b.png", images.get(1).getImage());
        // Only the key data is read. A list under any other key, such as rows, yields an empty
        // list rather than null, and so does text that is not JSON at all.
        assertTrue(JsonParse.getShopImage("{\"rows\":[{\"image\":\"a.png\"}]}").isEmpty());
        assertTrue(JsonParse.getShopImage("not json").isEmpty());
    }

    @Test
    public void objectParsersFallBackToAnEmptyBean() {
        // The object under data fills the bean key by key, including the numeric app_ident1.
        WelcomeImager welcome = JsonParse.welcome("{\"data\":{\"url1\":\"w.png\",\"is_show1\":\"1\",\"app_ident1\":1}}");
        assertEquals("w.png", welcome.getUrl1());
        assertEquals(1, welcome.getApp_ident1());
        // When data is an array instead of an object, a new bean still comes back with its fields
        // unset. Truncated text gives the same result.
        WelcomeImager none = JsonParse.welcome("{\"data\":[]}");
        assertNotNull(none);
        assertNull(none.getUrl1());
        assertNotNull(JsonParse.welcome("{"));
    }

    @Test
    public void jsonToPartsDefaultsTheFirstFieldsAndRequiresTheRest() {
        // full holds every key except id and name, which are the fields this test leaves out.
        String full = "\"price\":\"9\",\"info_id\":\"3\",\"url\":\"u\",\"sales\":\"5\",\"collected\":\"0\",\"is_cooperation\":\"1\",\"link_android\":\"l\"";
        // The first entry lacks id and name yet is kept with defaults. The second lacks price and
        // the other required keys, which ends the parse, so the third entry is not returned and
        // the size is 1.
        List<ProductPingce> parts = JsonParse.jsonToParts("{\"commodityList\":[{" + full + "},{\"name\":\"n\"},{\"id\":\"2\"," + full + "}]}");
        assertEquals(1, parts.size());
        // A missing name comes back as the empty string, not null.
        assertEquals("", parts.get(0).getName());
        assertEquals("9", parts.get(0).getPrice());
        assertEquals("1", parts.get(0).getIs_cooperation());
    }

    @Test
    public void commentParsersDifferInRepliesAndBadEntries() {
        // The first entry has an empty reply list, the second has one reply, and the trailing 5 is
        // not an object.
        String withEmptyReplies = "{\"goodComment\":[{\"user_name\":\"u\",\"good\":true,\"list\":[]},"
                + "{\"comment\":\"c\",\"list\":[{\"user_name\":\"r\",\"comment\":\"re\",\"id\":\"9\"}]},5]}";
        List<AutobaseComment> good = JsonParse.getComment(withEmptyReplies);
        // The trailing 5 does not fail the call: both objects before it are returned.
        assertEquals(2, good.size());
        assertTrue(good.get(0).getGood());
        // getComment stores an empty reply list as null, while getNextComments below keeps it as
        // an empty list.
        assertNull(good.get(0).getList());
        assertEquals("re", good.get(1).getList().get(0).getComment());

        List<AutobaseComment> next = JsonParse.getNextComments("{\"timeComment\":[{\"user_name\":\"u\",\"list\":[]}]}");
        assertTrue(next.get(0).getList().isEmpty());
        // getNextComments does not skip a non-object entry: the entry surfaces as a
        // NullPointerException.
        try {
            JsonParse.getNextComments("{\"timeComment\":[5]}");
            fail("a non-object entry reaches the caller");
        } catch (NullPointerException expected) {
        }

        // getComments reads orderComment. The second entry lacks good and is left out, so one
        // remains.
        List<AutobaseComment> ordered = JsonParse.getComments("{\"orderComment\":[{\"id\":\"1\",\"good\":false},{\"id\":\"2\"}]}");
        assertEquals(1, ordered.size());
    }

    @Test
    public void videoCommentsMapTheirOwnKeysAndLikeOnlyOnOne() {
        // The video parser reads data and maps comment_time, comment_content, nick_name and
        // singleNum onto create_time, comment, user_name and good_count.
        List<AutobaseComment> list = JsonParse.paseVideoComments("{\"data\":["
                + "{\"comment_time\":\"t\",\"comment_content\":\"c\",\"nick_name\":\"n\",\"singleNum\":\"4\",\"is_up\":1},"
                + "{\"is_up\":\"0\"},{\"is_up\":null},{}]}");
        AutobaseComment first = list.get(0);
        assertEquals("t", first.getCreate_time());
        assertEquals("c", first.getComment());
        assertEquals("n", first.getUser_name());
        assertEquals("4", first.getGood_count());
        // The numeric is_up 1 sets good. The string "0", an explicit null and a missing key all
        // leave it false without an error.
        assertTrue(first.getGood());
        assertFalse(list.get(1).getGood());
        assertFalse(list.get(2).getGood());
        assertFalse(list.get(3).getGood());
    }

    @Test
    public void noteCarReadsMilesAndMaintDetailsWhenPresent() {
        // The string "6" becomes the number 6 for months. The unparsable miles "x" gives mileage
        // 0. Each maintDetails object becomes one mileage info.
        List<Mileage> notes = JsonParse.getNoteCar("{\"data\":[{\"months\":\"6\",\"miles\":\"x\",\"maintenceState\":\"1\","
                + "\"maintDetails\":[{\"name\":\"oil\",\"action\":\"Change\"}]}]}");
        assertEquals(6, notes.get(0).getMonths());
        assertEquals(0, notes.get(0).getMileage());
        assertEquals("oil", notes.get(0).getMileageInfos().get(0).getName());
        // Without maintDetails the info list is empty, not null.
        List<Mileage> withoutDetails = JsonParse.getNoteCar("{\"data\":[{\"months\":6}]}");
        assertEquals(6, withoutDetails.get(0).getMonths());
        assertTrue(withoutDetails.get(0).getMileageInfos().isEmpty());
    }

    @Test
    public void groupedParsersDropAGroupWithoutItsListAndAllAfterIt() {
        // Group B has no commodityList, which ends the parse. A is kept, and C is not returned
        // even though it has a list.
        List<Commoitys> groups = JsonParse.getCommoditys("{\"data\":[{\"category\":\"A\",\"commodityList\":[{\"name\":\"x\"}]},"
                + "{\"category\":\"B\"},{\"category\":\"C\",\"commodityList\":[]}]}");
        assertEquals(1, groups.size());
        assertEquals("A", groups.get(0).getCategory());
        assertEquals("x", groups.get(0).getCommodityList().get(0).getName());

        // A group whose childlist has an entry is kept. A group with an empty childlist leaves the
        // result empty.
        List<SuggestCommoitys> suggest = JsonParse.getSuggest("{\"code\":0,\"data\":[{\"id\":\"7\",\"childlist\":[{\"content\":\"hi\"}]}]}");
        assertEquals(1, suggest.size());
        assertTrue(JsonParse.getSuggest("{\"data\":[{\"id\":\"7\",\"childlist\":[]}]}").isEmpty());
    }

    @Test
    public void papersGetAFilePerIndexUnderTheKeyGiven() {
        // The second argument names the array key. Each element's url is the external storage
        // directory plus "/", its index and ".png", so index 1 gives /1.png.
        List<PapersInformation> papers = JsonParse.papersInformation("{\"cards\":[{\"name\":\"a\"},{\"name\":\"b\"}]}", "cards");
        assertEquals(Environment.getExternalStorageDirectory() + "/1.png", papers.get(1).getUrl());
        assertEquals("b", papers.get(1).getName());
        // Asking for a key that is absent, here data, gives an empty list.
        assertTrue(JsonParse.papersInformation("{\"cards\":[]}", "data").isEmpty());
    }

    @Test
    public void orderDetailListsReadTheirOwnKeys() {
        // Both keys sit in one object, which shows that each parser reads only its own key:
        // orderDetailList reads illeageLesst and orderDetail reads illegalList.
        String json = "{\"illeageLesst\":[{\"address\":\"A\"}],\"illegalList\":[{\"address\":\"B\"},{\"address\":\"C\"}]}";
        List<OrderDetailList> byMisspelt = JsonParse.orderDetailList(json);
        List<OrderDetailList> byIllegal = JsonParse.orderDetail(json);
        assertEquals("A", byMisspelt.get(0).getAddress());
        assertEquals(2, byIllegal.size());
    }

    @Test
    public void typeLabelsCollectTheDictEntriesOfTheirProperty() {
        // Each dict_label entry gathers, in order, the dict entries with the same propertyId:
        // property 1 gets two entries and property 2 gets one.
        List<TypeLabel> labels = JsonParse.getTypeLabel("{\"dict_label\":[{\"propertyId\":\"1\"},{\"propertyId\":\"2\"}],"
                + "\"dict\":[{\"propertyId\":\"1\",\"propertyValueName\":\"a\"},{\"propertyId\":\"2\"},{\"propertyId\":\"1\"}]}");
        assertEquals(2, labels.get(0).getTypeLabels().size());
        assertEquals("a", labels.get(0).getTypeLabels().get(0).getPropertyValueName());
        assertEquals(1, labels.get(1).getTypeLabels().size());
        // A null dict_label yields an empty list.
        assertTrue(JsonParse.getTypeLabel("{\"dict_label\":null}").isEmpty());
    }

    @Test
    public void purseReadsRiskParenThenRiskAttrOfTheFirstPlan() {
        // Only the first data element is read. Its riskParen entries come first, then its riskAttr
        // entries, giving 1 + 2 = 3 businesses with a2 last.
        List<Business> plan = JsonParse.paseInpursePlan("{\"data\":[{\"riskParen\":[{\"id\":\"p\"}],\"riskAttr\":[{\"id\":\"a1\"},{\"id\":\"a2\"}]}]}");
        assertEquals(3, plan.size());
        assertEquals("p", plan.get(0).getId());
        assertEquals("a2", plan.get(2).getId());
        assertTrue(JsonParse.paseInpursePlan("{\"data\":[]}").isEmpty());
    }

    @Test
    public void productParsersKeepRequiredNumbersInTheirOwnForm() throws Exception {
        // zyCount is given as a string while the other counts are numbers. The expected names are
        // siteName with a fixed suffix and a fixed label for isZY.
        String site = "{\"siteName\":\"A\",\"siteId\":1,\"siteCount\":2,\"productCount\":3,\"zyCount\":\"4\"}";
        List<Product> sites = JsonParse.getSiteProductcount("{\"data\":[" + site + "]}");
        assertEquals("A自营", sites.get(0).getZYsiteName());
        assertEquals("未选自营", sites.get(0).getIsZY());

        // The trailing string keys are present but empty. The next lines show that type_code must
        // be present even when it is empty.
        JSONObject product = new JSONObject("{\"logoUri\":\"l\",\"image\":\"i\",\"uri\":\"u\",\"siteId\":1,\"fullname\":\"f\",\"sales\":2,"
                + "\"price\":19.9,\"collected\":0,\"partProductId\":5,\"is_cooperation\":\"0\",\"link_android\":\"\","
                + "\"convert_result\":\"\",\"shop_logo_uri\":\"\",\"type_code\":\"\"}");
        // A price of 19.9 comes back as the Long 19, with the fraction cut off.
        assertEquals(Long.valueOf(19), JsonParse.getPartDict2("{\"data\":[" + product + "]}").get(0).getPrice());
        // Removing type_code alone drops the product from the result.
        product.remove("type_code");
        assertTrue(JsonParse.getPartDict2("{\"data\":[" + product + "]}").isEmpty());
    }

    @Test
    public void questionParserGivesTheDefaultWithoutADataObject() {
        // An empty data object and a data array both give a non-null result.
        assertNotNull(JsonParse.getmainquestionList("{\"data\":{}}"));
        assertNotNull(JsonParse.getmainquestionList("{\"data\":[]}"));
    }
}
