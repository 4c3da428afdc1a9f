/*
 * Holds one category: its id, its title and the first videos listed under it as SingData, read
 * back through the getters.
 */
package live.app.angjoy.com.lingganlp.i.entity.typeinit;

import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.SingData;

/**
 * One category with its first videos.
 */
public class Data {

	private int id;
	private String title;
	private List<SingData> singData;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<SingData> getSingData() {
		return singData;
	}

	public void setSingData(List<SingData> singData) {
		this.singData = singData;
	}

}
