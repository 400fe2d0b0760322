// Stand-in for Chris Banes' Android-PullToRefresh library (com.handmark.pulltorefresh.library), which no
// Maven registry serves: the wrapper around a scrolling view with its members that the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout: a header label, the refreshable view, a footer label. Dragging down while the view
 * shows its start (or up while it shows its end) and letting go past the label's height calls the
 * listener's onPullDownToRefresh (onPullUpToRefresh); the label stays until onRefreshComplete().
 * Children given in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { PULL_FROM_START, PULL_FROM_END, BOTH }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private float downY;
    private int pull; // >0 pulling from the start, <0 from the end
    private boolean refreshing;
    private CharSequence releaseLabel = "Release to refresh";

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(context);
        footer = label(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setGravity(android.view.Gravity.CENTER);
        label.setPadding(0, 20, 0, 20);
        label.setVisibility(GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup");
        }
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setReleaseLabel(CharSequence label) {
                releaseLabel = label;
            }
        };
    }

    public final void onRefreshComplete() {
        // Both labels hide at once, unlike the library, which scrolls its header or footer
        // smoothly back out of view.
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = 0;
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || refreshing) {
            return false;
        }
        float dy = event.getY() - downY;
        boolean fromStart = mode != Mode.PULL_FROM_END && dy > touchSlop && !refreshableView.canScrollVertically(-1);
        boolean fromEnd = mode != Mode.PULL_FROM_START && -dy > touchSlop && !refreshableView.canScrollVertically(1);
        return fromStart || fromEnd;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                pull = (int) (event.getY() - downY);
                TextView shown = pull > 0 ? header : footer;
                // Unlike the library, which shows its pull label until the drag passes the release
                // point and its refreshing label once released, this stub shows the release label
                // from the first move and keeps it while refreshing.
                shown.setText(releaseLabel);
                shown.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                TextView label = pull > 0 ? header : footer;
                if (pull != 0 && Math.abs(pull) >= Math.max(label.getHeight(), touchSlop) && listener != null) {
                    refreshing = true;
                    if (pull > 0) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                pull = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pull = 0;
                onRefreshComplete();
                return true;
            default:
                return false;
        }
    }
}
