/*
 * Footer shown by a SwipeToLoadLayout while the user pulls up to load more. The layout drives it
 * through trigger callbacks: onPrepare resets the icon and hint, and onMove switches the hint once
 * the pull passes the view's own height. onLoadMore starts a spinning icon, and onComplete stops
 * the spin and shows a finished state.
 */
package com.cytetro.application.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.cytetro.godcar.R;

/**
 * 加载更多的view
 */

public class LoadMoreView extends android.widget.RelativeLayout implements SwipeLoadMoreTrigger,SwipeTrigger {
    private ObjectAnimator anim;
    private boolean isRelease;
    private ImageView shangla;
    private TextView textView;

    public LoadMoreView(Context context) {
        super(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor calls initview, so the child views exist only when the view is created
     * through it, as when it is inflated from XML.
     */
    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview();
    }

    private void initview() {
        shangla = new ImageView(getContext());
        textView = new TextView(getContext());
        textView.setTextSize(12);
        textView.setTextColor(Color.GRAY);
        textView.setText("上拉加载");

        LinearLayout linearLayout = new LinearLayout(getContext());
        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setPadding(10,10,10,10);
        shangla.setImageResource(R.mipmap.shangla);
        linearLayout.addView(shangla);
        linearLayout.addView(textView);
        addView(linearLayout);
    }

    @Override
    public void onLoadMore() {
        shangla.setImageResource(R.mipmap.qianjin);
        // Rotates from the current angle by a full turn every 500 ms; repeat count -1 is
        // ValueAnimator.INFINITE and mode 1 is RESTART, so it spins until onComplete stops it.
        anim = ObjectAnimator.ofFloat(shangla, "rotation", shangla.getRotation(), shangla.getRotation() + 360.0F).setDuration(500L);
        anim.setRepeatCount(-1);
        anim.setRepeatMode(1);
        anim.start();
        textView.setText("正在加载");
    }

    @Override
    public void onPrepare() {
        shangla.setImageResource(R.mipmap.shangla);
        textView.setText("上拉加载");
        this.isRelease = false;
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        if(!isComplete){
            // The threshold is this footer's height: for a 60 px footer, a 40 px pull keeps the
            // pull-up hint, while 60 px or more shows the release-to-load hint.
            if (yScrolled < getHeight()){
                shangla.setImageResource(R.mipmap.shangla);
                textView.setText("上拉加载");
            }else {
                shangla.setImageResource(R.mipmap.qianjin);
                textView.setText("松开加载更多");
            }


        }
    }

    @Override
    public void onRelease() {
        this.isRelease = true;
    }

    @Override
    public void onComplete() {
        // anim is created only in onLoadMore, so this callback expects a load to have started
        // first.
        anim.end();
        anim.cancel();
        shangla.setImageResource(R.mipmap.jindu);
        textView.setText("加载完成");
    }

    @Override
    public void onReset() {

    }
}
