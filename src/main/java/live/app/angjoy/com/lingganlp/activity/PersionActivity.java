/*
 * Lets the signed-in user edit nickname, gender, preference tags and head icon, and sends the
 * changes to the server. initView fills the views from LingGanData.loginUser and starts a thread
 * that fetches the user's own tags and then the full tag list; the result returns to the main
 * thread through handler, which builds both LabelsViews. localPreferenceList is the shared
 * selection that both label listeners change and save copies. A camera or gallery image is
 * uploaded on a thread; on success the new icon URL is stored and save runs, and its success
 * message reloads the data and redraws the head icon, which in turn rebuilds the blurred
 * background.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.donkingliang.labels.LabelsView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zhouwei.blurlibrary.EasyBlur;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.base.BaseActivity;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.UploadHeadIcon;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import live.app.angjoy.com.lingganlp.util.PermissionUtil23;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心编辑活动
 */

public class PersionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView female, male, headIcon;
    private EditText nickname;
    private LabelsView preferenceContent;
    private LabelsView myPreferenceContent;
    private View headBg;
    /**
     * Gender being edited: 1 male, 2 female, anything else shows neither selected. It is written
     * into loginUser only by save.
     */
    private int localGender = 0;
    private EditText inputPreference;
    /**
     * Tags the user has chosen. The loader thread fills it first, then label clicks change it on
     * the main thread, and save uploads a copy.
     */
    private ArrayList<String> localPreferenceList = new ArrayList<>();
    /**
     * Every available tag in server order; a tag's index here is its label position in
     * preferenceContent, which setPreferenceSelect relies on.
     */
    private ArrayList<String> PreferenceList = new ArrayList<>();
    /**
     * The Handler is built without a Looper while the activity is constructed, so it runs on the
     * main thread and each case may touch views.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_BG:
                    // headIcon must already have a nonzero size, otherwise getViewBitmap returns
                    // null and the background is left as it was.
                    Bitmap viewBitmap = getViewBitmap(headIcon);
                    if (viewBitmap != null) {
                        // The icon is shrunk 4 times before a radius 20 blur, so a 200x200 icon is
                        // blurred at 50x50.
                        Bitmap bitmap = EasyBlur
                                .with(PersionActivity.this)
                                .bitmap(viewBitmap) //要模糊的图片
                                .radius(20)//模糊半径
                                .scale(4)//指定模糊前缩小的倍数
                                .blur();
                        BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                        headBg.setBackground(bd);
                    }
                    break;
                case INIT_PREPERFENCE:
                    // msg.obj is the "d" array from getPerference; each entry's "b" string becomes
                    // one tag, and an entry that fails to parse is skipped.
                    JSONArray obj = (JSONArray) msg.obj;
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = obj.getJSONObject(i);
                            PreferenceList.add(jsonObject.getString("b"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs only after both fetches, so localPreferenceList is complete when the
                    // full list's selections are computed from it.
                    buildMyPreferenceList(localPreferenceList);
                    buildPreference(PreferenceList);
                    break;
                case MSG_SAVE_ERROR:
                    Toast.makeText(PersionActivity.this, R.string.server_busy, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SAVE_OK:
                    // Stores and reloads the user, then redraws the icon; that load's completion
                    // posts MSG_LOAD_BG, so the blur follows the new icon.
                    LingGanData.saveUser();
                    LingGanData.loadMyData();
                    initHeadView();
                    break;
            }
            return false;
        }
    };
    private Handler handler = new Handler(callback);
    private final int MSG_LOAD_BG = 1;
    private final int INIT_PREPERFENCE = 2;
    private final int MSG_SAVE_ERROR = 3;
    private final int MSG_SAVE_OK = 4;


    /**
     * Shows every tag and marks selected those in localPreferenceList. Example: data [a, b, c]
     * with local [c] gives labels a, b, c and selection [2]. indexOf returns the first match, so a
     * repeated tag only ever selects its first position.
     */
    private void buildPreference(List<String> data) {
        ArrayList<String> strings = new ArrayList<>();
        List<Integer> integers = new ArrayList<>();
        for (String s : data) {
            strings.add(s);
            if (localPreferenceList.contains(s)) {
                integers.add(data.indexOf(s));
            }
        }
        preferenceContent.removeAllViews();
        preferenceContent.setLabels(strings);
        preferenceContent.setSelects(integers);
    }

    /**
     * Clears the selection of one tag in the full list. The index is boxed as an Integer so remove
     * drops that value rather than the element at that position: with PreferenceList [a, b, c],
     * selection [0, 2] and tag c, the selection becomes [0]. An unknown or unselected tag changes
     * nothing.
     */
    private void setPreferenceSelect(String preference) {
        if (PreferenceList.contains(preference)) {
            Integer integer = PreferenceList.indexOf(preference);
            List<Integer> selectLabels = preferenceContent.getSelectLabels();

            if (selectLabels.remove(integer)) {
                preferenceContent.setSelects(selectLabels);
            }

        }
    }

    /**
     * Rebuilds the "my tags" labels from a new list, so the view does not share
     * localPreferenceList itself.
     */
    private void buildMyPreferenceList(ArrayList<String> localData) {
        ArrayList<String> strings = new ArrayList<>();
        for (String s : localData) {
            strings.add(s);
        }
        myPreferenceContent.removeAllViews();
        myPreferenceContent.setLabels(strings);
    }

    //将View的内容绘制成Bitmap
    public static Bitmap getViewBitmap(View view) {
        // A view that is missing or not yet laid out (zero width or height) gives null.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        //第一步：创建一张指定大小的bitmap图片
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //第二步：创建一个以该bitmap为背景的canvas对象
        Canvas canvas = new Canvas(bitmap);
        //第三步：将 该view的内容绘制到 指定的canvas对象上，
        view.draw(canvas); //draw函数会调用onDraw()
        return bitmap;
    }

    @Override
    public void initView() {
        headIcon = findViewById(R.id.head_icon);
        headBg = findViewById(R.id.head_bg);
        nickname = findViewById(R.id.nickname);
        // loginUser is dereferenced here, so this screen needs a logged-in user.
        nickname.setText(LingGanData.loginUser.getUserName());
        male = findViewById(R.id.male);
        female = findViewById(R.id.female);
        // Both icons start unselected; the switch then highlights only the stored gender, and a
        // value of 0 leaves both plain.
        female.setImageResource(R.drawable.live_icon_girl_q);
        male.setImageResource(R.drawable.live_icon_boy_q);
        localGender = LingGanData.loginUser.getSex();

        switch (LingGanData.loginUser.getSex()) {
            case 1: //男
                male.setImageResource(R.drawable.pic_man);
                break;
            case 2: //女
                female.setImageResource(R.drawable.pic_woman);
                break;
        }

        initHeadView();
        preferenceContent = findViewById(R.id.preference_list);
        myPreferenceContent = findViewById(R.id.my_preference);
        // Must follow the two findViewById calls above, because the loader's message builds both
        // LabelsViews.
        loadPreferenceData();

    }

    private void loadPreferenceData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Network calls run off the main thread. On "r" equal to 1, "d" is a
                    // comma-separated tag string and empty pieces are dropped, so "a,,b" yields
                    // [a, b].
                    JSONObject persionPreference = HttpReceiver.getInstance().getPersionPreference(LingGanData.loginUser.getOpenid());
                    if (persionPreference != null && persionPreference.getInt("r") == 1) {
                        String d = persionPreference.getString("d");
                        String[] split = d.split(",");
                        for (String s : split) {
                            if (!"".equals(s)) {
                                localPreferenceList.add(s);
                            }
                        }
                    }
                    // The full list is requested only after the user's own tags are read. If its
                    // "r" is not 1, no message is sent and neither label list is built.
                    JSONObject preference = HttpReceiver.getInstance().getPerference();
                    if (preference != null && preference.getInt("r") == 1) {
                        JSONArray jsonArray = preference.getJSONArray("d");
                        Message message = new Message();
                        message.what = INIT_PREPERFENCE;
                        message.obj = jsonArray;
                        handler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initHeadView() {
        // Only completion matters: it posts MSG_LOAD_BG after 10 ms instead of drawing in the
        // callback, so the blur reads headIcon on a later pass of the main thread.
        ImageLoader.getInstance().displayImage(LingGanData.loginUser.getIconurl(), headIcon, LiveApplication.getInstance().getDisplayImageRoundOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                handler.sendEmptyMessageDelayed(MSG_LOAD_BG, 10);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        female.setOnClickListener(this);
        male.setOnClickListener(this);
        // LabelsView has already toggled the label, so isSelected is the new state: a selected tag
        // is appended, a cleared one removed.
        preferenceContent.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                String s = label.getText().toString();
                if (label.isSelected()) {
                    localPreferenceList.add(s);
                } else {
                    localPreferenceList.remove(s);
                }
                buildMyPreferenceList(localPreferenceList);

            }
        });
        // Removing a tag from "my tags" also clears it in the full list, so the two views stay in
        // step.
        myPreferenceContent.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                String s = label.getText().toString();
                localPreferenceList.remove(s);
                buildMyPreferenceList(localPreferenceList);
                setPreferenceSelect(s);
            }
        });
        findViewById(R.id.upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.female:
                releaseGender();
                female.setImageResource(R.drawable.pic_woman);
                localGender = 2;
                break;
            case R.id.male:
                releaseGender();
                male.setImageResource(R.drawable.pic_man);
                localGender = 1;
                break;
            case R.id.save:
                // save only starts its own thread, so back() closes the screen without waiting for
                // the server's answer.
                save();
                //我--编辑--个人设置--性别/喜好
                HashMap<String, String> map = new HashMap<>();
                // Analytics values are strings, e.g. gender "1" and preferences "[a, b]".
                map.put("性别", localGender + "");
                map.put("喜好", localPreferenceList.toString());
                LiveApplication.onEvent("5",map);
                back();
                break;
            case R.id.upload:
                selectWay();
                break;
        }
    }

    private void selectWay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.select_head_icon));
        // Item 0 opens the camera, item 1 the gallery.
        builder.setItems(new String[]{getString(R.string.from_camera), getString(R.string.from_album)}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0: //拍照
                        cameraPermission();
                        break;
                    case 1: //相册
                        selectImg();
                        break;
                }


            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Request codes tell the camera and gallery results apart in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 0x01;

    private void selectImg() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_IMAGE);
        overridePendingTransition(R.anim.live_in1, R.anim.live_in2);

        //修改头像--点击
        LiveApplication.onEvent("4");
    }

    private static final int REQUEST_CAMERA = 0x02;
    /**
     * Camera output target, set by useCamera and read when the REQUEST_CAMERA result arrives.
     */
    private File file;


    private PermissionUtil23 permissionUtil23;
    @RequiresApi(api = Build.VERSION_CODES.M)
    int numberPermissions = 0;

    /**
     * Without camera permission this only asks for it; onRequestPermissionsResult then starts the
     * camera once everything is granted.
     */
    public void cameraPermission() {
        permissionUtil23 = new PermissionUtil23(this);
        if (!permissionUtil23.checkPermissions_Camera()) {
            //没权限就申请
            permissionUtil23.getPermissions();
        } else {
            useCamera();
        }
    }

    private void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Named by the current time in milliseconds under vic/head_icon on external storage; the
        // ".jpg" ending is what uploadHeadIcon requires.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/vic/head_icon/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        // The camera app gets a content Uri from this FileProvider authority, which must match the
        // manifest provider, plus a read grant.
        Uri uri = FileProvider.getUriForFile(this, "live.app.angjoy.com.lingganlp.fileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
        overridePendingTransition(R.anim.live_in1, R.anim.live_in2);

        //修改头像--点击
        LiveApplication.onEvent("4");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("bobowa", "requestCode" + requestCode);
        Log.d("bobowa", "resultCode" + resultCode);
        // The gallery returns a content Uri. The DATA column of its first row gives the file path
        // that is uploaded; no cursor, row or path gives an empty path, which uploadHeadIcon refuses.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            String imgPath = cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(filePathColumn[0])) : null;
            uploadHeadIcon(imgPath == null ? "" : imgPath);
            // The cursor is closed only after the path has been read and passed on.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            try {
                Log.d("bobowa", "file.getAbsolutePath())" + file.getAbsolutePath());

                Log.d("bobowa", "file.exists())" + file.exists());
                // The photo is decoded and compressed back into the same file before upload; an
                // IOException here skips both the upload and the gallery scan.
                Bitmap bitmap = CommonFunctions.decodeFile(file.getAbsolutePath());
                CommonFunctions.sizeCompress(bitmap, file);
                Log.d("bobowa", "1111");
                uploadHeadIcon(file.getAbsolutePath());
                Log.d("bobowa", "2222");
                // 最后通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri fileUri = Uri.fromFile(file);
                intent.setData(fileUri);
                sendBroadcast(intent);
            } catch (
                    IOException e) {
                Log.d("bobowa", "e=" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The path must exist, be a regular file and end with "jpg": an empty path, a folder, "a.png"
     * or "a.JPG" all get the error toast. The upload itself runs on a new thread.
     */
    private void uploadHeadIcon(final String imgPath) {
        File upload_file = new File(imgPath);
        Log.d("bobowa", "upload_file==" + imgPath);
        if (!upload_file.exists()) {
            Toast.makeText(this, R.string.upload_file_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!upload_file.isFile()) {
            Toast.makeText(this, R.string.upload_file_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!imgPath.endsWith("jpg")) {
            Toast.makeText(this, R.string.upload_file_error, Toast.LENGTH_SHORT).show();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Server base comes from the "linggan.server" system property, with a built-in
                // default.
                final UploadHeadIcon head = new UploadHeadIcon(System.getProperty("linggan.server", "https://upload.example") + "/HeadIconUpload", new File(imgPath));
                // Only onResult acts; onStart and onError do nothing.
                head.setOnUploadListener(new UploadHeadIcon.OnUploadListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String msg) {
                        Log.d("bobowa", "msg==" + msg);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(msg);
                            // When "r" is 1, the returned "d" becomes the new icon URL and is
                            // saved, from the UI thread, together with the rest of the profile.
                            if (jsonObject != null && jsonObject.getInt("r") == 1) {
                                String d = jsonObject.getString("d");
                                LingGanData.loginUser.setIconurl(d);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        save();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
                head.start();
            }
        }).start();
    }

    /**
     * Needs a logged-in user and a non-empty nickname; a name of spaces passes the check. Gender
     * and name are written into loginUser on the main thread before the thread starts.
     */
    private void save() {
        if (LingGanData.loginUser == null) {
            return;
        }
        if (nickname.getText().toString() == null || "".equals(nickname.getText().toString())) {
            Toast.makeText(this, R.string.input_nickname, Toast.LENGTH_SHORT).show();
            return;
        }
        LingGanData.loginUser.setSex(localGender);
        LingGanData.loginUser.setUserName(nickname.getText().toString());
        // Copied so later label clicks cannot change the list while the thread joins it.
        final ArrayList<String> preferences = new ArrayList<>(localPreferenceList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = null;
                try {
                    // Profile first; the tags are sent only when this reply's "r" is 1, otherwise
                    // MSG_SAVE_ERROR.
                    jsonObject = HttpReceiver.getInstance().setPersionInfo(LingGanData.loginUser.getOpenid(), LingGanData.loginUser.getUserName(),
                            LingGanData.loginUser.getSex() + "", LingGanData.loginUser.getIconurl());

                    if (jsonObject != null && jsonObject.getInt("r") == 1) {

                        // Joins the tags: [a, b] gives "a,b," and the trailing comma is cut to
                        // "a,b"; an empty list gives "".
                        String preference = "";
                        for (String s : preferences) {
                            preference += s + ",";

                        }
                        if (preference.endsWith(",")) {
                            preference = preference.substring(0, preference.length() - 1);
                        }
                        Log.d("bobowa", "preference="+preference);
                        // Stored locally before the server call, so the local copy changes even if
                        // setPreference then fails.
                        LingGanData.saveLocaluserPersionList(preference);
                        JSONObject preferenceResult = HttpReceiver.getInstance().setPreference(LingGanData.loginUser.getOpenid(), preference);
                        if (preferenceResult != null && preferenceResult.getInt("r") == 1) {
                            handler.sendEmptyMessage(MSG_SAVE_OK);
                        } else {
                            handler.sendEmptyMessage(MSG_SAVE_ERROR);
                        }

                    } else {
                        handler.sendEmptyMessage(MSG_SAVE_ERROR);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Resets both icons to unselected before one is highlighted.
     */
    private void releaseGender() {
        female.setImageResource(R.drawable.live_icon_girl_q);
        male.setImageResource(R.drawable.live_icon_boy_q);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_persion;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() for the exit animation and is consumed; other keys
        // return false without calling the superclass.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts grants in this result. Each denied permission gets a toast. The camera starts
        // only when the count reaches the array length, which can happen only on the last element
        // when all are granted: two granted gives counts 1, then 2, and useCamera runs once.
        if (requestCode == PermissionUtil23.CODE) {
            numberPermissions = 0;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionUtil23.toastPermission(permissions[i]);

                    } else {
                        numberPermissions++;
                    }
                    if (numberPermissions == grantResults.length) {
                        useCamera();

                    }

                }
            }
        }
    }

}
