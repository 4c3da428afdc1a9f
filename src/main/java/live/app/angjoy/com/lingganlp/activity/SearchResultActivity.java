/*
 * Lists videos for either a keyword search or a category. For a category (from=1), the adapter
 * starts with the category's loaded videos and more come from LingGanData.loadIndexMoreData. For a
 * search, it starts empty and pages come from the server one at a time. loadMore runs one fetch at
 * a time on a worker thread and posts the result to the handler, which appends it on the main
 * thread and clears the loading flag. Reaching the last row when scrolling stops asks for the next
 * batch.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;

import java.util.LinkedList;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.adapter.ShowAdapter;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.constant.Mode;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.i.entity.SingData;
import live.app.angjoy.com.lingganlp.i.entity.search_download.SearchDownLoadResult;

/**
 * 搜索结果：关键词（Mode.tempSearchKey）或分类（from=1, class_id 为 indexTableGroupList 的位置）
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private static final int MSG_LOAD_OK = 1;
    private ListView listview;
    private ShowAdapter adapter;
    private int from;
    private int classId;
    /**
     * Next search page to request. It advances only after a reply with result 1, so a failed page
     * is asked for again on the next scroll.
     */
    private int page = 1;
    /**
     * Set when a fetch starts and cleared only by the handler, so scroll events during a fetch
     * never start a second one.
     */
    private boolean loading;

    @Override
    public void initView() {
        listview = findViewById(R.id.listview);
        ((TextView) findViewById(R.id.title)).setText(Mode.tempSearchKey);
        from = getIntent().getIntExtra("from", 0);
        classId = getIntent().getIntExtra("class_id", 0);
        adapter = new ShowAdapter();
        // 分类：直接显示该分类已加载的视频
        adapter.setParameter(this, from == 1 ? LingGanData.indexTableGroupList.get(classId).getSubjectsBodyCon() : new LinkedList<VideoInfos>());
        listview.setAdapter(adapter);
        // A category already has its data, so only a search needs a first page fetched here.
        if (from != 1) {
            loadMore();
        }
    }

    private void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starting with an empty list means a failed search still posts a message and
                // clears the loading flag.
                LinkedList<VideoInfos> list = new LinkedList<>();
                if (from == 1) {
                    list = LingGanData.loadIndexMoreData(classId);
                } else {
                    try {
                        SearchDownLoadResult result = HttpReceiver.getInstance().getSearchDownloadByKey(Mode.tempSearchKey, page);
                        if (result.getResult() == 1) {
                            for (SingData singData : result.getData()) {
                                list.add(new VideoInfos(singData));
                            }
                            page++;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                handler.obtainMessage(MSG_LOAD_OK, list).sendToTarget();
            }
        }).start();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_OK) {
                // The batch is appended, never swapped in, so each page adds rows below the ones
                // already shown.
                adapter.getDataList().addAll((LinkedList<VideoInfos>) msg.obj);
                adapter.notifyDataSetChanged();
                loading = false;
            }
            return false;
        }
    });

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停在最后一行时加载下一页
        if (scrollState == SCROLL_STATE_IDLE && listview.getLastVisiblePosition() == listview.getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        listview.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.live_out1, R.anim.live_out2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_search_result;
    }
}
