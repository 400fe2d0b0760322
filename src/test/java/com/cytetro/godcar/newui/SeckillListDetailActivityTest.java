/*
 * Opens the coupon detail screen with a SeckillPayList passed as the "seckillpay" extra. It checks
 * how the prices, timer, title and validity dates are shown, then that back sets result code 124.
 */
package com.cytetro.godcar.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cytetro.bean.SeckillPayList;
import com.cytetro.godcar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A bought violation coupon's details, opened from the seckill pay list with the coupon. */
@RunWith(RobolectricTestRunner.class)
public class SeckillListDetailActivityTest {

    @Test
    public void showsTheCouponsValueRuleAndDatesAndReturnsOnBack() {
        SeckillPayList coupon = new SeckillPayList();
        coupon.setGoods_price("100");
        coupon.setGoods_active_price("9.9");
        coupon.setShopping_state("1");
        coupon.setMinute_time("00:05:00");
        coupon.setStart_time("2018-05-01");
        coupon.setEnd_time("2018-06-30");
        Intent intent = new Intent().putExtra("seckillpay", coupon);
        SeckillListDetailActivity activity = Robolectric.buildActivity(SeckillListDetailActivity.class, intent).setup().get();

        // goods_price is shown with ￥ and 元 and is also embedded in the title, while the active
        // price is shown bare.
        assertEquals("￥100元", text(activity, R.id.cou_money));
        assertEquals("9.9", text(activity, R.id.pay_money));
        assertEquals("00:05:00", text(activity, R.id.tv_timer));
        assertEquals("大神养车违章代缴券100元", text(activity, R.id.utitle));
        // The two dates are rewritten into year, month and day form and joined by a dash.
        assertEquals("2018年05月01日-2018年06月30日", text(activity, R.id.useTime));

        activity.findViewById(R.id.relativeBack).performClick();
        // Back sets result code 124 for the screen that opened the details.
        assertEquals(124, shadowOf(activity).getResultCode());
    }

    private static String text(SeckillListDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
