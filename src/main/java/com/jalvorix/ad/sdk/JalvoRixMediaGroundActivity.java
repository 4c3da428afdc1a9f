/*
 * Full-screen landing page, opened after a native media video, that renders HTML from the
 * launching intent inside a WebView built in code. onCreate reads the shared JalvoRixNativeMedia
 * from ZCMediaHost and sets the orientation from its AdVideoConfiguration. It then builds the
 * views and loads the entity's landing HTML. Once load progress reaches 97, the page reveals the
 * close button and reports its first display. Download links and download events go to
 * downloadStart, which either opens an already-installed app or starts JalvoRixUpdateAppService
 * with the entity.
 */
package com.jalvorix.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalvorix.ad.sdk.api.bean.wina.RewardVideoEntity;
import com.jalvorix.ad.sdk.service.JalvoRixUpdateAppService;
import com.jalvorix.ad.sdk.util.AppInstallUtil;
import com.jalvorix.ad.sdk.util.DensityUtil;
import com.jalvorix.ad.sdk.util.ViewVisibilityUtil;
import com.jalvorix.ad.sdk.util.ZCLogger;

import java.nio.charset.StandardCharsets;

public class JalvoRixMediaGroundActivity extends Activity implements View.OnClickListener {
    /**
     * Holds this activity and is set at the top of onCreate, before setViews builds every view
     * with it.
     */
    private Context context;

    protected WebView vWebView;

    protected ProgressBar vProgress;

    protected ImageView vClose;

    /**
     * Set once a download begins; while it is true the DownloadListener ignores further download
     * events, and nothing shown here sets it back to false.
     */
    private boolean isDownloading = false;

    private RewardVideoEntity rewardVideo;//视频数据

    /**
     * Makes onLandingPageShown fire once, because progress callbacks at or above 97 can arrive
     * several times.
     */
    private boolean isPageShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            context = getContext();
            JalvoRixNativeMedia jalvoRixNativeMedia = ZCMediaHost.getInstance().getNativeMedia();
            // Without a host media object or a configuration there is nothing to orient by or
            // report to, so the page closes at once.
            if(null == jalvoRixNativeMedia || null == jalvoRixNativeMedia.getConfiguration()){
                finish();
                return;
            }
            setOriention(jalvoRixNativeMedia);
            // setOriention calls finish() when the configuration is not an AdVideoConfiguration,
            // and this check stops view setup in that case.
            if (isFinishing()) {
                return;
            }
            setViews();

            // Uses the same key that JalvoRixNativeMediaActivity writes when it opens this page at
            // video end.
            rewardVideo = (RewardVideoEntity) getIntent().getSerializableExtra("zc_web_video_entity");

            show(rewardVideo.getLandingHtml());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private Context getContext() {
        return JalvoRixMediaGroundActivity.this;
    }

