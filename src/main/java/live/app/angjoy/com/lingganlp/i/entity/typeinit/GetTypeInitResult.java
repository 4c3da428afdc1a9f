/*
 * A Result that also carries the list of categories, each a typeinit Data.
 */
package live.app.angjoy.com.lingganlp.i.entity.typeinit;

import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.Result;

/**
 * GetTypeInitV5 reply: the categories.
 */
public class GetTypeInitResult extends Result {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

}
