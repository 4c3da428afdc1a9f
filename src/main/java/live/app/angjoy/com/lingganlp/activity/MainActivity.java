/*
 * Runs the app's main screen: a three-page pager that opens on the middle page, a slide-up comment
 * panel, a download overlay for setting a video as wallpaper, and an update prompt. Network and
 * file work runs on background threads, which post message codes to one Handler whose callback
 * does all view work. Comments arrive in pages of 50: getMessageList parses them, ADDLIST_OK
 * appends them, and addAdView places native ads at spaced positions. setPlayInfo or
 * setPlayInfoKuaishou must run before openComment or setpaper, and isSetpaperTypeLG picks which of
 * the two entities setpaper reads.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvorix.ad.sdk.AdConfiguration;
import com.jalvorix.ad.sdk.IJalvoRixNativeAdView;
import com.jalvorix.ad.sdk.JalvoRixFeed;
import com.jalvorix.ad.sdk.JalvoRixFeedListener;
import com.jalvorix.ad.sdk.JalvoRixNative;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.adapter.CommentAdapter;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.CommentEntity;
import live.app.angjoy.com.lingganlp.entity.KuaiShouVideoEntity;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.fragment.MyFragment;
import live.app.angjoy.com.lingganlp.fragment.SearchFragment;
import live.app.angjoy.com.lingganlp.fragment.VideoFragment;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.service.PaperService;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import live.app.angjoy.com.lingganlp.util.DownloadFile;
import live.app.angjoy.com.lingganlp.util.NetConnectUtil;
import live.app.angjoy.com.lingganlp.view.IUpdateWindow;
import live.app.angjoy.com.lingganlp.view.RoundProgressBar2;
import live.app.angjoy.com.lingganlp.view.UpdateWindowView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the comment list's scroll listener and as the update window's
 * callback, and hands itself to each pager fragment through setParameter.
 */
public class MainActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, IUpdateWindow {

    private View comment_view;
    private View comment_back;
    private ListView commentListview;

    private View footer;

    private View comment_bottom_view;
    private CommentAdapter commentAdapter;
    /**
     * Set before a comment is sent and cleared once commentPublish returns or fails. While it is
     * true, further IME send actions are ignored, so one press cannot post twice.
     */
    private boolean ispublish = false;
    private EditText edittext;
    private UpdateWindowView updateWindowView;
    private FragmentStatePagerAdapter pagerAdapter;

    private ViewPager viewpager;
    private View setview;
    private RoundProgressBar2 set_progress;
    private boolean isaddFirstGDT = false;
    private List<IJalvoRixNativeAdView> adViews;
    /**
     * Count of ads placed by addAdView's in-range branch, and also the index in mAdViewList where
     * the next addAdView call resumes; onScrollStateChanged subtracts it from commentList.size()
     * before the page check.
     */
    public int adnum = 0;
    /**
     * Added back in the page check and reset by clearData; no code in this class raises it.
     */
    public int closeadnum = 0;
    /**
     * Replaced as a whole by each onFeedLoad, then read by addAdView from index adnum onward.
     */
    private List<JalvoRixNative> mAdViewList = new LinkedList<JalvoRixNative>();
    /**
     * Records the list position each ad was inserted at; written in addAdView and emptied in
     * clearData.
     */
    private HashMap<Object, Integer> mAdViewPositionMap = new HashMap<Object, Integer>();
    /**
     * Zero-based page index sent to commentGet. Page 0 is special: an empty result posts
     * NO_COMMENT, and a filled one requests fresh ads.
     */
    private int page = 0;
    /**
     * Typed as Object so ad entries can sit beside CommentEntity rows; the adapter gets this same
     * list through setParameter.
     */
    public List<Object> commentList = new LinkedList<Object>();
    /**
     * All message codes share one switch, so each must differ, including COMMENT_GONE (2),
     * DOWNLOAD_FINISH (4) and DOWNLOADING (5) declared lower down.
     */
    private static final int FLAG_NO_MORE_DATA = 12;
    private static final int FLAG_UPDATE_DATA = 9;
    public static final int MSG_ACT_OPEN_UPDATE_WINDOW = 25;

