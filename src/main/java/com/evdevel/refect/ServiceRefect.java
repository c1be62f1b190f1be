/*
 * At construction, builds a map from @Request values to methods of newly created @Service
 * instances, then routes each incoming type through that map. Each service class gets exactly one
 * instance, shared by all its request methods and exposed through getServices. Handlers receive
 * the JSON and the session as their first two arguments, trimmed or padded by MethodInstance.
 */
package com.evdevel.refect;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.net.IoSession;

/**
 * 按请求 type 分发到 @Service 类中 @Request 标注的方法
 */
public class ServiceRefect {

	private List<Object> services = new ArrayList<Object>();
	private Map<String, MethodInstance> requests = new HashMap<String, MethodInstance>();

	public ServiceRefect(List<Class<?>> classes) throws Exception {
		for (Class<?> clazz : classes) {
			if (clazz.getAnnotation(Service.class) == null)
				continue;
			// Needs an accessible no-argument constructor; if any class fails, the whole
			// construction throws.
			Object service = clazz.newInstance();
			services.add(service);
			for (Method m : clazz.getDeclaredMethods()) {
				Request request = m.getAnnotation(Request.class);
				if (request != null) {
					// A repeated value replaces the earlier entry, so the method scanned last
					// wins.
					requests.put(request.value(), new MethodInstance(m, service));
				}
			}
		}
	}

	public List<Object> getServices() {
		return services;
	}

	/**
	 * 同步调用对应的方法，未知的 type 忽略
	 */
	public void post(String type, JSONObject json, IoSession session) throws Exception {
		MethodInstance mi = requests.get(type);
		if (mi != null) {
			mi.invoke(json, session);
		}
	}
}
