/*
 * Holds the app's process-wide data as static state: the login identity, version and channel
 * values, ad layout numbers, the recommend, like, download, home-category and preview lists, and
 * the kuaiShouEntity feed. Loaders call HttpReceiver and accept a reply only when its "r" field
 * equals InterFaceConstant.RESULT_OK, reading the payload from "d". They fill the shared lists and
 * then notify the one listener registered through the matching setter. loadLogoData should run
 * before initLingganData so that userId, first and sessionKey come from preferences. Some loaders
 * start their own thread and the rest block the caller.
 */
package live.app.angjoy.com.lingganlp.constant;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.analyze.LGAnalyze;
import live.app.angjoy.com.lingganlp.entity.KuaiShouEntity;
import live.app.angjoy.com.lingganlp.entity.KuaiShouVideoEntity;
import live.app.angjoy.com.lingganlp.entity.LoginUser;
import live.app.angjoy.com.lingganlp.entity.TableGroup;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.global.LiveApplication;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;
import live.app.angjoy.com.lingganlp.i.InterFaceConstant;
import live.app.angjoy.com.lingganlp.i.entity.SingData;
import live.app.angjoy.com.lingganlp.i.entity.login.LoginResult;
import live.app.angjoy.com.lingganlp.i.entity.search_download.SearchDownLoadResult;
import live.app.angjoy.com.lingganlp.i.entity.soft_version.GetSoftVersionResult;
import live.app.angjoy.com.lingganlp.i.entity.special_topic.SpecialTopicResult;
import live.app.angjoy.com.lingganlp.i.entity.typeinit.Data;
import live.app.angjoy.com.lingganlp.i.entity.typeinit.GetCategoryAllResult;
import live.app.angjoy.com.lingganlp.i.entity.typeinit.GetTypeInitResult;
import live.app.angjoy.com.lingganlp.i.parse.ParserJson;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LingGanData {
	/**
	 * Each listener slot holds a single callback, so calling a setter replaces the earlier one;
	 * passing null silences that notification.
	 */
	private static OnLoadData onMyLikeList;
	private static OnLoadData onMyDownloadList;
	private static OnLoadData onInitLingganData;
	private static OnLingGanDataListener onLingGanDataListener;
	private static OnVideoFragmentDataListener onVideoFragmentDataListener;
	private static OnLoadData onTopicResult;
	private static OnLoadData onindexTableGroupList;
	private static OnLoadData onkuaiShouEntity;
	/**
	 * Keeps the category with id 110 apart from the rest of the list, because initIndexTableGroup
	 * moves it to the front and renames it.
	 */
	private static TableGroup showGroup;
	static {
		//静态初始化
		try {
			// Runs the first time the class is touched, so LiveApplication.getInstance() must
			// already return the application at that point, or this block throws.
			LiveApplication instance = LiveApplication.getInstance();
			ApplicationInfo applicationInfo = instance.getPackageManager().getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA);
			PackageInfo packageInfo = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
			// chanels is read from the manifest meta-data and is later sent with the version,
			// ad-config and anonymous-login requests.
			chanels = applicationInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, versionName stays null, versionCode stays 0 and chanels
			// stays null.
			e.printStackTrace();
		}
		// The lists are created after the try, so they exist even when the package lookup fails.
		myLikeList = new LinkedList<>();
		myDownloadList = new LinkedList<>();
		indexTableGroupList = new LinkedList<>();
		previewList = new LinkedList<>();
		userPersionList = new ArrayList<>();
	}

	public static LoginUser loginUser;
	public static String phoneNumber;
	public static int userId;
	public static String sessionKey;
	/**
	 * -1, 0 and 0 remain the ad layout values until initAdConfig gets a RESULT_OK reply; a failed
	 * request leaves them as they are.
	 */
	public static int FIRST_AD_POSITION = -1;
	public static int ITEMS_PER_AD = 0;
	public static int AD_COUNT = 0;
	/**
	 * Loaded from the "First" preference, which defaults to true when nothing has been stored, and
	 * passed to LGAnalyze.install.
	 */
	public static boolean first;

	public static boolean isRestart = false;
	public static SpecialTopicResult topicResult;
	public static GetSoftVersionResult softVersionResult;
	public static String versionName;
	public static int versionCode;//用于比较版本号
	public static String chanels;//渠道标记

	/**
	 * Synchronized because loadRecommendData appends to it from a background thread while UI code
	 * may read it.
	 */
	public static List<Object> recommendList = Collections.synchronizedList(new LinkedList<>());//推荐列表
	public static LinkedList<VideoInfos> myLikeList;//收藏列表
	/**
	 * Final, so the reference never changes; clear and the loaders only empty it and refill it in
	 * place.
	 */
	public final static LinkedList<VideoInfos> myDownloadList;//下载列表
	/******************首页相关开始********************/
	public static LinkedList<TableGroup> indexTableGroupList;//首页分类列表
	/******************首页相关结束********************/


	/*********快手相关开始*********/
	public static KuaiShouEntity kuaiShouEntity;
	/*********快手相关结束*********/

	/***********视频相关开始**********/
	public static LinkedList<VideoInfos> previewList;//点击视频后的播放队列，点击的视频排在首位
	/***********视频相关结束**********/

	/***********我的页相关开始**********/
	public static List<String> userPersionList;//用户当前选择的爱好
	/***********我的页相关结束**********/

	public static void loadLogoData(Context context) {
		// Loads only the stored user and hobbies; it makes no network call.
		loadUser(context);
	}

	public static void setOnonInitLingganData(OnLoadData onInitLingganData) {
		LingGanData.onInitLingganData = onInitLingganData;
	}

	/**
	 * Runs version and initAdConfig as blocking requests, so this must not be called on the main
	 * thread. countServer returns at once and keeps working on its own thread. onSuccess can
	 * therefore fire before the anonymous login has updated userId and sessionKey.
	 */
	public static void initLingganData() {
		version();//只是为了更新是否有版本升级
		LGAnalyze.install(first);
		countServer();
		initAdConfig();
		if (onInitLingganData != null) {
			onInitLingganData.onSuccess();
		}
	}

	public static void setVideoFragmentDataListener(OnVideoFragmentDataListener onVideoFragmentDataListener) {
		LingGanData.onVideoFragmentDataListener = onVideoFragmentDataListener;
	}

	//按用户爱好加上默认关键词加载推荐数据，每页10条并打乱顺序
	public static void loadRecommendData(final Context context, final int pageIndex) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject reply = null;
				try {
					// Re-reads the hobbies from preferences on every call, so changes saved
					// through saveLocaluserPersionList apply to the next page.
					getLocaluserPersionList();//获取用户爱好
					// Builds a space-separated query: hobbies ["a","b"] give "a b " and then "a b
					// 音乐 自拍"; an empty hobby list gives just "音乐 自拍".
					String keys = "";
					for (String key : userPersionList) {
						keys += key + " ";
					}
					if ("".equals(keys)) {
						keys = "音乐 自拍";
					} else {
						keys += " 音乐 自拍";
					}
					HttpReceiver httpReceiver = HttpReceiver.getInstance();
					// Requests 10 items for the given page.
					reply = httpReceiver.getRecommendData(keys, pageIndex, 10);
					if (reply != null && reply.getInt("r") == InterFaceConstant.RESULT_OK) {
						List<SingData> singDatas = ParserJson.parseData(reply.getJSONArray("d"));
						// Shuffles only the newly fetched page; items already in recommendList
						// keep their order.
						Collections.shuffle(singDatas);
						for (SingData singData : singDatas) {
							VideoInfos e = new VideoInfos(singData);
							// Appends without clearing, so pages accumulate until clear() is
							// called.
							recommendList.add(e);
						}
						// The callback runs on this worker thread, so a listener that touches
						// views must post to the main thread.
						if (onVideoFragmentDataListener != null) {
							onVideoFragmentDataListener.onSuccess();
						}
					} else {
						if (onVideoFragmentDataListener != null) {
							onVideoFragmentDataListener.onFail();
						}
					}
				} catch (JSONException e) {
					if (onVideoFragmentDataListener != null) {
						onVideoFragmentDataListener.onFail();
					}
					e.printStackTrace();
				}
			}
		}).start();
	}


	/**
	 * Blocking request; any exception leaves softVersionResult at its previous value, which
	 * haveNewVersion treats as "no update" when it is null.
	 */
	public static void version() {
		try {
			softVersionResult = HttpReceiver.getInstance().getGetSoftVersion(chanels);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取本地的用户数据。
	 */
	public static void loadUser(Context context) {
		// Reads from the "linggan" file directly, while the save methods write through
		// CommonFunctions.getSharedPreferences().
		SharedPreferences sharedPreferences = LiveApplication.getInstance().getApplicationContext().getSharedPreferences("linggan", Context.MODE_MULTI_PROCESS);
		try {
			// Defaults for a fresh install: userId 0, first true, and empty session key and phone
			// number.
			userId = sharedPreferences.getInt("userId", 0);
			first = sharedPreferences.getBoolean("First", true);
			sessionKey = sharedPreferences.getString("SessionKey", "");
			phoneNumber = sharedPreferences.getString("PhoneNumber", "");

			loginUser = new LoginUser();
			loginUser.setLoginType(sharedPreferences.getInt("login_user_login_type", 0));
			loginUser.setUserName(sharedPreferences.getString("login_user_nickname", ""));
			loginUser.setUserImg(sharedPreferences.getString("login_user_img", ""));
			loginUser.setSex(sharedPreferences.getInt("login_user_sex", 0));
			loginUser.setOpenId(sharedPreferences.getString("login_user_open_id", ""));
			loginUser.setIconurl(sharedPreferences.getString("login_user_icon_url", ""));
			// Any of the four known login types marks the user as logged in; any other stored type
			// leaves LoginUser's own login flag untouched.
			if (LoginUser.LOGIN_TYPE_QQ == loginUser.getLoginType()) {
				loginUser.setLogin(true);
			}
			if (LoginUser.LOGIN_TYPE_WEIXIN == loginUser.getLoginType()) {
				loginUser.setLogin(true);
			}
			if (LoginUser.LOGIN_TYPE_SINA == loginUser.getLoginType()) {
				loginUser.setLogin(true);
			}
			if (LoginUser.LOGIN_TYPE_LINGGAN == loginUser.getLoginType()) {
				loginUser.setLogin(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs outside the try, so hobbies are refreshed even if reading the user fails.
		getLocaluserPersionList();
	}

	public static void setOnMyLikeList(OnLoadData onMyLikeList) {
		LingGanData.onMyLikeList = onMyLikeList;
	}

	public static void setOnMyDownloadList(OnLoadData onMyDownloadList) {
		LingGanData.onMyDownloadList = onMyDownloadList;
	}

	//	加载下载列表和收藏列表，并通知监听者刷新
	public static void loadMyData() {
		Log.d("bobowa", "loadMyData");
		// Both loaders block and fire their own OnLoadData callbacks. Afterwards the general
		// listener gets null videos, which tells it to redraw whole lists rather than add one
		// item.
		loadDownloadList();
		loadLikeList();
		if (onLingGanDataListener != null) {
			onLingGanDataListener.onDownloadAdd(null);
			onLingGanDataListener.onCollectionAdd(null);
			onLingGanDataListener.onUserIconChange();
		}
	}


	public static void loadLikeList() {
		// Cleared before the request, so after a failure the list is empty rather than stale.
		myLikeList.clear();
		JSONObject memberList = null;
		try {
			HttpReceiver httpReceiver = HttpReceiver.getInstance();
			// Page 0 with a size of Integer.MAX_VALUE fetches the whole collection in one request.
			memberList = httpReceiver.getMemberContent(userId, "TYPE_COLLECT", 0, Integer.MAX_VALUE);
			if (memberList != null && memberList.getInt("r") == InterFaceConstant.RESULT_OK) {
				List<SingData> singDatas = ParserJson.parseData(memberList.getJSONArray("d"));
				for (SingData singData : singDatas) {
					VideoInfos e = new VideoInfos(singData);
					myLikeList.add(e);
				}
				if (onMyLikeList != null) {
					onMyLikeList.onSuccess();
				}
			} else {
				if (onMyLikeList != null) {
					onMyLikeList.onFail();
				}
			}
		} catch (JSONException e) {
			if (onMyLikeList != null) {
				onMyLikeList.onFail();
			}
			e.printStackTrace();
		}
	}

	public static void loadDownloadList() {
		myDownloadList.clear();
		JSONObject memberList = null;
		try {
			HttpReceiver httpReceiver = HttpReceiver.getInstance();
			// Same flow as loadLikeList, with the "TYPE_DOWNLOAD" content type.
			memberList = httpReceiver.getMemberContent(userId, "TYPE_DOWNLOAD", 0, Integer.MAX_VALUE);
			if (memberList != null && memberList.getInt("r") == InterFaceConstant.RESULT_OK) {
				List<SingData> singDatas = ParserJson.parseData(memberList.getJSONArray("d"));
				for (SingData singData : singDatas) {
					VideoInfos e = new VideoInfos(singData);
					myDownloadList.add(e);
				}
				if (onMyDownloadList != null) {
					onMyDownloadList.onSuccess();
				}
			} else {
				if (onMyDownloadList != null) {
					onMyDownloadList.onFail();
				}
			}
		} catch (JSONException e) {
			if (onMyDownloadList != null) {
				onMyDownloadList.onFail();
			}
			e.printStackTrace();
		}
	}

	public static void initAdConfig() {
		try {
			HttpReceiver httpReceiver = HttpReceiver.getInstance();
			JSONObject comment_ad_config = httpReceiver.getComment_ad_config(chanels);
			// The three values are applied only when the reply reports RESULT_OK. An exception
			// part-way leaves the fields already read updated and the rest unchanged, and the
			// empty catch ignores the error.
			if (comment_ad_config != null && comment_ad_config.getInt("r") == InterFaceConstant.RESULT_OK) {
				JSONObject d = comment_ad_config.getJSONObject("d");
				AD_COUNT = d.getInt("AD_COUNT");
				FIRST_AD_POSITION = d.getInt("FIRST_AD_POSITION");
				ITEMS_PER_AD = d.getInt("ITEMS_PER_AD");
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Without READ_PHONE_STATE the thread returns early, so no anonymous login, saveUser or
	 * countEnter happens on that launch.
	 */
	public static void countServer() {
		// 获取userId
		new Thread(new Runnable() {//开启一个线程来做这个耗时的操作
			@Override
			public void run() {
				String imsi = "";
				String imei = "";
				try {
					TelephonyManager tm = null;
					if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(LiveApplication.getInstance(),
							Manifest.permission.READ_PHONE_STATE)) {
						return;
					}
					tm = (TelephonyManager) LiveApplication.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

					String subscriberId = tm.getSubscriberId();
					// A null subscriber id is sent as an empty string; the device id is sent as
					// returned.
					imsi = subscriberId == null ? "" : subscriberId;
					imei = tm.getDeviceId();

					LoginResult result = HttpReceiver.getInstance().anonyLogin(imei, imsi, chanels, versionName);
					if (result != null && result.getResult() == InterFaceConstant.RESULT_OK) {
						// On failure userId and sessionKey keep the values loaded from
						// preferences.
						userId = result.getData().getUserId();
						sessionKey = result.getData().getSessionKey();
					}
					// Runs whether or not the login succeeded and always stores First=false, so
					// first is false on the next launch.
					saveUser(false);
					// Reports the launch with whatever userId is current after the login attempt.
					HttpReceiver.getInstance().countEnter(versionName + "", chanels, userId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 保存用户的userid以及是否第一次启动软件。
	 */
	public static void saveUser(boolean isFirst) {
		try {
			SharedPreferences.Editor edit = CommonFunctions.getSharedPreferences().edit();
			edit.putInt("userId", userId);
			edit.putBoolean("First", isFirst);
			edit.putString("SessionKey", sessionKey);
			edit.putString("PhoneNumber", phoneNumber);
			// commit writes synchronously and blocks the calling thread until the file is written.
			edit.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setLingGanDataListener(OnLingGanDataListener onLingGanDataListener) {
		LingGanData.onLingGanDataListener = onLingGanDataListener;
	}

	/**
	 * Null arguments to onDownloadAdd and onCollectionAdd mean the whole list was reloaded or
	 * cleared; a video argument means that item was put at the front. onCollectionListDelete and
	 * onDownloadListDelete are not called from this class.
	 */
	public interface OnLingGanDataListener {
		void onDownloadAdd(VideoInfos video);

		void onCollectionAdd(VideoInfos video);

		void onUserIconChange();

		void onCollectionListDelete();

		void onDownloadListDelete();
	}

	/**
	 * Shared by the like, download, init, topic, home-category and kuaiShouEntity loaders; each
	 * loader keeps its own instance.
	 */
	public interface OnLoadData {
		void onSuccess();

		void onFail();
	}

	public interface OnVideoFragmentDataListener {
		void onSuccess();

		void onFail();
	}

	/**
	 * Stores the login profile under the keys loadUser reads. When loginUser is null it still
	 * commits, with nothing changed.
	 */
	public static void saveUser() {
		SharedPreferences.Editor edit = CommonFunctions.getSharedPreferences().edit();
		if (loginUser != null) {
			edit.putString("login_user_nickname", loginUser.getUserName());
			edit.putString("login_user_img", loginUser.getUserImg());
			edit.putInt("login_user_login_type", loginUser.getLoginType());
			edit.putInt("login_user_sex", loginUser.getSex());
			edit.putString("login_user_open_id", loginUser.getOpenid());
			edit.putString("login_user_icon_url", loginUser.getIconurl());
		}
		edit.commit();
	}

	/**
	 * Local only: empties both lists and tells the listener to redraw, without any server request.
	 */
	public static void clearUserData() {
		myDownloadList.clear();
		myLikeList.clear();
		if (onLingGanDataListener != null) {
			onLingGanDataListener.onDownloadAdd(null);
			onLingGanDataListener.onCollectionAdd(null);
			onLingGanDataListener.onUserIconChange();
		}
	}


	/**
	 * Returns true only when compareVersion ranks the installed versionCode below the server's;
	 * with no version result it returns false.
	 */
	public static boolean haveNewVersion() {//与最新版本做对比
		Log.d("bobowa", " haveNewVersion()");
		if (softVersionResult != null && softVersionResult.getData() != null) {
			int netVersion = softVersionResult.getData().getVersioncode();
			Log.d("bobowa", "netVersion()=" + netVersion);
			Log.d("bobowa", "versionCode()=" + versionCode);
			if (CommonFunctions.compareVersion(versionCode, netVersion) < 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}


	public static boolean isLike(VideoInfos video) {
		// Membership uses VideoInfos.equals, so a different instance representing the same video
		// can match.
		if (myLikeList.contains(video)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasLocalVideo(VideoInfos video) {
		if (video == null) {
			return false;
		}
		// True only when CommonFunctions gives a path and a file exists there; it does not check
		// whether the file is complete.
		String localUrlPath = CommonFunctions.getLocalPath(video);
		Log.d("bobowa", "localPath=" + localUrlPath);
		if (localUrlPath != null && new File(localUrlPath).exists()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasLocalVideo(String mid) {
		if (mid == null) {
			return false;
		}
		// Same check as the VideoInfos overload, keyed by the mid string.
		String localUrlPath = CommonFunctions.getLocalPath(mid);
		Log.d("bobowa", "localPath=" + localUrlPath);
		if (localUrlPath != null && new File(localUrlPath).exists()) {
			return true;
		} else {
			return false;
		}
	}


	public static boolean addLikeList(VideoInfos video) {
		// A video already in the list returns false without any request, so a duplicate is never
		// added.
		if (myLikeList != null && myLikeList.contains(video)) {
			return false;
		}
		HttpReceiver httpReceiver = HttpReceiver.getInstance();
		try {
			// Blocking request; the local list changes only after the server reports RESULT_OK,
			// and the new favourite goes to the front.
			JSONObject operate = httpReceiver.opMemberContent(userId, video.getId(), "TYPE_COLLECT", "ADD");
			if (operate != null && operate.getInt("r") == InterFaceConstant.RESULT_OK) {
				myLikeList.addFirst(video);
				onLingGanDataListener.onCollectionAdd(video);
				return true;
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean addDownloadList(VideoInfos video) {
		// The download is counted before the request, so it is counted even if the server rejects
		// it.
		LGAnalyze.countSingDownload(video.getId());
		HttpReceiver httpReceiver = HttpReceiver.getInstance();
		try {
			// The ADD request is sent even when the video is already listed; on RESULT_OK the
			// local list gains it only if absent, and the method still returns true.
			JSONObject operate = httpReceiver.opMemberContent(userId, video.getId(), "TYPE_DOWNLOAD", "ADD");
			if (operate != null && operate.getInt("r") == InterFaceConstant.RESULT_OK) {
				if (!myDownloadList.contains(video)) {
					myDownloadList.addFirst(video);
					onLingGanDataListener.onDownloadAdd(video);
				}
				return true;
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void setonTopicResult(OnLoadData onTopicResult) {
		LingGanData.onTopicResult = onTopicResult;
	}

	public static void getTopicFromServer() {
		try {
			// onSuccess fires whenever no JSONException is thrown, even if topicResult came back
			// null, so listeners must check it.
			LingGanData.topicResult = HttpReceiver.getInstance().getSpecialTopic();
			if (onTopicResult != null) {
				onTopicResult.onSuccess();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (onTopicResult != null) {
				onTopicResult.onFail();
			}

		}
	}

	public static void setonindexTableGroupList(OnLoadData onindexTableGroupList) {
		LingGanData.onindexTableGroupList = onindexTableGroupList;
	}

	/**
	 * Blocking: it makes one request per category after the type list, so it belongs off the main
	 * thread. Each group starts at page 1 and is filled with its first page.
	 */
	public static void initIndexTableGroup() {
		long l = System.currentTimeMillis();
		Log.d("bobowa", "initIndexTableGroup start");
		try {
			indexTableGroupList.clear();
			HttpReceiver httpReceiver = HttpReceiver.getInstance();
			GetTypeInitResult typeInit = httpReceiver.getTypeInit();
			if (typeInit != null && typeInit.getResult() == InterFaceConstant.RESULT_OK) {
				for (Data todata : typeInit.getData()) {
					Log.d("lyx", "todata.getId()" + todata.getId());
					if (todata.getId() != 110) {
						TableGroup tableGroup = new TableGroup();
						tableGroup.setNextPage(1);
						tableGroup.init(todata, true);
						indexTableGroupList.add(tableGroup);
						// size()-1 is the group just appended. For category ids [3,110,5]: 3 loads
						// index 0; 110 is put first, giving [110,3], and loads index 0; 5 is
						// appended as index 2.
						LinkedList<VideoInfos> videoInfoses = loadIndexMoreData(indexTableGroupList.size() - 1);
						tableGroup.getSubjectsBodyCon().addAll(videoInfoses);
					} else {
						// id 为 110 的分类作为“自拍”放在首位
						showGroup = new TableGroup();
						showGroup.init(todata, true);
						showGroup.setName("自拍");
						showGroup.setNextPage(1);
						indexTableGroupList.addFirst(showGroup);
						LinkedList<VideoInfos> videoInfoses = loadIndexMoreData(0);
						showGroup.getSubjectsBodyCon().addAll(videoInfoses);
					}
				}
				// Called only on a RESULT_OK type reply; a failed reply or an exception notifies
				// no one.
				if (onindexTableGroupList != null) {
					onindexTableGroupList.onSuccess();
				}
			}
		} catch (Exception e) {
			Log.d("lyx", "e=" + e);
			e.printStackTrace();
		}
		l = System.currentTimeMillis() - l;
		Log.d("bobowa", "initIndexTableGroup end" + l);
	}

	public static LinkedList<VideoInfos> loadIndexMoreData(int myIndex) {
		// An index outside the list makes LinkedList.get throw IndexOutOfBoundsException; the null
		// check only covers a null element.
		TableGroup tableGroup = indexTableGroupList.get(myIndex);
		if (tableGroup != null) {
			// The group with id 8 pages through getCategoryAll; every other group uses
			// getSearchDownload.
			if (tableGroup.getId() == 8) {
				GetCategoryAllResult getCategoryAllResult = null;
				try {
					getCategoryAllResult = HttpReceiver.getInstance().getCategoryAll(tableGroup.getNextPage());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LinkedList<VideoInfos> tempInfoses = new LinkedList<>();
				if (getCategoryAllResult != null && getCategoryAllResult.getData() != null) {
					int count = 0;
					for (int j = 0; j < getCategoryAllResult.getData().size(); j++) {
						SingData singData = getCategoryAllResult.getData().get(j);
						VideoInfos video = new VideoInfos(singData);
						// Drops videos the group already holds. nextPage moves on only if at least
						// one new item arrived, so a page made entirely of duplicates is requested
						// again next time. Example: page 1 returns 24 items, 3 already present, so
						// 21 are returned and nextPage becomes 2.
						if (!tableGroup.getSubjectsBodyCon().contains(video)) {
							count++;
							tempInfoses.add(video);
						}
					}
					if (count > 0) {
						tableGroup.setNextPage(tableGroup.getNextPage() + 1);
					}
				}
				// The returned items are not added to the group; the caller adds them, as
				// initIndexTableGroup does.
				return tempInfoses;
			} else {
				SearchDownLoadResult searchDownload = getSearchDownload(myIndex);
				// A failed reply or an empty page falls through to the empty list at the end, and
				// nextPage is left unchanged.
				if (searchDownload != null && searchDownload.getResult() == InterFaceConstant.RESULT_OK && searchDownload.getData().size() > 0) {
					LinkedList<VideoInfos> tempInfoses = new LinkedList<>();
					int count = 0;
					for (int j = 0; j < searchDownload.getData().size(); j++) {
						SingData singData = searchDownload.getData().get(j);
						VideoInfos video = new VideoInfos(singData);
						if (!tableGroup.getSubjectsBodyCon().contains(video)) {
							count++;
							tempInfoses.add(video);
						}
					}
					if (count > 0) {
						tableGroup.setNextPage(tableGroup.getNextPage() + 1);
					}
					return tempInfoses;
				}
			}

		}
		return new LinkedList<>();
	}


	public static SearchDownLoadResult getSearchDownload(int myIndex) {
		SearchDownLoadResult searchDownLoadResult = null;
		TableGroup tableGroup = indexTableGroupList.get(myIndex);
		try {
			// Asks for 24 items of this group's category on its next page; returns null if parsing
			// throws.
			searchDownLoadResult = HttpReceiver.getInstance().getSearchDownload(tableGroup.getNextPage(), 24, tableGroup.getId(), 0, 0, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return searchDownLoadResult;
	}

	public static void setPreviewListData(LinkedList<VideoInfos> videoInfoLinkedList, VideoInfos video) {
		LinkedList<VideoInfos> tempList;
		// The shallow clone leaves the caller's list unchanged. remove takes out the first equal
		// entry before the video goes in front: [A,B,C] with B gives [B,A,C]. A video not in the
		// list is simply put in front.
		tempList = (LinkedList<VideoInfos>) videoInfoLinkedList.clone();
		tempList.remove(video);
		tempList.add(0, video);
		// Replaces the reference instead of mutating it, so holders of the old previewList keep
		// the old queue.
		previewList = tempList;
	}

	public static void saveLocaluserPersionList(String concat) {
		try {
			SharedPreferences.Editor edit = CommonFunctions.getSharedPreferences().edit();
			// Expects a comma-separated string, which getLocaluserPersionList splits on ",".
			edit.putString("LocaluserPersionList", concat);
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void getLocaluserPersionList() {
		// Cleared first, so an empty or unreadable preference leaves no hobbies. "a,b" gives
		// ["a","b"]; String.split drops trailing empty pieces, so "a,b," gives the same.
		userPersionList.clear();
		String stored;
		try {
			SharedPreferences sharedPreferences = CommonFunctions.getSharedPreferences();
			stored = sharedPreferences.getString("LocaluserPersionList", "");
		} catch (Exception e) {
			stored = "";
			e.printStackTrace();
		}
		if (stored.length() > 0) {
			String[] hobbies = stored.split(",");
			for (int i = 0; i < hobbies.length; i++) {
				userPersionList.add(hobbies[i]);
			}
		}
	}

	public static void setonkuaiShouEntity(OnLoadData onkuaiShouEntity) {
		LingGanData.onkuaiShouEntity = onkuaiShouEntity;
	}

	public static void shuffleKuaishou() {
		if (kuaiShouEntity != null && kuaiShouEntity.getList() != null && kuaiShouEntity.getList().size() != 0) {
			LinkedList<KuaiShouVideoEntity> list = kuaiShouEntity.getList();
			// Shuffles the entity's own list in place; setList then stores the same list again.
			Collections.shuffle(list);
			kuaiShouEntity.setList(list);
		}
	}

	public static void getKuaishouData(final int size) {
		Log.d("bobowa", "getKuaishouData");
		// The date is formatted on the calling thread as yyyyMMdd, using the device's default time
		// zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date(System.currentTimeMillis());
		final String today = sdf.format(date);
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject reply = null;
				try {
					reply = HttpReceiver.getInstance().getKuaishou(today, size);
					// A fresh entity replaces the old one before parsing, so a reader during the
					// load sees it without a list. A null reply leaves it empty.
					kuaiShouEntity = new KuaiShouEntity();
					if (reply != null) {
						JSONObject d = reply.getJSONObject("d");
						kuaiShouEntity.setRequestId(d.getString("requestId"));
						JSONArray data = d.getJSONArray("data");
						LinkedList<KuaiShouVideoEntity> list = new LinkedList<>();
						for (int i = 0; i < data.length(); i++) {
							KuaiShouVideoEntity videoEntity = new KuaiShouVideoEntity();
							JSONObject jsonObject = data.getJSONObject(i);
							// getString throws on any missing key, so one bad item aborts the
							// whole parse and setList is never called.
							videoEntity.setId(jsonObject.getString("id"));
							videoEntity.setTitle(jsonObject.getString("title"));
							videoEntity.setThumbnail(jsonObject.getString("thumbnail"));
							videoEntity.setTag(jsonObject.getString("tag"));
							videoEntity.setHashTag(jsonObject.getString("hashTag"));
							videoEntity.setPublishTime(jsonObject.getString("publishTime"));
							videoEntity.setContentUrl(jsonObject.getString("contentUrl"));
							videoEntity.setSharingLink(jsonObject.getString("sharingLink"));
							videoEntity.setUserName(jsonObject.getString("userName"));
							videoEntity.setUserSex(jsonObject.getString("userSex"));
							videoEntity.setUserAvatar(jsonObject.getString("userAvatar"));
							list.add(videoEntity);

						}
						kuaiShouEntity.setList(list);
						Log.d("bobowa", "getKuaishouData  list===" + list.size());
						Log.d("bobowa", "getKuaishouData   ok");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Fires even after a null reply or a parse error, so the listener must check
				// kuaiShouEntity.getList() for null.
				if (onkuaiShouEntity != null) {
					onkuaiShouEntity.onSuccess();
				}
			}
		}).start();
	}

	/**
	 * Empties the shared lists only; loginUser, the identity fields, kuaiShouEntity, topicResult
	 * and the listeners are left as they are.
	 */
	public static void clear() {
		if (recommendList != null) {
			recommendList.clear();
		}
		if (myLikeList != null) {
			myLikeList.clear();
		}
		if (myDownloadList != null) {
			myDownloadList.clear();
		}
		if (indexTableGroupList != null) {
			indexTableGroupList.clear();
		}
		if (previewList != null) {
			previewList.clear();
		}
		if (userPersionList != null) {
			userPersionList.clear();
		}
	}

	public static void setWXLingSuccess(boolean b) {
	}
}
