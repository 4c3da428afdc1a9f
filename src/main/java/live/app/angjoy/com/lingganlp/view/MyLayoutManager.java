/*
 * Shares state between layout, scroll and detach callbacks. select tells the next layout or idle
 * scroll to report the page on screen again. selected keeps the last reported position, so a
 * settle on that same page is not reported twice. drift keeps the sign of the last scroll step,
 * which sets isNext for the page that a swipe detaches. The RecyclerView must be attached first,
 * since the child-detach listener and the snap helper are installed there.
 */
package live.app.angjoy.com.lingganlp.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import live.app.angjoy.com.lingganlp.listener.OnViewPagerListener;

/**
 * A LinearLayoutManager that pages one full-screen item at a time. It reports the page that
 * settles on screen (the first one once it is laid out) and the page that a swipe moves off it.
 */
public class MyLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Snaps the list to one whole child after a fling. findSnapView then picks the child that has
     * settled.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * Last dx or dy passed to a scroll. It is positive when moving toward later items.
     */
    private int drift;
    // true until the first page is reported, and again when a page view goes while no swipe runs
    private boolean select = true;
    /**
     * -1 until a page has been reported. onInitComplete fires only while it is still -1.
     */
    private int selected = -1;

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        // Lets onChildViewDetachedFromWindow see a page leave the window.
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Pre-layout passes are skipped. The report is posted so the listener runs after this
        // layout finishes, and the flag is checked again because a scroll may have reported the
        // page first.
        if (select && !state.isPreLayout() && getChildCount() > 0 && listener != null) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (select && getChildCount() > 0) {
                        if (selected == -1) {
                            listener.onInitComplete();
                        }
                        // With full-screen pages, the first attached child is the one on screen.
                        selectPage(getChildAt(0));
                    }
                }
            });
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Kept before scrolling so a detach caused by this step sees its direction.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            View view = snapHelper.findSnapView(this);
            // A settle on the page already reported is skipped, unless select asks for a fresh
            // report.
            if (view != null && (select || getPosition(view) != selected)) {
                selectPage(view);
            }
        }
    }

    private void selectPage(View view) {
        select = false;
        selected = getPosition(view);
        // isBottom is true for the last item. With 10 items, position 9 gives true.
        listener.onPageSelected(selected, selected == getItemCount() - 1);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (listener == null) {
            return;
        }
        // A detach while idle comes from a relayout, such as a data change, not from a swipe.
        // Setting select makes the next layout report the page on screen again.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            select = true;
        } else {
            // Swiping to the next page gives positive drift, so the page that leaves is reported
            // with isNext true.
            listener.onPageRelease(drift >= 0, getPosition(view));
        }
    }
}
