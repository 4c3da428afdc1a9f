/*
 * Wraps the app's HTTP API in one lazily created shared instance. Each method packs its arguments
 * into a JSONObject with short keys (a, b, c…, x, y), then POSTs it under DOMAIN or GETs a path
 * under STATIC_DOMAIN through HttpHelper. It returns the reply either as a raw JSONObject or as a
 * typed result. Typed replies share one envelope: integer r, string e, and payload d, which is
 * parsed by the matching Parser class only when r equals InterFaceConstant.RESULT_OK. Several GET
 * methods store the last non-empty body in the shared SharedPreferences and reuse it when a
 * request fails or comes back empty. Methods differ in how they treat failure: some catch request
 * errors and parse "{}", others let exceptions reach the caller.
 */
package live.app.angjoy.com.lingganlp.i;

import android.content.SharedPreferences;
import android.util.Log;

import live.app.angjoy.com.lingganlp.entity.LoginUser;
import live.app.angjoy.com.lingganlp.entity.VideoInfos;
import live.app.angjoy.com.lingganlp.i.entity.Result;
import live.app.angjoy.com.lingganlp.i.entity.category_info.CategoryInfoResult;
import live.app.angjoy.com.lingganlp.i.entity.hot_search.HotSearchResult;
import live.app.angjoy.com.lingganlp.i.entity.login.Data;
import live.app.angjoy.com.lingganlp.i.entity.login.LoginResult;
import live.app.angjoy.com.lingganlp.i.entity.search_download.SearchDownLoadResult;
import live.app.angjoy.com.lingganlp.i.entity.soft_version.GetSoftVersionResult;
import live.app.angjoy.com.lingganlp.i.entity.special_index.SpecialIndexResult;
import live.app.angjoy.com.lingganlp.i.entity.special_topic.SpecialTopicResult;
import live.app.angjoy.com.lingganlp.i.entity.typeinit.GetCategoryAllResult;
import live.app.angjoy.com.lingganlp.i.entity.typeinit.GetTypeInitResult;
import live.app.angjoy.com.lingganlp.i.parse.ParserGetTypeInit;
import live.app.angjoy.com.lingganlp.i.parse.ParserHotSearch;
import live.app.angjoy.com.lingganlp.i.parse.ParserJson;
import live.app.angjoy.com.lingganlp.i.parse.ParserSpecialIndex;
import live.app.angjoy.com.lingganlp.i.parse.ParserSpecialTopic;
import live.app.angjoy.com.lingganlp.util.CommonFunctions;
import live.app.angjoy.com.lingganlp.util.HttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the three base URLs the class keeps no per-call state, so methods can be called in
 * any order; the only state they share is the SharedPreferences cache returned by CommonFunctions.
 */
public class HttpReceiver {

	private static HttpReceiver receiver;
	/**
	 * Creates the instance on the first call and hands the same object back on every later call,
	 * so the base URLs are computed once per process.
	 */
	public static HttpReceiver getInstance() {
		if(receiver==null)receiver=new HttpReceiver();
		return receiver;
	}
	
	private boolean isDebug = false;
	/**
	 * Field initializers run in declaration order, so isDebug is already false here and the base
	 * comes from the system property linggan.server when set, or the built-in default otherwise,
	 * with a trailing slash added.
	 */
	private  final String DOMAIN = isDebug ? "http://192.168.1.153:8080/" : System.getProperty("linggan.server", "https://api.example") + "/";
	/**
	 * Built from the same property and default as DOMAIN, so in the non-debug branch both bases
	 * are equal; the GET endpoints append their names to this one.
	 */
	private  final String STATIC_DOMAIN = isDebug ? "http://192.168.1.153:80/" : System.getProperty("linggan.server", "https://api.example") + "/";
	/**
	 * Unlike the two fields above, no trailing slash is appended here, so any path joined to it
	 * must start with one.
	 */
	private  final String UPLOAD_DOMAIN=isDebug?"http://192.168.1.156:8080":"https://upload.example";

