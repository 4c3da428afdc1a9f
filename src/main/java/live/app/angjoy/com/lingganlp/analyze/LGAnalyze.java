/*
 * Gives the app one static entry point for usage analytics. Screen and click events only enqueue
 * work on the shared AsyncAnalyzer, so they return at once without touching the database or
 * network. Every other method sends one standalone counter report to HttpReceiver and logs the
 * result it gets back. Events logged before init stay in memory until init starts the writer, and
 * none of them reach the server until the first timer run, five seconds after init.
 */
package live.app.angjoy.com.lingganlp.analyze;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;

import org.json.JSONException;

/**
 * Event methods forward to the shared AsyncAnalyzer. Each count method starts a new thread per
 * call and sends one request, and the result is only logged. LingGanData fields are read when that
 * thread runs, not when the method is called.
 */
public class LGAnalyze {
    /**
     * Must run before queued events are written or uploaded.
     */
    public static void init(Context context) {
        // AsyncAnalyzer.init starts a new writer thread and schedules a new upload task each time
        // it runs, so calling this twice gives two writers and two uploads per period.
        AsyncAnalyzer.getInstance().init(context);
    }

    public static void activityStart(Context context) {
        // Only the simple class name of context is stored. The stay time is uploaded on a later
        // timer run, after activityEnd with a context of the same class has been written.
        AsyncAnalyzer.getInstance().activityStart(context);
    }

    public static void activityEnd(Context context) {
        // The uploader pairs this end only with the most recent start of the same name. Whether or
        // not it matches, rows up to this one are cleared.
        AsyncAnalyzer.getInstance().activityEnd(context);
    }

    public static void fragmentStart(String name) {
        // A fragment's stay time is uploaded only when the next matching activity end is seen. A
        // fragment still open at that point is discarded.
        AsyncAnalyzer.getInstance().fragmentStart(name);
    }

    public static void fragmentEnd(String name) {
        // Pairs with the last open fragmentStart of the same name; an end with no open start is
        // dropped without a report.
        AsyncAnalyzer.getInstance().fragmentEnd(name);
    }

    public static void click(String name, String params) {
        // Clicks need no pairing, so once written they go out on the next timer run, which comes
        // every 60 seconds after the first.
        AsyncAnalyzer.getInstance().click(name, params);
    }


