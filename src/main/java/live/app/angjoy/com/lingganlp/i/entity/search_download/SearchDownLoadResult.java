package live.app.angjoy.com.lingganlp.i.entity.search_download;

import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.Result;
import live.app.angjoy.com.lingganlp.i.entity.SingData;

/**
 * A page of videos of a category or a search.
 */
public class SearchDownLoadResult extends Result {

	private List<SingData> data;

	public List<SingData> getData() {
		return data;
	}

	public void setData(List<SingData> data) {
		this.data = data;
	}

}
