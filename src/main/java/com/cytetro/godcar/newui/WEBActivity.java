package com.cytetro.godcar.newui;

import com.cytetro.godcar.czb.CzbWebViewActivity;

/**
 * The app's plain web screen: loads the page given as the "url" extra and shows its title.
 * It is the same screen as the fuel-card page, so it takes that screen's logic and layout.
 */
public class WEBActivity extends CzbWebViewActivity {
}
