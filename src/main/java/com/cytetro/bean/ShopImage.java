/*
 * Holds a single image String behind a getter.
 */
package com.cytetro.bean;

import java.io.Serializable;

public class ShopImage implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }
}
