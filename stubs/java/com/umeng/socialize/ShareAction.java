package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's share sheet (com.umeng.socialize.ShareAction), which no registry serves.
 * It keeps what it is given; sharing is not available, so open() shows nothing.
 */
public class ShareAction {
    private SHARE_MEDIA[] platforms;
    private String text;

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public void open() {
    }
}
