/*
 * Receives a reward video request's first ad, or its error.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.bean.wina.RewardVideoEntity;

public interface RewardVideoListener {
    void onLoaded(RewardVideoEntity entity);

    void onError(int errorCode, String message);
}
