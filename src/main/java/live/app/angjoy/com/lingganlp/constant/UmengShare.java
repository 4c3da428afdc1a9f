package live.app.angjoy.com.lingganlp.constant;

import android.app.Activity;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.global.LiveApplication;

/**
 * Builds the Umeng share action for a video: the platforms, and a text of the video's name and its share code.
 */
public class UmengShare {
    /** Sets the platforms' keys; calling it again sets the same keys. */
    public static void init() {
        PlatformConfig.setWeixin(LiveApplication.getInstance().getString(R.string.WXAppId), "YOUR_WX_APP_SECRET");
        PlatformConfig.setQQZone(LiveApplication.getInstance().getString(R.string.QQAppId), "YOUR_QQ_APP_KEY");
    }

    public static ShareAction getShareAction(Activity activity) {
        return new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);
    }

    public static void setShareInfo(Activity activity, ShareAction shareAction, VideoInfos playinfo, String code) {
        shareAction.withText(playinfo.getVideoName() + " " + code);
    }
}
