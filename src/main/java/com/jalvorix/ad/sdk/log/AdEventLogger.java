/*
 * Reports an ad's show or click by calling the tracker with the host's event URL for this code id
 * and position, with the event name added as a query parameter.
 */
package com.jalvorix.ad.sdk.log;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdClient;
import com.jalvorix.ad.sdk.api.AdTracker;

/**
 * Tells the ad host that an ad of a code id was shown or clicked.
 */
public class AdEventLogger {
    private final Context context;
    private final String codeId;
    private final int adPositionIndex;

    public AdEventLogger(Context context, String codeId, int adPositionIndex) {
        this.context = context;
        this.codeId = codeId;
        this.adPositionIndex = adPositionIndex;
    }

    public void logExposure() {
        log("exposure");
    }

    public void logClick() {
        log("click");
    }

    private void log(String event) {
        // logClick, for instance, reports that URL followed by &event=click.
        AdTracker.reportUrl(context, AdClient.url("/sdk/event", adPositionIndex, codeId) + "&event=" + event);
    }
}