	/**
	 * The caller's events travel under the single key "array". A failed request is only logged,
	 * and the method returns an empty JSONObject. JSONException is thrown only when the server's
	 * body is not valid JSON.
	 */
	public JSONObject sendAnalyzeData(JSONArray array) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("array", array);

		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/count/CountCommonBehaviour", post);
		} catch (Exception e) {
			Log.d("analyze", "ERROR");
		}
		return new JSONObject(result);
	}


	/**
	 * Reports one display of the item identified by kaipingId, with how long it stayed and whether
	 * it was tapped, and maps the reply envelope into a Result.
	 */
	public Result countKaiping(int user, int kaipingId, long staytime, boolean isClick) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("member_id", user);
		post.put("kaiping_id", kaipingId);
		// The narrowing cast keeps only the low 32 bits of staytime, so a value such as 3000 is
		// sent unchanged, but one above Integer.MAX_VALUE wraps around.
		post.put("show_time", (int) staytime);
		post.put("is_click", isClick ? 1 : 0);

		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/count/CountKaiping", post);
		} catch (Exception e) {
			Log.d("analyze", "ERROR");
		}
		// When the request failed, the "{}" fallback parses fine, but the getInt("r") below then
		// throws JSONException, so failure still reaches the caller as an exception.
		JSONObject o = new JSONObject(result);

		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;

	}



	/**
	 * Sends the eight strings under keys named after the parameters themselves and returns the
	 * envelope as a Result.
	 */
	public Result install(String a, String b, String c, String d, String e, String f, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("d", d);
		post.put("e", e);
		post.put("f", f);
		post.put("x", x);
		post.put("y", y);

		// No try block here or in the other count methods that follow, so any unchecked exception
		// from HttpHelper, and a non-JSON body, reaches the caller directly.
		String result = HttpHelper.postData(DOMAIN + "/interface/Install", post);

		JSONObject o = new JSONObject(result);

		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;

	}

	/**
	 * Posts four integers plus the two strings x and y under matching keys to CountSetSing and
	 * returns r and e as a Result.
	 */
	public Result countSetSing(int a, int b, int c, int d, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("d", d);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountSetSing", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;

	}

	/**
	 * Posts three integers plus x and y to CountPraise; a reply without r or e makes getInt or
	 * getString throw JSONException.
	 */
	public Result countPraise(int a, int b, int c, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountPraise", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}


	/**
	 * The smallest count call: one integer plus x and y, posted to CountPhotograph.
	 */
	public Result countPhotograph(int a, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountPhotograph", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}


	/**
	 * Posts three integers plus x and y to CountDeleteSing and returns the envelope.
	 */
	public Result countDeleteSing(int a, int b, int c, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountDeleteSing", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}

	/**
	 * The descriptive parameter names map onto the server's letter keys: topicId goes as a,
	 * topicType as b, c unchanged, memberId as d.
	 */
	public Result countSpecialClick(int topicId, int topicType, int c, int memberId, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", topicId);
		post.put("b", topicType);
		post.put("c", c);
		post.put("d", memberId);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountSpecialClick", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}


	/**
	 * Same key layout as countSpecialClick, four integers plus x and y, but sent to CountSpecial.
	 */
	public Result countSpecial(int a, int b, int c, int d, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("d", d);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountSpecial", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}

	/**
	 * Key a carries a string here and b an integer, unlike most count calls, where a is numeric.
	 */
	public Result countSearchByHot(String a, int b, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountSearchByHot", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}

	/**
	 * Posts a single integer plus x and y to CountSearch.
	 */
	public Result countSearch(int a, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountSearch", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}

	/**
	 * Posts three integers plus x and y to CountSingPreview and returns r and e.
	 */
	public Result countSingPreview(int a, int b, int c, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountSingPreview", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}


	/**
	 * videoId is sent as a and memberId as c, with b passed through unchanged.
	 */
	public Result countSingDownload(int videoId, int b, int memberId, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", videoId);
		post.put("b", b);
		post.put("c", memberId);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountSingDownload", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}

	/**
	 * status is sent as a and memberId as b, followed by x and y.
	 */
	public Result countSingStatus(int status, int memberId, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", status);
		post.put("b", memberId);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountSingStatus", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}

	/**
	 * The parameter order differs from the key order: the last argument, type, is sent as b, and x
	 * and y keep their own keys.
	 */
	public Result countType(int memberId, String x, String y, String type) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", memberId);
		post.put("b", type);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountType", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}

	/**
	 * Failures are printed and turned into an empty JSONObject, so callers must check for missing
	 * keys rather than catch exceptions.
	 */
	public JSONObject getMemberContent(int a, String b, int c, int d) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("d", d);

		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/GetMemberContent", post);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject(result);

	}

	/**
	 * Unlike most calls, this one also reads the payload d on success: a becomes the user id, b
	 * the session key and c the user name.
	 */
	public LoginResult anonyLogin(String a, String b, String x, String y) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("x", x);
		post.put("y", y);

		String result = HttpHelper.postData(DOMAIN + "/interface/AnonyLogin", post);
		JSONObject o = new JSONObject(result);
		LoginResult mResult = new LoginResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			Data data = new Data();

			// Each setter rereads d. If one field is missing, the earlier setters have already
			// run, so the partly filled Data is still attached to the result below.
			try {
				data.setUserId(o.getJSONObject("d").getInt("a"));
				data.setSessionKey(o.getJSONObject("d").getString("b"));
				data.setUserName(o.getJSONObject("d").getString("c"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mResult.setData(data);
		}
		return mResult;
	}

	/**
	 * Uses the cache pattern shared by several GET methods: fetch the URL, store a non-empty body
	 * under the full URL as its key, and otherwise reuse the stored copy.
	 */
	public CategoryInfoResult getServenDaytopRank() throws JSONException {
		String url = STATIC_DOMAIN + "GetServenDayTopRank";
		SharedPreferences s = CommonFunctions.getSharedPreferences();
		String result = "";
		try {
			result = HttpHelper.getData(url);
			// A null or empty body counts as a failed fetch and is not stored, so a good cached
			// copy is never overwritten with nothing.
			if (result != null && result.length() > 0) {
				SharedPreferences.Editor e = s.edit();
				e.putString(url, result);
				// commit writes synchronously, so the copy is on disk before parsing, even if
				// parsing below then throws.
				e.commit();
			} else {
				result = s.getString(url, "");
			}
		} catch (Exception e) {
			// If neither the network nor the cache has data, the result is "", and new
			// JSONObject("") below throws JSONException.
			result = s.getString(url, "");
		}

		CategoryInfoResult mResult = new CategoryInfoResult();
		JSONObject o = new JSONObject(result);
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));

		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			// This method alone tolerates a success reply without d and leaves the data unset
			// instead of throwing.
			if (o.has("d")) {
				mResult.setData(ParserJson.parseData(o.getJSONArray("d")));
			}
		}
		return mResult;
	}

	/**
	 * Follows the same fetch-and-cache steps as getServenDaytopRank, but calls getJSONArray("d")
	 * without a has check, so a success reply lacking d throws JSONException.
	 */
	public CategoryInfoResult getTopSing() throws JSONException {
		String url = STATIC_DOMAIN + "GetTopSing";
		SharedPreferences s = CommonFunctions.getSharedPreferences();
		String result = "";
		try {
			result = HttpHelper.getData(url);
			if (result != null && result.length() > 0) {
				SharedPreferences.Editor e = s.edit();
				e.putString(url, result);
				e.commit();
			} else {
				result = s.getString(url, "");
			}
		} catch (Exception e) {
			result = s.getString(url, "");
		}

		CategoryInfoResult mResult = new CategoryInfoResult();
		JSONObject o = new JSONObject(result);
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));

		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			mResult.setData(ParserJson.parseData(o.getJSONArray("d")));
		}
		return mResult;
	}

	/**
	 * Same cached GET as above, with d parsed by ParserSpecialTopic; the fetched body is logged
	 * before caching.
	 */
	public SpecialTopicResult getSpecialTopic() throws JSONException {
		String url = STATIC_DOMAIN + "GetSpecialTopic";
		SharedPreferences s = CommonFunctions.getSharedPreferences();
		String result = "";
		try {
			result = HttpHelper.getData(url);
			Log.d("HttpReceiver", "getSpecialTopic=" + result);
			if (result != null && result.length() > 0) {
				SharedPreferences.Editor e = s.edit();
				e.putString(url, result);
				e.commit();
			} else {
				result = s.getString(url, "");
			}
		} catch (Exception e) {
			result = s.getString(url, "");
		}

		JSONObject o = new JSONObject(result);
		SpecialTopicResult mResult = new SpecialTopicResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));

		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			mResult.setData(ParserSpecialTopic.parseData(o.getJSONArray("d")));
		}
		return mResult;
	}

	/**
	 * No caching here: a failed fetch is printed, and the method returns an empty JSONObject.
	 */
	public JSONObject getMainPageIndex() throws JSONException {
		String result = "{}";
		try {
			result = HttpHelper.getData(STATIC_DOMAIN + "/GetMainPageIndex");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject(result);

	}
	/**
	 * The category id is part of both the path and the cache key, so each category is stored
	 * separately; for example, id 7 requests and caches "GetRecommend_7".
	 */
	public GetCategoryAllResult getCategoryAll(int categoryId) throws JSONException {
		String url = STATIC_DOMAIN + "GetRecommend_" + categoryId;
		SharedPreferences s = CommonFunctions.getSharedPreferences();
		String result = "";
		try {
			result = HttpHelper.getData(url);
			if (result != null && result.length() > 0) {
				SharedPreferences.Editor e = s.edit();
				e.putString(url, result);
				e.commit();
			} else {
				result = s.getString(url, "");
			}
		} catch (Exception e) {
			result = s.getString(url, "");
		}

		JSONObject o = new JSONObject(result);
		GetCategoryAllResult mResult = new GetCategoryAllResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			mResult.setData(ParserJson.parseData(o.getJSONArray("d")));
		}
		return mResult;
	}

	/**
	 * Sends the search key as a and the integer b, and parses d as a list with ParserJson on
	 * success. There is no cache and no catch here.
	 */
	public SearchDownLoadResult getSearchDownloadByKey(String a, int b) throws JSONException {

		JSONObject post = new JSONObject();

		post.put("a", a);
		post.put("b", b);

		String result = HttpHelper.postData(DOMAIN + "/interface/GetSearchDownloadByKey", post);

		JSONObject o = new JSONObject(result);
		SearchDownLoadResult mResult = new SearchDownLoadResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			mResult.setData(ParserJson.parseData(o.getJSONArray("d")));
		}
		return mResult;
	}

	/**
	 * Posts six integer filters a to f to GetSearchDownload and parses d with the same ParserJson
	 * list parser used by the keyword search.
	 */
	public SearchDownLoadResult getSearchDownload(int a, int b, int c, int d, int e, int f) throws JSONException {

		JSONObject post = new JSONObject();

		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("d", d);
		post.put("e", e);
		post.put("f", f);

		String result = HttpHelper.postData(DOMAIN + "/interface/GetSearchDownload", post);

		JSONObject o = new JSONObject(result);
		SearchDownLoadResult mResult = new SearchDownLoadResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			mResult.setData(ParserJson.parseData(o.getJSONArray("d")));
		}
		return mResult;
	}

	/**
	 * Cached GET whose payload is read by ParserSpecialIndex; as in getTopSing, a success reply
	 * without d throws.
	 */
	public SpecialIndexResult getSpecialIndex() throws JSONException {
		String url = STATIC_DOMAIN + "GetSpecialBannerWithAD";
		SharedPreferences s = CommonFunctions.getSharedPreferences();
		String result = "";
		try {
			result = HttpHelper.getData(url);
			if (result != null && result.length() > 0) {
				SharedPreferences.Editor e = s.edit();
				e.putString(url, result);
				e.commit();
			} else {
				result = s.getString(url, "");
			}
		} catch (Exception e) {
			result = s.getString(url, "");
		}

		JSONObject o = new JSONObject(result);
		SpecialIndexResult mResult = new SpecialIndexResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			mResult.setData(ParserSpecialIndex.parseData(o.getJSONArray("d")));
		}
		return mResult;
	}

	/**
	 * Cached GET for the type setup list. The live body is logged before caching, and d goes
	 * through ParserGetTypeInit.
	 */
	public GetTypeInitResult getTypeInit() throws JSONException {
		String url = STATIC_DOMAIN + "GetTypeInitV5";
		SharedPreferences s = CommonFunctions.getSharedPreferences();
		String result = "";
		try {
			result = HttpHelper.getData(url);
			Log.d("HttpReceiver","result="+result);
			if (result != null && result.length() > 0) {
				SharedPreferences.Editor e = s.edit();
				e.putString(url, result);
				e.commit();
			} else {
				result = s.getString(url, "");
			}
		} catch (Exception e) {
			result = s.getString(url, "");
		}


		JSONObject o = new JSONObject(result);
		GetTypeInitResult mResult = new GetTypeInitResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			mResult.setData(ParserGetTypeInit.parseData(o.getJSONArray("d")));
		}
		return mResult;
	}

	/**
	 * versionName goes as a, channel as b, memberId as c. Errors are not caught.
	 */
	public Result countEnter(String versionName, String channel, int memberId) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", versionName);
		post.put("b", channel);
		post.put("c", memberId);

		String result = HttpHelper.postData(DOMAIN + "/interface/count/CountEnter", post);

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		return mResult;
	}
	

	/**
	 * The channel id is appended to the path, so channel "12" requests "GetSoftLiveVersion_12".
	 * This call has no cache, and errors from HttpHelper are not caught.
	 */
	public GetSoftVersionResult getGetSoftVersion(String channelId) throws JSONException {

		Log.d("HttpReceiver","channelId="+channelId);

		String result = HttpHelper.getData(STATIC_DOMAIN + "GetSoftLiveVersion_" + channelId);
		Log.d("HttpReceiver","result="+result);

		JSONObject o = new JSONObject(result);
		GetSoftVersionResult mResult = new GetSoftVersionResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			// Fields are copied one by one from d; if one is missing, the exception is printed and
			// the Data is never attached, so getData stays unset.
			try {
				live.app.angjoy.com.lingganlp.i.entity.soft_version.Data data = new live.app.angjoy.com.lingganlp.i.entity.soft_version.Data();
				data.setVersion(o.getJSONObject("d").getString("a"));
				data.setContent(o.getJSONObject("d").getString("b"));
				data.setTime(o.getJSONObject("d").getLong("c"));
				data.setDownloadUrl(o.getJSONObject("d").getString("d"));
				data.setVersioncode(o.getJSONObject("d").getInt("e"));
				mResult.setData(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mResult;
	}


	/**
	 * Returns a VideoInfos built from d, or null when r is not RESULT_OK or d cannot be parsed.
	 */
	public VideoInfos getVideoInfo(String vid) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", String.valueOf(vid));

		SharedPreferences s = CommonFunctions.getSharedPreferences();
		// This cache key is "VideoInfo_" plus the id rather than a URL, so every video has its own
		// entry, separate from the URL-keyed entries.
		String url = "VideoInfo_" + vid;
		String result = "";
		try {
			result = HttpHelper.postData(DOMAIN + "interface/VideoInfo", post);
			if (result != null && result.length() > 0) {
				SharedPreferences.Editor e = s.edit();
				e.putString(url, result);
				e.commit();
			} else {
				result = s.getString(url, "");
			}
		} catch (Exception e) {
			result = s.getString(url, "");
		}

		JSONObject o = new JSONObject(result);
		Result mResult = new Result();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));

		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			try {
				// Returning from inside the try means the null below is reached only on a non-OK
				// result or a parse failure.
				return new VideoInfos(ParserJson.parserSingData(o.getJSONObject("d")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return null;
	}


	/**
	 * Posts two integers and two strings to OPMemberContent. Failures are printed and an empty
	 * JSONObject is returned.
	 */
	public JSONObject opMemberContent(int a, int b, String c, String d) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("d", d);
		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/OPMemberContent", post);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject(result);

	}


	/**
	 * POST form of the hot-search query, taking one integer filter, with d parsed by
	 * ParserHotSearch.
	 */
	public HotSearchResult getHotSearch(int a) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);

		String result = HttpHelper.postData(DOMAIN + "/interface/GetHotSearch", post);

		JSONObject o = new JSONObject(result);
		HotSearchResult mResult = new HotSearchResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			mResult.setData(ParserHotSearch.parseData(o.getJSONArray("d")));
		}
		return mResult;
	}


	/**
	 * Uses the same URL-keyed cache as the typed GET methods, but returns the parsed JSON
	 * untouched, envelope included.
	 */
	public JSONObject getRecKeywords() throws JSONException {
		String url = STATIC_DOMAIN + "GetRecKeywords";
		SharedPreferences s = CommonFunctions.getSharedPreferences();
		String result = "";
		try {
			result = HttpHelper.getData(url);
			if (result != null && result.length() > 0) {
				SharedPreferences.Editor e = s.edit();
				e.putString(url, result);
				e.commit();
			} else {
				result = s.getString(url, "");
			}
		} catch (Exception e) {
			result = s.getString(url, "");
		}

		return new JSONObject(result);

	}

	/**
	 * GET form without arguments. It neither caches nor catches, so a failed fetch reaches the
	 * caller.
	 */
	public HotSearchResult getHotSearch() throws JSONException {
		String result = HttpHelper.getData(STATIC_DOMAIN + "GetHotSearch");
		JSONObject o = new JSONObject(result);
		HotSearchResult mResult = new HotSearchResult();
		mResult.setResult(o.getInt("r"));
		mResult.setErrorCode(o.getString("e"));
		if (mResult.getResult() == InterFaceConstant.RESULT_OK) {
			mResult.setData(ParserHotSearch.parseData(o.getJSONArray("d")));
		}
		return mResult;
	}



	/**
	 * The optional string c is added only when it is non-null, so the server receives just a and b
	 * otherwise.
	 */
	public JSONObject getShareCode(int a, int b, String c) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		if(c!=null)
		post.put("c", c);

		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/GenShareCode", post);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject(result);

	}

	/**
	 * The fallback here is "" rather than "{}", so a failed post surfaces as JSONException from
	 * the constructor instead of an empty object.
	 */
	public JSONObject commentPublish(int a, String b, String c, int d, int e, int f) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("d", d);
		post.put("e", e);
		post.put("f", f);

		String result = "";
		try {
			result = HttpHelper.postData(DOMAIN + "interface/comment_publish", post);
		} catch (Exception ex) {
		}
		return new JSONObject(result);
	}


	/**
	 * Posts three integers to comment_get; as in commentPublish, a failed request ends in
	 * JSONException.
	 */
	public JSONObject commentGet(int a, int b, int c) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);

		String result = "";
		try {
			result = HttpHelper.postData(DOMAIN + "interface/comment_get", post);
		} catch (Exception ex) {
		}
		return new JSONObject(result);
	}

	/**
	 * Sends one string as a. Exceptions from the request are not caught.
	 */
	public JSONObject getSmsCode(String a) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);

		String result = HttpHelper.postData(DOMAIN + "/interface/GetSmsCode", post);
		return new JSONObject(result);

	}

	/**
	 * Posts the integer a and the strings b and c to PhoneRegiester and returns the parsed reply
	 * without checking r.
	 */
	public JSONObject login(int a, String b, String c) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);


		String result = HttpHelper.postData(DOMAIN + "/interface/PhoneRegiester", post);
		return new JSONObject(result);

	}


	/**
	 * user must be non-null, because its getters are read while the body is built, before any
	 * request. Request errors are swallowed, and an empty object is returned.
	 */
	public JSONObject sendUserInfoV2(int a, LoginUser user, int d) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", user.getUserName());
		post.put("c", user.getSex());
		post.put("d", d);
		post.put("e", user.getOpenid());
		post.put("f", user.getIconurl());


		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/SaveLoginUserInfoV2", post);
		} catch (Exception e) {
		}
		return new JSONObject(result);

	}

	/**
	 * Posts the same request as getPersionPreference, but ignores failures silently instead of
	 * printing them.
	 */
	public JSONObject gePersionPerferense(String a) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);


		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/GetPresonPerference", post);
		} catch (Exception e) {
		}
		return new JSONObject(result);

	}


	/**
	 * Reads through HttpHelper.get rather than getData. There is no cache or catch, so any failure
	 * propagates.
	 */
	public JSONObject getPerference() throws JSONException {


		String result = HttpHelper.get(STATIC_DOMAIN + "/PREFERENCE_DIC.html");
		return new JSONObject(result);

	}

	/**
	 * Posts three strings to save_wx_union, printing failures and returning an empty object.
	 */
	public JSONObject saveWXUnion(String a, String b, String c) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/save_wx_union", post);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject(result);

	}
	
	/**
	 * Fetches the stored preference reply for a; on failure it prints the error and yields an
	 * empty object.
	 */
	public JSONObject getPersionPreference(String a) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/GetPresonPerference", post);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject(result);

	}

	/**
	 * Key order in a JSONObject carries no meaning, so writing b before a sends the same body as
	 * writing them in order.
	 */
	public JSONObject setPreference(String a, String b) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("b", b);
		post.put("a", a);
		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/SetPresonPerference", post);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject(result);

	}

	/**
	 * Posts four strings to PhoneRegisterSetInfo and falls back to an empty object on error.
	 */
	public JSONObject setPersionInfo(String a, String b, String c, String d) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		post.put("b", b);
		post.put("c", c);
		post.put("d", d);
		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/PhoneRegisterSetInfo", post);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject(result);

	}
	

	/**
	 * Uses a fixed absolute URL instead of DOMAIN or STATIC_DOMAIN, so it ignores the
	 * linggan.server property.
	 */
	public JSONObject getAction() throws JSONException {
		String result = "{}";
		try {
			result = HttpHelper.getData("https://api.example/KaiPingAD");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new JSONObject(result);
	}

	/**
	 * Packs seventeen device and app values into keys a to q in parameter order. Request errors
	 * are swallowed and yield an empty object.
	 */
	public JSONObject getAdDateGDT(int a, String b, String edition, String imei, String model, String manufacturer,
			String language, String appId, String appVersion, String androidId, int width, int height, int network,
			int appCategory, double density, long reqId , int adCount) throws JSONException {
		JSONObject post = new JSONObject();

		post.put("a", a);
		post.put("b", b);
		post.put("c", edition);
		post.put("d", imei);
		post.put("e", model);
		post.put("f", manufacturer);
		post.put("g", language);
		post.put("h", appId);
		post.put("i", appVersion);
		post.put("j", androidId);
		post.put("k", width);
		post.put("l", height);
		post.put("m", network);
		post.put("n", appCategory);
		// Concatenating with "" sends density and reqId as strings: 2.75 becomes "2.75" and 123L
		// becomes "123", while the other numbers stay numeric.
		post.put("o", "" + density);
		post.put("p", "" + reqId);
		post.put("q", adCount);

		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "interface/ad/GDT", post);
		} catch (Exception e) {
		}
		return new JSONObject(result);
	}


	/**
	 * Every field is sent as a string, memberId included, under keys a to h in parameter order.
	 */
	public JSONObject countGDT(String packageName, String channel, String c, String action, String memberId, String imei, String position, String adChannel) throws JSONException {
		JSONObject post = new JSONObject();

		post.put("a", packageName);
		post.put("b", channel);
		post.put("c", c);
		post.put("d", action);
		post.put("e", memberId);
		post.put("f", imei);
		post.put("g", position);
		post.put("h", adChannel);

		String result = "{}";
		try {
			result = HttpHelper.postData(DOMAIN + "/interface/count/gdt", post);
		} catch (Exception e) {
		}
		return new JSONObject(result);
	}

	/**
	 * Sends x as key a. The reply is logged and parsed without a catch.
	 */
	public JSONObject getComment_ad_config(String x) throws JSONException {
		JSONObject post = new JSONObject();

		post.put("a", x);
		String result = HttpHelper.postData(DOMAIN + "/interface/sdk/comment_ad_config", post);
		Log.d("HttpReceiver","result"+result);
		return new JSONObject(result);
	}

	/**
	 * keywords, page and pageSize become a, b and c; both the request body and the reply are
	 * logged.
	 */
	public JSONObject getRecommendData(String keywords, int page, int pageSize) throws JSONException {

		JSONObject post = new JSONObject();
		post.put("a", keywords);
		post.put("b", page);
		post.put("c", pageSize);

		Log.d("HttpReceiver","getRecommendData   post="+post.toString());
		String result = HttpHelper.postData(DOMAIN + "/interface/GetSearchDownloadMain", post);
		Log.d("HttpReceiver","getRecommendData  result="+result);
		// An empty reply is mapped to an empty object instead of letting the JSONObject
		// constructor throw.
		if(result.equals(""))
			return new JSONObject("{}");
		return new JSONObject(result);
	}

	/**
	 * Same empty-reply handling as getRecommendData, with the request body and the reply logged.
	 */
	public JSONObject getKuaishou(String a, int b) throws JSONException {
		JSONObject post = new JSONObject();

		post.put("a", a);
		post.put("b", b);

		Log.d("HttpReceiver","post="+post.toString());
		String result = HttpHelper.postData(DOMAIN + "/interface/ad/kuaishou", post);
		Log.d("HttpReceiver","getKuaishou   result="+result);
		if ("".equals(result))
			return new JSONObject("{}");
		return new JSONObject(result);
	}

	public JSONObject countKuaishouStat(String a, String c) throws JSONException {
		JSONObject post = new JSONObject();
		post.put("a", a);
		// The platform field b is fixed to "android"; callers supply only a and c.
		post.put("b", "android");
		post.put("c", c);
		String result = HttpHelper.postData(DOMAIN + "/interface/ad/KuaishouStat", post);
		Log.d("HttpReceiver","countKuaishouStat result="+result);
		return new JSONObject(result);
	}
}
