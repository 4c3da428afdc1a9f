/*
 * Fills the shared LingGanData.loginUser from a login response, saves it and sends it to the
 * server on a background thread. The caller passes the login type; each known branch copies the
 * same short JSON keys into the user, marks it logged in, persists it and then sends it. After the
 * switch, unless the caller only wants the user sent, the user's own data is loaded on another new
 * thread.
 */
package live.app.angjoy.com.lingganlp.util;

import android.util.Log;

import live.app.angjoy.com.lingganlp.constant.LingGanData;
import live.app.angjoy.com.lingganlp.entity.LoginUser;
import live.app.angjoy.com.lingganlp.i.HttpReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHelper {
	
	/**
	 * 
	 * @param type 登陆方式
	 * @param obj 登陆信息
	 * @throws JSONException
	 */
	public static void saveUserInfo(int type,JSONObject obj,boolean isOnlySendUser) throws JSONException {
		// Created lazily so the first login has an object to fill; later logins overwrite fields
		// on the same shared instance.
		if(LingGanData.loginUser == null){
			LingGanData.loginUser = new LoginUser();
		}
		Log.d("bobowa", "userinfo==" + obj.toString());
		
		switch (type) {
		case LoginUser.LOGIN_TYPE_WEIXIN:
			//微信
			LingGanData.loginUser.setLoginType(LoginUser.LOGIN_TYPE_WEIXIN);
			// getInt and getString throw JSONException for a missing key, which leaves the user
			// partly filled and skips the save and the send.
			LingGanData.loginUser.setSex(obj.getInt("b"));
			LingGanData.loginUser.setUserImg(obj.getString("c"));
			LingGanData.loginUser.setUserName(obj.getString("a"));

			LingGanData.loginUser.setOpenId(obj.getString("d"));
			LingGanData.loginUser.setIconurl(obj.getString("e"));//头像地址

			LingGanData.loginUser.setLogin(true);

			// Saved before sending, so the stored user is kept even when no server user id exists
			// yet.
			LingGanData.saveUser();
			sendUserInfo(LingGanData.loginUser, type);

			// Only the WeChat branch sets this flag.
			LingGanData.setWXLingSuccess(true);
			break;
		case LoginUser.LOGIN_TYPE_QQ:
			LingGanData.loginUser.setLoginType(LoginUser.LOGIN_TYPE_QQ);
			LingGanData.loginUser.setSex(obj.getInt("b"));
			LingGanData.loginUser.setUserImg(obj.getString("c"));
			LingGanData.loginUser.setUserName(obj.getString("a"));

			LingGanData.loginUser.setOpenId(obj.getString("d"));
			LingGanData.loginUser.setIconurl(obj.getString("e"));//头像地址

			LingGanData.loginUser.setLogin(true);

			LingGanData.saveUser();
			sendUserInfo(LingGanData.loginUser, type);
			break;
		case LoginUser.LOGIN_TYPE_SINA:
			LingGanData.loginUser.setLoginType(LoginUser.LOGIN_TYPE_SINA);
			LingGanData.loginUser.setSex(obj.getInt("b"));
			LingGanData.loginUser.setUserImg(obj.getString("c"));
			LingGanData.loginUser.setUserName(obj.getString("a"));

			LingGanData.loginUser.setOpenId(obj.getString("d"));
			LingGanData.loginUser.setIconurl(obj.getString("e"));//头像地址

			LingGanData.loginUser.setLogin(true);

			LingGanData.saveUser();
			sendUserInfo(LingGanData.loginUser, type);
			break;
		case LoginUser.LOGIN_TYPE_LINGGAN:
			LingGanData.loginUser.setLoginType(LoginUser.LOGIN_TYPE_LINGGAN);
			LingGanData.loginUser.setSex(obj.getInt("b"));
			LingGanData.loginUser.setUserImg(obj.getString("c"));
			LingGanData.loginUser.setUserName(obj.getString("a"));

			// This type reads the open id from "e" and reuses the image URL in "c" as the icon
			// URL, unlike the other three.
			LingGanData.loginUser.setOpenId(obj.getString("e"));
			LingGanData.loginUser.setIconurl(obj.getString("c"));//头像地址

			LingGanData.loginUser.setLogin(true);

			LingGanData.saveUser();
			sendUserInfo(LingGanData.loginUser, type);
			break;

		// Any other type changes no field, so the check below sees whatever login state the user
		// already had.
		default:
			break;
		}

		// isOnlySendUser skips the data load but not the save or the send above.
		if(LingGanData.loginUser.isLogin()&&!isOnlySendUser){
			new Thread(new Runnable() {
				@Override
				public void run() {
					LingGanData.loadMyData();
				}
			}).start();
		}
	}

	private static void sendUserInfo(final LoginUser loginUser, final int type) {
		// Without a positive server user id nothing is sent.
		if(LingGanData.userId <= 0){
			return;
		}
		// The request runs on a new thread, and a JSONException there is only logged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpReceiver.getInstance().sendUserInfoV2(LingGanData.userId, loginUser,type);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}


}
