package live.app.angjoy.com.lingganlp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import stubserver.ServerTest;

/**
 * What the screen tests share: a bounded wait, a logged-in user, the page on screen, the activity started next,
 * a view's text and a fragment of the main screen.
 */
class Screens {
    /** Runs the main looper until done holds, for at most 60 s. */
    static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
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

    /** Whether the server counted an ad impression in that slot (HttpReceiver.countGDT). */
    static boolean counted(String slot) {
        for (Map<String, Object> body : ServerTest.server.events("gdt")) {
            if (slot.equals(body.get("g")) && "impression".equals(body.get("d"))) {
                return true;
            }
        }
        return false;
    }

    /** The activity that from started next, which must be of that type. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The main screen's fragment of that type; there must be one. */
    static <T> T fragment(MainActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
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

    /** Drags a list up past its end, as a finger does. */
    static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 4);
        until(() -> list.getLastVisiblePosition() < list.getCount() - 1);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, i == 0 ? MotionEvent.ACTION_DOWN
                    : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 270 - i * 25, 0));
        }
    }
}
