/*
 * Header shown by a SwipeToLoadLayout while the user pulls down to refresh, working like the
 * load-more footer. Every constructor chains into the three-argument one, which builds a centered
 * icon and hint row. onMove changes the hint at the header's height, onRefresh spins the icon, and
 * onComplete stops the spin and shows a finished state.
 */
package com.cytetro.application.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.cytetro.godcar.R;

public class RefreshHeadView extends RelativeLayout implements SwipeRefreshTrigger,SwipeTrigger {


    TextView mDescText;
    TextView test;
    ImageView imageView;
    private boolean isRelease;
    private ObjectAnimator anim;

    public RefreshHeadView(Context context) {

        this(context, null, 0);
    }

    public RefreshHeadView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public RefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {

        mDescText = new TextView(getContext());
        test = new TextView(getContext());
        mDescText.setTextSize(12);
        mDescText.setTextColor(Color.GRAY);

        mDescText.setText("下拉刷新");

        LinearLayout linearLayout = new LinearLayout(getContext());
        // LayoutParams here is RelativeLayout's, so CENTER_IN_PARENT centers the row inside this
        // header.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding(10,10,10,10);
        imageView = new ImageView(getContext());
        imageView.setImageResource(R.mipmap.qianjin);
        linearLayout.addView(imageView);
        linearLayout.addView(mDescText);
        addView(linearLayout);



    }

    @Override
    public void onRefresh() {
        // The same endless 500 ms full-turn spin as the footer: -1 repeats forever and mode 1
        // restarts each turn.
        anim = ObjectAnimator.ofFloat(imageView, "rotation", imageView.getRotation(), imageView.getRotation() + 360.0F).setDuration(500L);
        anim.setRepeatCount(-1);
        anim.setRepeatMode(1);
        anim.start();
        mDescText.setText("正在加载");
    }

    @Override
    public void onPrepare() {

        imageView.setImageResource(R.mipmap.qianjin);
        isRelease = false;
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        if (!isComplete) {
            // Only the text changes here; the icon stays as onPrepare left it.
            if (yScrolled < getHeight()) {


                mDescText.setText("下拉刷新");
            } else {

                mDescText.setText("松开刷新更多");
            }
        }
    }

    @Override
    public void onRelease() {

        isRelease = true;
    }

    @Override
    public void onComplete() {

        // Depends on onRefresh having created anim; ending before cancelling leaves the icon at
        // the end angle of the current turn.
        anim.end();
        anim.cancel();
        imageView.setImageResource(R.mipmap.jindu);
        mDescText.setText("加载完成");
    }

    @Override
    public void onReset() {

    }
}
