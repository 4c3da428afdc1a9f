/*
 * Adapts a JSONUtil body to the app's own post call by passing its underlying JSON object.
 */
package com.velrario.linggan.notification.sdk.util;

/**
 * 推送接口的请求：交给应用的 HttpHelper（JSON 请求体，失败时返回 ""）
 */
public class HttpHelper {
    public static String postData(String url, JSONUtil post) {
        return live.app.angjoy.com.lingganlp.util.HttpHelper.postData(url, post.getJSONObject());
    }
}
