// Stand-in for Minecraft 1.21.1's NbtCompound: named values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
	private final Map<String, Object> values = new HashMap<>();

	public class_2520 method_10566(String key, class_2520 element) {
		values.put(key, element);
		return element;
	}

	/** getList: the list under the key, or an empty one. */
	public class_2499 method_10554(String key, int type) {
		// The type is ignored; Minecraft gives an empty list on mismatch.
		return values.get(key) instanceof class_2499 list ? list : new class_2499();
	}

	public void method_10582(String key, String value) { values.put(key, value); }
	public String method_10558(String key) { return (String) values.getOrDefault(key, ""); }
	public void method_10569(String key, int value) { values.put(key, value); }
	public int method_10550(String key) { return (Integer) values.getOrDefault(key, 0); }
}
