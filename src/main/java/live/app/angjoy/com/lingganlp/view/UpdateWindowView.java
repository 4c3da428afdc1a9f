/*
 * Shows an in-activity update prompt filled from the shared version result in LingGanData and
 * handles its buttons. init must run first to bind the activity, callback and window view;
 * showUpdateWindow then fills the title, notes and button label and records which mode is active.
 * In plain-update mode the button starts a background download only over Wi-Fi, otherwise it
 * reports no Wi-Fi through the callback. In immediate mode the button installs the file whose path
 * the download recorded in updateApk.
 */
package live.app.angjoy.com.lingganlp.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.Constants;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import live.app.angjoy.com.lingganlp.util.DownloadFile;
import live.app.angjoy.com.lingganlp.util.NetConnectUtil;

public class UpdateWindowView implements View.OnClickListener{

    private Activity activity;
    private View updateWindow;
    public static int TYPE_UPDATE_IMMEDIATELY=0x001;
    public static int TYPE_UPDATE=0x002;
    private int type;
    private View titleTips;
    /**
     * Local path of the package, written by the download thread and read when the install button
     * is clicked.
     */
    protected String updateApk;
    private IUpdateWindow iUpdateWindow;

    /**
     * Must precede showUpdateWindow and onClick, which dereference activity, updateWindow and
     * iUpdateWindow.
     */
    public void init(Activity activity,IUpdateWindow iUpdateWindow) {
        this.activity = activity;
        this.iUpdateWindow=iUpdateWindow;
        updateWindow=activity.findViewById(R.id.update_window);
    }

    public void downloadNewVersion() {
        Log.d("bobowa","downloadNewVersion");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With no version data loaded, the thread ends without any callback.
                if (LingGanData.softVersionResult.getData() == null) {
                    return;
                }
                final String downloadUrl = LingGanData.softVersionResult.getData().getDownloadUrl();
                // The file name is the text after the last slash, e.g. ".../app-2.apk" gives
                // "app-2.apk"; with no slash, lastIndexOf returns -1 and the whole URL is used.
                final String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
                DownloadFile downloadApk=new DownloadFile(Constants.downloadFolder + fileName,downloadUrl);
                // The path is recorded before downloading, so it is set even while the transfer is
                // still running.
                updateApk=Constants.downloadFolder + fileName;
                try {
                    // An already complete file skips the transfer and notifies at once, on this
                    // worker thread.
                    if (downloadApk.hasComplete()){
                        iUpdateWindow.onNewVersionDownload();
                    }else {
                        downloadApk.setListener(new DownloadFile.OnDownloadListener() {
                            @Override
                            public void onDownloadStart() {

                            }

                            @Override
                            public void onDownload(long percent) {

                            }

                            @Override
                            public void onDownloadFinish() {
                                iUpdateWindow.onNewVersionDownload();
                            }

                            @Override
                            public void onDownloadPause() {

                            }
                        });
                        downloadApk.download();
                    }
                } catch (Exception e) {
                    Log.d("bobowa","e="+e);
                    e.printStackTrace();
                }

            }
        }).start();
    }

    public void showUpdateWindow(int type) {
        Log.d("bobowa","showUpdateWindow"+type);
        // The stored type decides what a later click on the update button does.
        this.type=type;

        updateWindow.setVisibility(View.VISIBLE);
        // Giving the window a listener makes it take taps itself; its id matches no case in
        // onClick, so those taps do nothing.
        updateWindow.setOnClickListener(this);
        View updateCancel = activity.findViewById(R.id.update_cancel);
        updateCancel.setOnClickListener(this);

        TextView updateTitle = activity.findViewById(R.id.update_title);
        String updateTitleStr;
        // Without version data the title gets an empty version suffix and the notes stay empty.
        if (LingGanData.softVersionResult.getData() != null){
            updateTitleStr = LingGanData.softVersionResult.getData().getVersion();
        }else {
            updateTitleStr = "";
        }
        updateTitle.setText(activity.getResources().getString(R.string.update_title) + updateTitleStr);
        titleTips = activity.findViewById(R.id.update_title_tip);
        TextView update_info = activity.findViewById(R.id.update_info);
        String content;
        if (LingGanData.softVersionResult.getData() != null){
            content = LingGanData.softVersionResult.getData().getContent();
        }else {
            content = "";
        }
        update_info.setText(content);
        View updateButton = activity.findViewById(R.id.update_btn);
        updateButton.setOnClickListener(this);
        TextView updateText = activity.findViewById(R.id.update_text);
        // A type matching neither constant leaves the tip and button text as the layout defines
        // them.
        if (type==TYPE_UPDATE_IMMEDIATELY){
            titleTips.setVisibility(View.VISIBLE);
            updateText.setText(activity.getResources().getString(R.string.common_update_immediately));
        }
        if (type==TYPE_UPDATE){
            titleTips.setVisibility(View.INVISIBLE);
            updateText.setText(activity.getResources().getString(R.string.common_update));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.update_btn:
                LiveApplication.onEvent("18");
                // Downloading needs Wi-Fi; on other networks the callback decides what to do.
                if (type==TYPE_UPDATE){//下载新版本
                    Log.d("bobowa","TYPE_UPDATE");

                    if(new NetConnectUtil().isWifi(LiveApplication.getInstance())){
                        Log.d("bobowa","11111");
                        Toast.makeText(activity,activity.getResources().getString(R.string.start_download),Toast.LENGTH_SHORT).show();
                        downloadNewVersion();
                    }else {
                        Log.d("bobowa","22222");
                        iUpdateWindow.onNoWifi();
                    }
                    Log.d("bobowa","33333");
                    // The window closes whether the download started or no Wi-Fi was reported.
                    updateWindow.setVisibility(View.GONE);
                }
                if (type==TYPE_UPDATE_IMMEDIATELY){//安装
                    Log.d("bobowa","updateApk"+updateApk);
                    // Installs from the path recorded by downloadNewVersion; the window stays
                    // visible here.
                    CommonFunctions.installApk(updateApk, LiveApplication.getInstance());
                }
                break;
            case R.id.update_cancel:
                updateWindow.setVisibility(View.GONE);
                break;
        }
    }

}
