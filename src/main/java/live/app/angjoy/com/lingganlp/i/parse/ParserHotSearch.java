package live.app.angjoy.com.lingganlp.i.parse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class ParserHotSearch {

	/**
	 * The hot keywords, one per element; elements that are not text are skipped.
	 */
	public static List<String> parseData(JSONArray jsonArray) {
		List<String> list = new LinkedList<String>();
		for (int i = 0; i < jsonArray.length(); i++) {
			String word = jsonArray.optString(i, null);
			if (word != null) {
				list.add(word);
			}
		}
		return list;
	}

}
