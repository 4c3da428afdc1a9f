/*
 * Maps the server's single-letter JSON keys onto entities: parserSingData builds one SingData
 * record, and the list helpers parse arrays of those records, their type and like id lists, like
 * entries and topic entries. Every array parser except parseTopicArray catches the JSONException
 * per element and drops only the bad one; parseTopicArray wraps the whole loop in one try.
 * ParserGetTypeInit, ParserSpecialIndex and ParserSpecialTopic reuse parseData for their nested
 * record arrays.
 */
package live.app.angjoy.com.lingganlp.i.parse;

import java.util.LinkedList;
import java.util.List;

import live.app.angjoy.com.lingganlp.entity.LikeEntity;
import live.app.angjoy.com.lingganlp.entity.TopicEntity;
import live.app.angjoy.com.lingganlp.i.entity.Like;
import live.app.angjoy.com.lingganlp.i.entity.SingData;
import live.app.angjoy.com.lingganlp.i.entity.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserJson {

	/**
	 * Throws on any missing key or wrong type instead of returning a partial record, so callers
	 * such as parseData decide what to skip.
	 */
	public static SingData parserSingData(JSONObject jsonObject)
			throws JSONException {
		SingData singData = new SingData();
		// Example: "x/y/a.jpg" gives the small picture URL "x/y/low/a.jpg", because the first part
		// keeps the text through the last slash and the second part starts at that slash; an empty
		// "e" gives an empty URL.
		String bigPicUrl = jsonObject.getString("e");
		// 小图地址：在文件名前插入 "low" 目录
		String picUrl = bigPicUrl.length() > 0 ? bigPicUrl.substring(0, bigPicUrl.lastIndexOf("/") + 1)
				+ "low" + bigPicUrl.substring(bigPicUrl.lastIndexOf("/"))
				: "";
		singData.setId(jsonObject.getInt("a"));
		singData.setTitle(jsonObject.getString("b"));
		singData.setSinger(jsonObject.getString("c"));
		singData.setContent(jsonObject.getString("d"));
		singData.setPicUrl(picUrl);
		singData.setType(parseType(jsonObject.getJSONArray("g")));
		singData.setLike(parseLike(jsonObject.getJSONArray("h")));
		singData.setSex(jsonObject.getInt("i"));
		singData.setYear(jsonObject.getInt("j"));
		singData.setKey(jsonObject.getString("k"));
		singData.setSize(jsonObject.getString("l"));
		singData.setSingTime(jsonObject.getString("m"));
		singData.setDownloadUrl(jsonObject.getString("n"));
		singData.setPreviewUrl(jsonObject.getString("o"));
		singData.setPraiseNum(jsonObject.getInt("p"));
		singData.setFileSize(jsonObject.getLong("q"));
		singData.setPreviewNum(jsonObject.getInt("r"));
		singData.setDownloadNum(jsonObject.getInt("s"));
		singData.setShareNum(jsonObject.getInt("t"));
		singData.setCommentCount(jsonObject.getInt("u"));
		singData.setZanCount(jsonObject.getInt("v"));
		singData.setPrice(jsonObject.getInt("w"));
        // The unmodified "e" value is kept as the large-picture URL alongside the derived small
        // one.
        singData.setBigPicUrl(bigPicUrl);
		return singData;
	}

	/**
	 * Reads only each element's id from "a"; no title is set, unlike the type parser in
	 * ParserInitList.
	 */
	public static List<Type> parseType(JSONArray jsonArray) {
		List<Type> list = new LinkedList<Type>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				Type type = new Type();
				type.setId(jsonObject.getInt("a"));
				list.add(type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static List<Like> parseLike(JSONArray jsonArray) {
		List<Like> list = new LinkedList<Like>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				Like like = new Like();
				like.setId(jsonObject.getInt("a"));
				list.add(like);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Unlike parseLike, builds display entries with a title from "a" and a picture URL from "b".
	 */
	public static List<LikeEntity> parseLikeList(JSONArray jsonArray) {
		List<LikeEntity> list = new LinkedList<LikeEntity>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				LikeEntity likeEntity = new LikeEntity();
				likeEntity.setTitle(jsonObject.getString("a"));
				likeEntity.setPicUrl(jsonObject.getString("b"));
				list.add(likeEntity);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	public static List<SingData> parseData(JSONArray jsonArray) {
		List<SingData> list = new LinkedList<SingData>();
		JSONObject jsonObject;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				jsonObject = jsonArray.getJSONObject(i);
				list.add(parserSingData(jsonObject));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}


	/**
	 * Because the try encloses the loop, the first malformed element stops parsing and only the
	 * topics read before it are returned. The keys differ from the special parsers' order: title
	 * is "d", picture "c" and type "b".
	 */
	public static List<TopicEntity> parseTopicArray(JSONArray jsonArray) {
		List<TopicEntity> list = new LinkedList<TopicEntity>();
		try {
			JSONObject jsonObject;
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				TopicEntity entity = new TopicEntity();
				entity.setId(jsonObject.getInt("a"));
				entity.setTitle(jsonObject.getString("d"));
				entity.setPicUrl(jsonObject.getString("c"));
				entity.setType(jsonObject.getInt("b"));
				list.add(entity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
}
