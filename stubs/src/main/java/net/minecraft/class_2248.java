// Stand-in for Minecraft 1.21.1's Block: drops the item it is given and has a hardness.
package net.minecraft;

public class class_2248 implements class_1935 {
	private final class_1792 item;
	private final float hardness;
	private final class_2680 defaultState = new class_2680(this);

	public class_2248(class_1792 item, float hardness) {
		this.item = item;
		this.hardness = hardness;
	}

	public float method_36555() { return hardness; }

	public class_2680 method_9564() { return defaultState; }

	@Override
	public class_1792 method_8389() { return item; }
}
