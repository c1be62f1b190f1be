/*
 * Indexes Role objects by getCode; add ignores null and other types, and a repeated code replaces
 * the earlier role.
 */
package org.evdevel.mecha.vo;

import java.util.HashMap;
import java.util.Map;

public class Roles<T> {
	private Map<String, Role> rolesMap;

	{
		rolesMap = new HashMap<String, Role>();
	}

	public void add(T t) {
		if (t == null || !(t instanceof Role)) {
			return;
		}

		Role role = (Role) t;
		rolesMap.put(role.getCode(), role);
	}

	public Map<String, Role> getRolesMap() {
		return rolesMap;
	}
}
