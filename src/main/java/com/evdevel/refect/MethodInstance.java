/*
 * Binds a reflected method to the object it runs on. The method is made accessible once, so
 * non-public handlers can be called.
 */
package com.evdevel.refect;

import java.lang.reflect.Method;

/**
 * 一个业务方法及其所属的 service 实例
 */
public class MethodInstance {

	private Method method;
	private Object target;

	public MethodInstance(Method method, Object target) {
		this.method = method;
		this.target = target;
		method.setAccessible(true);
	}

	/**
	 * 调用方法；多出的参数去掉，缺少的补 null
	 */
	public Object invoke(Object... args) throws Exception {
		Object[] params = new Object[method.getParameterTypes().length];
		// Example: three arguments for a two-parameter method keep the first two, and a single
		// argument leaves the second parameter null.
		System.arraycopy(args, 0, params, 0, Math.min(args.length, params.length));
		return method.invoke(target, params);
	}

	public Object getTarget() {
		return target;
	}
}
