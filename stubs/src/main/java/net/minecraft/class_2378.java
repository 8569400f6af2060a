// Stand-in for Minecraft 1.21.1's Registry: ids to entries.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();

	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		registry.entries.put(id, entry);
		return entry;
	}

	public class_2960 method_10221(T entry) {
		for (Map.Entry<class_2960, T> e : entries.entrySet()) {
			if (e.getValue() == entry) return e.getKey();
		}
		// An unknown entry gives null here, while Minecraft's item registry gives the air id.
		return null;
	}

	public T method_10223(class_2960 id) { return entries.get(id); }
}
