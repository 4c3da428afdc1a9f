package live.app.angjoy.com.lingganlp.listener;

/**
 * Page events of MyLayoutManager: the page that settles on screen and the page that leaves it.
 */
public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
