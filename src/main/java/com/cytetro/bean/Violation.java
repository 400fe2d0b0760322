/*
 * Serializable violation entry holding place, behaviour, a state, id, money, prompt reason and
 * type, score, time, whether it can be processed with its message, and city. Every field, money
 * and score included, is a String exposed by a getter only. Values therefore come from outside the
 * class, and any arithmetic needs the caller to parse them first.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class Violation implements Serializable {

    private String address;
    private String behavior;
    private String daShenState;
    private String id;
    /**
     * Kept as text. Converting to a number is up to the reader and fails on an empty or
     * non-numeric value, e.g. "" rather than "200".
     */
    private String money;
    private String promptReasons;
    private String promptType;
    private String score;
    private String time;
    /**
     * A flag kept as a string, so callers compare its text rather than test a boolean.
     */
    private String can_process;
    private String canprocess_msg;
    private String cityName;

    public String getAddress() {
        return address;
    }

    public String getBehavior() {
        return behavior;
    }

    public String getDaShenState() {
        return daShenState;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getPromptReasons() {
        return promptReasons;
    }

    public String getPromptType() {
        return promptType;
    }

    public String getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public String getCan_process() {
        return can_process;
    }

    public String getCanprocess_msg() {
        return canprocess_msg;
    }

    public String getCityName() {
        return cityName;
    }
}
