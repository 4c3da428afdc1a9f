/*
 * Carries the user id, session key and user name from a login reply; id and key can be read back,
 * while the name only has a setter.
 */
package live.app.angjoy.com.lingganlp.i.entity.login;

/**
 * The member that AnonyLogin gives.
 */
public class Data {

	private int userId;
	private String sessionKey;
	private String userName;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
