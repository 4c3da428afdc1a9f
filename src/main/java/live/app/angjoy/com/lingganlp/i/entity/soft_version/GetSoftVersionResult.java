/*
 * A Result that also carries the newest-version Data, read through getData.
 */
package live.app.angjoy.com.lingganlp.i.entity.soft_version;

import live.app.angjoy.com.lingganlp.i.entity.Result;

/**
 * GetSoftLiveVersion reply.
 */
public class GetSoftVersionResult extends Result {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
