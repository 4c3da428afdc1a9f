/*
 * A Result that also carries the logged-in member's Data, read through getData.
 */
package live.app.angjoy.com.lingganlp.i.entity.login;

import live.app.angjoy.com.lingganlp.i.entity.Result;

/**
 * AnonyLogin reply.
 */
public class LoginResult extends Result {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
