/*
 * Tests the third page of MainActivity's view pager and the screens it opens: profile, records,
 * settings, about, and the contact list for share codes. openMyPage builds a new MainActivity each
 * time and returns that page's view. opened clicks a view and builds whatever activity the click
 * started, so each screen is reached as a user reaches it. login sets LingGanData.loginUser
 * directly, while serverLogin logs in on the server through HttpReceiver with the code taken from
 * the server's event log. Server data is seeded through HttpReceiver before a screen loads, and
 * results that arrive later are awaited with until.
 */
package live.app.angjoy.com.lingganlp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import live.app.angjoy.com.lingganlp.R;
import live.app.angjoy.com.lingganlp.constant.Constants;
import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.LoginUser;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.fragment.MyFragment;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import stubserver.ServerTest;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static live.app.angjoy.com.lingganlp.activity.Screens.fragment;
import static live.app.angjoy.com.lingganlp.activity.Screens.started;
import static live.app.angjoy.com.lingganlp.activity.Screens.text;
import static live.app.angjoy.com.lingganlp.activity.Screens.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" page of MainActivity and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest extends ServerTest {
    /**
     * Holds the activity from the latest openMyPage; tests pass it to opened to read what it
     * started.
     */
    private MainActivity main;

    @Test
    public void headerLogsInOrOpensTheProfile() throws Exception {
        // A new LoginUser is logged out, so the header shows the login prompt.
        LingGanData.loginUser = new LoginUser();
        View page = openMyPage();
        assertEquals("登录", text(page, R.id.nickname));
        // The head icon loads asynchronously and ends up as a rounded drawable.
        until(() -> ((ImageView) page.findViewById(R.id.head_icon)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        // When logged out, the header's login view opens LoginActivity; once logged in, the same
        // view opens PersionActivity.
        assertEquals(LoginActivity.class, opened(main, R.id.login, page).getClass());

        login("u1", "小明", 1);
        // Seeds two comma-separated preferences on the server for this openid.
        HttpReceiver.getInstance().setPreference("u1", "音乐,风景");
        // A new page is built so the header reloads with the logged-in user.
        View mine = openMyPage();
        LabelsView labels = (LabelsView) mine.findViewById(R.id.my_preference);
        until(() -> labels.getChildCount() == 2 && labels.isShown());
        // The labels keep the server's order, so index 1 is the second one seeded.
        assertEquals("风景", ((TextView) labels.getChildAt(1)).getText().toString());
        assertEquals("小明", text(mine, R.id.nickname));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.gender).getVisibility());
        until(() -> ((ImageView) mine.findViewById(R.id.head_icon)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertEquals(PersionActivity.class, opened(main, R.id.login, mine).getClass());
    }

    @Test
    public void recordsShowThreeAndOpenTheWholeListAfterARetry() throws Exception {
        login("u2", "小明", 1);
        // The record calls below are made for member id 42.
        LingGanData.userId = 42;
        int port = Integer.parseInt(server.url().substring(server.url().lastIndexOf(':') + 1));
        // With the server down, both lists fail to load and show their retry texts.
        server.stop();
        View page = openMyPage();
        until(() -> page.findViewById(R.id.tv_load_set).isShown() && page.findViewById(R.id.tv_load_zan).isShown());

        server = StubServer.start(port);
        // Four downloads, content ids 1 to 4, and one collected item, id 2.
        for (int id = 1; id <= 4; id++) {
            HttpReceiver.getInstance().opMemberContent(42, id, "TYPE_DOWNLOAD", "ADD");
        }
        HttpReceiver.getInstance().opMemberContent(42, 2, "TYPE_COLLECT", "ADD");
        page.findViewById(R.id.tv_load_set).performClick();
        page.findViewById(R.id.tv_load_zan).performClick();
        ListView downloads = (ListView) page.findViewById(R.id.setting_lv);
        ListView likes = (ListView) page.findViewById(R.id.collect_lv);
        // Each list shows a single row once loaded, and the retry text is hidden.
        until(() -> downloads.getChildCount() == 1 && likes.getChildCount() == 1 && !page.findViewById(R.id.tv_load_set).isShown());
        // With four downloads, the row's third slot, cv_3, is filled. With one liked item, the
        // second slot, cv_2, stays invisible.
        assertEquals(View.VISIBLE, downloads.getChildAt(0).findViewById(R.id.cv_3).getVisibility());
        assertEquals(View.INVISIBLE, likes.getChildAt(0).findViewById(R.id.cv_2).getVisibility());

        RecordActivity records = (RecordActivity) opened(main, R.id.more_settings, page);
        assertEquals("下载记录", text(records.getWindow().getDecorView(), R.id.title));
        ListView all = (ListView) records.findViewById(R.id.listview);
        // The whole-list screen's adapter has 2 entries for the four downloads.
        assertEquals(2, all.getAdapter().getCount());
        all.getAdapter().getView(1, null, all).findViewById(R.id.right_img).performClick();
        Intent play = started(records, PreviewActivity2.class);
        // The preview gets the VideoInfo whose id is 1.
        assertEquals(1, ((VideoInfos) play.getSerializableExtra("VideoInfo")).getId());

        RecordActivity liked = (RecordActivity) opened(main, R.id.more_collect, page);
        assertEquals("收藏记录", text(liked.getWindow().getDecorView(), R.id.title));
        assertEquals(1, ((ListView) liked.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void theLastLikeRemovedEmptiesTheListOnReload() throws Exception {
        login("u5", "小明", 1);
        LingGanData.userId = 43;
        // Member 43 collects content 2, so the liked list starts with one row.
        HttpReceiver.getInstance().opMemberContent(43, 2, "TYPE_COLLECT", "ADD");
        View page = openMyPage();
        ListView likes = (ListView) page.findViewById(R.id.collect_lv);
        until(() -> likes.getChildCount() == 1);

        // The item is removed on the server before loadMyData runs, so the reload has to empty the
        // list rather than keep the old row.
        HttpReceiver.getInstance().opMemberContent(43, 2, "TYPE_COLLECT", "DEL");
        LingGanData.loadMyData();
        until(() -> likes.getChildCount() == 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start runner's mode, where decoding the camera's photo needs java.io opened
    public void profileSavesLabelsNameGenderAndHeadIcon() throws Exception {
        String phone = "13800000003";
        // The e field of the server profile is used as the openid for the preference calls.
        String openid = serverLogin(phone).getString("e");
        // The local login state mirrors the server user that was just created.
        login(openid, "小红", 2);
        HttpReceiver.getInstance().setPreference(openid, "音乐,旅行");

        View page = openMyPage();
        PersionActivity empty = (PersionActivity) opened(main, R.id.login, page);
        ((EditText) empty.findViewById(R.id.nickname)).setText("");
        // Saving with the nickname cleared shows the prompt and keeps nothing.
        empty.findViewById(R.id.save).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        // A fresh page and profile screen are opened for the real edit.
        page = openMyPage();
        PersionActivity persion = (PersionActivity) opened(main, R.id.login, page);
        LabelsView all = (LabelsView) persion.findViewById(R.id.preference_list);
        LabelsView mine = (LabelsView) persion.findViewById(R.id.my_preference);
        // All eight preference labels have loaded; the user's two are selected at positions 0 and
        // 7.
        until(() -> all.getChildCount() == 8);
        assertEquals(2, mine.getChildCount());
        assertTrue(all.getChildAt(0).isSelected() && all.getChildAt(7).isSelected() && !all.getChildAt(2).isSelected());
        // Adds label 2, then removes the first of the user's labels, which also unselects it in
        // the full list.
        all.getChildAt(2).performClick();
        mine.getChildAt(0).performClick();
        assertFalse(all.getChildAt(0).isSelected());
        // The remaining label comes first, followed by the one just added.
        assertEquals("旅行,动物", labels(mine));
        ((EditText) persion.findViewById(R.id.nickname)).setText("小蓝");
        // The male choice is stored as sex 1, as the server's b field shows below.
        persion.findViewById(R.id.male).performClick();
        persion.findViewById(R.id.save).performClick();
        // A trailing comma is allowed, as the server may keep one after the last label.
        until(() -> preferenceOnServer(openid).matches("旅行,动物,?"));
        JSONObject user = serverLogin(phone);
        assertEquals("小蓝", user.getString("a"));
        assertEquals(1, user.getInt("b"));
        assertEquals("小蓝", LingGanData.loginUser.getUserName());

        page = openMyPage();
        persion = (PersionActivity) opened(main, R.id.login, page);
        // The file whose path the cursor below returns for the picked image.
        File jpg = new File(persion.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            out.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        View headBg = persion.findViewById(R.id.head_bg);
        // The header background is kept once loaded, so a change after the upload can be detected.
        until(() -> headBg.getBackground() instanceof BitmapDrawable);
        Drawable blurred = headBg.getBackground();
        Uri picked = Uri.parse("content://gallery/images/7");
        // A query for the DATA column on the picked URI returns the file's path.
        shadowOf(persion.getContentResolver()).setCursor(picked, cursor(new String[]{MediaStore.Images.Media.DATA}, jpg.getPath()));
        persion.findViewById(R.id.upload).performClick();
        // Item 1 of the upload dialog is the album; item 0 is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(persion).getNextStartedActivityForResult().intent;
        // Returns the picked URI as the result's data, as a gallery pick would.
        shadowOf(persion).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        until(() -> headBg.getBackground() != blurred && headBg.getBackground() instanceof BitmapDrawable);
        assertTrue(((ImageView) persion.findViewById(R.id.head_icon)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        // The uploaded icon is served under /files/head/ on the test server.
        assertTrue(LingGanData.loginUser.getIconurl().startsWith(server.url() + "/files/head/"));
        // The server profile's c field holds the same URL.
        assertEquals(LingGanData.loginUser.getIconurl(), serverLogin(phone).getString("c"));

        // the camera writes to the file that the FileProvider URI names
        String albumIcon = LingGanData.loginUser.getIconurl();
        // Camera, audio and storage are granted first, so the camera opens without a permission
        // request.
        shadowOf(persion.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        persion.findViewById(R.id.upload).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(persion).getNextStartedActivityForResult().intent;
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT is a FileProvider URI under the app's own authority.
        assertEquals("live.app.angjoy.com.lingganlp.fileprovider", photo.getAuthority());
        // This is the file that URI names on external storage; copying the image there does what
        // the camera would.
        File shot = new File(Environment.getExternalStorageDirectory(), "vic/head_icon/" + photo.getLastPathSegment());
        Files.copy(jpg.toPath(), shot.toPath());
        // The result has no data, as a camera result with EXTRA_OUTPUT set gives none.
        shadowOf(persion).receiveResult(camera, Activity.RESULT_OK, null);
        until(() -> !albumIcon.equals(LingGanData.loginUser.getIconurl()));
        assertTrue(LingGanData.loginUser.getIconurl().startsWith(server.url() + "/files/head/"));
        // The bytes served at the new URL must equal the file that was uploaded.
        try (java.io.InputStream on = new java.net.URL(LingGanData.loginUser.getIconurl()).openStream()) {
            assertArrayEquals(Files.readAllBytes(shot.toPath()), on.readAllBytes());
        }
    }

    @Test
    public void albumWithoutAPathShowsTheUploadError() {
        login("u5", "小明", 1);
        View page = openMyPage();
        PersionActivity persion = (PersionActivity) opened(main, R.id.login, page);
        persion.findViewById(R.id.upload).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(persion).getNextStartedActivityForResult().intent;
        // No cursor is set for images/8, so no path is found and upload_file_error is shown.
        shadowOf(persion).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/images/8")));
        assertEquals(persion.getString(R.string.upload_file_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumUploadWithTheNameClearedAsksForAName() throws Exception {
        login("u7", "小明", 1);
        View page = openMyPage();
        PersionActivity persion = (PersionActivity) opened(main, R.id.login, page);
        File jpg = new File(persion.getCacheDir(), "head.jpg");
        // 64 zero bytes; this test only expects the nickname prompt.
        write(jpg, 64);
        Uri picked = Uri.parse("content://gallery/images/7");
        shadowOf(persion.getContentResolver()).setCursor(picked, cursor(new String[]{MediaStore.Images.Media.DATA}, jpg.getPath()));
        ((EditText) persion.findViewById(R.id.nickname)).setText("");
        persion.findViewById(R.id.upload).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(persion).getNextStartedActivityForResult().intent;
        shadowOf(persion).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The nickname check follows the pick result, so the toast is polled.
        until(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cameraStaysClosedWhileItsPermissionIsDenied() {
        login("u6", "小明", 1);
        View page = openMyPage();
        PersionActivity persion = (PersionActivity) opened(main, R.id.login, page);
        // the first answer grants storage only, the second, asked for camera and audio, grants audio only
        for (int[] results : new int[][]{{-1, -1, 0}, {-1, 0}}) {
            persion.findViewById(R.id.upload).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            Intent request = shadowOf(persion).getNextStartedActivityForResult().intent;
            // Robolectric turns a permission request into a started activity with the names in
            // this extra.
            String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            // The first round asks for three names and the second for two.
            assertEquals(results.length, asked.length);
            // Grants only the last name asked, matching the single 0 at the end of each results
            // array.
            shadowOf(persion.getApplication()).grantPermissions(asked[asked.length - 1]);
            shadowOf(persion).receiveResult(request, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        }
        // After both rounds the camera is still denied, so no capture intent is started.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(persion).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void settingsSizeAndClearTheCacheOpenAboutAndLogOut() throws Exception {
        login("u4", "小明", 1);
        // The folder may not exist yet, and mkdirs makes it.
        File dir = new File(Constants.videoSavePath);
        dir.mkdirs();
        // Sizes are 1 MB, 0.5 MB and 2 MB, plus a 1 KB defaultring file. The expected 1.50MB
        // equals 1 + 0.5, so 3.mp4 and the defaultring file are left out of the total.
        write(new File(dir, "1.mp4"), 1024 * 1024);
        write(new File(dir, "2.mp4"), 512 * 1024);
        write(new File(dir, "3.mp4"), 2 * 1024 * 1024);
        write(new File(dir, "defaultring_001.mp4"), 1024);
        View page = openMyPage();
        // paperUrl names 3.mp4, which is the file kept out of the size and the clearing.
        main.getSharedPreferences("linggan", Context.MODE_PRIVATE).edit().putString("paperUrl", Constants.videoSavePath + "3.mp4").commit();

        SetActivity set = (SetActivity) opened(main, R.id.set, page);
        TextView size = (TextView) set.findViewById(R.id.cache_size);
        until(() -> "1.50MB".equals(size.getText().toString()));
        set.findViewById(R.id.clear_cache).performClick();
        assertEquals("已清理缓存1MB", ShadowToast.getTextOfLatestToast());
        // 1.mp4 is cleared while the paperUrl file 3.mp4 stays.
        assertFalse(new File(dir, "1.mp4").exists());
        assertTrue(new File(dir, "3.mp4").exists());
        assertEquals("0MB", size.getText().toString());

        // Feedback is pressed first, then About is opened from the settings screen.
        set.findViewById(R.id.feedback).performClick();
        AboutUsActivity about = (AboutUsActivity) opened(set, R.id.about_us, set.getWindow().getDecorView());
        assertEquals("V" + LingGanData.versionName, text(about.getWindow().getDecorView(), R.id.version));

        assertEquals("退出登录", text(set.getWindow().getDecorView(), R.id.tv_logout));
        // A like is added so that logout emptying myLikeList can be seen.
        LingGanData.myLikeList.add(new VideoInfos());
        set.findViewById(R.id.logout).performClick();
        // Runs work that logout posted to the main looper.
        shadowOf(getMainLooper()).idle();
        assertTrue(set.isFinishing());
        assertFalse(LingGanData.loginUser.isLogin());
        assertTrue(LingGanData.myLikeList.isEmpty());
        // The page built earlier shows the login prompt again.
        assertEquals("登录", text(page, R.id.nickname));
    }

    @Test
    public void shareCodeListsContactsAndTakesTheTappedNumber() {
        // The contact and call-log permissions are granted before the screen is built.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.WRITE_CONTACTS, android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.WRITE_CALL_LOG);
        // The contacts query returns two rows of name and phone.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                cursor(new String[]{"name", "phone"}, "张三", "13900000001", "李四", "13900000002"));
        // visible() lays the list out so that getChildCount counts its rows.
        SMSShareCodeActivity sms = Robolectric.buildActivity(SMSShareCodeActivity.class).setup().visible().get();
        ListView list = (ListView) sms.findViewById(R.id.listview);
        assertEquals(2, list.getChildCount());
        assertEquals("李四", text(list.getChildAt(1), R.id.name));
        // Tapping a row's click view copies that contact's number into input_phone.
        list.getChildAt(1).findViewById(R.id.click).performClick();
        assertEquals("13900000002", text(sms.getWindow().getDecorView(), R.id.input_phone));
    }

    /** MainActivity as the app starts it, turned to its "my" page. */
    private View openMyPage() {
        // Each call builds a new activity and replaces main.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Idling lets the pager attach the fragment for page 2.
        shadowOf(getMainLooper()).idle();
        return fragment(main, MyFragment.class).getView();
    }

    /** Clicks a view and starts the activity that the click asked for. */
    private static Activity opened(Activity from, int id, View in) {
        // The click must start an activity, or the intent below is null.
        in.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Builds the class named in the intent's component with that same intent, so its
            // extras reach the new screen.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().visible().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test rather than skipping it.
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the login state locally only; nothing is sent to the server.
     */
    private static void login(String openid, String name, int sex) {
        LoginUser user = new LoginUser();
        user.setLogin(true);
        user.setLoginType(LoginUser.LOGIN_TYPE_LINGGAN);
        user.setOpenId(openid);
        user.setUserName(name);
        user.setSex(sex);
        // The icon URL points at an image on the test server.
        user.setIconurl(server.url() + "/files/img/1.jpg");
        LingGanData.loginUser = user;
    }

    /** Logs in by phone on the server, as LoginActivity does, and returns the profile it keeps. */
    private static JSONObject serverLogin(String phone) throws Exception {
        // The server logs a GetSmsCode event with the code; the last one belongs to this request.
        HttpReceiver.getInstance().getSmsCode(phone);
        java.util.List<java.util.Map<String, Object>> codes = server.events("GetSmsCode");
        Object code = codes.get(codes.size() - 1).get("code");
        // The d object of the login reply is the server's profile.
        return HttpReceiver.getInstance().login(1, phone, (String) code).getJSONObject("d");
    }

    /**
     * Any failure returns "", which the regex in the caller does not match, so until keeps
     * polling.
     */
    private static String preferenceOnServer(String openid) {
        try {
            return HttpReceiver.getInstance().getPersionPreference(openid).getString("d");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Joins the label texts with commas, the form compared in the profile test.
     */
    private static String labels(LabelsView view) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            s.append(i > 0 ? "," : "").append(((TextView) view.getChildAt(i)).getText());
        }
        return s.toString();
    }

    /**
     * Writes the given number of zero bytes.
     */
    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /** Rows of one or two string columns, read by position or by column name. */
    private static BaseCursor cursor(final String[] columns, final String... values) {
        // Values are laid out row by row. With columns {name, phone} and four values there are 2
        // rows, and row r, column c is at r * 2 + c.
        return new BaseCursor() {
            private int row = -1;

            @Override
            public boolean moveToFirst() {
                // moveToFirst resets to row 0 and reports true when any value exists.
                row = 0;
                return values.length > 0;
            }

            @Override
            public boolean moveToNext() {
                // With four values over two columns, moving from row 0 gives 1 and true; moving
                // from row 1 gives 2 and false.
                return ++row < values.length / columns.length;
            }

            @Override
            public int getColumnIndex(String name) {
                // An unknown name gives -1, as Cursor.getColumnIndex does.
                return java.util.Arrays.asList(columns).indexOf(name);
            }

            @Override
            public String getString(int column) {
                // Row 1, column 1 is index 1 * 2 + 1 = 3, which is "13900000002" in the contacts
                // cursor.
                return values[row * columns.length + column];
            }

            @Override
            public void close() {
            }
        };
    }
}
