package live.app.angjoy.com.lingganlp.i.entity.init_list;

/**
 * One entry of a filter list: an id and a title.
 */
public class Entry {

	private int id;
	private String title;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
