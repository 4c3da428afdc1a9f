package com.jalvorix.ad.sdk;

import android.content.Context;

import com.jalvorix.ad.sdk.api.bean.AdShowStrategyInfo;
import com.jalvorix.ad.sdk.third.AdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad request of one kind: its configuration, its listeners and the loader that fetches its strategy and shows it.
 */
public class AdBase<T extends JalvoRixBaseListener> {
    protected final List<T> listeners = new ArrayList<>();
    private final Context context;
    private final AdConfiguration configuration;
    private final AdLoader loader;
    private AdShowStrategyInfo showStrategyInfo;

    public AdBase(Context context, AdConfiguration configuration, AdLoader loader) {
        this.context = context;
        this.configuration = configuration;
        this.loader = loader;
    }

    public Context getContext() {
        return context;
    }

    public AdConfiguration getConfiguration() {
        return configuration;
    }

    public AdShowStrategyInfo getShowStrategyInfo() {
        return showStrategyInfo;
    }

    public void setShowStrategyInfo(AdShowStrategyInfo showStrategyInfo) {
        this.showStrategyInfo = showStrategyInfo;
    }

    public void addListener(T listener) {
        listeners.add(listener);
    }

    @SuppressWarnings("unchecked")
    public void loadAd() {
        loader.load(this);
    }

    public void notifyError(int position, int errorCode, String message) {
        for (T l : listeners) {
            l.onFailed(errorCode, message);
        }
    }
}
