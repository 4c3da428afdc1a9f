package live.app.angjoy.com.lingganlp.i.entity.init_list;

/**
 * A year range of the filter list.
 */
public class Years {

	private int id;
	private String title;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
