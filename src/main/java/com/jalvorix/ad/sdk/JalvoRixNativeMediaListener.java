package com.jalvorix.ad.sdk;

public interface JalvoRixNativeMediaListener extends JalvoRixBaseListener {
    void onADLoad(JalvoRixNativeMediaController controller);

    void onVideoStart();

    void onVideoEnd();

    void onDownloadClick();
}
