package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

/**
 * Stand-in for the Alibaba feedback SDK (com.alibaba.sdk.android.feedback.impl.FeedbackAPI), which no registry serves.
 * The feedback service is not available: nothing is opened.
 */
public class FeedbackAPI {
    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void openFeedbackActivity() {
    }
}
