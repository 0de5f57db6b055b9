/*
 * Holds the widget components in one static map keyed by string. keySet follows first-insertion
 * order, and putting an existing key again replaces its component without moving it.
 */
package manager;

import gui.Component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Widget components by key.
 */
public class ComponentManager {

	private static Map<String, Component> map = new LinkedHashMap<>();

	public static void put(String key, Component component) {
		map.put(key, component);
	}

	public static Component get(String key) {
		return map.get(key);
	}

	public static Set<String> keySet() {
		return map.keySet();
	}
}
