/*
 * Adds a list of videos to the result envelope's status. The list is set-only and stays null until
 * set.
 */
package live.app.angjoy.com.lingganlp.i.entity.category_info;

import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.Result;
import live.app.angjoy.com.lingganlp.i.entity.SingData;

/**
 * A ranking list of videos.
 */
public class CategoryInfoResult extends Result {

	private List<SingData> data;

	public void setData(List<SingData> data) {
		this.data = data;
	}

}
