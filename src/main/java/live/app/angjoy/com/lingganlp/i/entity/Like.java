package live.app.angjoy.com.lingganlp.i.entity;

import java.io.Serializable;

/**
 * A tag id of a video.
 */
public class Like implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;

	public void setId(int id) {
		this.id = id;
	}

}