    private static final int PULISH = 8;
    private static final int NET_ERROR = 7;
    private static final int NO_COMMENT = 11;
    private static final int EDITVIEW_NULL = 13;
    private static final int SHOW_AD_VIEW = 14;
    private static final int ADDLIST_OK = 10;
    /**
     * Public so other classes can switch pages; the target index travels in arg1.
     */
    public static final int GO_VIEWPAGER = 26;
    public static final int CHANG = 15;
    public static final int DATA_OK = 27;
    /**
     * Source for setpaper when isSetpaperTypeLG is false; set through setPlayInfoKuaishou.
     */
    private KuaiShouVideoEntity playkuaishouinfo;

    /**
     * Time of the last back press that showed the exit toast; 0 until then, so the first press
     * never exits.
     */
    private long quitTime;
    /**
     * Static, so the choice outlives this activity: true makes setpaper use playinfo, false makes
     * it use playkuaishouinfo.
     */
    public static boolean isSetpaperTypeLG = true;
    /**
     * Used by the comment fetch, the comment publish and the true branch of setpaper; any of these
     * fails with a null here.
     */
    private VideoInfos playinfo;

    @Override
    public int getLayoutId() {
        return R.layout.live_app_main;
    }

    /**
     * onCreate uses viewpager and commentListview after super.onCreate returns, so these lookups
     * have to have run by then.
     */
    @Override
    public void initView() {
        viewpager = findViewById(R.id.viewpager);
        comment_view = findViewById(R.id.comment_view);
        comment_bottom_view = findViewById(R.id.comment_bottom_view);
        comment_back = findViewById(R.id.comment_back);
        commentListview = findViewById(R.id.listview);
        edittext = findViewById(R.id.edittext);
        setview = findViewById(R.id.setview);
        set_progress = findViewById(R.id.set_progress);
    }

