/*
 * Holds a name paired with an expiration time as public mutable fields.
 */
package com.cytetro.util;

public class TimerItem {

    public long expirationTime;
    public String name;

    public TimerItem(String name, long expirationTime) {
        super();
        this.name = name;
        this.expirationTime = expirationTime;
    }


}
