/*
 * Pairs a request id string with a linked list of video entries. Only the list has a getter, and
 * it stays null until setList is called.
 */
package live.app.angjoy.com.lingganlp.entity;

import java.util.LinkedList;

/**
 * A page of Kuaishou videos.
 */
public class KuaiShouEntity {

	private String requestId;
	private LinkedList<KuaiShouVideoEntity> list;

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public LinkedList<KuaiShouVideoEntity> getList() {
		return list;
	}

	public void setList(LinkedList<KuaiShouVideoEntity> list) {
		this.list = list;
	}

}
