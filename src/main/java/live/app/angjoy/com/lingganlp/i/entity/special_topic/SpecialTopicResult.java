/*
 * A Result that also carries a list of topics, each a special_topic Data with its own videos.
 */
package live.app.angjoy.com.lingganlp.i.entity.special_topic;

import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.Result;

/**
 * GetSpecialTopic reply.
 */
public class SpecialTopicResult extends Result {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

}
