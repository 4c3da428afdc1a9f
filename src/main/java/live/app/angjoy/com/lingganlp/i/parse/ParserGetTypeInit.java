/*
 * Turns a JSON array into a list of entries, each with its id from key "a", its title from "b" and
 * a SingData list parsed by ParserJson.parseData from array "c". An element missing any key is
 * skipped with a printed stack trace, so the list can be shorter than the array.
 */
package live.app.angjoy.com.lingganlp.i.parse;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.i.entity.typeinit.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserGetTypeInit {

	public static List<Data> parseData(JSONArray jsonArray) {
		List<Data> list = new LinkedList<Data>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				Data data = new Data();
				data.setId(jsonObject.getInt("a"));
				data.setTitle(jsonObject.getString("b"));
				data.setSingData(ParserJson.parseData(jsonObject.getJSONArray("c")));
				list.add(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

}
