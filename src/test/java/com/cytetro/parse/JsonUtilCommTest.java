/*
 * Checks that JsonUtilComm.jsonToBean fills fields by name: the string "5" lands in the int id, an
 * unknown key holding an array is ignored, an absent key leaves its field null, and an array
 * instead of an object throws Gson's JsonSyntaxException.
 */
package com.cytetro.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonSyntaxException;
import org.junit.Test;

public class JsonUtilCommTest {
    static class Banner {
        String pic_url;
        int id;
        String title;
    }

    @Test
    public void fillsFieldsByNameAndSkipsUnknownKeys() {
        Banner b = JsonUtilComm.jsonToBean("{\"pic_url\":\"a.png\",\"id\":\"5\",\"extra\":[1,2]}", Banner.class);
        assertEquals("a.png", b.pic_url);
        assertEquals(5, b.id);
        assertNull(b.title);
    }

    @Test(expected = JsonSyntaxException.class)
    public void throwsWhenTheTextIsNoObject() {
        JsonUtilComm.jsonToBean("[1,2]", Banner.class);
    }
}
