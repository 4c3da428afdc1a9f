/*
 * A Result that also carries one page of videos as a SingData list, read through getData. It holds
 * nothing else about the page.
 */
package live.app.angjoy.com.lingganlp.i.entity.typeinit;

import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.Result;
import live.app.angjoy.com.lingganlp.i.entity.SingData;

/**
 * GetRecommend_<page> reply: one page of videos.
 */
public class GetCategoryAllResult extends Result {

	private List<SingData> data;

	public List<SingData> getData() {
		return data;
	}

	public void setData(List<SingData> data) {
		this.data = data;
	}

}
