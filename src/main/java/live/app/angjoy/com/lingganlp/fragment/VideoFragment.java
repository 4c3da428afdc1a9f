/*
 * Shows a vertical, one-page-at-a-time feed of videos and plays the selected page, with like,
 * share, comment, wallpaper and ad actions around it. Data arrives in two steps: the
 * KuaiShouVideoEntity list loads first, its success posts INIT, and INIT requests the first page
 * of recommended VideoInfos. DATA_OK then runs intiView, which mixes the two sources into one list
 * for MyAdapter. Page selection and release from MyLayoutManager drive playVideo and releaseVideo.
 * Background threads and data callbacks never touch views directly; they post message codes to
 * handler, whose callback does the UI work.
 */
package live.app.angjoy.com.lingganlp.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UmengTool;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.JalvoRixFeedListener;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.JalvoRixNativeInteractionListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.LogoActivity;
import live.app.angjoy.com.lingganlp.activity.MainActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.constant.UmengShare;
import live.app.angjoy.com.lingganlp.entity.KuaiShouVideoEntity;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.listener.OnViewPagerListener;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import live.app.angjoy.com.lingganlp.util.NetConnectUtil;
import live.app.angjoy.com.lingganlp.util.Tool;
import live.app.angjoy.com.lingganlp.view.MyLayoutManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能:视频的fragment
 */
