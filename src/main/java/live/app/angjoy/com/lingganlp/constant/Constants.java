/*
 * Holds app-wide values. Three are mutable screen metrics filled at runtime by the base
 * activities. The rest are fixed strings that label ad channels, ad positions, ad actions,
 * login-window targets and jump actions, plus storage paths and package names. The metric fields
 * start at zero, are written once by the first activity that sees a zero, and can then be read
 * anywhere. The storage paths are computed once, when the class is first loaded, from the external
 * storage directory at that moment.
 */
package live.app.angjoy.com.lingganlp.constant;

import android.os.Environment;

public class Constants {
    /**
     * Pixel height of the default display; it is 0 until addActivity in a base activity stores it.
     */
    public static int HEIGHT;
    public static int WIDTH;
    /**
     * A value of 0f means not yet measured, and it is one of the three conditions that make
     * addActivity re-read the display.
     */
    public static float DENSITY;

    public static final int STATUS_OK = 1;
    public static final String kuaishouUrl = "https://m.kuaishou.com/growth/dsp/star?photourl=xiena-20180918&autoDownload=false&scheme=work/7411851220&openFrom=velrario&adid=1258";
    public static final String AD_ZC_APPID = "YOUR_ZC_APP_ID";
    public static final String AD_ZC_KAPING_CODEID = "YOUR_ZC_KAIPING_CODE_ID";
    public static final String AD_ZC_COMMENT_CODEID = "YOUR_ZC_COMMENT_CODE_ID";
    /**
     * Ad channel labels; each value differs from the others, so one can be matched with equals.
     */
    public static final String AD_CHANNEL_ZC_SDK = "zc_sdk";
    public static final String AD_CHANNEL_KUAISHOU = "kuaishou";
    public static final String AD_CHANNEL_GDT_API = "gdt_api";

    /**
     * Ad position labels. The comment position uses the value pinglun, not comment, so matching
     * must use this constant rather than its name.
     */
    public static final String AD_POS_KAIPING = "kaiping";//开屏广告
    public static final String AD_POS_BANNER = "banner";//Main页面banner广告
    public static final String AD_POS_VIDEO = "video";//播放时的视屏页面
    public static final String AD_POS_PAUSE = "pause";//播放时的暂停插屏广告
    public static final String AD_POS_COMMENT = "pinglun";//评论插屏广告
    public static final String AD_POS_MAIN = "main";



    public static final String AD_ACT_IMPRESSION = "impression";////广告展示
    public static final String AD_ACT_CLICK = "click";////广告点击

    /**
     * 登录窗口提示
     */
    public static final String LOGIN_WINDOW_GO_MSG = "GO_MSG";
    /**
     * Login-window targets, all distinct strings. Some names are spelled WINODW, so search for
     * both spellings when looking for callers.
     */
    public static final String LOGIN_WINDOW_GO_RING_RECOMMAND = "GO_RING_RECOMMAND";
    public static final String LOGIN_WINDOW_GO_RING_LIKE = "GO_RING_LIKE";
    public static final String LOGIN_WINDOW_GO_RING_DOWNLOAD = "GO_RING_DOWNLOAD";
    public static final String LOGIN_WINDOW_GO_RP = "GO_RP";
    public static final String LOGIN_WINDOW_GO_DIY = "GO_DIY";
    public static final String LOGIN_WINDOW_GO_DIY_SHOT = "GO_DIY_SHOT";
    public static final String LOGIN_WINDOW_GO_DIY_VIDEO = "GO_DIY_VIDEO";
    public static final String LOGIN_WINODW_GO_PAY_RING = "GO_PAY_RING";
    public static final String LOGIN_WINODW_GO_PAY_TIME = "GO_PAY_TIME";
    public static final String LOGIN_WINODW_DO_LIKE = "DO_LIKE";
    public static final String LOGIN_WINODW_DO_SHARE = "DO_SHARE";
    public static final String LOGIN_WINDOW_GO_FRIEND_RING = "GO_FRIEND_RING";
    public static final String LOGIN_WINDOW_GO_SHARE_CODE = "GO_SHARE_CODE";


    /**
     * Each path is built by concatenation at class load and ends in a slash, so a file name can be
     * appended directly. The video and category folders both sit under downloadFolder.
     */
    public final static String videoSavePath = Environment.getExternalStorageDirectory().getPath() + "/vic/download/video/";
    public final static String downloadFolder = Environment.getExternalStorageDirectory().getPath() + "/vic/download/";
    public final static String saveFolder = Environment.getExternalStorageDirectory().getPath() + "/vic/download/category/";

    /**
     * 跳转action
     */
    public static final String SET_UP_DESKTOP_VIDEO_COUNT = "1"; //设置桌面动态壁纸(播放次数)
    /**
     * Action codes are numeric strings from 1 to 19 in declaration order. They are compared as
     * text, so 1 and 10 are separate keys.
     */
    public static final String SET_UP_DESKTOP_VIDEO_INFO = "2"; //设置桌面动态壁纸(播放时长)
    public static final String PHONE_LOGIN = "3";//设置手机登陆
    public static final String UPLOAD_HEAD = "4"; //上传头像
    public static final String UPDATE_LIKES = "5";//更新喜好
    public static final String UPDATE_SEX = "6";//更新性别
    public static final String PLAY_VIDEO = "7";//播放视频
    public static final String COLLECTION_VIDEO = "8"; // 收藏视频
    public static final String SHARING = "9"; //分享
    public static final String SEARCH = "10"; //搜索
    public static final String CLICK_HOTSPOT_RECOMMEND = "11"; //首页热门推荐
    public static final String CLICK_PEOPLE_SEARCH = "12"; //首页搜索人气
    public static final String CLICK_NEW_RANKING = "13"; //首页最新排行
    public static final String CLICK_HOTSPOT_RANKING = "14"; //首页热门排行
    public static final String CLICK_TOPIC = "15"; //专题
    public static final String CLICK_ADVERTISEMENT = "16"; //广告
    public static final String CLICK_CLASSIFY = "17"; // 分类
    public static final String UPDATE_APP = "18"; // 更新APP
    public static final String EXIT_APP = "19"; // 退出APP


    public static final String NOTIFICATION_HEAD = "lp://scheme_activity";

    /**
     * A bare file name with no folder part.
     */
    public static final String LINGGAN_DEFAULT_RING_NAME = "defaultring_001.mp4";
    /**
     * Three package name strings; the base package is a prefix of the other two.
     */
    public static final String ACTIVITIY_PACKAGE_NAME = "com.velrario.app.linggan.ui";
    public static final String PACKAGE_PLUGIN_NAME = "com.velrario.plugin.linggan";
    public static final String PACKAGE_NAME = "com.velrario.app.linggan";

}
