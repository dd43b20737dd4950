/*
 * Plain stand-in for the Facebook SDK 3.x interface com.facebook.model.GraphObject. No network is
 * used. A graph object is a map of property names to values; GraphObject.Factory.create makes one
 * for any interface that extends GraphObject, and cast views the same map through another such
 * interface. As in the SDK, a getter or setter named getFirstName/setFirstName reads or writes
 * the property "first_name"; a property that holds a map is returned as a graph object when the
 * getter's type is a GraphObject interface.
 */
package com.facebook.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

public interface GraphObject {

	Object getProperty(String propertyName);

	void setProperty(String propertyName, Object propertyValue);

	Map<String, Object> asMap();

	<T extends GraphObject> T cast(Class<T> graphObjectClass);

	final class Factory {

		private Factory() {
		}

		/** A new, empty graph object seen through the given interface. */
		public static <T extends GraphObject> T create(Class<T> graphObjectClass) {
			return wrap(new LinkedHashMap<String, Object>(), graphObjectClass);
		}

		static <T extends GraphObject> T wrap(Map<String, Object> map,
				Class<T> graphObjectClass) {
			return graphObjectClass.cast(Proxy.newProxyInstance(
					graphObjectClass.getClassLoader(),
					new Class<?>[] { graphObjectClass }, new GraphObjectHandler(map)));
		}
	}
}

/** Reads and writes the map behind a graph object for the interface it is seen through. */
final class GraphObjectHandler implements InvocationHandler {
	private final Map<String, Object> map;

	GraphObjectHandler(Map<String, Object> map) {
		this.map = map;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		int argCount = args == null ? 0 : args.length;
		if (name.equals("equals") && argCount == 1) {
			Object other = args[0];
			return other != null && Proxy.isProxyClass(other.getClass())
					&& Proxy.getInvocationHandler(other) instanceof GraphObjectHandler
					&& ((GraphObjectHandler) Proxy.getInvocationHandler(other)).map.equals(map);
		} else if (name.equals("hashCode") && argCount == 0) {
			return map.hashCode();
		} else if (name.equals("toString") && argCount == 0) {
			return "GraphObject" + map;
		} else if (name.equals("getProperty") && argCount == 1) {
			return map.get((String) args[0]);
		} else if (name.equals("setProperty") && argCount == 2) {
			map.put((String) args[0], args[1]);
			return null;
		} else if (name.equals("asMap") && argCount == 0) {
			return map;
		} else if (name.equals("cast") && argCount == 1) {
			return GraphObject.Factory.wrap(map, (Class<? extends GraphObject>) args[0]);
		} else if (name.startsWith("get") && name.length() > 3 && argCount == 0) {
			Object value = map.get(propertyName(name));
			Class<?> type = method.getReturnType();
			if (value instanceof Map && GraphObject.class.isAssignableFrom(type)
					&& type.isInterface()) {
				return GraphObject.Factory.wrap((Map<String, Object>) value,
						(Class<? extends GraphObject>) type);
			}
			return value;
		} else if (name.startsWith("set") && name.length() > 3 && argCount == 1) {
			map.put(propertyName(name), args[0]);
			return null;
		}
		throw new UnsupportedOperationException(method.toString());
	}

	/** getFirstName -> first_name */
	private static String propertyName(String methodName) {
		String camel = methodName.substring(3);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < camel.length(); i++) {
			char c = camel.charAt(i);
			if (Character.isUpperCase(c)) {
				if (i > 0) {
					out.append('_');
				}
				out.append(Character.toLowerCase(c));
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}
}
