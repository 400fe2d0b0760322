/*
 * Drives the web pages' sign-in prompt through Robolectric. It runs the main looper so the dialog
 * appears, checks the prompt's text and clicks confirm. It then returns the Intent the activity
 * started, after asserting that its "oneyear" extra holds that same string.
 */
package com.cytetro.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cytetro.godcar.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The web pages' "sign in first" prompt: checks it shows, confirms it and gives the sign-in screen's Intent. */
public final class SignInPrompt {
    private SignInPrompt() {
    }

    public static Intent confirm(Activity activity) {
        ShadowLooper.idleMainLooper();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("登录后才可领取，是否前去登录？", ((TextView) prompt.findViewById(R.id.tvContent)).getText().toString());
        prompt.findViewById(R.id.relativeConfirm).performClick();
        // getNextStartedActivity takes the Intent off the activity's queue, so the caller cannot
        // fetch it a second time; if nothing was started, the next line fails with a
        // NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("oneyear", next.getStringExtra("oneyear"));
        return next;
    }
}
