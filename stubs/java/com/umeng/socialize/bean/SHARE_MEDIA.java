package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform list (com.umeng.socialize.bean.SHARE_MEDIA), which no registry serves.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
