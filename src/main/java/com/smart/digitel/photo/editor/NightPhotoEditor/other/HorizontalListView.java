package com.smart.digitel.photo.editor.NightPhotoEditor.other;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * The editor's horizontal strips (colours, effects, art frames, backgrounds): the adapter's item
 * views side by side from the left, scrolled sideways by drag or fling when they are wider than
 * the view, and a tap reported to the OnItemClickListener with the tapped item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    // Set when the adapter or its data changed, so the item views are built again before the next
    // measure.
    public boolean dataChanged;
    /**
     * Sum of the measured item widths plus left and right padding, set by onMeasure; maxScroll and
     * so every scroll limit depend on it.
     */
    public int contentWidth;
    public OverScroller scroller;
    public GestureDetector gestureDetector;

    /**
     * Invalidated data is treated like changed data: the item views are rebuilt on the next
     * measure.
     */
    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A finger landing stops a running fling. Returning true claims the down, so the
                // detector also gets the scroll, fling and tap that follow.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A sideways drag belongs to the strip, not to a scrolling parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is the previous x minus the new one, so adding it moves the content
                // with the finger. Clamping stops it at either end.
                scrollTo(clampScroll(getScrollX() + (int) distanceX), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling (negative velocityX) must raise
                // scrollX. The fling is bounded to 0..maxScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are laid out in content coordinates; the touch is in view coordinates.
                int x = (int) e.getX() + getScrollX();
                int y = (int) e.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // The child index is the adapter position, because buildChildren adds one
                        // child per position, in order.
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
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = listAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // An offset into the old list means nothing for the new one, so any fling stops and the
        // strip returns to its start.
        scroller.forceFinished(true);
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // The strip keeps no selection.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public final void buildChildren() {
        // Every item view is built again with no convertView, so the adapter always gets null to
        // reuse.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // An item without layout params is as wide as it asks and as tall as the strip.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Adding in layout avoids requesting another layout while a measure is already
            // running.
            addViewInLayout(child, -1, params, true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            buildChildren();
            dataChanged = false;
        }
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int tallest = 0;
        contentWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Items are as wide as they ask (the strip itself has no width to share out).
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            contentWidth += child.getMeasuredWidth();
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // Example: items totalling 500 px under an AT_MOST 300 spec give a 300 px strip, which
        // leaves 200 px to scroll.
        int width = resolveSize(contentWidth, widthMeasureSpec);
        int height = resolveSize(tallest + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // A shorter list or a wider view may leave the old scroll past the new end.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    /**
     * Example: 500 px of content in a 300 px view gives 200. Content no wider than the view gives
     * 0, so there is no scroll.
     */
    public final int maxScroll() {
        return Math.max(0, contentWidth - getWidth());
    }

    public final int clampScroll(int scrollX) {
        return Math.max(0, Math.min(scrollX, maxScroll()));
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame takes its next position, clamped, and asks for the frame
        // after.
        if (scroller.computeScrollOffset()) {
            scrollTo(clampScroll(scroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    /**
     * Every event goes to the item views as usual and also to the gesture detector, so drags
     * scroll the strip and taps select an item even when an item view takes touches itself.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }
}
