/*
 * Shows the account tab: the signed-in user's avatar, name, gender icon and preference labels,
 * plus two short lists built from LingGanData's download and like lists. When nobody is signed in,
 * it shows a default avatar, the login text and empty lists instead. setParameter must supply the
 * MainActivity before onCreate, because onCreate and onCreateView both stop early without it. The
 * worker threads and LingGanData callbacks shown here do not touch views; they post message codes
 * to handler, whose callback rebuilds the lists, toggles the retry texts or redraws the user
 * block. Clicks open settings, profile, login or record screens through MainActivity, or start a
 * reload of a failed list.
 */
package live.app.angjoy.com.lingganlp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.LoginActivity;
import live.app.angjoy.com.lingganlp.activity.MainActivity;
import live.app.angjoy.com.lingganlp.activity.PersionActivity;
import live.app.angjoy.com.lingganlp.activity.RecordActivity;
import live.app.angjoy.com.lingganlp.activity.SetActivity;
import live.app.angjoy.com.lingganlp.adapter.RecordAdapter;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements View.OnClickListener, LingGanData.OnLingGanDataListener {
    /**
     * The two MSG_UPDATE codes only rebuild a list, while the LIKE_ and DOWNLOAD_ codes below also
     * show or hide the matching retry text, so a sender picks the code by whether that text should
     * change.
     */
    private final int MSG_UPDATE_COLLECT_NUM = 1;
    private final int MSG_UPDATE_LOCAL_NUM = 2;
    private final int MSG_INIT_PREFERENCE = 4;

    private final int LIKE_DATA_OK = 5;//喜欢数据加载完成
    private final int LIKE_DATA_NO = 6;//喜欢数据加载失败
    private final int DOWNLOAD_DATA_OK = 7;//保存下载数据加载完成
    private final int DOWNLOAD_DATA_NO = 8;//保存下载数据加载失败
    private final int UPDATE_USER_ICON = 9; // 更新用户头像
    /**
     * Set only through setParameter; while it is null, onCreate registers no listeners and loads
     * nothing, and onCreateView returns no view.
     */
    private MainActivity mainActivity;
    private ImageView headIcon;
    private TextView nickname;
    private ImageView gender;
    private View login;
    private LinearLayout preference;
    private LabelsView preferenceContent;
    private ListView settingLV;
    /**
     * Retry texts: the download (set) or like (zan) one is shown when that list fails to load and
     * hidden when it loads; clicking it reloads that list on a new thread.
     */
    private TextView tv_load_set;
    private TextView tv_load_zan;
    private ListView collectLV;

    public MyFragment() {

    }

    public void setParameter(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Each rebuild replaces the adapter and its list with new objects rather than changing the old
     * ones.
     */
    private RecordAdapter settingAdapter;
    private RecordAdapter collectAdapter;

    private List<VideoInfos> settingList = new LinkedList<>();
    private List<VideoInfos> collectList = new LinkedList<>();

    /**
     * Runs on the looper of the thread that built the fragment; returning true marks every code,
     * even an unknown one, as handled.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_COLLECT_NUM:
                    initCollect();
                    break;
                case MSG_UPDATE_LOCAL_NUM:
                    initSettings();
                    break;


                case MSG_INIT_PREFERENCE:
                    // The object is a comma-joined string such as "a,b," which becomes the labels
                    // [a, b]; an empty string splits to a single empty label, which
                    // buildPreference hides.
                    String data = (String) msg.obj;

                    if (null != data && data.endsWith(",")) {
                        data = data.substring(0, data.length() - 1);
                    }
                    List<String> preferenceList = new ArrayList<>();
                    for (String s : data.split(",")) {
                        preferenceList.add(s);
                    }
                    buildPreference(preferenceList);
                    // The preference block is made visible even when buildPreference hides the
                    // labels inside it.
                    preference.setVisibility(View.VISIBLE);
                    break;

                case LIKE_DATA_OK:
                    initCollect();
                    tv_load_zan.setVisibility(View.GONE);
                    break;
                case LIKE_DATA_NO:
                    tv_load_zan.setVisibility(View.VISIBLE);
                    break;
                case DOWNLOAD_DATA_OK:
                    initSettings();
                    tv_load_set.setVisibility(View.GONE);

                    break;
                case DOWNLOAD_DATA_NO:
                    tv_load_set.setVisibility(View.VISIBLE);
                    break;

                case UPDATE_USER_ICON:

                    updataUserIcon();
                    break;
                default:
                    break;
            }
            return true;
        }
    };
    Handler handler = new Handler(callback);
    private ArrayList<String> localPreferenceList = new ArrayList<>();

    // 喜好的值
    private void buildPreference(List<String> perferenceData) {
        ArrayList<String> preferenceList = new ArrayList<>();//喜好数据（用户偏好）
        for (String perference : perferenceData) {
            preferenceList.add(perference);
        }

        preferenceContent.removeAllViews();
        preferenceContent.setLabels(preferenceList);

        // A lone empty label is what splitting an empty preference string gives, so that case
        // hides the labels instead of showing one blank chip.
        if ((preferenceList.size() == 1) && "".equals(preferenceList.get(0))) {
            preferenceContent.setVisibility(View.GONE);
        } else {
            preferenceContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without mainActivity, no listener is registered and no data is loaded, so no handler
        // message comes from this fragment's own requests.
        if (null == mainActivity) {
            return;
        }

        // Registers this fragment so that additions, deletions and avatar changes come back
        // through onCollectionAdd and the other listener methods below.
        LingGanData.setLingGanDataListener(this);

        if (LingGanData.loginUser != null && LingGanData.loginUser.isLogin()) {

            // Both OnLoadData callbacks are set before the loading thread starts, so a result that
            // arrives quickly still reaches the handler.
            LingGanData.setOnMyLikeList(new LingGanData.OnLoadData() {
                @Override
                public void onSuccess() {
                    handler.sendEmptyMessage(LIKE_DATA_OK);
                }

                @Override
                public void onFail() {
                    handler.sendEmptyMessage(LIKE_DATA_NO);
                }
            });
            LingGanData.setOnMyDownloadList(new LingGanData.OnLoadData() {
                @Override
                public void onSuccess() {
                    handler.sendEmptyMessage(DOWNLOAD_DATA_OK);
                }

                @Override
                public void onFail() {
                    handler.sendEmptyMessage(DOWNLOAD_DATA_NO);
                }
            });

            // 加载用户的喜好等数据
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Runs on the worker thread, so the callbacks above post codes rather than
                    // touching views.
                    LingGanData.loadMyData();
                }
            }).start();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_my_content, container, false);
        view.findViewById(R.id.more_settings).setOnClickListener(this);
        view.findViewById(R.id.more_collect).setOnClickListener(this);
        view.findViewById(R.id.set).setOnClickListener(this);
        settingLV = view.findViewById(R.id.setting_lv);
        collectLV = view.findViewById(R.id.collect_lv);

        login = view.findViewById(R.id.login);
        login.setOnClickListener(this);
        headIcon = view.findViewById(R.id.head_icon);
        nickname = view.findViewById(R.id.nickname);
        gender = view.findViewById(R.id.gender);
        preference = view.findViewById(R.id.preference);
        preferenceContent = view.findViewById(R.id.my_preference);
        tv_load_set = view.findViewById(R.id.tv_load_set);
        tv_load_zan = view.findViewById(R.id.tv_load_zan);

        tv_load_set.setOnClickListener(this);
        tv_load_zan.setOnClickListener(this);


        // The views above are looked up and their click listeners set before this check, but no
        // view is returned without mainActivity.
        if (null == mainActivity) {
            return null;
        }

        // This is the same choice updataUserIcon makes when the avatar changes.
        if (LingGanData.loginUser != null && LingGanData.loginUser.isLogin()) {
            initUser();
        } else { // 未登录情况
            clearUser();
        }

        return view;
    }

    private void clearUser() {
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_default_head,
                headIcon, LiveApplication.getInstance().getDisplayImageRoundOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
        nickname.setText(R.string.login);
        gender.setVisibility(View.GONE);
        // Hiding the block and removing the labels keeps a previous user's preferences from
        // staying on screen after logout.
        preference.setVisibility(View.GONE);
        preferenceContent.removeAllViews();
    }

    /**
     * Reads LingGanData.loginUser without a null check, so callers first confirm that a user is
     * signed in.
     */
    private void initUser() {

        Log.d("lingganlog", "LingGanData.loginUser.getIconurl()" + LingGanData.loginUser.getIconurl());
        nickname.setText(LingGanData.loginUser.getUserName());

        String uri = LingGanData.loginUser.getIconurl();
        //加载头像
        if (null == uri || "".equals(uri)) {
            uri = "drawable://" + R.drawable.ic_default_head;
        }
        ImageLoader.getInstance().displayImage(uri, headIcon, LiveApplication.getInstance()
                .getDisplayImageRoundOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
        gender.setVisibility(View.VISIBLE);

        // Only sex value 1 selects the boy icon; any other value selects the girl icon.
        if (LingGanData.loginUser.getSex() == 1) {
            gender.setImageResource(R.drawable.live_icon_boy);
        } else {
            gender.setImageResource(R.drawable.live_icon_girl);
        }

        // 用户偏好标签
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("lingganlog", LingGanData.loginUser.getOpenid());
                    JSONObject jsonObject = HttpReceiver.getInstance().gePersionPerferense(LingGanData.loginUser.getOpenid());

                    // Only a reply whose "r" is 1 goes on; any other reply leaves the labels
                    // unchanged. A JSONException from reading "r" or "d" is printed and the thread
                    // ends.
                    if (null != jsonObject && jsonObject.getInt("r") == 1) {

                        String data = jsonObject.getString("d");
                        if (null != data && data.endsWith(",")) {
                            data = data.substring(0, data.length() - 1);
                        }

                        List<String> seversPersionList = new ArrayList<String>();

                        for (String s : data.split(",")) {
                            // Empty pieces are dropped, so ",a,,b" gives [a, b].
                            if (!"".equals(s)) {
                                seversPersionList.add(s);
                            }
                        }

                        // 将本地数据刷新到servers
                        LingGanData.getLocaluserPersionList();

                        for (String s : LingGanData.userPersionList) {
                            if (!seversPersionList.contains(s)) {
                                seversPersionList.add(s);
                            }
                        }

                        String persions = "";

                        for (String s : seversPersionList) {
                            // Each entry is followed by a comma; an empty merged list yields "",
                            // which the handler shows as hidden labels.
                            persions = persions + s + ",";
                        }

                        // 数据保存到本地
                        LingGanData.saveLocaluserPersionList(persions);
                        // The labels are posted before the upload, so they appear without waiting
                        // for the server call.
                        handler.obtainMessage(MSG_INIT_PREFERENCE, persions).sendToTarget();


                        // 上传到服务器
                        HttpReceiver.getInstance().setPreference(LingGanData.loginUser.getOpenid(), persions);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns null for a null view or for a width or height of 0, such as before layout. ARGB_8888
     * uses 4 bytes per pixel, so a 100×50 view needs 20,000 bytes.
     */
    public static Bitmap getViewBitmap(View view) {
        if (null != view && view.getWidth() > 0 && view.getHeight() > 0) {
            // 根据view创建相同宽高的bitmap
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            // 根据bitmap创建canvas
            Canvas canvas = new Canvas(bitmap);
            // 绘制view
            view.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    // 创建列表
    // 最近调用 过的
    private void initSettings() {
        // When logged in, the download list goes through CommonFunctions.subList with 3, taken
        // from a clone so the adapter never holds the shared LingGanData list object; an empty
        // list gives an empty adapter. When logged out, an empty adapter clears the rows.
        if (LingGanData.loginUser != null && LingGanData.loginUser.isLogin()) {
            settingList = (List<VideoInfos>) CommonFunctions.subList((List) LingGanData.myDownloadList.clone(), 3);
            settingAdapter = new RecordAdapter();
            settingAdapter.setParameter(mainActivity, settingList);
            settingLV.setAdapter(settingAdapter);
            settingAdapter.notifyDataSetChanged();
        } else {
            settingAdapter = new RecordAdapter();
            settingAdapter.setParameter(mainActivity, new ArrayList<VideoInfos>());
            settingLV.setAdapter(settingAdapter);
            settingAdapter.notifyDataSetChanged();
        }
    }

    //我的收藏列表
    private void initCollect() {
        if (LingGanData.loginUser != null && LingGanData.loginUser.isLogin()) {
            // Mirrors initSettings, using LingGanData.myLikeList and collectLV.
            collectList = (List<VideoInfos>) CommonFunctions.subList((List) LingGanData.myLikeList.clone(), 3);
            collectAdapter = new RecordAdapter();
            collectAdapter.setParameter(mainActivity, collectList);
            collectLV.setAdapter(collectAdapter);
            collectAdapter.notifyDataSetChanged();
        } else {
            collectAdapter = new RecordAdapter();
            collectAdapter.setParameter(mainActivity, new LinkedList<VideoInfos>());
            collectLV.setAdapter(collectAdapter);
            collectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_settings:
                // Type 1 goes with the download list shown in settingLV and type 2 with the like
                // list in collectLV; goActivity passes it as the "type" extra.
                goActivity(1);
                break;
            case R.id.more_collect:
                goActivity(2);
                break;
            case R.id.set:
                goSet();
                break;

            case R.id.login:
                Log.d("lingganlog", "case id.login:");
                // The avatar row opens the profile screen for a signed-in user and the login
                // screen otherwise.
                if (LingGanData.loginUser != null && LingGanData.loginUser.isLogin()) {
                    goPersion();
                } else {
                    goLogin();
                }

                break;

            case R.id.tv_load_set:

                // The reload runs on a new thread, so the click handler returns at once.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LingGanData.loadDownloadList();
                    }
                }).start();

                break;

            case R.id.tv_load_zan:

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LingGanData.loadLikeList();
                    }
                }).start();

                break;
        }
    }

    /**
     * All navigation from this tab goes through mainActivity and uses the same pair of enter
     * animations.
     */
    private void goSet() {
        Intent intent = new Intent(mainActivity, SetActivity.class);
        mainActivity.startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

    private void goPersion() {
        Intent intent = new Intent(mainActivity, PersionActivity.class);
        mainActivity.startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

    private void goLogin() {
        Intent intent = new Intent(mainActivity, LoginActivity.class);
        mainActivity.startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

    private void goActivity(int type) {
        Intent intent = new Intent(mainActivity, RecordActivity.class);
        intent.putExtra("type", type);
        mainActivity.startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
    }

    /**
     * Posts the code instead of calling initCollect directly, so callers on any thread end up
     * rebuilding the list on the handler's thread.
     */
    public void updateCollect() {
        if (null != handler) {
            handler.sendEmptyMessage(MSG_UPDATE_COLLECT_NUM);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued codes so that no list or user-block update runs after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    public void updataDownload() {
        if (null != handler) {
            handler.sendEmptyMessage(MSG_UPDATE_LOCAL_NUM);
        }
    }


    /**
     * Runs on the handler's thread when UPDATE_USER_ICON arrives; it redraws the whole user block,
     * and initUser also refetches and merges the preference labels.
     */
    public void updataUserIcon() {

        if (LingGanData.loginUser != null && LingGanData.loginUser.isLogin()) { // call the head img.
            initUser();
        } else {
            clearUser();
        }

    }

    @Override
    public void onCollectionAdd(VideoInfos info) {
        // Additions only rebuild the list: loadMyData reports one after a failed load too, so the
        // retry text is left to the load's own result. Deletions reuse the load-success codes.
        handler.sendEmptyMessage(MSG_UPDATE_COLLECT_NUM);
    }

    @Override
    public void onCollectionListDelete() {
        handler.sendEmptyMessage(LIKE_DATA_OK);
    }

    @Override
    public void onDownloadAdd(VideoInfos info) {
        handler.sendEmptyMessage(MSG_UPDATE_LOCAL_NUM);
    }

    @Override
    public void onDownloadListDelete() {
        handler.sendEmptyMessage(DOWNLOAD_DATA_OK);
    }

    @Override
    public void onUserIconChange() {
        handler.sendEmptyMessage(UPDATE_USER_ICON);
    }
}
