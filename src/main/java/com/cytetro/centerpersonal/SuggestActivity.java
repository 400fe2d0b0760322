package com.cytetro.centerpersonal;

import com.cytetro.godcar.newui.HostSuggestActivity;

/**
 * 意见反馈, opened from the settings: the feedback screen, where the user reads past feedback and
 * sends new.
 */
public class SuggestActivity extends HostSuggestActivity {
}