    @Override
    public void setListener() {
        comment_view.setOnClickListener(this);
        comment_back.setOnClickListener(this);
        comment_bottom_view.setOnClickListener(this);
        setview.setOnClickListener(this);
        // Only IME_ACTION_SEND is handled. The checks run in order: a connection, a logged-in
        // user, non-empty text, and no send already running.
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        // No connection shows toast_no_net and sends nothing.
                        if (new NetConnectUtil().isMobileConnected(MainActivity.this)) {
                            if (LingGanData.loginUser.isLogin()) {
                                // Text of length 0 shows the comment_null toast instead of
                                // posting.
                                if(edittext.getText().toString()!=null&&edittext.getText().toString().length()>0){
                                    if (!ispublish) {
                                        ispublish = true;
                                        InputMethodManager inputManager =
                                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        if (inputManager != null) {
                                            // The keyboard is hidden before the send, so the new
                                            // comment at the top of the list is not covered.
                                            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                        }
                                        // The send goes through the handler, so the list change in
                                        // PULISH happens on the handler's thread.
                                        handler.sendEmptyMessage(PULISH);
                                    }
                                }else{
                                    Toast.makeText(MainActivity.this,getResources().getString(R.string.comment_null),Toast.LENGTH_SHORT).show();
                                }


                            } else {
                                openLoginView();
                            }
                        } else {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before the loading thread starts, so onSuccess cannot fire
        // before a listener exists; a failed load does nothing.
        LingGanData.setOnonInitLingganData(new LingGanData.OnLoadData() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(DATA_OK);
            }

            @Override
            public void onFail() {
            }
        });
        // App data loads off the main thread; its result comes back only through DATA_OK.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LingGanData.initLingganData();
            }
        }).start();
        // Positions 0, 1 and 2 map to the search, video and "my" fragments, and each receives this
        // activity; the null branch cannot be reached while getCount returns 3.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    SearchFragment fragment = new SearchFragment();
                    fragment.setParameter(MainActivity.this);
                    return fragment;
                } else if (position == 1) {
                    VideoFragment fragment = new VideoFragment();
                    fragment.setParameter(MainActivity.this);
                    return fragment;
                } else if (position == 2) {
                    MyFragment fragment = new MyFragment();
                    fragment.setParameter(MainActivity.this);
                    return fragment;
                }
                return null;
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                // A NullPointerException from the base finishUpdate is dropped, so the pager
                // update goes on without crashing.
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException nullPointerException) {
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        };
        viewpager.setAdapter(pagerAdapter);
        // Opens on the video page, which sits between the other two.
        viewpager.setCurrentItem(1);
        // A limit of 2 keeps all three pages alive, because no page is more than two away from
        // another.
        viewpager.setOffscreenPageLimit(2);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView after an adapter is set; handlers remove it once no more comments are
        // expected.
        footer = LayoutInflater.from(MainActivity.this).inflate(R.layout.live_footer_more, null);
        commentListview.addFooterView(footer);
        commentListview.setOnScrollListener(this);
        commentAdapter = new CommentAdapter();
        commentListview.setAdapter(commentAdapter);
    }

    /**
     * Returns early with no version result or no newer version. Otherwise it builds the update
     * window and, on Wi-Fi, starts the download at once; on any other network it shows the
     * TYPE_UPDATE window and lets the user choose.
     */
    public void updateVersion() {
        if (LingGanData.softVersionResult == null) {
            Log.d("bobowa", "LingGanData.softVersionResult == null");
            return;
        }
        if (!LingGanData.haveNewVersion()) {
            Log.d("bobowa", "!LingGanData.haveNewVersion()l");
            return;
        }
        updateWindowView = new UpdateWindowView();
        updateWindowView.init(MainActivity.this, MainActivity.this);

        // The class lock keeps two callers from running the Wi-Fi check and the download or window
        // step at the same time.
        synchronized (MainActivity.class) {
            NetConnectUtil connectUtil = new NetConnectUtil();
            if (connectUtil.isWifi(LiveApplication.getInstance())) {
                Log.d("bobowa", "downloadNewVersion");
                updateWindowView.downloadNewVersion();
            } else {
                Log.d("bobowa", "TYPE_UPDATE");
                updateWindowView.showUpdateWindow(UpdateWindowView.TYPE_UPDATE);
            }
        }
    }

    @Override
    public void onNewVersionDownload() {
        handler.sendEmptyMessage(MSG_ACT_OPEN_UPDATE_WINDOW);
    }

    @Override
    public void onNoWifi() {
        showNoWifi();
    }

    /**
     * Each call sets new listeners on both buttons, replacing the ones from the previous call.
     */
    public void showNoWifi() {
        final View noWifi = MainActivity.this.findViewById(R.id.no_wifi_tips);
        noWifi.setVisibility(View.VISIBLE);

        MainActivity.this.findViewById(R.id.no_wifi_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noWifi.setVisibility(View.GONE);
            }
        });

        MainActivity.this.findViewById(R.id.no_wifi_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LiveApplication.getInstance(), getResources().getString(R.string.update_new_version),
                        Toast.LENGTH_SHORT).show();
                // The confirm button starts a download only if updateVersion has already built the
                // update window.
                if (updateWindowView != null) {
                    updateWindowView.downloadNewVersion();
                }
                noWifi.setVisibility(View.GONE);
            }
        });
    }

    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DATA_OK:
                    // updateVersion checks again for a null result and a new version; this outer
                    // check only skips the call.
                    if (LingGanData.haveNewVersion()) {
                        updateVersion();
                    }
                    break;
                case CHANG:
                    commentAdapter.notifyDataSetChanged();
                    break;
                case NO_COMMENT:
                    Log.d("bobowa", "NO_COMMENT");
                    Log.d("bobowa", "commentList.size()" + commentList.size());
                    Log.d("bobowa", "FIRST_AD_POSITION=" + LingGanData.FIRST_AD_POSITION);
                    // Only a comment list that is empty with the first ad slot at 0 gets handled:
                    // the footer goes and a single ad is requested for position 0. Any other state
                    // leaves the panel unchanged.
                    if (commentList.size() == 0&&LingGanData.FIRST_AD_POSITION==0) {
                        if (footer != null) {
                            commentListview.removeFooterView(footer);
                        }
                        commentAdapter.setParameter(MainActivity.this, commentList);
                        commentAdapter.notifyDataSetChanged();
                        getAdData(1);
                    }
                    break;
                case GO_VIEWPAGER:
                    viewpager.setCurrentItem(msg.arg1);
                    break;
                case FLAG_NO_MORE_DATA:
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.no_more_comment), Toast.LENGTH_SHORT).show();
                    if (footer != null) {
                        commentListview.removeFooterView(footer);
                    }
                    commentAdapter.notifyDataSetChanged();
                    break;
                case FLAG_UPDATE_DATA:
                    // Fetches 50 comments for the current page off the main thread. On a
                    // JSONException, result stays an empty JSONObject, so getMessageList finds no
                    // "r" and returns without posting.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpReceiver httpReceiver = HttpReceiver.getInstance();
                            JSONObject result = new JSONObject();
                            try {
                                result = httpReceiver.commentGet(playinfo.getId(), page, 50);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.d("bobowa", "info===" + playinfo.getId());
                            getMessageList(result);
                        }
                    }).start();

                    break;
                case PULISH:
                    // The comment shows at the top at once, with the current time in milliseconds
                    // as text, before the server confirms it.
                    CommentEntity entity = new CommentEntity();
                    entity.setUser_name(LingGanData.loginUser.getUserName());
                    entity.setTime(System.currentTimeMillis() + "");
                    entity.setContent(edittext.getText().toString());
                    commentList.add(0, entity);
                    commentAdapter.setParameter(MainActivity.this, commentList);
                    commentAdapter.notifyDataSetChanged();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpReceiver httpReceiver = HttpReceiver.getInstance();
                            try {
                                // On success the input is cleared through EDITVIEW_NULL; the catch
                                // below undoes the optimistic row.
                                httpReceiver.commentPublish(LingGanData.userId, edittext.getText().toString(), LingGanData.loginUser.getUserName(), playinfo.getId(), LingGanData.loginUser.getSex(), 1);
                                ispublish = false;
                                handler.sendEmptyMessage(EDITVIEW_NULL);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A failed send takes the comment off the list and keeps its text
                                // for another try.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        commentList.remove(entity);
                                        commentAdapter.notifyDataSetChanged();
                                        ispublish = false;
                                    }
                                });
                            }
                        }
                    }).start();
                    break;
                case EDITVIEW_NULL:
                    edittext.setText("");
                    break;
                case COMMENT_GONE:
                    // Runs 400 ms after closeComment starts its 400 ms animation, so the panel
                    // hides only once the slide-out ends.
                    comment_view.setVisibility(View.INVISIBLE);
                    break;
                case DOWNLOAD_FINISH:
                    Log.d("bobowa", "DOWNLOAD_FINISH");
                    // The flag is cleared before setpaper runs; otherwise setpaper's guard would
                    // only show the comment_seting toast. setpaper now finds the local file and
                    // starts PaperService.
                    hasStartDownload = false;
                    closeSetView();
                    setpaper();
                    break;
                case DOWNLOADING:
                    Log.d("bobowa", "DOWNLOADING");
                    // Integer percent. For example, 2,500,000 of 10,000,000 bytes gives 25. A size
                    // the probe could not read counts as 0%.
                    int progress = downloadMAX > 0 ? (int) (downloadCurrent * 100 / downloadMAX) : 0;
                    set_progress.setProgress(progress);
                    // 未完成时继续刷新进度
                    if (progress != 100) {
                        // The poll re-posts itself every 400 ms; onDownloadStart posts the first
                        // one, and NET_ERROR removes any that are waiting.
                        handler.sendEmptyMessageDelayed(DOWNLOADING, 400);
                    }
                    break;
                case NET_ERROR:
                    // A failed download frees setpaper and ends the overlay and its poll, as a finish does.
                    hasStartDownload = false;
                    handler.removeMessages(DOWNLOADING);
                    closeSetView();
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    break;
                case ADDLIST_OK:
                    // The page joins the list here, on the thread that the adapter reads it on.
                    commentList.addAll((List<Object>) msg.obj);
                    // With fewer than 4 rows the list cannot scroll far enough to need a footer,
                    // so it is removed.
                    if (commentList.size() < 4 && footer != null) {
                        commentListview.removeFooterView(footer);
                    }
                    // Page 0 requests AD_COUNT new ads, which arrive through onFeedLoad. Later
                    // pages reuse the ads already loaded and place them against the longer list.
                    if (page == 0) {
                        commentAdapter.setParameter(MainActivity.this, commentList);
                        commentAdapter.notifyDataSetChanged();
                        getAdData(LingGanData.AD_COUNT);
                    } else {
                        commentAdapter.setParameter(MainActivity.this, commentList);
                        commentAdapter.notifyDataSetChanged();
                        handler.sendEmptyMessage(SHOW_AD_VIEW);
                    }

                    break;
                case SHOW_AD_VIEW:
                    addAdView();
                    break;
                case MSG_ACT_OPEN_UPDATE_WINDOW:
                    if (updateWindowView != null) {
                        updateWindowView.showUpdateWindow(UpdateWindowView.TYPE_UPDATE_IMMEDIATELY);
                    }
                    break;
            }
            // Returning false also hands the message to Handler.handleMessage, which does nothing
            // on a plain Handler.
            return false;
        }
    };
    /**
     * Created during field initialization on the thread that builds the activity, so every posted
     * message runs on that thread's looper.
     */
    public Handler handler = new Handler(callback);

    @Override
    public void onClick(View view) {
        // The bottom bar and the set overlay also use this listener but have no case, so their
        // clicks do nothing. Having a listener makes them clickable, so taps on them do not reach
        // the views behind.
        switch (view.getId()) {
            case R.id.comment_back:
            case R.id.comment_view:
                closeComment();
                break;

        }
    }

    public void openComment() {
        // Comments are fetched only while the list is empty, so reopening the panel reuses loaded
        // rows until clearData empties it.
        if (commentList.size() == 0) {
            Log.d("bobowa", "新品论");
            handler.sendEmptyMessage(FLAG_UPDATE_DATA);
        }
        comment_view.setVisibility(View.VISIBLE);
        PropertyValuesHolder alphaPropertyValues = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder translationYPropertyValues = PropertyValuesHolder.ofFloat("translationY", 3000f, comment_view.getX());
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(comment_view, alphaPropertyValues, translationYPropertyValues).setDuration(400);
        animator.start();
    }

    public void closeComment() {
        PropertyValuesHolder alphaPropertyValues = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder translationYPropertyValues = PropertyValuesHolder.ofFloat("translationY", comment_view.getX(), 3000f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(comment_view, alphaPropertyValues, translationYPropertyValues).setDuration(400);
        animator.start();
        // The hide is delayed by the animation's 400 ms; hiding at once would cut the slide-out
        // short.
        handler.sendEmptyMessageDelayed(COMMENT_GONE, 400);
    }


    public void openLoginView() {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
        // Called right after startActivity so the custom enter animations apply to this
        // transition.
        MainActivity.this.overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

    public void closeSetView() {
        setview.setVisibility(View.INVISIBLE);
    }

    public void openSetView() {
        setview.setVisibility(View.VISIBLE);
    }

    /**
     * ad_count is the number of ads asked for: 1 when the list is empty, AD_COUNT for a first page
     * of comments. A failed load is only logged.
     */
    public void getAdData(int ad_count) {
        AdConfiguration adConfiguration = new AdConfiguration.Builder()
                // 广告code id
                .setCodeId("YOUR_AD_CODE_ID")
                // 请求的广告图片宽高
                .setImageAcceptedSize(600, 600)
                // 由服务器返回的广告条数
                .setAdCount(ad_count)
                .build();
        JalvoRixFeed feed = new JalvoRixFeed(this, adConfiguration);
        feed.addListener(new JalvoRixFeedListener() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                Log.d("bobowa", "onFailed=(" + errCode + ", " + errMsg + ")");
            }

            @Override
            public void onFeedLoad(List<JalvoRixNative> list) {
                Log.d("bobowa", "onFeedLoad=(");
                // The whole list is replaced with the returned ads. A null list keeps the old one
                // and posts nothing.
                if(list!=null){
                    mAdViewList = list;
                    handler.sendEmptyMessage(SHOW_AD_VIEW);
                }
            }
        });

        feed.loadAd();
    }

    /**
     * Ad i goes to FIRST_AD_POSITION + ITEMS_PER_AD * i if that position is inside the list. For
     * example, with a first position of 3, a spacing of 10 and 25 rows, ads 0, 1 and 2 land at 3,
     * 13 and 23, while ad 3 at 33 waits. adnum advances for each ad placed, so the next call
     * starts with the ad that waited.
     */
    private void addAdView() {
        Log.d("bobowa", "addAdView" + adnum);
        for (int i = adnum; i < mAdViewList.size(); i++) {
            int position = LingGanData.FIRST_AD_POSITION + LingGanData.ITEMS_PER_AD * i;
            Log.d("bobowa", "position" + position);
            Log.d("bobowa", "commentList.size()" + commentList.size());
            if (position < commentList.size()) {
                Log.d("bobowa", "11111");
                JalvoRixNative gdtAdView = mAdViewList.get(i);
                mAdViewPositionMap.put(gdtAdView, position);
                commentAdapter.addADViewToPosition(position, gdtAdView);
                adnum++;
            } else if (commentList.size() == 0&&LingGanData.FIRST_AD_POSITION==0) {
                Log.d("bobowa", "22222");
                isaddFirstGDT = true;
                JalvoRixNative gdtAdView = mAdViewList.get(i);
                mAdViewPositionMap.put(gdtAdView, 0);
                commentAdapter.addADViewToPosition(0, gdtAdView);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only once scrolling stops with the last row, the footer included, in view.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (commentListview.getLastVisiblePosition() == (commentListview.getCount() - 1)) {
                // Ads are taken out of the count, so only comments decide paging. For example, 50
                // comments plus 5 ads give 55 - 5 = 50, and 50 % 50 is 0, so the next page loads.
                // With 37 comments the remainder is 37, which shows no_more_comment. An empty list
                // also passes, since 0 % 50 is 0.
                if (((commentList.size() - adnum + closeadnum) % 50) == 0) {
                    page++;
                    handler.sendEmptyMessage(FLAG_UPDATE_DATA);
                }
                if (((commentList.size() - adnum + closeadnum) % 50) != 0) {
                    handler.sendEmptyMessage(FLAG_NO_MORE_DATA);
                }

            }
        }

    }


    @SuppressLint("NewApi")
    public void getMessageList(JSONObject object) {
        int r = 0;
        try {
            r = (int) object.get("r");
        } catch (Exception e) {

            return;
        }
        if (r == 0) {
            return;
        }
        try {
            JSONArray array = (JSONArray) object.get("d");
            // An empty array on page 0 posts NO_COMMENT; on a later page it posts an empty
            // ADDLIST_OK.
            if (array.length() == 0&&page==0) {
                handler.sendEmptyMessage(NO_COMMENT);
                return;
            }
            List<Object> comments = new LinkedList<Object>();
            // Each row's keys map as follows: "a" is the user id, "b" the name, "c" the content,
            // "d" the time, "e" the comment id and "f" the sex. A JSONException on any row drops
            // the whole page.
            for (int i = 0; i < array.length(); i++) {
                CommentEntity entity = new CommentEntity();
                JSONObject object1 = (JSONObject) array.get(i);
                entity.setUser_name(object1.getString("b"));
                entity.setUser_id(object1.getInt("a"));
                entity.setComment_id(object1.getString("e"));
                entity.setSex(object1.getInt("f"));
                entity.setContent(object1.getString("c"));
                entity.setTime(object1.getString("d"));
                comments.add(entity);
            }
            handler.obtainMessage(ADDLIST_OK, comments).sendToTarget();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets paging and ad state so the next openComment sees an empty list and fetches page 0
     * again; it neither notifies commentAdapter nor puts the footer back.
     */
    public void clearData() {
        page = 0;
        commentList.clear();
        mAdViewList.clear();
        mAdViewPositionMap.clear();
        adnum = 0;
        closeadnum = 0;
    }

    /**
     * Declared here, but usable as a case label because a final field with a constant initializer
     * is a constant expression.
     */
    private final int COMMENT_GONE = 0x002;
    public final int DOWNLOAD_FINISH = 0x004;
    public boolean hasStartDownload = false;
    public final int DOWNLOADING = 0x005;
    /**
     * Total size, set from getNetFileSize on the download thread before the download begins; the
     * DOWNLOADING percent divides by it.
     */
    public long downloadMAX = 0;
    /**
     * Bytes so far, written by onDownload on the download thread and read by each DOWNLOADING
     * poll.
     */
    public long downloadCurrent=0;
    /**
     * The last download started; pauseDownload acts on it, and it stays set after the download
     * finishes.
     */
    private DownloadFile downloadFile =null;

    /**
     * hasStartDownload blocks a second download while one runs. It is set on the download thread
     * before download() and cleared on pause, in NET_ERROR or in DOWNLOAD_FINISH. That last handler
     * then calls setpaper again, which now finds the local file and starts PaperService.
     */
    public void setpaper() {
        if(hasStartDownload){
            Toast.makeText(this, getResources().getString(R.string.comment_seting), Toast.LENGTH_SHORT).show();
            return;
        }

            // With no connection, only the toast_no_net toast at the end runs.
            if (new NetConnectUtil().isMobileConnected(MainActivity.this)) {
                Log.d("bobowa", "setpaper="+playinfo.getVideoName());
                if(!isSetpaperTypeLG){
                    // If the file is already on disk, PaperService gets its path, the user id and
                    // the video id as strings, and no download happens.
                    if(LingGanData.hasLocalVideo(playkuaishouinfo.getContentUrl())){
                        Log.d("bobowa", "playinfo.getId()=" + playinfo.getId());
                        Intent intent = new Intent(MainActivity.this, PaperService.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("paper", CommonFunctions.getLocalPath(playkuaishouinfo.getContentUrl()));
                        bundle.putSerializable("userid", "" + LingGanData.userId);
                        bundle.putSerializable("videoid", "" + playkuaishouinfo.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        MainActivity.this.startService(intent);
                    }else{
                        // The overlay shows before the thread starts, and DOWNLOAD_FINISH or
                        // NET_ERROR hides it again.
                        openSetView();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String localPath = CommonFunctions.getLocalPath(playkuaishouinfo.getContentUrl());
                                downloadFile = new DownloadFile(localPath, playkuaishouinfo.getContentUrl());
                                // The size is read before download(), so the first DOWNLOADING
                                // poll already has a divisor.
                                downloadMAX = downloadFile.getNetFileSize();
                                downloadFile.setListener(new DownloadFile.OnDownloadListener() {
                                    @Override
                                    public void onDownload(long progress) {
                                        downloadCurrent=progress;
                                    }

                                    @Override
                                    public void onDownloadStart() {
                                        handler.sendEmptyMessage(DOWNLOADING);
                                    }

                                    @Override
                                    public void onDownloadFinish() {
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
                                    // Any exception from the download turns into NET_ERROR, which
                                    // clears the flag and the overlay.
                                    handler.sendEmptyMessage(NET_ERROR);
                                }
                            }
                        }).start();
                    }

                }else{
                    // Same flow as the other branch, but it reads the download URL from getNetUrl
                    // and checks the local copy against playinfo itself.
                    if(LingGanData.hasLocalVideo(playinfo)){
                        Log.d("bobowa", "playinfo.getId()=" + playinfo.getId());
                        Intent intent = new Intent(MainActivity.this, PaperService.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("paper", CommonFunctions.getLocalPath(playinfo));
                        bundle.putSerializable("userid", "" + LingGanData.userId);
                        bundle.putSerializable("videoid", "" + playinfo.getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        MainActivity.this.startService(intent);
                    }else{
                        openSetView();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String localPath = CommonFunctions.getLocalPath(playinfo);
                                downloadFile = new DownloadFile(localPath, playinfo.getNetUrl());
                                downloadMAX = downloadFile.getNetFileSize();
                                downloadFile.setListener(new DownloadFile.OnDownloadListener() {
                                    @Override
                                    public void onDownload(long progress) {
                                        downloadCurrent=progress;
                                    }

                                    @Override
                                    public void onDownloadStart() {
                                        handler.sendEmptyMessage(DOWNLOADING);
                                    }

                                    @Override
                                    public void onDownloadFinish() {
                                        handler.sendEmptyMessage(DOWNLOAD_FINISH);
                                        // Called on the download thread after DOWNLOAD_FINISH is
                                        // posted, so the handler's setpaper call may run before
                                        // the video is recorded.
                                        LingGanData.addDownloadList(playinfo);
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
                                    handler.sendEmptyMessage(NET_ERROR);
                                }
                            }
                        }).start();
                    }

                }

        } else {
            Toast.makeText(this, getResources().getString(R.string.toast_no_net), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Does nothing if no download has started in this activity.
     */
    public void pauseDownload(){
        if(downloadFile!=null){
            downloadFile.pause();
        }
    }

    /**
     * Must be called before openComment or setpaper, which read playinfo without a null check.
     */
    public void setPlayInfo(VideoInfos playinfo) {
        this.playinfo = playinfo;
    }
    public void setPlayInfoKuaishou(KuaiShouVideoEntity playinfo) {
        this.playkuaishouinfo = playinfo;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            /**和上次点击的时间间隔小于2秒则退出*/
            if (System.currentTimeMillis() - quitTime < 2 * 1000) {
                LiveApplication.onEvent("19");
                handler.removeCallbacksAndMessages(null);
                MainActivity.this.finish();
            } else {
                Toast.makeText(this, getResources().getText(R.string.exit_tips),
                        Toast.LENGTH_SHORT).show();
                quitTime = System.currentTimeMillis();
            }
            // The back key is always consumed; every other key returns false and gets default
            // handling.
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears LingGanData's shared state and drops every pending message and callback, so no
        // poll or delayed hide runs after destruction.
        LingGanData.clear();
        handler.removeCallbacksAndMessages(null);

    }

}
