/*
 * Parses special-index entries into a mixed list: an element whose "g" equals 2 becomes the
 * Integer 0 as a marker, while the others become Data with id, type, picture, title, a nested
 * SingData list, memo and the "g" value. Callers must check each item's type before casting it.
 */
package live.app.angjoy.com.lingganlp.i.parse;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.i.entity.special_index.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserSpecialIndex {

	public static List<Object> parseData(JSONArray jsonArray) {
		List<Object> list = new LinkedList<Object>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				// Because "g" is read first, an element lacking it is dropped entirely with a
				// printed trace, and a value of 2 means every other field is ignored.
				if (jsonObject.getInt("g") == 2) {
					list.add(0);
				} else {
					Data data = new Data();
					data.setId(jsonObject.getInt("a"));
					data.setType(jsonObject.getInt("b"));
					data.setPicUrl(jsonObject.getString("c"));
					data.setTitle(jsonObject.getString("d"));
					data.setSingData(ParserJson.parseData(jsonObject.getJSONArray("e")));
					data.setMemo(jsonObject.getString("f"));
					data.setZiyouadType(jsonObject.getInt("g"));
					list.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

}
