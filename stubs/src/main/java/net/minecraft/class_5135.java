// Stand-in for Minecraft 1.21.1's DefaultAttributeRegistry: vanilla's player and zombie, and what Fabric registers.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5135 {
	public static final Map<class_1299<?>, class_5132> field_23730 = new HashMap<>(Map.of(
			class_1299.field_6097, class_1308.method_26828().method_26866(),
			class_1299.field_6051, class_1308.method_26828().method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0).method_26866()));

	public static class_5132 method_26873(class_1299<?> type) { return field_23730.get(type); }
}
