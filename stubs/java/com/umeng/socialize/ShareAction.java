package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's share sheet (com.umeng.socialize.ShareAction), which no registry serves.
 * Sharing is not available, so open() shows nothing.
 */
public class ShareAction {
    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public void open() {
    }
}
