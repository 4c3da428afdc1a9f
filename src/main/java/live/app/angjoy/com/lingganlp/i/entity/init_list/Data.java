/*
 * Holds the four filter lists that one reply carries: types, classes, areas and year ranges, each
 * made of Entry items with an id and title.
 */
package live.app.angjoy.com.lingganlp.i.entity.init_list;

import java.util.List;

/**
 * The filter lists.
 */
public class Data {

	private List<Type> type;
	private List<Classes> classes;
	private List<Area> area;
	private List<Years> years;

	public void setType(List<Type> type) {
		this.type = type;
	}

	public void setClasses(List<Classes> classes) {
		this.classes = classes;
	}

	public void setArea(List<Area> area) {
		this.area = area;
	}

	public void setYears(List<Years> years) {
		this.years = years;
	}

}
