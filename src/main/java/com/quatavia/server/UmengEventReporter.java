/*
 * Sends analytics events through the Umeng MobclickAgent for home, channel, detail, list, topic
 * and play screens. The Detia, list and play entry points parse a category string into an event
 * type and an id. resolveEventId then turns the source, type and id into a fixed event name, or
 * "unkown" for any combination it does not list. Channel, server and topic reports instead send a
 * caller-given event id with an attribute map stamped with the current local time as "startTime".
 * reportPlayEvent chains the two paths: it resolves a "play" event name, then hands it to
 * reportServerEvent with the caller's map.
 */
package com.quatavia.server;

import android.annotation.SuppressLint;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.quatavia.entity.UmengInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UmengEventReporter {
	private static String dataCollectionTag = "UmengDataCollection";

	public UmengEventReporter() {
	}

	/**
	 * Maps a source, event type and id to an event name by exact, case-sensitive comparison, so
	 * "amazigh" matches nothing while "Amazigh" does. Ids are compared as "literal".equals(id), so
	 * a null id falls through to "unkown". Source and eventType are dereferenced and must be
	 * non-null, which every caller in this class guarantees by passing literals. For example
	 * ("list", "top", "movie") gives "TOP_MOVIE", and ("play", "recomand", "9") gives "unkown"
	 * because only 0 to 7 and three type names are listed.
	 */
	private static String resolveEventId(String source, String eventType,
			String id) {
		String ret = "unkown";

		if (source.equals("Detia") && eventType.equals("category")) {
			if ("movie".equals(id)) {
				ret = "CH_CATEORG_DETIA_MOVIE";
			} else if ("teleplay".equals(id)) {
				ret = "CH_CATEORG_DETIA_SERIES";
			} else if ("variety".equals(id)) {
				ret = "CH_CATEORG_DETIA_TAINMENT";
			} else if ("cartoon".equals(id)) {
				ret = "CH_CATEORG_DETIA_KATOON";
			} else if ("concert".equals(id)) {
				ret = "CH_CATEORG_DETIA_MTV";
			} else if ("documentary".equals(id)) {
				ret = "CH_CATEORG_DETIA_DOCUMENT";
			} else if ("religion".equals(id)) {
				ret = "CH_CATEORG_DETIA_RELIGION";
			} else if ("Amazigh".equals(id)) {
				ret = "CH_CATEORG_DETIA_BENTU";
			} else if ("shaoer".equals(id)) {
				ret = "CH_CATEORG_DETIA_CHILD";
			}
		} else if (source.equals("Detia") && eventType.equals("recomand")) {
			if ("0".equals(id)) {
				ret = "CH_RECOMAND_DETIA_0";
			} else if ("1".equals(id)) {
				ret = "CH_RECOMAND_DETIA_1";
			} else if ("2".equals(id)) {
				ret = "CH_RECOMAND_DETIA_2";
			} else if ("3".equals(id)) {
				ret = "CH_RECOMAND_DETIA_3";
			} else if ("4".equals(id)) {
				ret = "CH_RECOMAND_DETIA_4";
			} else if ("5".equals(id)) {
				ret = "CH_RECOMAND_DETIA_5";
			} else if ("6".equals(id)) {
				ret = "CH_RECOMAND_DETIA_6";
			} else if ("7".equals(id)) {
				ret = "CH_RECOMAND_DETIA_7";
			} else if ("movie".equals(id)) {
				ret = "CH_RECOMAND_DETIA_MOVIE";
			} else if ("teleplay".equals(id)) {
				ret = "CH_RECOMAND_DETIA_SERIES";
			} else if ("variety".equals(id)) {
				ret = "CH_RECOMAND_DETIA_TAINMENT";
			}
		} else if (source.equals("Detia") && eventType.equals("top")) {
			if ("teleplay".equals(id)) {
				ret = "TOP_SERIES_DETAIL";
			} else if ("movie".equals(id)) {
				ret = "TOP_MOVIE_DETAIL";
			} else if ("variety".equals(id)) {
				ret = "TOP_VARIETY_DETAIL";
			}
		} else if (source.equals("list") && eventType.equals("recomand")) {
			if ("movie".equals(id)) {
				ret = "CH_RECOMAND_LIST_MOVIE";
			} else if ("teleplay".equals(id)) {
				ret = "CH_RECOMAND_LIST_SERIES";
			} else if ("variety".equals(id)) {
				ret = "CH_RECOMAND_LIST_TAINMENT";
			}
		} else if (source.equals("list") && eventType.equals("category")) {
			if ("movie".equals(id)) {
				ret = "CH_CATEORG_LIST_MOVIE";
			} else if ("teleplay".equals(id)) {
				ret = "CH_CATEORG_LIST_SERIES";
			} else if ("variety".equals(id)) {
				ret = "CH_CATEORG_LIST_TAINMENT";
			} else if ("cartoon".equals(id)) {
				ret = "CH_CATEORG_LIST_KATOON";
			} else if ("concert".equals(id)) {
				ret = "CH_CATEORG_LIST_MTV";
			} else if ("documentary".equals(id)) {
				ret = "CH_CATEORG_LIST_DOCUMENT";
			} else if ("religion".equals(id)) {
				ret = "CH_CATEORG_LIST_RELIGION";
			} else if ("Amazigh".equals(id)) {
				ret = "CH_CATEORG_LIST_BENTU";
			} else if ("shaoer".equals(id)) {
				ret = "CH_CATEORG_LIST_CHILD";
			}
		} else if (source.equals("list") && eventType.equals("top")) {
			if ("teleplay".equals(id)) {
				ret = "TOP_SERIES";
			} else if ("movie".equals(id)) {
				ret = "TOP_MOVIE";
			} else if ("variety".equals(id)) {
				ret = "TOP_VARIETY";
			}
		} else if (source.equals("play") && eventType.equals("recomand")) {
			if ("0".equals(id)) {
				ret = "CH_RECOMAND_PLAY_0";
			} else if ("1".equals(id)) {
				ret = "CH_RECOMAND_PLAY_1";
			} else if ("2".equals(id)) {
				ret = "CH_RECOMAND_PLAY_2";
			} else if ("3".equals(id)) {
				ret = "CH_RECOMAND_PLAY_3";
			} else if ("4".equals(id)) {
				ret = "CH_RECOMAND_PLAY_4";
			} else if ("5".equals(id)) {
				ret = "CH_RECOMAND_PLAY_5";
			} else if ("6".equals(id)) {
				ret = "CH_RECOMAND_PLAY_6";
			} else if ("7".equals(id)) {
				ret = "CH_RECOMAND_PLAY_7";
			} else if ("movie".equals(id)) {
				ret = "CH_RECOMAND_PLAY_MOVIE";
			} else if ("teleplay".equals(id)) {
				ret = "CH_RECOMAND_PLAY_SERIES";
			} else if ("variety".equals(id)) {
				ret = "CH_RECOMAND_PLAY_TAINMENT";
			}
		} else if (source.equals("play") && eventType.equals("category")) {
			if ("movie".equals(id)) {
				ret = "CH_CATEORG_PLAY_MOVIE";
			} else if ("teleplay".equals(id)) {
				ret = "CH_CATEORG_PLAY_SERIES";
			} else if ("variety".equals(id)) {
				ret = "CH_CATEORG_PLAY_TAINMENT";
			} else if ("cartoon".equals(id)) {
				ret = "CH_CATEORG_PLAY_KATOON";
			} else if ("concert".equals(id)) {
				ret = "CH_CATEORG_PLAY_MTV";
			} else if ("documentary".equals(id)) {
				ret = "CH_CATEORG_PLAY_DOCUMENT";
			} else if ("religion".equals(id)) {
				ret = "CH_CATEORG_PLAY_RELIGION";
			} else if ("Amazigh".equals(id)) {
				ret = "CH_CATEORG_PLAY_BENTU";
			} else if ("shaoer".equals(id)) {
				ret = "CH_CATEORG_PLAY_CHILD";
			}
		} else if (source.equals("play") && eventType.equals("top")) {
			if ("teleplay".equals(id)) {
				ret = "TOP_SERIES_PLAY";
			} else if ("movie".equals(id)) {
				ret = "TOP_MOVIE_PLAY";
			} else if ("variety".equals(id)) {
				ret = "TOP_VARIETY_PLAY";
			}
		}

		return ret;
	}

	/**
	 * Sends the fixed "CH_HOME" event with no attributes.
	 */
	public static void reportHomeEvent(Context context) {
		// 友盟事件
		MobclickAgent.onEvent(context, "CH_HOME");
	}

	/**
	 * Reports a channel icon event under the event key carried by iconEV, with the time, channel
	 * code and channel name as attributes. Any exception, including one from a null iconEV, is
	 * caught and printed, so no event is sent and the caller never sees the failure.
	 */
	@SuppressLint("SimpleDateFormat")
	public static void reportChannelEvent(Context context, UmengInfo iconEV) {

		try {

			// HH is the 24-hour field, so 14:05:09 formats as
			// 14:05:09.
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");

			// The event id comes straight from iconEV; resolveEventId is not used on this path.
			String eventId = iconEV.getEventKey();
			Map<String, String> keyValuesMap = new HashMap<String, String>();
			keyValuesMap.put("startTime", sdf.format(new Date()));// 播放开始时间
			keyValuesMap.put("channelId", iconEV.getCode());// 频道编码
			keyValuesMap.put("channelName", iconEV.getName());// 频道名称

			// 上报友盟Icon事件
			MobclickAgent.onEvent(context, eventId, keyValuesMap);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a category such as "recomand_3" into type "recomand" and id "3", then sends the
	 * resolved Detia event, here "CH_RECOMAND_DETIA_3". The type is picked by the first keyword
	 * the string contains, checked in the order recomand, category, top, so "top_recomand_movie"
	 * is treated as recomand. The id is the text after the last underscore, or the whole string
	 * when there is none, since lastIndexOf returns -1 and -1 + 1 is 0. A null category, or one
	 * with none of the keywords, sends nothing.
	 */
	public static void reportDetiaEvent(Context context, String category) {
		if (category != null) {
			String id = null, eventType = null;
			if (category.contains("recomand")) {
				id = category.substring(category.lastIndexOf("_") + 1);
				if (id == null) {
					return;
				}

				eventType = "recomand";
			} else if (category.contains("category")) {
				id = category.substring(category.lastIndexOf("_") + 1);
				if (id == null) {
					return;
				}

				eventType = "category";
			} else if (category.contains("top")) {
				id = category.substring(category.lastIndexOf("_") + 1);
				if (id == null) {
					return;
				}
				eventType = "top";
			} else {
				return;
			}

			// An id that resolveEventId does not know still sends an event, named "unkown".
			MobclickAgent.onEvent(context,
					UmengEventReporter.resolveEventId("Detia", eventType, id));
		}
	}

	/**
	 * Copies only channelId, channelName and serverIP from keyValuesMap into a new map, adds the
	 * current time as startTime and sends it under eventId. Other keys in the input are dropped,
	 * and a key missing from the input is put with a null value. keyValuesMap must be non-null, as
	 * nothing here guards it or catches the resulting exception.
	 */
	public static void reportServerEvent(Context context,
			Map<String, String> keyValuesMap, String eventId) {

		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		Map<String, String> umengKeyValuesMap = new HashMap<String, String>();
		umengKeyValuesMap.put("startTime", sdf.format(new Date()));// 播放开始时间:yyyy-MM-dd
																	// HH:mm:ss
		umengKeyValuesMap.put("channelId", keyValuesMap.get("channelId"));// 频道编码:频道唯一标识
		umengKeyValuesMap.put("channelName", keyValuesMap.get("channelName"));// 频道名称:示例:国内电影,都市现代
		umengKeyValuesMap.put("serverIP", keyValuesMap.get("serverIP"));// 流媒体服务器地址

		MobclickAgent.onEvent(context, eventId, umengKeyValuesMap);

	}

	/**
	 * Uses the same category parsing as reportDetiaEvent, but the name is resolved with source
	 * "list", so "category_cartoon" sends "CH_CATEORG_LIST_KATOON".
	 */
	public static void reportListEvent(Context context, String category) {
		if (category != null) {
			String id = null, eventType = null;
			if (category.contains("recomand")) {
				id = category.substring(category.lastIndexOf("_") + 1);
				if (id == null) {
					return;
				}

				eventType = "recomand";
			} else if (category.contains("category")) {
				id = category.substring(category.lastIndexOf("_") + 1);
				if (id == null) {
					return;
				}

				eventType = "category";
			} else if (category.contains("top")) {
				id = category.substring(category.lastIndexOf("_") + 1);
				if (id == null) {
					return;
				}
				eventType = "top";
			} else {
				return;
			}

			MobclickAgent.onEvent(context,
					UmengEventReporter.resolveEventId("list", eventType, id));
		}
	}

	/**
	 * Works like reportServerEvent with TopicName copied as a fifth attribute; the same null and
	 * missing-key rules apply.
	 */
	public static void reportTopicEvent(Context context,
			Map<String, String> keyValuesMap, String eventId) {

		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		Map<String, String> umengKeyValuesMap = new HashMap<String, String>();
		umengKeyValuesMap.put("startTime", sdf.format(new Date()));// 播放开始时间:yyyy-MM-dd
																	// HH:mm:ss
		umengKeyValuesMap.put("channelId", keyValuesMap.get("channelId"));// 频道编码:频道唯一标识
		umengKeyValuesMap.put("channelName", keyValuesMap.get("channelName"));// 频道名称:示例:国内电影,都市现代
		umengKeyValuesMap.put("serverIP", keyValuesMap.get("serverIP"));// 流媒体服务器地址
		umengKeyValuesMap.put("TopicName", keyValuesMap.get("TopicName"));// 节目名称

		MobclickAgent.onEvent(context, eventId, umengKeyValuesMap);

	}

	/**
	 * Parses the category as reportDetiaEvent does, resolves it with source "play" and passes the
	 * name to reportServerEvent, so the event carries the caller's channel and server attributes.
	 * For example "top_teleplay" becomes "TOP_SERIES_PLAY". A null or unmatched category returns
	 * before keyValuesMap is touched.
	 */
	public static void reportPlayEvent(Context context,
			Map<String, String> keyValuesMap, String category) {
		if (category != null) {
			String id = null, eventType = null;
			if (category.contains("recomand")) {
				id = category.substring(category.lastIndexOf("_") + 1);
				if (id == null) {
					return;
				}

				eventType = "recomand";
			} else if (category.contains("category")) {
				id = category.substring(category.lastIndexOf("_") + 1);
				if (id == null) {
					return;
				}

				eventType = "category";
			} else if (category.contains("top")) {
				id = category.substring(category.lastIndexOf("_") + 1);
				if (id == null) {
					return;
				}
				eventType = "top";
			} else {
				return;
			}

			reportServerEvent(context, keyValuesMap,
					UmengEventReporter.resolveEventId("play", eventType, id));
		}
	}

}
