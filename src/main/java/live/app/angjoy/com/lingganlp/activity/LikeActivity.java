/*
 * Fetches the preference labels on a worker thread, hands them to the main thread through a
 * Handler message, and shows them as selectable labels. On confirm, the selected texts are joined
 * by commas and saved, then the main screen starts and this one finishes. preferenceList is filled
 * by the worker and read on the main thread only after the message arrives. Selected positions
 * index straight into it.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.donkingliang.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First-run screen, opened by LoginActivity.back(): the user picks what they like from the served preference
 * labels. The picks are kept as the local preference list, then MainActivity opens; Login and the splash have
 * finished by then.
 */
public class LikeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code telling the handler that the label texts are ready.
     */
    private static final int INIT_PREPERFENCE = 1;

    private LabelsView likeList;
    /**
     * Label texts in display order, so a selected label's position is also its index here.
     */
    private final List<String> preferenceList = new ArrayList<>();

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler is created with the activity on the main thread, so this runs where
            // LabelsView may be touched.
            if (msg.what == INIT_PREPERFENCE) {
                likeList.setLabels(preferenceList);
            }
            return true;
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.live_like;
    }

    @Override
    public void initView() {
        likeList = findViewById(R.id.like_list);
        // Only the "b" field of each entry becomes a label, as on the profile screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject preference = HttpReceiver.getInstance().getPerference();
                    // Labels are shown only when r is 1. Otherwise, or on a JSON error, the list
                    // stays empty and no message is sent.
                    if (preference.getInt("r") == 1) {
                        JSONArray d = preference.getJSONArray("d");
                        for (int i = 0; i < d.length(); i++) {
                            preferenceList.add(d.getJSONObject(i).getString("b"));
                        }
                        handler.sendEmptyMessage(INIT_PREPERFENCE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void setListener() {
        findViewById(R.id.like_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String likes = "";
        // Selected positions map back to texts: picks 0 and 2 of [A, B, C] give "A,C". No pick at
        // all saves an empty string.
        for (Integer position : likeList.getSelectLabels()) {
            likes += (likes.isEmpty() ? "" : ",") + preferenceList.get(position);
        }
        LingGanData.saveLocaluserPersionList(likes);
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.live_in1, R.anim.live_in2);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a late worker reply from touching the views of a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