    /**
     * Only JSONException is caught here, while the other count methods catch every Exception.
     */
    public static void countKaiping(final int memberId, final int kaipingId, final long showTime, final boolean isClick) {
        // The request runs on its own thread because the HttpReceiver call hands back its result
        // directly, and that result is read before logging.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("ServerCount", "countKaiping");
                try {
                    // Nothing from LingGanData is sent here: the member id comes from the caller,
                    // and showTime and isClick are forwarded unchanged.
                    Log.d("ServerCount", "countKaiping=" + HttpReceiver.getInstance().countKaiping(memberId, kaipingId, showTime, isClick).getResult());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 上报APK信息
     */

    public static void install(final boolean isNetIn) {
        // Device identifiers and screen size are read on the new thread, just before the single
        // install report is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When isNetIn is false, the thread starts and sends nothing.
                if (isNetIn) {
                    try {
                        // Reading subscriber and device ids needs phone-state permission. A
                        // SecurityException is caught below, and then nothing is sent.
                        TelephonyManager mTelephonyMgr = (TelephonyManager) LiveApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                        String iMSI = mTelephonyMgr.getSubscriberId();
                        // A missing IMSI is sent as an empty string; deviceId is passed on as
                        // returned.
                        if (iMSI == null) {
                            iMSI = "";
                        }
                        String deviceId = mTelephonyMgr.getDeviceId();
                        long tiem = System.currentTimeMillis();
                        //上报APK信息
                        Log.d("bobowa", "install");
                        // Screen size comes from the application context's display metrics, so the
                        // reported values are pixel counts.
                        DisplayMetrics dm = LiveApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();
                        // Screen size is sent as "width*height", e.g. "1080*1920".
                        HttpReceiver.getInstance().install(deviceId, iMSI, Build.MODEL, Build.VERSION.RELEASE, dm.widthPixels + "*" + dm.heightPixels, Build.MANUFACTURER, LingGanData.chanels, LingGanData.versionName);
                        // Logs how many milliseconds the install request took.
                        Log.d("bobowa", "install=" + (System.currentTimeMillis() - tiem));
                    } catch (Exception e) {
                        // Any exception, including a denied permission, is only printed, and the
                        // install report is not retried.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 统计设置歌曲
     */

    public static void countSetSing(final int dataId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "CountSetSing");
                    // The two literal 1 arguments are the same on every call, so dataId is the
                    // only value that differs between reports.
                    Log.d("ServerCount", "countSetSing=" + HttpReceiver.getInstance().countSetSing(LingGanData.userId, dataId, 1, 1, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 统计点赞
     */
    public static void countPraise(final int videoid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "countPraise");
                    // videoid is sent with a fixed 1 after it. The user id, channel and version
                    // are read when the thread runs, after this method has already returned.
                    Log.d("ServerCount", "countPraise=" + HttpReceiver.getInstance().countPraise(videoid, 1, LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 统计自拍视频
     */
    public static void selfPhotoVideo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "countPhotograph");
                    // No id is passed, so the report carries only user, channel and version.
                    Log.d("ServerCount", "countPhotograph=" + HttpReceiver.getInstance().countPhotograph(LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reported through countDeleteSing with the given video id.
     */
    public static void deleteVideo(final int videoId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "countDeleteSing");
                    // Uses the same argument layout as countPraise: id, fixed 1, then user,
                    // channel and version.
                    Log.d("ServerCount", "countDeleteSing=" + HttpReceiver.getInstance().countDeleteSing(videoId, 1, LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /*专题*/
    public static void countSpecial(final int vid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "countSpecial");
                    // Both extra arguments are fixed at 1, so vid alone tells one report from
                    // another.
                    Log.d("ServerCount", "countSpecial=" + HttpReceiver.getInstance().countSpecial(vid, 1, 1, LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*搜索*/
    public static void countSearch() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "CountSearch");
                    // Records only that a search happened; the search text is not sent, unlike
                    // countSearchByHot below.
                    Log.d("ServerCount", "countSearch=" + HttpReceiver.getInstance().countSearch(LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*热词*/
    public static void countSearchByHot(final String searchKey) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "countSearchByHot");
                    // searchKey is forwarded unchanged, with no check for null or empty text.
                    Log.d("ServerCount", "countSearchByHot=" + HttpReceiver.getInstance().countSearchByHot(searchKey, LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /*点击试听*/
    public static void countSingPreview(final int vid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "countSingPreview");
                    // vid is followed by a fixed 1, as in countSingDownload.
                    Log.d("ServerCount", "countSingPreview=" + HttpReceiver.getInstance().countSingPreview(vid, 1, LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*下载歌曲*/
    public static void countSingDownload(final int vid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "countSingDownload");
                    // Each call sends one report, so downloading the same song twice counts twice.
                    Log.d("ServerCount", "countSingDownload=" + HttpReceiver.getInstance().countSingDownload(vid, 1, LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*设置歌曲状态*/
    public static void countSingStatus(final int status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "countSingStatus");
                    // status is forwarded as given, with no range check here.
                    Log.d("ServerCount", "countSingStatus=" + HttpReceiver.getInstance().countSingStatus(status, LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*争对曲库标签进行分类统计*/
    public static void countType(final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("countType", "countType");
                    // Unlike the other calls, type is passed after the version name.
                    Log.d("countType", "countTypeResult=" + HttpReceiver.getInstance().countType(LingGanData.userId, LingGanData.chanels, LingGanData.versionName, type).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*专题和分类模块*/
    public static void countSpecialClick(final int topicId, final int topicType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("ServerCount", "countSpecialClick");
                    // topicId and topicType are sent as given, followed by a fixed 1 and the usual
                    // user, channel and version fields.
                    Log.d("ServerCount", "countSpecialClick=" + HttpReceiver.getInstance().countSpecialClick(topicId, topicType, 1, LingGanData.userId, LingGanData.chanels, LingGanData.versionName).getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
