/*
 * Holds a topic's numeric id and type with its title and picture URL. All four are set-only, with
 * no getters.
 */
package live.app.angjoy.com.lingganlp.entity;

/**
 * A topic in a list.
 */
public class TopicEntity {

	private int id;
	private String title;
	private String picUrl;
	private int type;

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setType(int type) {
		this.type = type;
	}

}
