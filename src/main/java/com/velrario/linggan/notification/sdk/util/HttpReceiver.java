package com.velrario.linggan.notification.sdk.util;

import org.json.JSONObject;

public class HttpReceiver
{
	private boolean isDebug = false;
	private final String DOMAIN = isDebug ? "http://192.168.1.153:8080" : System.getProperty("linggan.server", "https://push.example");
	private final String STATIC_DOMAIN = isDebug ? "http://192.168.1.153:80/" : "http://push.example:80/";
	private final String UPLOAD_DOMAIN = isDebug ? "http://192.168.1.156:8080" : "https://upload.example";
	private final String PAYDOMAIN = "https://pay.example/";
	private static HttpReceiver receiver;

	private HttpReceiver()
	{

	}

	public static HttpReceiver getInstance()
	{
		if (receiver == null)
		{
			receiver = new HttpReceiver();
		}
		return receiver;
	}


	public JSONObject get_blacklist( String imei, String imsi)
	{

		JSONUtil jsonUtil = new JSONUtil();
		jsonUtil.putString("a", imei);
		jsonUtil.putString("b", imsi);
		String result = HttpHelper.postData(DOMAIN + "/interface/push/check_black", jsonUtil);
		jsonUtil = new JSONUtil(result);
		return jsonUtil.getJSONObject();
	}

	public JSONObject get_data(String package_name, String channel)
	{

		JSONUtil jsonUtil = new JSONUtil();
		jsonUtil.putString("a", package_name);
		jsonUtil.putString("b", channel);
		String result = HttpHelper.postData(DOMAIN + "/interface/push/push", jsonUtil);
		jsonUtil = new JSONUtil(result);
		return jsonUtil.getJSONObject();
	}


	public JSONObject count_push(String package_name, String channel, String status, String imei, String imsi, int mid)
	{

		JSONUtil jsonUtil = new JSONUtil();
		jsonUtil.putString("a", package_name);
		jsonUtil.putString("b", channel);
		jsonUtil.putString("c", status);
		jsonUtil.putString("d", imei);
		jsonUtil.putString("e", imsi);
        jsonUtil.putInt("f", mid);
		String result = HttpHelper.postData(DOMAIN + "/interface/count/push", jsonUtil);
		jsonUtil = new JSONUtil(result);
		return jsonUtil.getJSONObject();
	}

}
