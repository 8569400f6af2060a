// Stand-in for Minecraft 1.21.1's Items: the few items the start uses, with vanilla ids and protection values.
package net.minecraft;

public class class_1802 {
	public static final class_1792 field_20391 = register("stone", new class_1792());
	public static final class_1792 field_8599 = register("iron_ore", new class_1792());
	public static final class_1792 field_8542 = register("bedrock", new class_1792());
	public static final class_1792 field_8577 = register("leather_chestplate", new class_1738(class_1304.field_6174, 3));
	public static final class_1792 field_8523 = register("iron_chestplate", new class_1738(class_1304.field_6174, 6));
	public static final class_1792 field_8805 = register("diamond_helmet", new class_1738(class_1304.field_6169, 3));
	public static final class_1792 field_8660 = register("iron_boots", new class_1738(class_1304.field_6166, 2));
	/**
	 * The shield is a plain item here, while Minecraft gives it its own item class.
	 */
	public static final class_1792 field_8255 = register("shield", new class_1792());
	public static final class_1792 field_8229 = register("bread", new class_1792());
	public static final class_1792 field_8279 = register("apple", new class_1792());

	private static class_1792 register(String id, class_1792 item) {
		return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id), item);
	}
}
