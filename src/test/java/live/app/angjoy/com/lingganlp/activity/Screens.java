package live.app.angjoy.com.lingganlp.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.LingGanData;

/** What the main-screen tests share: a bounded wait, a logged-in user, the page on screen. */
class Screens {
    /** Runs the main looper until done holds, for at most 20 s. */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs a user in the way the splash finds one: from the saved profile. */
    static void logIn(Context app) {
        app.getSharedPreferences("linggan", Context.MODE_MULTI_PROCESS).edit()
                .putInt("login_user_login_type", 4).putString("login_user_nickname", "小明").commit();
        LingGanData.loadLogoData(app);
    }

    static View page(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(0);
    }

    static VideoView video(Activity a) {
        View page = page(a);
        return page == null ? null : (VideoView) page.findViewById(R.id.video_view);
    }

    static boolean playing(Activity a) {
        return video(a) != null && video(a).isPlaying();
    }

    /** Swipes the pager page by page to a position and waits until that page plays. */
    static void swipeTo(Activity a, int position) {
        RecyclerView recycler = a.findViewById(R.id.recycler);
        for (int p = recycler.getChildAdapterPosition(page(a)); p != position; ) {
            final int next = p < position ? p + 1 : p - 1;
            recycler.smoothScrollToPosition(next);
            until(() -> recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && recycler.getChildAdapterPosition(page(a)) == next && playing(a));
            p = next;
        }
    }
}
