package com.cytetro.widget;

/**
 * SlideBottomPanel 的动画结束回调：end 为 true 表示面板已打开，false 表示已收起
 */
public interface PanlAnimatorEndState {
    void viewState(boolean end);
}
