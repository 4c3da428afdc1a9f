package com.umeng.qq.tencent;

import android.content.Context;

/**
 * Stand-in for Umeng's QQ handle (com.umeng.qq.tencent.Tencent), which no registry serves. It talks to nothing.
 */
public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
