/*
 * Plays a vertical, page-at-a-time list of preview videos and hosts comments, likes, wallpaper
 * setting and ads around the page on screen. onCreate copies LingGanData.previewList into
 * videolist and inserts Integer indexes into the kuaishou list among the videos, then gives the
 * list to MyAdapter on a RecyclerView paged by MyLayoutManager. Page release and selection
 * callbacks stop the old VideoView and start the new one through playVideo, which also wires that
 * page's buttons. Network calls run on their own threads and report back through handler, whose
 * callback does the comment, download, like, share and ad work on the main thread. Comments load
 * 50 per page, and ads go into the comment list at positions set by a server config.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UmengTool;
import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;
import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.JalvoRixFeedListener;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.JalvoRixNativeInteractionListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.adapter.CommentAdapter;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.constant.UmengShare;
import live.app.angjoy.com.lingganlp.entity.CommentEntity;
import live.app.angjoy.com.lingganlp.entity.KuaiShouVideoEntity;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.listener.OnViewPagerListener;
import live.app.angjoy.com.lingganlp.service.PaperService;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import live.app.angjoy.com.lingganlp.util.DownloadFile;
import live.app.angjoy.com.lingganlp.util.NetConnectUtil;
import live.app.angjoy.com.lingganlp.util.Tool;
import live.app.angjoy.com.lingganlp.view.MyLayoutManager;
import live.app.angjoy.com.lingganlp.view.RoundProgressBar2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnScrollListener so the comment list's bottom edge can drive paging, and
 * OnClickListener for the comment panel's close targets.
 */
