/*
 * Holds the profile of a signed-in user: the login route that produced it as one of the LOGIN_TYPE
 * codes, a name, an openid, icon and image URLs, a sex code from the GENDER constants and a login
 * flag that starts false.
 */
package live.app.angjoy.com.lingganlp.entity;

public class LoginUser {

	/**
	 * 1 表 微信登录
	 * 2 表  qq登录
	 * 3 表  新浪微博登录
	 * 4 表  灵感登录
	 */
	private int loginType;
	private String userName;
	private String openid;
	private String iconurl;
	/**
	 * 性别      1 为男   2 为 女
	 */
	private int sex;
	private String userImg;
	/**
	 * Stays false until setLogin(true) is called, so a freshly built object reads as not logged
	 * in.
	 */
	private boolean isLogin = false;
	/**
	 * Codes for loginType; setLoginType stores any int unchecked, so values outside 1 to 4 pass
	 * through.
	 */
	public static final int LOGIN_TYPE_WEIXIN = 1;
	public static final int LOGIN_TYPE_QQ = 2;
	public static final int LOGIN_TYPE_SINA = 3;
	public static final int LOGIN_TYPE_LINGGAN = 4;

	/**
	 * Codes for sex; setSex does not check against them.
	 */
	public static final int  GENDER_BOY = 1;
	public static final int  GENDER_GIRL = 2;
	@Override
	public String toString() {
		// Leaves out openid and iconurl.
		return "LoginUser [loginType=" + loginType + ", userName=" + userName
				+ ", sex=" + sex + ", userImg=" + userImg + ", isLogin="
				+ isLogin + "]";
	}
	public int getLoginType() {
		return loginType;
	}
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public String getUserImg() {
		return userImg;
	}
	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}
	public boolean isLogin() {
		return isLogin;
	}
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenId(String openid) {
		this.openid = openid;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getIconurl(){
		return iconurl;
	}
}
