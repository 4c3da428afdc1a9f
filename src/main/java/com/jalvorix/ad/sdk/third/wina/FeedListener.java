/*
 * Receives a feed request's result: the parsed ads with the whole response, or an error code and
 * message.
 */
package com.jalvorix.ad.sdk.third.wina;

import com.jalvorix.ad.sdk.api.bean.wina.WinaAdInfo;
import com.jalvorix.ad.sdk.api.bean.wina.WinaResponseInfo;

import java.util.List;

public interface FeedListener {
    void onLoaded(List<WinaAdInfo> adInfoList, WinaResponseInfo response);

    void onError(int errorCode, String message);
}