    /**
     * showDatas
     */
    public void show(String html) {
        // Empty or null HTML leaves the WebView blank.
        if (TextUtils.isEmpty(html)) {
            return;
        }
        // Encoding the UTF-8 bytes as Base64 and loading them with the "base64" encoding stops
        // characters such as '#' or '%' in the markup from being read as URL syntax, and keeps
        // non-ASCII text intact.
        vWebView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), "text/html; charset=utf-8", "base64");
    }

    /**
     * setRequestedOrientation
     */
    private void setOriention(JalvoRixNativeMedia jalvoRixNativeMedia){
        // A configuration without video settings reports failure code 0 to the host listeners and
        // closes the page.
        if(!(jalvoRixNativeMedia.getConfiguration() instanceof AdVideoConfiguration)){
            jalvoRixNativeMedia.notifyFailed(0, "please AdConfiguration replace of AdVideoConfiguration");
            finish();
            return;
        }

        AdVideoConfiguration config = (AdVideoConfiguration)jalvoRixNativeMedia.getConfiguration();
        int videoOrientation = config.getVideoOrientation();
        // 1 requests landscape and 2 portrait; any other value, 0 for example, also falls back to
        // landscape.
        switch (videoOrientation) {
            // horizontal
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            // vertical
            case 2:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }



    /**
     * setViews
     */
    private void setViews() {
        // Children stack in this order: a full-size WebView, a 2dp progress bar along the top, and
        // a close icon in a padded row pinned top-right; each later child draws over the earlier
        // ones.
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.TRANSPARENT);
        // contentView
        vWebView = new WebView(context);
        LayoutParams webViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewLp.gravity = Gravity.CENTER;
        container.addView(vWebView, webViewLp);
        // progressBar
        vProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        LayoutParams pbLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 2));
        container.addView(vProgress, pbLayoutParams);

        LinearLayout circle = new LinearLayout(context);
        circle.setOrientation(LinearLayout.HORIZONTAL);
        circle.setGravity(Gravity.CENTER_VERTICAL);
        final int circlePading = DensityUtil.dp2px(context, 16);
        // The padding places the 28dp icon 16dp in from the top and right edges.
        circle.setPadding(circlePading, circlePading, circlePading, circlePading);
        LayoutParams closeLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeLp.gravity = Gravity.RIGHT | Gravity.TOP;
        vClose = new ImageView(JalvoRixMediaGroundActivity.this);
        vClose.setScaleType(ImageView.ScaleType.FIT_XY);
        vClose.setImageResource(R.drawable.zc_ad_close);
        LinearLayout.LayoutParams closeLp_ = new LinearLayout.
                LayoutParams(DensityUtil.dp2px(context, 28), DensityUtil.dp2px(context, 28));
        vClose.setLayoutParams(closeLp_);
        circle.addView(vClose);
        // Stays hidden until onProgressChanged reaches 97, so the page cannot be closed before it
        // has mostly loaded.
        vClose.setVisibility(View.GONE);
        container.addView(circle, closeLp);

        setContentView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Must run after vWebView and vClose exist, because it configures the WebView and attaches
        // the close click listener.
        initWebSettings();
    }

    private void initWebSettings(){
        WebSettings settings = vWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        vWebView.setHorizontalScrollBarEnabled(false);// 水平不显示滚动条
        vWebView.setVerticalScrollBarEnabled(false);// 垂直不显示滚动条

        vWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {

                ZCLogger.i("JalvoRixMediaGroundActivity", "setDownloadListener----url----->" + url);
                // The flag stops repeated download events from starting the install or launch flow
                // more than once.
                if (!isDownloading) {
                    isDownloading = true;
                    downloadStart();
                }
            }
        });

        // webViewChromeClient
        vWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                vProgress.setProgress(newProgress);
                // For example, callbacks of 98 and then 100 both hide the bar and show close, but
                // only the first of them reports the page as shown.
                if (newProgress >= 97) {
                    ViewVisibilityUtil.setVisibility(View.GONE, vProgress);
                    ViewVisibilityUtil.setVisibility(View.VISIBLE, vClose);
                    if(!isPageShow){
                        isPageShow = true;
                        // the landing page is shown for the first time
                        ZCMediaHost.getInstance().onLandingPageShown(context,rewardVideo);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // webViewClient
        vWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                ZCLogger.i("JalvoRixMediaGroundActivity", "shouldOverrideUrlLoading----url----->" + url);

                // Any URL whose text contains "download", in its path or its query, starts the
                // install or launch flow instead of loading the page.
                if (url.contains("download")) {
                    isDownloading = true;
                    downloadStart();
                    return true;
                }

                // Web links load in this same WebView with the progress bar reset to 0; any other
                // scheme is parsed as an intent URI so that another app can open it.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    vProgress.setVisibility(View.VISIBLE);
                    vProgress.setProgress(0);
                    view.loadUrl(url);
                } else {
                    try {
                        // support jump app
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and the selector makes the intent resolve only by
                        // action, data and category, so a page cannot name the exact component to
                        // start.
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        // Parse errors, or no app able to handle the intent, are caught and
                        // printed, and the page stays where it is.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true tells the WebView the URL was handled here, including the http
                // loads started just above.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // After a load error the WebView is hidden, leaving only the transparent container
                // and any overlays.
                vWebView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Turns automatic image loading back on if it was switched off; initWebSettings
                // sets it to true at the start.
                if (!vWebView.getSettings().getLoadsImagesAutomatically()) {
                    vWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            }
        });


        // remove the legacy search box bridge
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            vWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Remote debugging of web contents is turned on only for debuggable app builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        settings.setDomStorageEnabled(true);
        vClose.setOnClickListener(this);

    }

    /**
     * downloadStart
     */
    private void downloadStart() {

        // If the target app is installed, it is opened, both a launch click and a launch are
        // reported, and the page closes. Otherwise the entity goes to the update service with
        // "key_zc_video_click" set to false, whereas the video screen's click path passes true.
        if (AppInstallUtil.isInstalled(context, rewardVideo.getPackageName())) {
            AppInstallUtil.launchApp(context, rewardVideo.getPackageName());
            ZCMediaHost.getInstance().reportLaunchClick(context, rewardVideo);
            ZCMediaHost.getInstance().reportAppLaunched(context, rewardVideo);
            finish();
        } else {
            Intent intent = new Intent(context, JalvoRixUpdateAppService.class);
            intent.putExtra("key_data_rewardVideo", rewardVideo);
            intent.putExtra("key_zc_video_click", false);
            startService(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close icon uses this listener; onLandingPageClose is reported before the
        // activity ends.
        if (view == vClose) {
            ZCMediaHost.getInstance().onLandingPageClose(context, rewardVideo);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (vWebView != null) {
            // The WebView is destroyed together with the activity so it releases its resources.
            vWebView.destroy();
        }
    }

}
