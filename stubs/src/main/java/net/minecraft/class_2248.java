// Stand-in for Minecraft 1.21.1's Block: drops the item it is given.
package net.minecraft;

public class class_2248 implements class_1935 {
	private final class_1792 item;
	private final class_2680 defaultState = new class_2680(this);

	public class_2248(class_1792 item) { this.item = item; }

	public class_2680 method_9564() { return defaultState; }

	@Override
	public class_1792 method_8389() { return item; }
}
