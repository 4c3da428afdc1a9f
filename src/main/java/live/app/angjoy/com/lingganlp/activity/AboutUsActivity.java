/*
 * Shows the about screen with the version prefixed by "V", and closes with the exit animation when
 * back is tapped.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.view.View;
import android.widget.TextView;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;

/**
 * 关于我们: the app's name and version, opened from SetActivity.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.live_about_us;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.version)).setText("V" + LingGanData.versionName);
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Back is the only view given this listener, so any click finishes the screen. The transition
     * is set after finish so it replaces the default close animation.
     */
    @Override
    public void onClick(View v) {
        finish();
        overridePendingTransition(R.anim.live_out1, R.anim.live_out2);
    }
}
