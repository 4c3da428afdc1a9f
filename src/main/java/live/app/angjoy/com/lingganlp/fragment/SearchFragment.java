/*
 * Starts loading the topic list and the category groups on one worker thread in onCreate, and
 * LingGanData's OnLoadData listeners post TOPIC_DATA_OK or CLASS_DATA_OK to handler. The handler's
 * callback fills the two RecyclerViews from LingGanData.topicResult and indexTableGroupList. The
 * search button and the keyboard search action both call search(), which logs the keyword, stops
 * with a toast when StrUtil or NetConnectUtil rejects the search, and otherwise posts
 * MSG_CLICK_HOT_WORDS. When that code arrives, the handler stores the keyword in
 * Mode.tempSearchKey and opens SearchResultActivity. If mainActivity is missing when data arrives,
 * the handler opens LogoActivity and finishes the current activity instead of filling the lists.
 */
package live.app.angjoy.com.lingganlp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.activity.LogoActivity;
import live.app.angjoy.com.lingganlp.activity.MainActivity;
import live.app.angjoy.com.lingganlp.activity.SearchResultActivity;
import live.app.angjoy.com.lingganlp.adapter.ClassViewAdapter;
import live.app.angjoy.com.lingganlp.adapter.TopicViewAdapter;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.constant.Mode;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.util.NetConnectUtil;
import live.app.angjoy.com.lingganlp.util.StrUtil;

/**
 * Search tab with a keyword box plus topic and category lists from LingGanData. It needs
 * setParameter before use. Loaded data reaches the views through handler messages, and a view
 * made again gets the lists already loaded.
 */
public class SearchFragment extends Fragment {
    private MainActivity mainActivity;
    /**
     * The value 1 stays distinct from 5 and 6 because all three codes share one switch.
     */
    private static final int MSG_CLICK_HOT_WORDS = 1;
    private final int TOPIC_DATA_OK = 5;//话题数据转完成
    private final int CLASS_DATA_OK = 6;//分类数据转完成


    private RecyclerView class_recycler;
    private RecyclerView topic_recycler;
    private View search;
    private EditText edittext;
    public SearchFragment() {
    }

    /**
     * Must be called before data arrives, since the handler treats a null mainActivity as a reason
     * to restart from LogoActivity.
     */
    public void setParameter(MainActivity mainActivity) {

        this.mainActivity = mainActivity;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners are set before the loading thread starts; onFail does nothing, so a failed
        // load leaves that list empty and nothing retries it.
        LingGanData.setonTopicResult(new LingGanData.OnLoadData() {
            @Override
            public void onSuccess() {
                handler.sendEmptyMessage(TOPIC_DATA_OK);
            }

            @Override
            public void onFail() {

            }
        });

        LingGanData.setonindexTableGroupList(new LingGanData.OnLoadData() {
            @Override
            public void onSuccess() {

                handler.sendEmptyMessage(CLASS_DATA_OK);
            }

            @Override
            public void onFail() {

            }
        });

        // The topics load first and the category groups after them, one after another on the same
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LingGanData.getTopicFromServer();
                LingGanData.initIndexTableGroup();
            }
        }).start();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_search_conten, container, false);
        // A view made again for this fragment gets the lists that its last view was given.
        boolean topicShown = topic_recycler != null && topic_recycler.getAdapter() != null;
        boolean classShown = class_recycler != null && class_recycler.getAdapter() != null;

        // These reassignments must come after the two checks above, which read the previous view's
        // recyclers.
        class_recycler = view.findViewById(R.id.class_recycler);
        topic_recycler = view.findViewById(R.id.topic_recycler);
        class_view = view.findViewById(R.id.class_view);
        topic_view = view.findViewById(R.id.topic_view);
        edittext = view.findViewById(R.id.edittext);
        search = view.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                search();
            }
        });
        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored; returning false even after a search lets the
                // editor's default handling of the action go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ){
                    search();
                }
                return false;
            }
        });
        if (topicShown) {
            initTopicView();
        }
        if (classShown) {
            initClassView();
        }
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static listeners would otherwise keep this fragment and post to it after it is gone.
        LingGanData.setonTopicResult(null);
        LingGanData.setonindexTableGroupList(null);
    }

    private void initClassView() {
        // Each call sets a new layout manager and a new adapter built from the current
        // LingGanData.indexTableGroupList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        class_recycler.setLayoutManager(layoutManager);
        ClassViewAdapter adapter = new ClassViewAdapter();
        adapter.setParameter(mainActivity,LingGanData.indexTableGroupList);
        class_recycler.setAdapter(adapter);
    }

    private void initTopicView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        topic_recycler.setLayoutManager(layoutManager);
        TopicViewAdapter adapter = new TopicViewAdapter();
        // Needs LingGanData.topicResult to be non-null, which holds after TOPIC_DATA_OK or when an
        // earlier view already showed topics.
        adapter.setParameter(mainActivity,LingGanData.topicResult.getData());
        topic_recycler.setAdapter(adapter);
    }
    private void search(){
        String keyword = edittext.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        // The event is logged before validation, so empty and offline searches are recorded too.
        map.put("搜索内容", keyword);
        LiveApplication.onEvent("10", map);

        if(!StrUtil.isNotEmpty(keyword)){
            Toast.makeText(mainActivity, R.string.no_keywords, Toast.LENGTH_LONG).show();
            return;
        }
        NetConnectUtil mNetUtil = new NetConnectUtil();
        if(!mNetUtil.isMobileConnected(mainActivity)){
            Toast.makeText(mainActivity, R.string.no_connect, Toast.LENGTH_LONG).show();
            return;
        }
        HashMap<String, String> inmap = new HashMap<>();
        inmap.put("搜索大家在搜内容", keyword);
        // The keyword travels to the handler in msg.obj, and the screen change happens when the
        // handler processes the message.
        Message message = new Message();
        message.what = MSG_CLICK_HOT_WORDS;
        message.obj =  keyword;
        handler.sendMessage(message);
    }
    private View class_view;
    private View topic_view;
    private Handler.Callback callback = new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case TOPIC_DATA_OK:
                    // Without mainActivity, this code clears LingGanData.isRestart, opens
                    // LogoActivity and finishes the hosting activity. An exception, such as
                    // getActivity returning null while detached, is swallowed.
                    if (mainActivity == null) {
                        try {
                            LingGanData.isRestart = false;
                            startActivity(new Intent(getActivity(),LogoActivity.class));
                            getActivity().finish();
                        } catch (Exception e) {

                        }
                        // Returning false lets Handler go on to its own handleMessage, which does
                        // nothing for a plain Handler.
                        return false;
                    }
                    initTopicView();
                    break;
                case CLASS_DATA_OK:
                    if (mainActivity == null) {
                        try {
                            LingGanData.isRestart = false;
                            startActivity(new Intent(getActivity(),LogoActivity.class));
                            getActivity().finish();
                        } catch (Exception e) {

                        }
                        return false;
                    }
                    initClassView();
                    break;
                case MSG_CLICK_HOT_WORDS:
                    String keyword = (String) msg.obj;
                    Intent intent = new Intent();
                    // The keyword is handed over through the static Mode.tempSearchKey rather than
                    // as an intent extra.
                    Mode.tempSearchKey = keyword;
                    intent.setClass(mainActivity, SearchResultActivity.class);
                    startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
                    break;
            }
            return false;
        }
    };
    /**
     * Built at field initialization, so it uses the looper of the constructing thread; the
     * listeners set in onCreate post to it from the worker thread.
     */
    Handler handler = new Handler(callback);
}
