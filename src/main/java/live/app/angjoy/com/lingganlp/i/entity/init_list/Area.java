package live.app.angjoy.com.lingganlp.i.entity.init_list;

/**
 * An area of the filter list.
 */
public class Area {

	private int id;
	private String title;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
