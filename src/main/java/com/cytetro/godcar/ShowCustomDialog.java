/*
 * Passes a null title to CustomPromptDialog, which hides the title view, and forwards the body and
 * button texts unchanged.
 */
package com.cytetro.godcar;

import android.content.Context;

/**
 * CustomPromptDialog without a title.
 */
public class ShowCustomDialog extends CustomPromptDialog {

    public ShowCustomDialog(Context context, String content, String confirmButtonText, String cancelButtonText) {
        super(context, null, content, confirmButtonText, cancelButtonText);
    }
}
