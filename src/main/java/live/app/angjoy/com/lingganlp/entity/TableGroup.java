package live.app.angjoy.com.lingganlp.entity;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.i.entity.SingData;
import live.app.angjoy.com.lingganlp.i.entity.typeinit.Data;

/**
 * One titled group of videos built from a Data entry. nextPage is only stored here for the caller.
 */
public class TableGroup {
	private int id;
	private String name;
	private int nextPage;
	private LinkedList<VideoInfos> subjectsBodyCon = new LinkedList<VideoInfos>();



	public int getNextPage() {
		return nextPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	/**
	 * Appends to the existing list, so calling init twice on one instance adds every item again.
	 * Every item gets the same isTop flag, and a null singData list throws NullPointerException.
	 */
	public void init(Data group, boolean isTop) {
		this.id = group.getId();
		this.name = group.getTitle();
		
		List<SingData> singDatas;
		singDatas = group.getSingData();

		for (SingData singData : singDatas) {
			VideoInfos item = new VideoInfos(singData);
			item.setTop(isTop);
			subjectsBodyCon.add(item);

		}

	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LinkedList<VideoInfos> getSubjectsBodyCon() {
		return subjectsBodyCon;
	}

	public void setSubjectsBodyCon(LinkedList<VideoInfos> subjectsBodyCon) {
		this.subjectsBodyCon = subjectsBodyCon;
	}
}
