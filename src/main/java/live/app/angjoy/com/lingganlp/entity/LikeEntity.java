/*
 * Holds a title and a picture URL, both set-only with no getters.
 */
package live.app.angjoy.com.lingganlp.entity;

/**
 * A liked item.
 */
public class LikeEntity {

	private String title;
	private String picUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