public class PreviewActivity2 extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Message codes for handler. All values must stay distinct across both groups, because the
     * callback switches on them together: 0 to 3 and 4, 5, 7 and 8 for playback and download
     * events, then the 600s for comments and ads.
     */
    private static final int ZAN_OK = 4;
    private static final int NET_ERROR = 5;
    private static final int PAUSE = 7;
    private static final int OPEN_KUAISHOU = 8;


    private final int COMMENT_GONE = 0;
    private final int OPEN_SHARE = 1;
    private final int DOWNLOAD_FINISH = 2;
    private final int DOWNLOADING = 3;
    private static final int PULISH = 600;
    private static final int ADDLIST_OK = 620;
    private static final int FLAG_UPDATE_DATA = 630;
    private static final int FLAG_NO_MORE_DATA = 640;
    private static final int EDITVIEW_NULL = 650;
    private static final int NO_COMMENT = 660;
    /**
     * The only public code; its case does nothing but refresh the comment adapter.
     */
    public static final int CHANG = 611;
    private static final int SHOW_AD_VIEW = 612;
    private RecyclerView mRecyclerView;
    private MyLayoutManager myLayoutManager;
    private View comment_view;
    private View comment_bottom_view;
    private View comment_back;
    private ShareAction mShareAction;
    private ListView commentListview;
    private CommentAdapter commentAdapter;
    private EditText edittext;
    private View setview;
    private View pause;
    private RoundProgressBar2 set_progress;
    /**
     * Share code returned by share(); OPEN_SHARE puts it into the share payload.
     */
    private String code;
    private ImageView img_zan;
    private int currentPosition;
    private int menuSelectIndex;
    int position;

    /**
     * Runs on the main thread, because handler is built during field setup on that thread.
     * Background threads post here whenever they need to touch views or commentList.
     */
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case PULISH:
                    // The comment goes to the top of the list before the server answers, so it
                    // shows at once. The logged-in user is the author and the time is the current
                    // millisecond count as a string.
                    CommentEntity comment = new CommentEntity();
                    comment.setUser_name(LingGanData.loginUser.getUserName());
                    comment.setTime("" + System.currentTimeMillis());
                    comment.setContent(edittext.getText().toString());
                    commentList.add(0, comment);
                    commentAdapter.setParameter(PreviewActivity2.this, commentList);
                    commentAdapter.notifyDataSetChanged();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpReceiver instance = HttpReceiver.getInstance();
                            try {
                                // The final 1 marks a comment; doLike uses the same call with
                                // empty text and 2. edittext still holds the typed text here,
                                // because it is cleared only when EDITVIEW_NULL comes back.
                                instance.commentPublish(LingGanData.userId, edittext.getText().toString(),
                                        LingGanData.loginUser.getUserName(), playinfo.getId(), LingGanData.loginUser.getSex(), 1);
                                // Reached only when commentPublish returns without a
                                // JSONException; the catch below frees the editor after one.
                                ispublish = false;
                                handler.sendEmptyMessage(EDITVIEW_NULL);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A failed send takes the comment off the list and keeps its text
                                // for another try.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        commentList.remove(comment);
                                        commentAdapter.notifyDataSetChanged();
                                        ispublish = false;
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
                case COMMENT_GONE:
                    // closeComment posts this 400 ms after it starts, so the panel is hidden only
                    // once its slide-out animation is over.
                    comment_view.setVisibility(View.INVISIBLE);
                    break;
                case DOWNLOAD_FINISH:
                    // The busy flag is cleared first, since setpaper returns early with a toast
                    // while it is set.
                    hasStartDownload = false;
                    closeSetView();
                    setpaper();
                    break;
                case OPEN_SHARE:
                    // A playing video is paused and the pause overlay is shown before the share
                    // sheet opens over it.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        opentuijian();
                    }
                    UmengShare.setShareInfo(PreviewActivity2.this,mShareAction,playinfo,code);
                    Log.i("PreviewActivity2", "checkWxBySelf = " + UmengTool.checkWxBySelf(PreviewActivity2.this));
                    mShareAction.open();
                    break;
                case DOWNLOADING:
                    // Percentage in long arithmetic: 2,500,000 of 10,000,000 bytes gives 25. A
                    // downloadMAX of 0 (the probe could not read the size) counts as 0%. Polling
                    // repeats every 400 ms until the value is exactly 100, until NET_ERROR, or
                    // until onDestroy clears the queue.
                    int progress = downloadMAX > 0 ? (int) (downloadCurrent * 100 / downloadMAX) : 0;
                    set_progress.setProgress(progress);
                    if (progress != 100)
                        handler.sendEmptyMessageDelayed(DOWNLOADING, 400);
                    break;
                case NET_ERROR:
                    // A failed download frees setpaper and ends the overlay and its poll, as a finish does.
                    hasStartDownload = false;
                    handler.removeMessages(DOWNLOADING);
                    closeSetView();
                    Toast.makeText(PreviewActivity2.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    break;
                case ZAN_OK:
                    // Only the current page's icon changes here; other pages take their icon from
                    // LingGanData.isLike when they are bound.
                    img_zan.setBackgroundResource(R.drawable.live_btn_zan2);
                    break;
                case PAUSE:
                    // Shows the first image of the ad that getAdData() loaded in the pause overlay
                    // and reports an impression. It then registers the image's parent for
                    // interaction, and a click on it reports a click.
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
                case OPEN_KUAISHOU:
                    // Opens a fixed link in whichever app handles ACTION_VIEW for it.
                    Uri uri = Uri.parse("https://m.kuaishou.com/growth/dsp/star?photourl=xiena-20180918&autoDownload=false&scheme=work/7411851220&openFrom=YOUR_PARTNER_ID&adid=YOUR_AD_ID");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    break;

                case ADDLIST_OK:
                    // The page joins the list here, on the thread that the adapter reads it on.
                    commentList.addAll((List<Object>) msg.obj);
                    // With fewer than four entries in all after the append, the load-more footer
                    // is removed.
                    if (commentList.size() < 4 && footer != null)
                        commentListview.removeFooterView(footer);
                    // The first page asks the ad SDK for AD_COUNT ads, and the load callback posts
                    // SHOW_AD_VIEW. Later pages reuse the ads already held and place any that now
                    // fall inside the longer list.
                    if (page == 0) {
                        commentAdapter.setParameter(PreviewActivity2.this, commentList);
                        commentAdapter.notifyDataSetChanged();
                        getAdData(AD_COUNT);
                    } else {
                        commentAdapter.setParameter(PreviewActivity2.this, commentList);
                        commentAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(SHOW_AD_VIEW);
                    }
                    break;
                case CHANG:
                    commentAdapter.notifyDataSetChanged();
                    break;
                case SHOW_AD_VIEW:
                    /**
                     * 添加广告
                     */
                    addAdView();
                    break;
                case FLAG_UPDATE_DATA:
                    // Fetches the current page of up to 50 comments for the playing video on a
                    // worker thread. If the call throws, info stays an empty object, and
                    // getMessageList finds no "r" and returns without posting anything.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpReceiver instance = HttpReceiver.getInstance();
                            JSONObject info = new JSONObject();
                            try {
                                info = instance.commentGet(playinfo.getId(), page, 50);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.d("PreviewDebug", "info===" + playinfo.getId());
                            getMessageList(info);
                        }
                    }).start();
                    break;

                case FLAG_NO_MORE_DATA:
                    // Posted when the last load came back short, which means the server has no
                    // more comments.
                    Toast.makeText(PreviewActivity2.this, getResources().getString(R.string.no_more_comment), Toast.LENGTH_SHORT).show();
                    if (footer != null)
                        commentListview.removeFooterView(footer);
                    commentAdapter.notifyDataSetChanged();
                    break;
                case EDITVIEW_NULL:
                    edittext.setText("");
                    break;
                case NO_COMMENT:
                    Log.d("PreviewDebug", "NO_COMMENT");
                    Log.d("PreviewDebug", "commentList.size()" + commentList.size());
                    Log.d("PreviewDebug", "FIRST_AD_POSITION=" + FIRST_AD_POSITION);
                    // An empty first page still gets one ad at slot 0, but only when the config
                    // put the first ad at 0. Until initAdConfig answers, FIRST_AD_POSITION is -1
                    // and nothing is shown. AD_COUNT is forced to 1 for this request.
                    if (commentList.size() == 0 && FIRST_AD_POSITION == 0) {
                        AD_COUNT = 1;
                        if (footer != null)
                            commentListview.removeFooterView(footer);
                        commentAdapter.setParameter(PreviewActivity2.this, commentList);
                        commentAdapter.notifyDataSetChanged();
                        getAdData(AD_COUNT);
                    }
                    break;
            }
            // Returning false passes the message on to Handler.handleMessage, which is not
            // overridden, so nothing more happens.
            return false;
        }
    };


    /**
     * Bound to the main looper because it is created on the main thread. back() and onDestroy
     * empty its queue, which stops every poll and delayed message.
     */
    public Handler handler = new Handler(callback);


    /**
     * Holds two kinds of entry: VideoInfos for preview videos, and Integer indexes into
     * LingGanData.kuaiShouEntity.getList(). Every reader branches on instanceof.
     */
    private List<Object> videolist = new LinkedList<>();
    private VideoInfos playinfo;
    /**
     * Adapter position of the selected page. It starts at 0 and is set by onPageSelected.
     */
    private int playpos = 0;
    /**
     * onPause sets this only when a video was playing, so onResume restarts only what the user
     * left playing, at the saved millisecond offset.
     */
    boolean ispaused = false;
    int playPausePos;
    /**
     * Counts the entries inserted so far; onCreate's loop starts from this value.
     */
    public int kuaishouPos = 0;
    private KuaiShouVideoEntity playkuaishouinfo;
    private Set<VideoInfos> recommandList;
    /**
     * Set when playback reaches the end. The next tap on the page then rewinds to 0 and starts the
     * progress runner again.
     */
    private boolean isCompletion;
    private int from = 0;
    /**
     * Blocks a second send while one comment is in flight. The editor listener sets it; the worker
     * clears it on success, or handler clears it on failure.
     */
    private boolean ispublish = false;

    @Override
    public void onClick(View v) {
        // The panel background and the back button both close the comment panel. Clicks on
        // comment_bottom_view and setview also arrive here but match no case, so those views take
        // the touch and do nothing else.
        switch (v.getId()) {
            case R.id.comment_back:
                closeComment();
                break;
            case R.id.comment_view:
                closeComment();
                break;

        }
    }

    @Override
    public void initView() {
        // Binds the views that belong to the activity layout; views inside each page are looked up
        // per page in playVideo.
        mRecyclerView = findViewById(R.id.recycler);
        player_progress = findViewById(R.id.player_progress);
        comment_view = findViewById(R.id.comment_view);
        comment_bottom_view = findViewById(R.id.comment_bottom_view);

        comment_back = findViewById(R.id.comment_back);
        commentListview = findViewById(R.id.listview);
        edittext = findViewById(R.id.edittext);
        setview = findViewById(R.id.setview);
        set_progress = findViewById(R.id.set_progress);
        pause = findViewById(R.id.preview_pause);
        pauseImg = findViewById(R.id.preview_pause_img);
    }

    @Override
    public void setListener() {
        comment_view.setOnClickListener(this);
        comment_back.setOnClickListener(this);
        comment_bottom_view.setOnClickListener(this);
        setview.setOnClickListener(this);
        // Only the keyboard's send action posts a comment. The checks run in order: network, then
        // login, then non-empty text, then no send already in flight.
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    NetConnectUtil netConnectUtil = new NetConnectUtil();
                    if (netConnectUtil.isMobileConnected(PreviewActivity2.this)) {
                        if (LingGanData.loginUser.isLogin()) {
                            if (edittext.getText().toString() != null && edittext.getText().toString().length() > 0) {
                                if (!ispublish) {
                                    // The flag is set before PULISH is queued, so a second send
                                    // action that arrives before the message runs is dropped.
                                    ispublish = true;
                                    InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                    }
                                    handler.sendEmptyMessage(PULISH);
                                }
                            } else {
                                Toast.makeText(PreviewActivity2.this, getResources().getString(R.string.comment_null), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            openLoginView();
                        }
                    } else {
                        Toast.makeText(PreviewActivity2.this, getResources().getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false also lets the editor run its own handling of the action.
                return false;
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.live_app_preview2;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            if (ispaused) {
                Log.d("PreviewDebug", "  videoView.resume();");
                // Resumes from the offset that onPause saved.
                videoView.seekTo(playPausePos);
                videoView.start();
                ispaused = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            if (videoView.isPlaying()) {
                playPausePos = videoView.getCurrentPosition();
                Log.d("PreviewDebug", "  videoView.pause();" + playPausePos);
                videoView.pause();
                ispaused = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any wallpaper download and drops every queued message and runnable, which ends the
        // DOWNLOADING poll and localRunner.
        super.onDestroy();
        pauseDownload();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With nothing to preview, the activity sets isRestart and closes at once, and none of the
        // setup below runs.
        if (LingGanData.previewList == null || LingGanData.previewList.size() == 0) {
            LingGanData.isRestart = true;
            finish();
            return;
        }
        UmengShare.init();
        mShareAction = UmengShare.getShareAction(this);
        // The entries are copied into a new list, so the insertions below leave
        // LingGanData.previewList unchanged.
        for (VideoInfos item : LingGanData.previewList) {
            videolist.add(item);
        }

        LingGanData.shuffleKuaishou();
        // a kuaishou entry goes into every sixth slot
        for (int i = kuaishouPos; (i + 1) * 6 <= videolist.size(); i++) {
            if (LingGanData.kuaiShouEntity != null && LingGanData.kuaiShouEntity.getList() != null && i < LingGanData.kuaiShouEntity.getList().size()) {
                // The slot (i+1)*6-1 counts entries already inserted, and the loop condition
                // re-reads the growing size. With 12 videos, i=0 puts index 0 at slot 5, giving 13
                // entries; i=1 puts index 1 at slot 11, giving 14; i=2 needs 18 entries and stops.
                // An i at or past the list's size inserts nothing.
                videolist.add((i + 1) * 6 - 1, i);
                kuaishouPos++;
                Log.d("PreviewDebug", "videolist add位置" + ((i + 1) * 6) + "序号" + i);
            }
        }

        // Page 0 is shown first, so its entry is resolved before the pager selects anything.
        if (videolist.get(playpos) instanceof VideoInfos) {
            playinfo = (VideoInfos) videolist.get(playpos);
        } else {
            int index = (Integer) videolist.get(playpos);
            playkuaishouinfo = LingGanData.kuaiShouEntity.getList().get(index);
        }
        myLayoutManager = new MyLayoutManager(this, OrientationHelper.VERTICAL, false);
        // onPageRelease stops the page that is leaving and onPageSelected starts the new one. Both
        // work on RecyclerView children, not on adapter positions.
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener(){

            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("PreviewDebug", "释放位置:" + position + " 下一页:" + isNext);
                // Child 0 is taken when isNext is true and child 1 otherwise. releaseVideo reads
                // this value as a child index.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                Log.e("PreviewDebug", "选择位置:" + position + " 下一页:" + isNext);
                // Only the field for this entry's kind is updated. While a kuaishou page shows,
                // playinfo still names the last preview video.
                playpos = position;
                 if(videolist.get(playpos) instanceof VideoInfos){
                      playinfo = (VideoInfos) videolist.get(playpos);
                 }else{
                      int index = (Integer) videolist.get(playpos);
                      playkuaishouinfo = LingGanData.kuaiShouEntity.getList().get(index);
                 }
                // Index 0 means the first attached child is taken as the selected page.
                playVideo(0);
            }
        });

        mAdapter = new MyAdapter();
        mRecyclerView.setLayoutManager(myLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        initPhoneData();
        // The ad config loads on its own thread. Until it answers, AD_COUNT is 0 and
        // FIRST_AD_POSITION is -1.
        initAdConfig();
        commentAdapter = new CommentAdapter();
        footer = LayoutInflater.from(this).inflate(R.layout.live_footer_more, null);
        // The footer is added before setAdapter, which ListView requires on older platforms.
        commentListview.addFooterView(footer);
        commentListview.setOnScrollListener(this);
        commentListview.setAdapter(commentAdapter);

    }

    private MyAdapter mAdapter;
    private ProgressBar player_progress;

    //释放之前的视频
    private void releaseVideo(int index) {
        // Clears the comment and ad state of the page that is leaving and stops its player. It
        // also fades the thumbnail back in, so the page shows its image if it returns.
        Log.d("PreviewDebug", "releaseVideo");

        clearData();
        // Needs a child attached at index; getChildAt returns null otherwise.
        View itemView = mRecyclerView.getChildAt(index);
        Log.d("PreviewDebug", "itemView" + itemView);
        VideoView video_view = itemView.findViewById(R.id.video_view);
        ImageView img_thumb = itemView.findViewById(R.id.img_thumb);
        video_view.stopPlayback();
        img_thumb.animate().alpha(1).start();
    }

    private boolean isaddFirstGDT = false;

    //播放当前的视频
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void playVideo(int index) {
        // Makes the child at index the current page. Its VideoView goes into the shared videoView
        // field, which onPause, onResume, localRunner and the login and share paths all read. The
        // method then starts playback and sets the page's listeners, replacing any set earlier on
        // the same recycled views.
        Log.d("PreviewDebug", "playVideo");

        View itemView = mRecyclerView.getChildAt(index);
        videoView = itemView.findViewById(R.id.video_view);
        ImageView img_thumb = itemView.findViewById(R.id.img_thumb);
        View clickview = itemView.findViewById(R.id.clickview);
        View btn_comment = itemView.findViewById(R.id.btn_comment);
        View btn_share = itemView.findViewById(R.id.btn_share);
        View btn_set = itemView.findViewById(R.id.btn_set);
        View btn_zan = itemView.findViewById(R.id.btn_zan);
        View btn_kuaishou = itemView.findViewById(R.id.btn_kuaishou);
        img_zan = itemView.findViewById(R.id.img_zan);

        videoView.start();

        // Any info event hides the thumbnail and resizes the view to the video's own width and
        // height.
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                img_thumb.setVisibility(View.GONE);
                int videoWidth = mp.getVideoWidth();

                int videoHeight = mp.getVideoHeight();

                CommonFunctions.reSize(PreviewActivity2.this, videoWidth, videoHeight, videoView);
                return false;
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isCompletion = true;
                opentuijian();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                Log.d("PreviewDebug", "onPrepared");
                // A local file counts as fully buffered. A stream instead reports its buffered
                // percent through the listener below. Both cases start localRunner.
                if (LingGanData.hasLocalVideo(playinfo)) {
                    player_progress.setSecondaryProgress(100);
                    handler.post(localRunner);
                } else {
                    handler.post(localRunner);
                    mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        private int duration;

                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            if (videoView != null)
                                player_progress.setSecondaryProgress(percent);
                        }
                    });
                }
            }
        });

        //设置点击事件
        clickview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                   // A tap toggles playback: a playing video pauses under the pause overlay and
                   // its ad, and a paused one hides the overlay and plays.
                   if (videoView.isPlaying()) {
                       opentuijian();
                       videoView.pause();
                    } else {
                        closetuijian();
                        videoView.start();
                        if (isCompletion) {
                            isCompletion = false;
                            videoView.seekTo(0);
                            // The progress runner ended at the finish; a replay starts it again.
                            handler.removeCallbacks(localRunner);
                            handler.post(localRunner);
                        }
                    }
            }
        });
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On an Integer page these buttons return early with a toast, before anything
                // reads playinfo.
                if(isToastKuaishou()){return;}
                openComment();
                // The first open for a page loads comment page 0. Releasing a page empties the
                // list, so each video loads its own comments.
                if (commentList.size() == 0)
                    handler.sendEmptyMessage(FLAG_UPDATE_DATA);
            }
        });
        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isToastKuaishou()){return;}
                setpaper();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isToastKuaishou()){return;}Toast.makeText(PreviewActivity2.this, "未开通", Toast.LENGTH_SHORT).show();
            }
        });
        btn_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isToastKuaishou()){return;}
                // A logged-in user gets doLike and an analytics event keyed "8" carrying the video
                // id; anyone else is sent to login.
                if (LingGanData.loginUser.isLogin()) {
                    doLike();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("收藏视频", "" + playinfo.getId());
                    LiveApplication.onEvent("8", map);
                }else{
                    openLoginView();
                }
            }
        });
        btn_kuaishou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button is made visible only for Integer entries, in onBindViewHolder.
                handler.sendEmptyMessage(OPEN_KUAISHOU);
            }
        });

    }


    /**
     * Returns true, after a toast, when the selected entry is an Integer index rather than a
     * VideoInfos. Callers then stop before they read playinfo.
     */
    public boolean isToastKuaishou(){
        if(videolist.get(playpos) instanceof Integer){
            Toast.makeText(this, getResources().getString(R.string.no_support_function), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }
    /**
     * 预览页面滑动界面的View
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Caches the views of one page, found once when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_thumb;
            VideoView videoView;
            RelativeLayout rootView;
            View clickview;
            View btn_comment;
            View btn_share;
            View btn_set;
            View btn_zan;
            View btn_kuaishou;
             View back;
            TextView name;
            ImageView img_zan;

            public ViewHolder(View view) {
                super(view);
                img_thumb = view.findViewById(R.id.img_thumb);
                videoView = view.findViewById(R.id.video_view);
                rootView = view.findViewById(R.id.root_view);

                clickview = view.findViewById(R.id.clickview);
                btn_comment = view.findViewById(R.id.btn_comment);
                btn_share = view.findViewById(R.id.btn_share);
                btn_set = view.findViewById(R.id.btn_set);
                btn_kuaishou =view.findViewById(R.id.btn_kuaishou);

                btn_zan = view.findViewById(R.id.btn_zan);
                back = view.findViewById(R.id.back);
                name = view.findViewById(R.id.name);
                img_zan = view.findViewById(R.id.img_zan);

            }
        }

        public MyAdapter() {

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.live_preview_item, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            if(videolist.get(position) instanceof VideoInfos){
                VideoInfos item = (VideoInfos) videolist.get(position);

                viewHolder.videoView.setVideoURI(Uri.parse(CommonFunctions.getPlayUrl(item)));

                HashMap<String, String> map = new HashMap<>();
                map.put("视频地址", "" + item.getId());
                LiveApplication.onEvent("7", map);
                viewHolder.name.setText(item.getVideoName());
                ImageLoader.getInstance().displayImage(item.getPicurlbig(), viewHolder.img_thumb, LiveApplication.getInstance().getDisplayImageOptions());

                viewHolder.back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
                // The icon comes from the locally recorded likes, so it matches what ZAN_OK sets
                // after a like.
                if (LingGanData.isLike(item)) {
                    viewHolder.img_zan.setBackgroundResource(R.drawable.live_btn_zan2);
                } else {
                    viewHolder.img_zan.setBackgroundResource(R.drawable.live_btn_zan1);
                }
            }else{
                 int index = (Integer) videolist.get(position);
                 viewHolder.btn_kuaishou.setVisibility(View.VISIBLE);
                 KuaiShouVideoEntity item = LingGanData.kuaiShouEntity.getList().get(index);
                 viewHolder.videoView.setVideoURI(Uri.parse(item.getContentUrl()));
                 viewHolder.name.setText(item.getTitle());
                 ImageLoader.getInstance().displayImage(item.getThumbnail(), viewHolder.img_thumb, LiveApplication.getInstance().getDisplayImageOptions());
             }



            viewHolder.back.setVisibility(View.VISIBLE);

        }

        @Override
        public int getItemCount() {
            // Counts both kinds of entry, so the pager has one page per entry.
            return videolist.size();
        }

    }


    /**
     * Shows the pause overlay and requests one ad for it; the load callback then posts PAUSE,
     * which fills the image.
     */
    public void opentuijian() {
        pause.setVisibility(View.VISIBLE);
        getAdData();
    }

    public void closetuijian() {
        pause.setVisibility(View.INVISIBLE);

    }


    public void back() {
        // The first press closes an open comment panel; only the next one leaves the activity.
        if (comment_view.getVisibility() == View.VISIBLE) {
            closeComment();
            return;
        }
        // The queue is emptied before finish, so the DOWNLOADING poll and localRunner do not run
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        finish();
    }


    public void share() {
        // canShare allows one request per 3 s. The share code is fetched on a worker thread, and
        // OPEN_SHARE opens the sheet only when the reply has r equal to 1.
        if (!canShare())
            return;
        NetConnectUtil netConnectUtil = new NetConnectUtil();
        if (netConnectUtil.isMobileConnected(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = HttpReceiver.getInstance().getShareCode(LingGanData.userId, playinfo.getId(), null);
                        Log.d("PreviewDebug", "share()=" + json);
                        if (json != null && json.getInt("r") == 1) {
                            code = json.getString("d");
                            handler.sendEmptyMessage(OPEN_SHARE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            Toast.makeText(this, getResources().getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
        }
    }

    public boolean canShare() {
        // Example: with the last share at 10,000 ms, a call at 12,000 ms gives a gap of 2,000, not
        // over 3,000, so it returns false; a call at 13,001 returns true and moves the timestamp.
        // timeShare starts at 0, so the first call always passes.
        if (System.currentTimeMillis() - timeShare > 3000) {
            timeShare = System.currentTimeMillis();
            return true;
        } else
            return false;
    }

    public void openLoginView() {
        // Starts login with a custom transition. A playing video is paused under the overlay, so
        // onPause finds nothing playing and onResume will not restart it.
        Intent it = new Intent(this, LoginActivity.class);
        startActivity(it);
        overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
        if (videoView.isPlaying()) {
            videoView.pause();
            opentuijian();
        }
    }


    public void openComment() {
        // Fades in and slides up from a 3000 px offset over 400 ms.
        comment_view.setVisibility(View.VISIBLE);
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", 3000, comment_view.getX());
        ObjectAnimator.ofPropertyValuesHolder(comment_view, p1, p2).setDuration(400).start();
    }

    public void closeComment() {
        // Plays the reverse animation. COMMENT_GONE hides the view once the 400 ms are over, so a
        // panel that is only transparent stops taking touches.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("translationY", comment_view.getX(), 3000);
        ObjectAnimator.ofPropertyValuesHolder(comment_view, p1, p2).setDuration(400).start();
        handler.sendEmptyMessageDelayed(COMMENT_GONE, 400);
    }
    public long timeShare = 0;

    /**
     * Zero-based comment page sent to commentGet. onScrollStateChanged increases it and clearData
     * sets it back to 0.
     */
    private int page = 0;
    private View footer;
    /**
     * Shared with CommentAdapter through setParameter, and changed only on the main thread,
     * through handler or view callbacks.
     */
    public List<Object> commentList = new LinkedList<>();
    MediaPlayer[] mediaPlayer = new MediaPlayer[1];

    @SuppressLint("NewApi")
    public void getMessageList(JSONObject info) {
        int r = 0;
        try {
            // The cast needs an Integer. A missing key, a null info or a value of another type all
            // end in this catch.
            r = (Integer) info.get("r");
        } catch (Exception e) {
            return;
        }
        if (r == 0) {
            return;
        }
        try {
            JSONArray array = (JSONArray) info.get("d");
            // An empty page after the first sends no message at all.
            if (array.length() == 0 && page == 0) {
                handler.sendEmptyMessage(NO_COMMENT);
                return;
            }
            List<Object> comments = new LinkedList<>();
            for (int i = 0; i < array.length(); i++) {
                CommentEntity comment = new CommentEntity();
                JSONObject ob = (JSONObject) array.get(i);
                // Reply keys: a is the user id, b the user name, c the content, d the time, e the
                // comment id and f the sex.
                comment.setUser_name(ob.getString("b"));
                comment.setUser_id(ob.getInt("a"));
                comment.setComment_id(ob.getString("e"));
                comment.setSex(ob.getInt("f"));
                comment.setContent(ob.getString("c"));
                comment.setTime(ob.getString("d"));
                comments.add(comment);
            }
            // The list is posted only after the loop, so one malformed entry drops the whole page
            // through the catch.
            handler.obtainMessage(ADDLIST_OK, comments).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void clearData() {
        // Resets the comment and ad state when a page is released. The page number and both
        // counters go to 0, the list, ads and position map are emptied, and an open pause overlay
        // is closed.
        page = 0;
        commentList.clear();
        mAdViewList.clear();
        mAdViewPositionMap.clear();
        adnum = 0;
        closeadnum = 0;
        if (pause.getVisibility() == View.VISIBLE) {
            closetuijian();
        }

    }

    public void doLike() {
        // The network and already-liked checks run on the main thread. A reply with r equal to 1
        // changes the icon through ZAN_OK and records the like, so isLike blocks a repeat.
        NetConnectUtil netConnectUtil = new NetConnectUtil();
        if (!netConnectUtil.isMobileConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
            return;
        }
        if (LingGanData.isLike(playinfo)) {
            Toast.makeText(this, getResources().getString(R.string.gooded), Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpReceiver instance = HttpReceiver.getInstance();
                try {
                    JSONObject publish = instance.commentPublish(LingGanData.userId, "",
                            LingGanData.loginUser.getUserName(), playinfo.getId(), LingGanData.loginUser.getSex(), 2);
                    if (publish != null && publish.getInt("r") == 1) {
                        handler.sendEmptyMessage(ZAN_OK);
                        LingGanData.addLikeList(playinfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The download thread sets this just before download() and clears it on finish, pause or
     * error. setpaper will not start while it is true.
     */
    public boolean hasStartDownload = false;
    /**
     * Total size from getNetFileSize and bytes so far from onDownload. The download thread writes
     * both, and the DOWNLOADING poll reads them.
     */
    public long downloadMAX = 0;
    public long downloadCurrent = 0;
    private DownloadFile downloadFile = null;


   public void setpaper(){
       // Sets the current preview video as wallpaper. A local copy goes straight to PaperService
       // with its path and the user and video ids. Otherwise the file is downloaded under the
       // progress overlay, and DOWNLOAD_FINISH calls setpaper again once the file is saved.
       if (hasStartDownload) {
           Toast.makeText(this, this.getResources().getString(R.string.comment_seting), Toast.LENGTH_SHORT).show();
           return;
       }

       NetConnectUtil netConnectUtil = new NetConnectUtil();
       if (!netConnectUtil.isMobileConnected(this)) {
           Toast.makeText(this, this.getResources().getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
           return;
       }
       Log.d("PreviewDebug", "setpaper=" + playinfo.getVideoName());
       if (LingGanData.hasLocalVideo(playinfo)) {
           Intent it = new Intent(this, PaperService.class);
           Bundle b = new Bundle();
           b.putSerializable("paper", CommonFunctions.getLocalPath(playinfo));
           b.putSerializable("userid", "" + LingGanData.userId);
           b.putSerializable("videoid", "" + playinfo.getId());
           it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           it.putExtras(b);
           startService(it);
       } else {
           openSetView();
           new Thread(new Runnable() {
               @Override
               public void run() {
                   // The download is written to the same path that the local branch hands to
                   // PaperService.
                   final String localPath = CommonFunctions.getLocalPath(playinfo);
                   downloadFile = new DownloadFile(localPath, playinfo.getNetUrl());
                   downloadMAX = downloadFile.getNetFileSize();
                   downloadFile.setListener(new DownloadFile.OnDownloadListener() {
                       @Override
                       public void onDownload(long count) {
                           downloadCurrent = count;
                       }

                       @Override
                       public void onDownloadStart() {
                           // Starts the 400 ms DOWNLOADING poll on the main thread.
                           handler.sendEmptyMessage(DOWNLOADING);
                       }

                       @Override
                       public void onDownloadFinish() {
                           LingGanData.addDownloadList(playinfo);
                           handler.sendEmptyMessage(DOWNLOAD_FINISH);
                       }

                       @Override
                       public void onDownloadPause() {
                           hasStartDownload = false;
                       }
                   });
                   hasStartDownload = true;
                   try {
                       downloadFile.download();
                   } catch (Exception e) {
                       // Any exception from download() becomes NET_ERROR, which clears the flag
                       // and hides the overlay.
                       handler.sendEmptyMessage(NET_ERROR);
                   }
               }
           }).start();
       }
   }


    public void closeSetView() {
        setview.setVisibility(View.INVISIBLE);
    }

    public void openSetView() {
        setview.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through back(), so the first press only closes an open comment panel.
        // Other keys return false here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    public void pauseDownload() {
        // Does nothing when no download has been started.
        if (downloadFile != null)
            downloadFile.pause();

    }

    public int ITEMS_PER_AD = 0; // 间隔几个内容添加一条广告

    /**
     * Reads AD_COUNT, FIRST_AD_POSITION and ITEMS_PER_AD from the server on a worker thread. A
     * failure keeps the defaults (0, -1 and 0) for every key not yet read. If only ITEMS_PER_AD is
     * missing, for example, the first two values are still stored.
     */
    public void initAdConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json;
                try {
                    json = HttpReceiver.getInstance().getComment_ad_config(LingGanData.chanels);
                    if (json != null && json.getInt("r") == 1) {
                        JSONObject adConfig = json.getJSONObject("d");

                        AD_COUNT = adConfig.getInt("AD_COUNT");//最多几条广告
                        FIRST_AD_POSITION = adConfig.getInt("FIRST_AD_POSITION");
                        ITEMS_PER_AD = adConfig.getInt("ITEMS_PER_AD");
                    }
                } catch (Exception e) {
                    Log.d("PreviewDebug", "jsonadconfig" + e);
                }

            }
        }).start();
    }


    /**
     * Ads from the last comment-list load. onFeedLoad replaces the list and clearData empties it.
     */
    private List<JalvoRixNative> mAdViewList = new LinkedList<>();

    public void getAdData(final int count) {
        // The request size is AD_COUNT at call time, which is why NO_COMMENT sets AD_COUNT to 1
        // before calling.
        AdConfiguration adConfiguration = new AdConfiguration.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setImageAcceptedSize(600, 600)
                .setAdCount(AD_COUNT)//定义请求广告数量
                .build();
        JalvoRixFeed jalvoRixFeed = new JalvoRixFeed(this, adConfiguration);
        jalvoRixFeed.addListener(new JalvoRixFeedListener() {
            @Override
            public void onFeedLoad(List<JalvoRixNative> list) {
                Log.d("PreviewDebug", "onFeedLoad=(");
                // The loaded list replaces mAdViewList outright; a null list keeps the old one.
                // SHOW_AD_VIEW moves placement onto the main thread.
                if (list != null) {
                    mAdViewList = list;
                    handler.sendEmptyMessage(SHOW_AD_VIEW);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d("PreviewDebug", "onFailed=(" + errCode + ", " + errMsg + ")");
            }
        });
        jalvoRixFeed.loadAd();

    }

    //插入广告
    private void addAdView() {
        // Places each ad from index adnum onward at ITEMS_PER_AD * i + FIRST_AD_POSITION, while
        // that slot falls inside commentList. Example: ITEMS_PER_AD 10, FIRST_AD_POSITION 3 and 25
        // entries give slots 3, 13 and 23; a fourth ad at slot 33 waits for a later SHOW_AD_VIEW.
        // Placed ads raise adnum, so the next call starts where this one stopped.
        Log.d("PreviewDebug", "addAdView" + adnum);

        for (int i = adnum; i < mAdViewList.size(); i++) {
            final int position = (ITEMS_PER_AD * i) + FIRST_AD_POSITION;
            Log.d("PreviewDebug", "position" + position);
            Log.d("PreviewDebug", "commentList.size()" + commentList.size());
            if (position < commentList.size()) {
                Log.d("PreviewDebug", "11111");

                JalvoRixNative jalvoRixNative = mAdViewList.get(i);
                mAdViewPositionMap.put(jalvoRixNative, position);
                commentAdapter.addADViewToPosition(position, jalvoRixNative);
                adnum++;
            } else if (commentList.size() == 0 && FIRST_AD_POSITION == 0) {
                Log.d("PreviewDebug", "22222");
                isaddFirstGDT = true;

                JalvoRixNative jalvoRixNative = mAdViewList.get(i);
                mAdViewPositionMap.put(jalvoRixNative, 0);
                commentAdapter.addADViewToPosition(0, jalvoRixNative);
            }

        }

    }

    public int AD_COUNT = 0; // 加载广告的数量
    public int FIRST_AD_POSITION = -1; // 第一条广告出现的位置
    /**
     * Maps each ad to the slot it was placed at; clearData empties it.
     */
    private HashMap<Object, Integer> mAdViewPositionMap = new HashMap<>();
    public int adnum = 0; // 当前已加载广告数量
    public int closeadnum = 0; // 当前已关闭广告数量
    private List<IJalvoRixNativeAdView> adViews;

    int carrir;
    String imei;

    // 获取手机信息
    @SuppressLint("MissingPermission")
    public void initPhoneData() {
        try {
            final TelephonyManager tm = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            String simoper = tm.getSimOperator();
            if (simoper != null) {
                if (simoper.equals("46000") || simoper.equals("46002")) {
                    carrir = 1;
                } else if (simoper.equals("46001")) {
                    carrir = 2;
                } else if (simoper.equals("46003")) {
                    carrir = 3;
                } else {
                    carrir = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) &&
                (commentListview.getLastVisiblePosition() == commentListview.getCount() - 1)) {

            if ((commentList.size() - adnum + closeadnum) % 50 == 0) {
                page++;
                handler.sendEmptyMessage(FLAG_UPDATE_DATA);
            }

            if ((commentList.size() - adnum + closeadnum) % 50 != 0) {
                handler.sendEmptyMessage(FLAG_NO_MORE_DATA);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Shows playback as a whole percentage of the duration, every 500 ms; for example, 45,000 ms
     * into 60,000 ms gives 75. It stops when videoView is null, when the duration is 0 or -1, or
     * at 99. pos * 100 fits in an int for videos under about 5.9 hours.
     */
    private Runnable localRunner = new Runnable() {
        @Override
        public void run() {

            if (videoView != null) {
                int pos = videoView.getCurrentPosition();
                int max = videoView.getDuration();
                if (max == 0 || max == -1) {
                    return;
                }
                int current = pos * 100 / max;
                player_progress.setProgress(current);
                if (current < 99) {
                    handler.postDelayed(localRunner, 500);
                }
            }

        }
    };

    /**
     * VideoView of the selected page, replaced by playVideo and null until playVideo first runs.
     */
    VideoView videoView;

    private ImageView pauseImg;
    /**
     * The latest single ad for the pause overlay; each getAdData() load replaces it and PAUSE
     * reads it.
     */
    private JalvoRixNative jalvoRixNative;

    /**
     * Requests one feed ad each time the pause overlay opens. On load the first ad is stored and
     * PAUSE shows it; a failure is only logged, so the overlay gets no new image.
     */
    public void getAdData() {
        AdConfiguration adConfiguration = new AdConfiguration.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setImageAcceptedSize(600, 600)
                .setAdCount(1)//定义请求广告数量
                .build();
        JalvoRixFeed jalvoRixFeed = new JalvoRixFeed(this, adConfiguration);
        jalvoRixFeed.addListener(new JalvoRixFeedListener() {
            @Override
            public void onFeedLoad(List<JalvoRixNative> list) {
                Log.d("PreviewDebug", "onFeedLoad=(");
                jalvoRixNative = list.get(0);
                handler.sendEmptyMessage(PAUSE);

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d("PreviewDebug", "onFailed=(" + errCode + ", " + errMsg + ")");
            }
        });
        jalvoRixFeed.loadAd();

    }

    /**
     * Reports an impression on the pause-overlay ad, or a click when isclick is true, on a worker
     * thread. It sends the package name, channel, user id and device id; the two reports differ
     * only in the event string.
     */
    public void adImpression(final boolean isclick) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isclick) {
                        HttpReceiver.getInstance().countGDT(getPackageName(), LingGanData.chanels, "0", "click", LingGanData.userId + "", Tool.getImei(PreviewActivity2.this), "pause", "zc_sdk");
                    } else {
                        HttpReceiver.getInstance().countGDT(getPackageName(), LingGanData.chanels, "0", "impression", LingGanData.userId + "", Tool.getImei(PreviewActivity2.this), "pause", "zc_sdk");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
