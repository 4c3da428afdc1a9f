/*
 * Turns a JSON array of topic entries into Data objects, reading id, type, picture URL, title,
 * memo and the "g" value as opType, and hands the nested array "e" to ParserJson.parseData. It
 * uses the same keys as ParserSpecialIndex but keeps every well-formed element, including those
 * whose "g" is 2. An element missing any key is dropped with a printed trace.
 */
package live.app.angjoy.com.lingganlp.i.parse;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.i.entity.special_topic.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserSpecialTopic {
    public static List<Data> parseData(JSONArray jsonArray) {
        List<Data> list = new LinkedList<Data>();
        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);
                Data data = new Data();
                data.setId(jsonObject.getInt("a"));
                data.setType(jsonObject.getInt("b"));
                data.setPicUrl(jsonObject.getString("c"));
                data.setTitle(jsonObject.getString("d"));
                data.setSingData(ParserJson.parseData(jsonObject.getJSONArray("e")));
                data.setMemo(jsonObject.getString("f"));
                data.setOpType(jsonObject.getInt("g"));
                list.add(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

}
