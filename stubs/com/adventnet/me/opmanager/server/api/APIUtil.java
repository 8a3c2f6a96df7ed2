package com.adventnet.me.opmanager.server.api;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the monitoring server's API helper, which this code gets from the host that loads it.
 * Only what DellME4ApiUtil calls: JSON objects read as nested Maps and Lists.
 */
public class APIUtil {

	private static final APIUtil INSTANCE = new APIUtil();

	public static APIUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * @param json
	 * @return the object as a Map, its objects as Maps and its arrays as Lists
	 */
	public Map<String, Object> JSONObjectToMap(JSONObject json) {
		return json.toMap();
	}
}
