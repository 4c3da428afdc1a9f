/*
 * Lists the user's download or like records, picked by the "type" extra, through a RecordAdapter
 * over the matching shared list in LingGanData; the back button and back key close it with an exit
 * animation.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.adapter.RecordAdapter;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;

/**
 * 下载/收藏记录
 */

public class RecordActivity extends BaseActivity implements View.OnClickListener {

    private ListView listview;
    private TextView title;
    private RecordAdapter recordAdapter;

    List<VideoInfos> list=null;

    @Override
    public void initView() {
        listview = findViewById(R.id.listview);
        title = findViewById(R.id.title);
        // 1 selects downloads, 2 likes; a missing extra (0) or any other value leaves the title as
        // laid out and list null, so no adapter is set.
        switch (getIntent().getIntExtra("type", 0)) {
            case 1: //下载记录
                title.setText(R.string.setting_record);
                list=LingGanData.myDownloadList;
                break;
            case 2://收藏记录
                title.setText(R.string.collect_record);
                list=LingGanData.myLikeList;
                break;
        }
        if(list!=null){
            Log.d("bobowa",""+list.size());
            recordAdapter = new RecordAdapter();
            // The shared LingGanData list is passed as is; no copy is made here.
            recordAdapter.setParameter(this,list);
            listview.setAdapter(recordAdapter);
            recordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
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
    public int getLayoutId() {
        return R.layout.live_record;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through back() for the exit animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }
    private void back() {
        finish();
        overridePendingTransition(R.anim.live_out1, R.anim.live_out2);
    }

}
