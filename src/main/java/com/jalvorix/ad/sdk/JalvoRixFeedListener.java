package com.jalvorix.ad.sdk;

import java.util.List;

public interface JalvoRixFeedListener extends JalvoRixBaseListener {
    void onFeedLoad(List<JalvoRixNative> list);
}
