package live.app.angjoy.com.lingganlp.i.entity.init_list;

/**
 * A type of the filter list.
 */
public class Type {

	private int id;
	private String title;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
