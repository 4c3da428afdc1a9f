package com.jalvorix.ad.sdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.api.bean.wina.RewardVideoEntity;

/**
 * The reward video player: plays the video on a TextureView, counts the seconds left, offers mute, close (once
 * the video ended) and download; a click on the video is click area 1, on the download button area 2.
 */
public class JalvoRixVideoPlayer extends FrameLayout implements View.OnClickListener {
    private final MediaPlayer player = new MediaPlayer();
    private final ImageView mutedView;
    private final TextView timerView;
    private final TextView closeView;
    private OnVideoLisenter listener;
    private boolean muted;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timerView.setText((player.getDuration() - player.getCurrentPosition()) / 1000 + "s");
            if (player.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public JalvoRixVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.zc_ad_player_video_view, this);
        mutedView = findViewById(R.id.iv_muted);
        timerView = findViewById(R.id.tv_timer);
        closeView = findViewById(R.id.tv_close);
        TextureView texture = new TextureView(context);
        texture.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                player.setSurface(new Surface(surface));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        ((ViewGroup) findViewById(R.id.fl_texture_view)).addView(texture);
        for (int id : new int[]{R.id.rl_main_layout, R.id.iv_muted, R.id.tv_close, R.id.tv_download}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setupVideo(RewardVideoEntity entity) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                post(tick);
                listener.onVideoStart();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                closeView.setVisibility(VISIBLE);
                listener.onVideoEnd();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                listener.onVideoError("video error " + what + "/" + extra);
                return true;
            }
        });
        try {
            player.setDataSource(entity.getVideoUrl());
            player.prepareAsync();
        } catch (Exception e) {
            listener.onVideoError(String.valueOf(e.getMessage()));
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        player.setVolume(muted ? 0 : 1, muted ? 0 : 1);
        mutedView.setImageResource(muted ? R.drawable.zc_video_unnoice : R.drawable.zc_video_noice);
    }

    public void setOnVideoLisenter(OnVideoLisenter listener) {
        this.listener = listener;
    }

    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        player.start();
        post(tick);
    }

    public void release() {
        removeCallbacks(tick);
        player.release();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_muted) {
            setMuted(!muted);
        } else if (id == R.id.tv_close) {
            listener.onCloseClick();
        } else {
            listener.onVideoClick(id == R.id.tv_download ? 2 : 1);
        }
    }

    public interface OnVideoLisenter {
        void onCloseClick();

        void onVideoError(String errMsg);

        void onVideoStart();

        void onVideoEnd();

        void onVideoClick(int clickArea);
    }
}
