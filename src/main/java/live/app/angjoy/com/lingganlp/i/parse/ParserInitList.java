/*
 * Builds the init-list Data from a JSON object whose arrays under "a", "b", "c" and "d" become the
 * type, class, area and year lists. Each list is filled by its own private parser, and all four
 * read an id from key "a" and a title from "b" of every element. A malformed element is dropped
 * with a printed stack trace while the rest of its array is kept.
 */
package live.app.angjoy.com.lingganlp.i.parse;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.i.entity.init_list.Area;
import live.app.angjoy.com.lingganlp.i.entity.init_list.Classes;
import live.app.angjoy.com.lingganlp.i.entity.init_list.Data;
import live.app.angjoy.com.lingganlp.i.entity.init_list.Type;
import live.app.angjoy.com.lingganlp.i.entity.init_list.Years;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserInitList {

	/**
	 * Elements that are not objects or that lack "a" or "b" are skipped; an empty array gives an
	 * empty list.
	 */
	private static List<Type> parseType(JSONArray jsonArray) {
		List<Type> list = new LinkedList<Type>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				Type type = new Type();
				type.setId(jsonObject.getInt("a"));
				type.setTitle(jsonObject.getString("b"));
				list.add(type);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return list;
	}

	private static List<Classes> parseClasses(JSONArray jsonArray) {
		List<Classes> list = new LinkedList<Classes>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				Classes classes = new Classes();
				classes.setId(jsonObject.getInt("a"));
				classes.setTitle(jsonObject.getString("b"));
				list.add(classes);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	private static List<Area> parseArea(JSONArray jsonArray) {
		List<Area> list = new LinkedList<Area>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				Area area = new Area();
				area.setId(jsonObject.getInt("a"));
				area.setTitle(jsonObject.getString("b"));
				list.add(area);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return list;
	}

	private static List<Years> parseYears(JSONArray jsonArray) {
		List<Years> list = new LinkedList<Years>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				Years year = new Years();
				year.setId(jsonObject.getInt("a"));
				year.setTitle(jsonObject.getString("b"));
				list.add(year);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * The four arrays are read in order inside one try block: if "c" is missing, for example, type
	 * and classes are already set, area and years are never set, and the partly filled Data is
	 * still returned rather than null.
	 */
	public static Data parseData(JSONObject jsonObject) {
		Data data = new Data();
		try {
			data.setType(parseType(jsonObject.getJSONArray("a")));
			data.setClasses(parseClasses(jsonObject.getJSONArray("b")));
			data.setArea(parseArea(jsonObject.getJSONArray("c")));
			data.setYears(parseYears(jsonObject.getJSONArray("d")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}
