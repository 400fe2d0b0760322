/*
 * Returns null for every image source, so no drawable is ever loaded for an img tag.
 */
package com.cytetro.widget;

import android.graphics.drawable.Drawable;
import android.text.Html;

public class LocalImageGetter implements Html.ImageGetter {
    @Override
    public Drawable getDrawable(String source) {
        return null;
    }
}
