/*
 * Holds one banner topic: id, type, picture URL, title, its videos as SingData, a memo and
 * ziyouadType. Every field has only a setter, so nothing in this class reads the values back once
 * they are filled.
 */
package live.app.angjoy.com.lingganlp.i.entity.special_index;

import java.util.List;
import live.app.angjoy.com.lingganlp.i.entity.SingData;

/**
 * One banner topic of the index.
 */
public class Data {

	private int id;
	private int type;
	private String picUrl;
	private String title;
	private List<SingData> singData;
	private String memo;
	private int ziyouadType;

	public void setId(int id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSingData(List<SingData> singData) {
		this.singData = singData;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setZiyouadType(int ziyouadType) {
		this.ziyouadType = ziyouadType;
	}

}
