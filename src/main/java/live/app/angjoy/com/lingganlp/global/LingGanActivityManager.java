package live.app.angjoy.com.lingganlp.global;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * App-wide list of the activities created; weak references, since nothing removes them when they end.
 */
public class LingGanActivityManager {
    private static final LingGanActivityManager instance = new LingGanActivityManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static LingGanActivityManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
