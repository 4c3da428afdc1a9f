/*
 * Fills a version Data from keys "a" through "d" in order; at the first missing or mistyped key
 * the remaining fields keep their defaults (null or 0), and the partial object is still returned,
 * never null.
 */
package live.app.angjoy.com.lingganlp.i.parse;

import live.app.angjoy.com.lingganlp.i.entity.version.Data;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserVersion {

	public static Data parseData(JSONObject jsonObject) {
		Data data = new Data();
		try {
			data.setTypeVersion(jsonObject.getString("a"));
			data.setSoftVersion(jsonObject.getString("b"));
			data.setTime(jsonObject.getLong("c"));
			data.setDownload_url(jsonObject.getString("d"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
