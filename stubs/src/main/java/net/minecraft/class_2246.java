// Stand-in for Minecraft 1.21.1's Blocks.
package net.minecraft;

public class class_2246 {
	/**
	 * This block has no item, while Minecraft's air gives the air item.
	 */
	public static final class_2248 field_10124 = new class_2248(null, 0);
	public static final class_2248 field_10340 = new class_2248(class_1802.field_20391, 1.5f);
	public static final class_2248 field_10212 = new class_2248(class_1802.field_8599, 3);
	public static final class_2248 field_9987 = new class_2248(class_1802.field_8542, -1);
}
