/*
 * Lays out every adapter item side by side and scrolls them by an offset in pixels. onLayout
 * places children at their running x minus offset and sets maxOffset. scrollToOffset clamps the
 * offset and shifts the existing children without a new layout. Touches reach children first; then
 * a GestureDetector turns drags into scrollToOffset, flings into a Scroller run through
 * computeScroll, and taps into item clicks. Any data change rebuilds all children from the
 * adapter.
 */
package com.cytetro.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：适配器的条目从左到右排成一行，手指左右拖动或快速滑动来滚动，点一项回调
 * OnItemClickListener。每次数据变化时重新取全部条目（用于条目不多的横向列表）。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels of content scrolled off the left edge, kept within 0..maxOffset.
     */
    private int offset;
    /**
     * Content width minus view width, never below 0. It is set in onLayout, so before the first
     * layout it is 0 and scrolling stays pinned at 0.
     */
    private int maxOffset;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Both callbacks rebuild from scratch; no item views are recycled.
            fillFromAdapter();
        }

        @Override
        public void onInvalidated() {
            fillFromAdapter();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the list stops a running fling so the finger takes over at once.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx is the distance scrolled since the last event and is positive when the finger
                // moves left, which must reveal content further right, so it is added to offset.
                scrollToOffset(offset + (int) dx);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Velocity is negated because a leftward swipe has negative vx but must raise
                // offset. The fling is bounded to 0..maxOffset with no vertical movement.
                scroller.fling(offset, 0, (int) -vx, 0, 0, maxOffset, 0, 0);
                // Starts the frame loop that keeps calling computeScroll.
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                // Children are in adapter order, one per item, so the child index is the adapter
                // position passed to performItemClick.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    // getHitRect uses the child's current, already shifted position, which matches
                    // the touch coordinates in this view.
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts scrolled to its left end.
        offset = 0;
        fillFromAdapter();
    }

    private void fillFromAdapter() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView is passed, so the adapter creates every item view anew on each
                // rebuild.
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Items without layout params wrap their width and take the list's height.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout avoids a layout request per child; the single requestLayout
                // below covers them all.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // No selection is tracked.
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // getLeft already includes -offset, so adding offset gives the child's position in the
            // content, which becomes the new offset. Example: offset 100 and child left 150 give
            // 250.
            scrollToOffset(getChildAt(position).getLeft() + offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children may be at most as tall as the list; an unspecified parent height is passed
        // through unchanged.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Fixed widths are measured exactly. WRAP_CONTENT and MATCH_PARENT both measure
            // unbounded, so items are never squeezed into the list's width.
            int w = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(w, childHeightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // Without an exact height, the list is as tall as its tallest child.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : tallest;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child starts where the previous one ended, minus offset, and sits at the top
            // with its own measured height.
            child.layout(x - offset, 0, x - offset + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Example: children totalling 900 px in a 600 px wide list give maxOffset 300; content
        // narrower than the view gives 0.
        maxOffset = Math.max(0, x - (right - left));
        if (offset > maxOffset) {
            // Keeps the scroll in range when the content shrinks or the view widens.
            scrollToOffset(maxOffset);
        }
    }

    private void scrollToOffset(int next) {
        // Clamping here covers drags, flings, setSelection and relayouts alike.
        next = Math.max(0, Math.min(maxOffset, next));
        // Children move opposite to the offset: raising offset from 0 to 100 gives dx = -100,
        // shifting every child 100 px left.
        int dx = offset - next;
        offset = next;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while a fling runs; each frame applies the Scroller's x and
        // asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, and the detector always sees it too. The event counts as
        // handled if either used it.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }
}
