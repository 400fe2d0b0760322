/*
 * Checks how PayResult splits a "key={value};key={value}" string. Each value is the text inside
 * its braces, a semicolon inside braces stays part of the value, and an absent key reads as null.
 */
package com.cytetro.godcar.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void readsStatusAndResultOutOfTheirBraces() {
        PayResult r = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}");
        assertEquals("9000", r.getResultStatus());
        assertEquals("partner=\"2088\"&success=\"true\"", r.getResult());
    }

    @Test
    public void keepsSemicolonsInsideAValueAndLeavesMissingKeysNull() {
        PayResult r = new PayResult("memo={a;b};result={x;y}");
        assertEquals("x;y", r.getResult());
        assertNull(r.getResultStatus());
    }
}
