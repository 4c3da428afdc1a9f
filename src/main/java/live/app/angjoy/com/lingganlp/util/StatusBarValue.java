package live.app.angjoy.com.lingganlp.util;

/**
 * How a screen wants its status bar: whether it draws behind it (translucent, tinted) and the tint's colour resource.
 */
public class StatusBarValue {
    public boolean isStatusBarOccupying;
    public int statusBarColor;

    public StatusBarValue(boolean isStatusBarOccupying, int statusBarColor) {
        this.isStatusBarOccupying = isStatusBarOccupying;
        this.statusBarColor = statusBarColor;
    }
}
