/*
 * Shows one special topic taken from the Serializable Intent extra "topic_data": a header image,
 * an indented memo, and a vertical RecyclerView filled by TopicListAdapter. A collapsing app bar
 * shows the topic title only when fully collapsed. The back key, the back view and the toolbar's
 * home button all close the screen with the same exit animation. Each open that carries topic data
 * records one topic click through LGAnalyze.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.adapter.TopicListAdapter;
import live.app.angjoy.com.lingganlp.analyze.LGAnalyze;
import live.app.angjoy.com.lingganlp.base.BaseAppCompatActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.entity.special_topic.Data;
import live.app.angjoy.com.lingganlp.view.AppBarStateChangeListener;

public class TopicListActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private Data data;
    private CollapsingToolbarLayout toolbar;
    private RecyclerView listview;
    //工具栏
    private Toolbar mToolbarTb;

    @Override
    public int getLayoutId() {
        return R.layout.live_topic_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the global restart flag is set, the screen closes at once instead of showing the
        // topic; the return keeps the rest of onCreate from running.
        if (LingGanData.isRestart) {
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar's own title is blanked on each resume so that the activity title copied in
        // by onTitleChanged does not show; the collapsing layout's title is the visible one.
        if (mToolbarTb != null) {
            mToolbarTb.setTitle("");
        }
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView() {
        mToolbarTb = findViewById(R.id.tb_toolbar);
        // 替换 toolbar 作为 ActionBar
        if (mToolbarTb != null) {
            setSupportActionBar(mToolbarTb);
            getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ImageView bg = findViewById(R.id.topic_header_bg);
        listview = findViewById(R.id.topic_list_view);
        listview.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        listview.setLayoutManager(llm);
        // A missing extra gives null; the header, listener and adapter are then left unset and the
        // list stays empty.
        data = (Data) this.getIntent().getSerializableExtra("topic_data");
        if (data != null) {
            toolbar = findViewById(R.id.toolbarLayout);
            AppBarLayout appBarLayout = findViewById(R.id.appbar);
            appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                @Override
                public void onStateChanged(AppBarLayout appBarLayout, State state) {
                    // The title appears only in the fully collapsed state; expanded and partly
                    // collapsed states clear it so it does not overlap the header image. A space
                    // is appended to the title.
                    if (state == State.EXPANDED) {//展开状态
                        toolbar.setTitle(null);
                    } else if (state == State.COLLAPSED) {//折叠状态
                        toolbar.setTitle(data.getTitle() + " ");
                    } else {//中间状态
                        toolbar.setTitle(null);
                    }
                }
            });
            ((TextView) findViewById(R.id.topic_header_memo)).setText("　　" + data.getMemo());
            ImageLoader.getInstance().displayImage(data.getPicUrl(), bg, LiveApplication.getInstance().getDisplayImageOptions());
            TopicListAdapter adapter = new TopicListAdapter();
            adapter.setParameter(this, data);
            listview.setAdapter(adapter);
            // A white back icon replaces the toolbar's default navigation icon over the header
            // image.
            mToolbarTb.setNavigationIcon(R.drawable.live_icon_back_white);
            LGAnalyze.countSpecialClick(data.getId(), data.getType());
        }
    }

    private void back() {
        finish();
        overridePendingTransition(R.anim.live_out1, R.anim.live_out2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen here, but super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.live_out1, R.anim.live_out2);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the toolbar text in step with any activity title change.
        if (mToolbarTb != null) {
            mToolbarTb.setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
