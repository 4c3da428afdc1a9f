/*
 * Adds the keyword strings to the result envelope's status. The list can be set but not read back
 * here.
 */
package live.app.angjoy.com.lingganlp.i.entity.hot_search;

import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.Result;

/**
 * GetHotSearch reply: the hot keywords.
 */
public class HotSearchResult extends Result {

	private List<String> data;

	public void setData(List<String> data) {
		this.data = data;
	}

}