public class VideoFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The VideoView of the page last passed to playVideo. The lifecycle methods, the visibility
     * hint, the handler and the player listeners all act on it, so it switches whenever a new page
     * is selected.
     */
    VideoView videoView;
    /**
     * Set only when this fragment paused a video that was playing. onResume and
     * setUserVisibleHint(true) use it to restart only what they stopped.
     */
    boolean ispaused;
    private RecyclerView mRecyclerView;
    private MainActivity mainActivity;
    /**
     * Holds two kinds of entries: VideoInfos for recommended videos, and Integer values that index
     * into LingGanData.kuaiShouEntity.getList(). Every reader branches on instanceof for this
     * reason. After intiView it is the same list object as LingGanData.recommendList, not a copy.
     */
    private List<Object> videolist = new LinkedList<>();
    private ShareAction mShareAction;
    private ImageView img_zan;
    private VideoInfos playinfo;
    private KuaiShouVideoEntity playkuaishouinfo;
    /**
     * Adapter position of the selected page. The button listeners in playVideo read it to learn
     * which kind of entry is showing.
     */
    private int playpos = 0;
    /**
     * Page number for LingGanData.loadRecommendData. It grows by one on each scroll-to-end load
     * and on each pull-to-refresh, and it is never reset.
     */
    private int videopage = 1;
    private int currentPosition;
    private MyLayoutManager myLayoutManager;
    /**
     * Kept current by onScrolled so onScrollStateChanged can tell when the last item is showing.
     */
    private int lastVisibleItem;
    /**
     * Playback position in milliseconds, saved when the fragment pauses the video and used by
     * seekTo when it resumes.
     */
    int playPausePos;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String code;
    private MyAdapter mAdapter;
    //推荐
    private View pause;
    private ImageView pauseImg;
    private JalvoRixNative jalvoRixNative;
    private boolean isVisibleToUser;
    private View search;
    private View load_error_view_click;
    private View load_error_view;
    private ProgressBar player_progress;
    private TextView tv_loading, my_tv;
    /**
     * Message codes for handler. Each has a case in callback, and they must stay distinct from
     * DATA_OK, DATA_FAIL and OPEN_SHARE below.
     */
    private static final int PAUSE = 7;
    private static final int ZAN_OK = 6;
    private static final int NO_NET = 10;
    private static final int NO_MORE_DATA = 11;
    private static final int OPEN_KUAISHOU = 13;
    private static final int DataSetChanged = 14;
    private static final int INIT = 12;
    /**
     * Number of Integer entries inserted into videolist so far. Subtracting it from the list size
     * gives the count of recommended items, and intiView resumes its insertion loop from it.
     */
    public int kuaishouPos = 0;
    /**
     * True from the moment a load is requested until intiView finishes. While it is true, the
     * touch listener swallows every touch on the list and the scroll-to-end check refuses to start
     * a second load.
     */
    private boolean mIsRefreshing = true;
    private final int DATA_OK = 0;
    private final int DATA_FAIL = 1;
    private final int OPEN_SHARE = 3;
    /**
     * Updates the primary progress bar as a percentage of the video's duration and reposts itself
     * every 500 ms.
     */
    private Runnable localRunner = new Runnable() {
        @Override
        public void run() {
            if (videoView != null) {
                int currentPosition = videoView.getCurrentPosition();
                int videoDuration = videoView.getDuration();
                // Before the player knows its length, the duration can be 0 or -1. Returning here
                // avoids dividing by zero, and it also ends the polling loop because nothing is
                // reposted.
                if (videoDuration == 0 || videoDuration == -1) {
                    return;
                }

                // Example: at 15000 ms into a 60000 ms video, progress is 15000 * 100 / 60000 =
                // 25. Multiplying before dividing keeps the integer result from collapsing to 0.
                int progress = currentPosition * 100 / videoDuration;
                player_progress.setProgress(progress);

                // Polling stops once progress reaches 99. A new post from onPrepared is needed to
                // start it again.
                if (progress < 99) {
                    handler.postDelayed(localRunner, 500);
                }
            }
        }
    };
    /**
     * Time in milliseconds of the last share that canShare allowed.
     */
    public long timeShare = 0;
    MediaPlayer[] mediaPlayer = new MediaPlayer[1];
    private boolean isCompletion;
    int position;

    /**
     * onCreate and the view setup use this reference right away, for example in
     * UmengShare.getShareAction. It has to be set before the fragment is created.
     */
    public void setParameter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("VideoFragment", "onCreate");

        // Success and failure of the recommended-list load are turned into DATA_OK and DATA_FAIL
        // messages, so intiView and the error view run inside callback on the handler's looper.
        LingGanData.setVideoFragmentDataListener(new LingGanData.OnVideoFragmentDataListener() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(DATA_OK);
            }

            @Override
            public void onFail() {
                handler.sendEmptyMessage(DATA_FAIL);
            }
        });
        UmengShare.init();
        mShareAction = UmengShare.getShareAction(mainActivity);
        // When the KuaiShouVideoEntity data loads, INIT requests the first recommended page. On
        // failure nothing is posted, so this path never starts the recommended load.
        LingGanData.setonkuaiShouEntity(new LingGanData.OnLoadData() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(INIT);
            }

            @Override
            public void onFail() {

            }
        });
        LingGanData.getKuaishouData(50);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("VideoFragment", "onCreateView");
        View rootview = inflater.inflate(R.layout.live_main_video, container, false);

        mRecyclerView = rootview.findViewById(R.id.recycler);
        player_progress = rootview.findViewById(R.id.player_progress);
        pause = rootview.findViewById(R.id.preview_pause);
        pauseImg = rootview.findViewById(R.id.preview_pause_img);
        load_error_view_click = rootview.findViewById(R.id.load_error_view_click);
        load_error_view = rootview.findViewById(R.id.load_error_view);
        my_tv = rootview.findViewById(R.id.my_tv);
        search = rootview.findViewById(R.id.search);

        // The retry control hides the error view, blocks the list again and reloads the same page
        // that failed, without moving videopage forward.
        load_error_view_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                load_error_view.setVisibility(View.GONE);
                mIsRefreshing = true;
                LingGanData.loadRecommendData(mainActivity, videopage);
            }
        });

        mSwipeRefreshLayout = rootview.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        myLayoutManager = new MyLayoutManager(mainActivity, MyLayoutManager.VERTICAL, false);
        mAdapter = new MyAdapter();

        // MyLayoutManager reports page changes here. Release stops the page that left the screen,
        // and select starts the one that arrived.
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // The page that left is assumed to be attached child 0 when moving forward and
                // child 1 when moving back. releaseVideo looks it up by that child index, not by
                // adapter position.
                int index;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // The bounds check skips a selection that is past the end of the list, for example
                // while the list is being refilled.
                playpos = position;
                if (playpos < videolist.size()) {
                    Object vi = videolist.get(playpos);
                    if (vi instanceof VideoInfos) {
                        playinfo = (VideoInfos) videolist.get(playpos);
                        mainActivity.setPlayInfo(playinfo);
                    } else {
                        // An entry that is not VideoInfos is an Integer index into the
                        // KuaiShouVideoEntity list, unboxed here to look that entry up.
                        int videopos = (int) videolist.get(playpos);
                        playkuaishouinfo = LingGanData.kuaiShouEntity.getList().get(videopos);
                        mainActivity.setPlayInfoKuaishou(playkuaishouinfo);
                    }
                    // Always plays attached child 0, which is taken to be the page now on screen.
                    playVideo(0);
                }
            }
        });

        mRecyclerView.setLayoutManager(myLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Returning true consumes the event, so the user cannot scroll while mIsRefreshing is set.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Runs only when scrolling has stopped and the last visible position is the final
                // adapter item. lastVisibleItem + 1 equals the item count only at the very end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (new NetConnectUtil().isMobileConnected(mainActivity)) {
                        // Pages are taken to hold 10 recommended items. Example: 20 recommended
                        // plus 3 inserted gives 23 - 3 = 20, so the next page is requested. With
                        // 27 recommended plus 4 inserted, 31 - 4 = 27 is not a multiple of 10, so
                        // the last page was short and NO_MORE_DATA is shown.
                        if ((videolist.size() - kuaishouPos) % 10 != 0) {
                            handler.sendEmptyMessage(NO_MORE_DATA);
                            return;
                        } else {
                            // A load is already in flight. A toast shows, and videopage is left
                            // unchanged so the same page is not requested twice.
                            if (mIsRefreshing) {
                                Toast.makeText(mainActivity, getResources().getString(R.string.common_loading), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            videopage += 1;
                            mIsRefreshing = true;
                            Log.d("VideoFragment", "22222222222222222222222222222222222");
                            LingGanData.loadRecommendData(mainActivity, videopage);
                        }
                    } else {
                        handler.sendEmptyMessage(NO_NET);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires MyLayoutManager to be a LinearLayoutManager; otherwise it
                // throws ClassCastException.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks MainActivity's handler to switch pages. arg1 is the target page index: 0
                // here and 2 for my_tv below.
                Message message = new Message();
                message.what = MainActivity.GO_VIEWPAGER;
                message.arg1 = 0;
                mainActivity.handler.sendMessage(message);
            }
        });
        my_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = MainActivity.GO_VIEWPAGER;
                message.arg1 = 2;
                mainActivity.handler.sendMessage(message);
            }
        });

        return rootview;
    }

    /**
     * Runs from the DATA_OK case once a recommended page has arrived. It merges in
     * KuaiShouVideoEntity indexes, refreshes the play info and the adapter, and clears
     * mIsRefreshing.
     */
    public void intiView() {
        Log.d("VideoFragment", "intiView");
        // Assigns a reference, so the inserts below also change LingGanData.recommendList itself.
        // onRefresh clearing that list empties videolist too.
        videolist = LingGanData.recommendList;

        Log.d("VideoFragment", "videolist.size()=" + videolist.size());
        // insert a kuaishou entry after every fifth item, continuing from the entries already inserted
        int j = kuaishouPos;
        while (true) {
            int pos = (j + 1) * 6;
            if (pos > videolist.size()) {
                break;
            }
            // If the KuaiShouVideoEntity list is missing or runs short, j still advances but
            // nothing is inserted and kuaishouPos stays the same. The next call therefore retries
            // from the same j.
            if (LingGanData.kuaiShouEntity != null && LingGanData.kuaiShouEntity.getList() != null
                    && j < LingGanData.kuaiShouEntity.getList().size()) {
                videolist.add(pos - 1, j);
                kuaishouPos++;
                Log.d("VideoFragment", "videolist add位置" + pos + "序号" + j);
            }
            j++;
        }

        // Sets MainActivity's current item from the entry at playpos, using the same type test as
        // onPageSelected. With an empty videolist this get would throw, since no bounds check
        // comes first.
        if (videolist.get(playpos) instanceof VideoInfos) {
            playinfo = (VideoInfos) videolist.get(playpos);
            mainActivity.setPlayInfo(playinfo);
        } else {
            int videopos = (int) videolist.get(playpos);
            playkuaishouinfo = LingGanData.kuaiShouEntity.getList().get(videopos);
            mainActivity.setPlayInfoKuaishou(playkuaishouinfo);
        }

        mainActivity.setPlayInfo(playinfo);
        // Rebinds every item, because the insertions shifted positions. Clearing mIsRefreshing
        // afterwards lets touches and end-of-list loads through again.
        mAdapter.notifyDataSetChanged();
        mIsRefreshing = false;
    }

    @Override
    public void onRefresh() {
        if (new NetConnectUtil().isMobileConnected(mainActivity)) {

            if ((videolist.size() - kuaishouPos) % 10 == 0) {
                mIsRefreshing = true;
                videopage += 1;
                LingGanData.recommendList.clear();
                kuaishouPos = 0;
                LingGanData.shuffleKuaishou();
                clearData();
                // The empty list is published to the adapter through the handler before the new
                // page is requested.
                handler.sendEmptyMessage(DataSetChanged);
                Log.d("VideoFragment", "111111111111111111111111111111111111111111111111111");
                LingGanData.loadRecommendData(mainActivity, videopage);
            } else {
                handler.sendEmptyMessage(NO_MORE_DATA);
            }
        } else {
            handler.sendEmptyMessage(NO_NET);
        }
        // Runs on every path, so the spinner is hidden right away. Loading progress is shown
        // through mIsRefreshing instead.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Stops playback in the attached child at the given index and fades its thumbnail back in, so
     * the next time the page shows, the cover appears until the video renders. A missing child is
     * skipped quietly.
     */
    private void releaseVideo(int index) {
        Log.d("VideoFragment", "releaseVideo");
        clearData();
        View itemView = mRecyclerView.getChildAt(index);
        Log.d("VideoFragment", "itemView" + itemView);
        if (itemView == null) return;
        VideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView img_thumb = itemView.findViewById(R.id.img_thumb);
        videoView.stopPlayback();
        img_thumb.animate().alpha(1).start();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideo(int index) {
        Log.d("VideoFragment", "playVideo");
        final View parentView = mRecyclerView.getChildAt(index);
        videoView = parentView.findViewById(R.id.video_view);
        final ImageView imgThumb = parentView.findViewById(R.id.img_thumb);
        final View clickview = parentView.findViewById(R.id.clickview);
        final View btn_comment = parentView.findViewById(R.id.btn_comment);
        final View btn_share = parentView.findViewById(R.id.btn_share);
        final View btn_set = parentView.findViewById(R.id.btn_set);
        final View btn_zan = parentView.findViewById(R.id.btn_zan);
        final View btn_kuaishou = parentView.findViewById(R.id.btn_kuaishou);

        img_zan = parentView.findViewById(R.id.img_zan);
        videoView.start();

        // The first info event from the player hides the thumbnail and resizes the view to the
        // video's own width and height.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.d("VideoFragment", "setOnInfoListener");
                imgThumb.setVisibility(View.GONE);
                int mVideoWidth = mp.getVideoWidth();
                int mVideoHeight = mp.getVideoHeight();
                CommonFunctions.reSize(mainActivity, mVideoWidth, mVideoHeight, videoView);
                return false;
            }
        });

        // When playback ends, isCompletion is marked so the next tap restarts from the beginning,
        // and the pause overlay with an ad is shown.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                isCompletion = true;
                opentuijian();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                Log.d("VideoFragment", "onPrepared");
                // Locally stored videos show the secondary (buffer) bar as full. Streamed videos
                // update it from buffering percentages. In both cases localRunner starts the
                // primary bar.
                if (LingGanData.hasLocalVideo(playinfo)) {
                    player_progress.setSecondaryProgress(100);
                    handler.post(localRunner);
                } else {
                    handler.post(localRunner);
                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        private int duration;

                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            if (videoView != null) {
                                player_progress.setSecondaryProgress(percent);
                            }
                        }
                    });
                }
                // If the fragment is hidden by the time the video is ready, the video is paused at
                // once and the overlay is shown, so nothing plays out of sight.
                if (!isVisibleToUser) {
                    videoView.pause();
                    opentuijian();
                }
            }

        });
        // A tap toggles play and pause, opening or closing the pause overlay to match.
        clickview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    opentuijian();
                    videoView.pause();
                } else {
                    closetuijian();
                    videoView.start();
                    // After completion, start alone would not rewind, so the video is started and
                    // then sought back to 0.
                    if (isCompletion) {
                        isCompletion = false;
                        videoView.seekTo(0);
                    }
                }
            }
        });
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToastKuaishou()) {
                    return;
                }
                mainActivity.openComment();
            }
        });
        // Tells MainActivity which kind of entry is being set as wallpaper through a static flag
        // before calling setpaper. Integer entries set it to false.
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videolist.get(playpos) instanceof Integer) {
                    MainActivity.isSetpaperTypeLG = false;
                } else {
                    MainActivity.isSetpaperTypeLG = true;
                }
                mainActivity.setpaper();
            }
        });
        btn_kuaishou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(OPEN_KUAISHOU);
            }
        });
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToastKuaishou()) {
                    return;
                }
                Toast.makeText(mainActivity, "未开通", Toast.LENGTH_SHORT).show();
            }
        });
        // Likes require a logged-in user; otherwise the login view opens. The analytics event
        // records the liked video id.
        btn_zan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isToastKuaishou()) {
                    return;
                }
                if (LingGanData.loginUser.isLogin()) {
                    doLike();
                    HashMap<String, String> m = new HashMap<>();
                    m.put("收藏视频", "" + playinfo.getId());
                    LiveApplication.onEvent("8", m);
                } else {
                    mainActivity.openLoginView();
                }
            }
        });

        // Each time a KuaiShouVideoEntity page starts, its id is reported through countKuaishou.
        if (videolist.get(playpos) instanceof Integer) {
            countKuaishou(LingGanData.kuaiShouEntity.getList().get((int) videolist.get(playpos)).getId());
        }
    }

    /**
     * Comment, share and like are not offered for Integer entries. It returns true after showing a
     * toast, so the caller stops.
     */
    public boolean isToastKuaishou() {
        if (videolist.get(playpos) instanceof Integer) {
            Toast.makeText(mainActivity, mainActivity.getResources().getString(R.string.no_support_function), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Fetches a share code off the main thread after the debounce and network checks. Only a
     * response with r == 1 stores the code in the shared field and posts OPEN_SHARE, which opens
     * the share panel. Any other response ends without feedback.
     */
    public void share() {
        if (!canShare()) {
            return;
        }
        if (!new NetConnectUtil().isMobileConnected(mainActivity)) {
            Toast.makeText(mainActivity, getResources().getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jso = HttpReceiver.getInstance().getShareCode(LingGanData.userId, playinfo.getId(), null);
                    Log.d("VideoFragment", "share()=" + jso);
                    if (jso != null) {
                        if (jso.getInt("r") == 1) {
                            code = jso.getString("d");
                            handler.sendEmptyMessage(OPEN_SHARE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //短时间不能重复弹出分享界面
    public boolean canShare() {
        if (System.currentTimeMillis() - timeShare > 3000) {
            timeShare = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    // 展示推荐页面
    public void opentuijian() {
        pause.setVisibility(View.VISIBLE);
        getAdData();

    }

    // 关闭推荐页面
    public void closetuijian() {
        pause.setVisibility(View.INVISIBLE);
    }

    /**
     * Requests one feed ad with images up to 600 by 600. On success the ad is stored in
     * jalvoRixNative and PAUSE is posted, so the overlay is filled on the handler's thread.
     * Failures are only logged.
     */
    public void getAdData() {
        AdConfiguration adConfig = new AdConfiguration.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setImageAcceptedSize(600, 600)
                .setAdCount(1).build();
        JalvoRixFeed jalvoRixFeed = new JalvoRixFeed(mainActivity, adConfig);
        jalvoRixFeed.addListener(new JalvoRixFeedListener() {
            @Override
            public void onFailed(int errorCode, String message) {
                Log.d("VideoFragment", "onFailed=(" + errorCode + ", " + message + ")");
            }

            @Override
            public void onFeedLoad(List<JalvoRixNative> list) {
                Log.d("VideoFragment", "onFeedLoad=(");
                // setAdCount(1) asks for a single ad, so only the first element of the list is
                // used.
                jalvoRixNative = list.get(0);
                handler.sendEmptyMessage(PAUSE);
            }
        });
        jalvoRixFeed.loadAd();
    }

    /**
     * Handles every message posted by background threads and data callbacks. All view updates in
     * this fragment that follow async work happen here, and each case returns false.
     */
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case DATA_OK:
                    // Without MainActivity the fragment cannot show anything, so the app is
                    // restarted at LogoActivity and this activity is finished. Failures during
                    // that attempt are ignored.
                    if (mainActivity == null) {
                        try {
                            LingGanData.isRestart = false;
                            startActivity(new Intent(getActivity(), LogoActivity.class));
                            getActivity().finish();
                        } catch (Exception e) {

                        }
                        return false;
                    }
                    load_error_view.setVisibility(View.GONE);
                    intiView();
                    break;
                case DATA_FAIL:
                    load_error_view.setVisibility(View.VISIBLE);
                    break;
                case OPEN_SHARE:
                    // Playback pauses before the share panel opens, and the overlay is shown so
                    // the paused state is visible.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        opentuijian();
                    }
                    UmengShare.setShareInfo(mainActivity, mShareAction, playinfo, code);
                    Log.i("PreviewActivity2", "checkWxBySelf = " + UmengTool.checkWxBySelf(mainActivity));
                    mShareAction.open();
                    break;
                case ZAN_OK:
                    img_zan.setBackgroundResource(R.drawable.live_btn_zan2);
                    break;
                case PAUSE:
                    // Displays the ad's first image in the overlay, reports an impression and
                    // registers the overlay's parent view for ad clicks. A click reports a click
                    // event.
                    ImageLoader.getInstance().displayImage(jalvoRixNative.getImageList().get(0).getImageUrl(), pauseImg, LiveApplication.getInstance().getDisplayImageOptions());
                    adImpression(false);
                    jalvoRixNative.registerViewForInteraction((ViewGroup) pauseImg.getParent(), new JalvoRixNativeInteractionListener() {
                        @Override
                        public void onAdShow(JalvoRixNative jalvoRixNative) {
                        }

                        @Override
                        public void onAdCreativeClick(View view, JalvoRixNative jalvoRixNative) {

                        }

                        @Override
                        public void onAdClicked(View view, JalvoRixNative jalvoRixNative) {
                            adImpression(true);
                        }
                    });
                    break;
                case NO_NET:
                    Toast.makeText(mainActivity, getResources().getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();

                    break;
                case NO_MORE_DATA:
                    Toast.makeText(mainActivity, getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                    break;
                // Runs after the KuaiShouVideoEntity data loads. It shuffles those entries, blocks
                // the list and requests the current recommended page, which comes back as DATA_OK.
                case INIT:
                    Log.d("VideoFragment", "INIT");
                    LingGanData.shuffleKuaishou();
                    mIsRefreshing = true;
                    Log.d("VideoFragment", "4444444444444444444444444");
                    LingGanData.loadRecommendData(mainActivity, videopage);
                    break;
                // Opens a fixed URI with ACTION_VIEW, letting the system choose the app that
                // handles it.
                case OPEN_KUAISHOU:
                    Uri uri = Uri.parse("https://m.kuaishou.com/growth/dsp/star?photourl=sample-20180918&autoDownload=false&scheme=work/7411851220&openFrom=exampleapp&adid=YOUR_AD_ID");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;
                case DataSetChanged:
                    mAdapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    };
    /**
     * Built with only a Callback, so it uses the looper of the thread that constructs the
     * fragment. Messages from worker threads are handled there.
     */
    public Handler handler = new Handler(callback);

    /**
     * Resets MainActivity's per-video state and hides the pause overlay if it is showing. It is
     * called on every page release and on refresh.
     */
    public void clearData() {
        mainActivity.clearData();
        if (pause.getVisibility() == View.VISIBLE) {
            closetuijian();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Guards against no network and an already-liked video before posting the like on a worker
     * thread. Only r == 1 marks the heart through ZAN_OK and adds the video to the local like
     * list.
     */
    public void doLike() {
        if (!new NetConnectUtil().isMobileConnected(mainActivity)) {
            Toast.makeText(mainActivity, getResources().getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
            return;
        }
        if (LingGanData.isLike(playinfo)) {
            Toast.makeText(mainActivity, getResources().getString(R.string.gooded), Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpReceiver hr = HttpReceiver.getInstance();
                try {
                    // The like is sent through commentPublish with an empty text and type 2.
                    JSONObject jso = hr.commentPublish(LingGanData.userId, "", LingGanData.loginUser.getUserName(), playinfo.getId(), LingGanData.loginUser.getSex(), 2);
                    if (jso != null) {
                        if (jso.getInt("r") == 1) {
                            handler.sendEmptyMessage(ZAN_OK);
                            LingGanData.addLikeList(playinfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Drops pending messages and the localRunner polling, so nothing touches views after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Saves the position and pauses only if the video was playing. The ispaused flag lets onResume
     * restart just that case.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            playPausePos = videoView.getCurrentPosition();
            videoView.pause();
            ispaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && ispaused) {
            videoView.seekTo(playPausePos);
            videoView.start();
            ispaused = false;
        }
    }

    /**
     * Switching tabs mirrors onPause and onResume. isVisibleToUser is also read in onPrepared, so
     * a video that finishes preparing while hidden stays paused.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (videoView != null && ispaused) {
                videoView.seekTo(playPausePos);
                videoView.start();
                ispaused = false;
            }
            this.isVisibleToUser = true;
        } else {
            if (videoView != null && videoView.isPlaying()) {
                playPausePos = videoView.getCurrentPosition();
                videoView.pause();
                ispaused = true;
            }
            this.isVisibleToUser = false;
        }
    }

    /**
     * Reports a KuaiShouVideoEntity view on a worker thread: one stat call with the entity id,
     * then an impression event tagged "video". JSON errors are only printed.
     */
    public void countKuaishou(final String kuaishouid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpReceiver.getInstance().countKuaishouStat(Tool.getImei(mainActivity), kuaishouid);
                    HttpReceiver.getInstance().countGDT(mainActivity.getPackageName(), LingGanData.chanels, "0", "impression", LingGanData.userId + "", Tool.getImei(mainActivity), "video", "kuaishou");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Reports an event for the pause-overlay ad on a worker thread. isclick chooses "click" or
     * "impression"; all other arguments are the same.
     */
    public void adImpression(final boolean isclick) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isclick)
                        HttpReceiver.getInstance().countGDT(mainActivity.getPackageName(), LingGanData.chanels, "0", "click", LingGanData.userId + "", Tool.getImei(mainActivity), "pause", "zc_sdk");
                    else
                        HttpReceiver.getInstance().countGDT(mainActivity.getPackageName(), LingGanData.chanels, "0", "impression", LingGanData.userId + "", Tool.getImei(mainActivity), "pause", "zc_sdk");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Binds videolist into full-page items. It reads the fragment's list directly, so changes to
     * that list need a notify call, as intiView and DataSetChanged do.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        public MyAdapter() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_preview_item, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Sets each item's video source, title and thumbnail from whichever kind of entry sits at
         * the position. Playback starts only later, from playVideo.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (videolist.get(position) instanceof VideoInfos) {
                VideoInfos vi = (VideoInfos) videolist.get(position);
                String videoUrl = CommonFunctions.getPlayUrl(vi);
                holder.videoView.setVideoURI(Uri.parse(videoUrl));

                HashMap<String, String> m = new HashMap<>();
                m.put("视频地址", "" + vi.getId());
                LiveApplication.onEvent("7", m);

                // Only Integer entries show the extra button. For VideoInfos the heart reflects
                // whether LingGanData already holds it as liked, and analytics event "7" is sent
                // on every bind.
                holder.btn_kuaishou.setVisibility(View.INVISIBLE);
                holder.name.setText(vi.getVideoName());
                ImageLoader.getInstance().displayImage(vi.getPicurlbig(), holder.img_thumb, LiveApplication.getInstance().getDisplayImageOptions());

                if (LingGanData.isLike(vi)) {
                    holder.img_zan.setBackgroundResource(R.drawable.live_btn_zan2);
                } else {
                    holder.img_zan.setBackgroundResource(R.drawable.live_btn_zan1);
                }
            } else {
                // The Integer entry is an index into LingGanData.kuaiShouEntity.getList(). That
                // list has to stay in step with the indexes inserted by intiView.
                int videopos = (int) videolist.get(position);
                holder.btn_kuaishou.setVisibility(View.VISIBLE);
                KuaiShouVideoEntity vi = LingGanData.kuaiShouEntity.getList().get(videopos);
                ImageLoader.getInstance().displayImage(vi.getThumbnail(), holder.img_thumb, LiveApplication.getInstance().getDisplayImageOptions());
                holder.videoView.setVideoURI(Uri.parse(vi.getContentUrl()));
                holder.name.setText(vi.getTitle());
            }
        }

        /**
         * Counts both kinds of entries. The end-of-list check compares against this total,
         * inserted indexes included.
         */
        @Override
        public int getItemCount() {
            return videolist.size();
        }

        /**
         * Looks up each item's child views once when the view is inflated. playVideo finds the
         * same ids again on the attached child view, not through this holder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_thumb;
            VideoView videoView;
            RelativeLayout rootView;
            View clickview, btn_comment, btn_share, btn_set, btn_zan, btn_kuaishou, back;
            TextView name;
            ImageView img_zan;

            public ViewHolder(View itemView) {
                super(itemView);
                img_thumb = itemView.findViewById(R.id.img_thumb);
                videoView = itemView.findViewById(R.id.video_view);
                rootView = itemView.findViewById(R.id.root_view);
                clickview = itemView.findViewById(R.id.clickview);
                btn_comment = itemView.findViewById(R.id.btn_comment);
                btn_share = itemView.findViewById(R.id.btn_share);
                btn_set = itemView.findViewById(R.id.btn_set);
                btn_zan = itemView.findViewById(R.id.btn_zan);
                btn_kuaishou = itemView.findViewById(R.id.btn_kuaishou);
                back = itemView.findViewById(R.id.back);
                name = itemView.findViewById(R.id.name);
                img_zan = itemView.findViewById(R.id.img_zan);
            }
        }
    }
}
