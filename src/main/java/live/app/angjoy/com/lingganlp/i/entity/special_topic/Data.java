/*
 * Holds one topic: its id, type, picture URL, title, memo, opType and its list of videos. It is
 * Serializable, so a topic can be passed whole through an Intent or Bundle.
 */
package live.app.angjoy.com.lingganlp.i.entity.special_topic;

import java.io.Serializable;
import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.SingData;

/**
 * One topic with its videos.
 */
public class Data implements Serializable {

	/**
	 * A fixed id lets a stored or passed form still be read by a later build, as long as its
	 * fields stay compatible. Serializing also needs the SingData items in singData to be
	 * Serializable at runtime.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private int type;
	private String picUrl;
	private String title;
	private List<SingData> singData;
	private String memo;
	private int opType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

}
