package live.app.angjoy.com.lingganlp.i.entity.special_index;

import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.Result;

/**
 * GetSpecialBannerWithAD reply: Data items and Integer ad slots.
 */
public class SpecialIndexResult extends Result {

	private List<Object> data;

	public void setData(List<Object> data) {
		this.data = data;
	}

}
