// Stand-in for Minecraft 1.21.1's ArmorItem: the slot it is worn in and its protection.
package net.minecraft;

public class class_1738 extends class_1792 {
	private final class_1304 slot;
	private final int protection;

	public class_1738(class_1304 slot, int protection) {
		this.slot = slot;
		this.protection = protection;
	}

	public class_1304 method_7685() { return slot; }
	public int method_7687() { return protection; }
}
