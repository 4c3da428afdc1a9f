/*
 * Container-bound ad that hands a LunBoLoader to JalvoRixAd and passes the shown event to every
 * registered listener through notifyAdShown.
 */
package com.jalvorix.ad.sdk;

import android.view.ViewGroup;

import com.jalvorix.ad.sdk.third.LunBoLoader;

public class JalvoRixLunBo extends JalvoRixAd<JalvoRixLunBoListener> {

    public JalvoRixLunBo(ViewGroup container, AdConfiguration configuration) {
        super(container, configuration, new LunBoLoader());
    }

    public void notifyAdShown() {
        for (JalvoRixAdListener l : listeners) {
            l.onAdShown();
        }
    }
}
