package com.cytetro.bean;

import java.io.Serializable;

/**
 * Holds a single String content field behind a getter.
 */
public class SearchOBJ implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
