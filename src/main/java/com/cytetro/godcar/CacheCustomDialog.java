/*
 * Adds no behaviour of its own: it passes the content and button text straight to the parent
 * class, so older callers reach the same dialog code.
 */
package com.cytetro.godcar;

import android.content.Context;

/**
 * The one-button notice of the 2018 settings screen, under the name the older screens use.
 */
public class CacheCustomDialog extends com.cytetro.godcar.godcar2018.my.mysetting.CacheCustomDialog {

    public CacheCustomDialog(Context context, String content, String confirmButtonText) {
        super(context, content, confirmButtonText);
    }
}
