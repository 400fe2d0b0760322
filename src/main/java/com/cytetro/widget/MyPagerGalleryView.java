/*
 * Turns a ViewPager into a looping image carousel that start sets up entirely. start builds one
 * dot per url, a page listener that moves the focused dot and caption, and an adapter creating an
 * ImageView per page loaded through ImageLoader. A self-reposting Runnable advances one page every
 * switchTime ms, wraps to page 0 after the last, and stops itself when the adapter is empty.
 * Detaching from the window cancels it.
 */
package com.cytetro.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 自动轮播的图片画廊：每页一张网络图片，每隔 switchTime 毫秒翻到下一页（末页后回到首页），
 * 圆点条标出当前页，文字条显示当前页的说明。
 */
public class MyPagerGalleryView extends ViewPager {

    /**
     * Read by the runnable at each repost, so the interval from the latest start call applies.
     */
    private int switchTime;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                // Example: with 3 pages, from page 2 the next is (2 + 1) % 3 = 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
                // Reposting from inside run keeps exactly one pending callback rather than a
                // growing chain.
                postDelayed(this, switchTime);
            }
        }
    };

    public MyPagerGalleryView(Context context) {
        super(context);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param urls         图片地址
     * @param switchTime   翻页间隔（毫秒）
     * @param ovalLayout   放圆点的容器
     * @param focusedId    当前页圆点图
     * @param normalId     其他页圆点图
     * @param txtView      显示说明的文字
     * @param txts         每页的说明
     */
    public void start(Context context, final String[] urls, int switchTime, final LinearLayout ovalLayout,
                      final int focusedId, final int normalId, final TextView txtView, final String[] txts) {
        this.switchTime = switchTime;
        // Cancels a timer from an earlier start so two loops never run at once.
        removeCallbacks(next);
        ovalLayout.removeAllViews();
        for (int i = 0; i < urls.length; i++) {
            ImageView dot = new ImageView(context);
            // The dot count follows urls, not txts; the first dot starts focused because the pager
            // opens on page 0.
            dot.setImageResource(i == 0 ? focusedId : normalId);
            ovalLayout.addView(dot);
        }
        if (txts != null && txts.length > 0) {
            txtView.setText(txts[0]);
        }
        // Removes every page listener on this pager, including any added elsewhere, before adding
        // the dot and caption listener.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The casts assume ovalLayout holds only the dots added above.
                for (int i = 0; i < ovalLayout.getChildCount(); i++) {
                    ((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? focusedId : normalId);
                }
                // txts may be shorter than urls; pages past its end keep the previous caption.
                if (txts != null && position < txts.length) {
                    txtView.setText(txts[position]);
                }
            }
        });
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A new ImageView is made each time a page is instantiated and is filled
                // asynchronously by ImageLoader.
                ImageLoader.getInstance().displayImage(urls[position], image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A single image never auto-advances.
        if (urls.length > 1) {
            postDelayed(next, switchTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer on detach; nothing here restarts it on reattach, so start must be called
        // again.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
