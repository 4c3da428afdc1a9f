/*
 * Callbacks an update prompt uses to report download completion or missing Wi-Fi.
 */
package live.app.angjoy.com.lingganlp.view;

public interface IUpdateWindow {

    public void onNewVersionDownload();
    public void onNoWifi();

}
