/*
 * Parses Alipay's result text once, in the constructor, and keeps only resultStatus and result;
 * parts with other keys are skipped.
 */
package com.cytetro.godcar.pay;

/**
 * Alipay's answer, a text of key={value} parts joined by ';', e.g.
 * resultStatus={9000};memo={};result={...}. Parts are cut at "};", so a value may hold ';'. A key that
 * is missing reads as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // The split consumes only a ';' that follows '}' and keeps the brace:
        // "resultStatus={9000};memo={};result={ok}" gives "resultStatus={9000}", "memo={}" and
        // "result={ok}". A key seen twice keeps its last value.
        for (String part : rawResult.split("(?<=\\});")) {
            if (part.startsWith("resultStatus=")) {
                resultStatus = value(part, "resultStatus=");
            } else if (part.startsWith("result=")) {
                result = value(part, "result=");
            }
        }
    }

    /** The text between "key={" and the last "}" of the part. */
    private static String value(String part, String key) {
        String rest = part.substring(key.length());
        // A part without the braces, e.g. "result=ok", gives its text as it stands.
        if (rest.startsWith("{") && rest.endsWith("}")) {
            return rest.substring(1, rest.length() - 1);
        }
        return rest;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
