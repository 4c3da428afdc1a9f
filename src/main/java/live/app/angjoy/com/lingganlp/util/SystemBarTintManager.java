package live.app.angjoy.com.lingganlp.util;

import android.app.Activity;

/**
 * The app's name for the systembartint library's manager: tints the area behind a translucent status bar.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {
    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
