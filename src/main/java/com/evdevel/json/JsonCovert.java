/*
 * Reads one named key from a JSONObject as the requested type. Primitives and their wrappers share
 * a branch, a missing key gives null, and any other type gets the raw stored value; data must be a
 * JSONObject or the cast throws.
 */
package com.evdevel.json;

import atg.taglib.json.util.JSONObject;

/**
 * 把请求 json 中的一个键转换成方法参数的类型
 */
public class JsonCovert {

	public static Object covert(Class<?> type, Object data, String name) throws Exception {
		JSONObject json = (JSONObject) data;
		if (!json.has(name))
			return null;
		if (type == int.class || type == Integer.class)
			return json.getInt(name);
		if (type == long.class || type == Long.class)
			return json.getLong(name);
		if (type == double.class || type == Double.class)
			return json.getDouble(name);
		if (type == boolean.class || type == Boolean.class)
			return json.getBoolean(name);
		if (type == String.class)
			return json.getString(name);
		return json.get(name);
	}
}
