// Stand-in for Minecraft 1.21.1's BlockState.
package net.minecraft;

public class class_2680 {
	private final class_2248 block;

	public class_2680(class_2248 block) { this.block = block; }

	public class_2248 method_26204() { return block; }
	public boolean method_26215() { return block == class_2246.field_10124; }
	/** getHardness: negative for blocks that can't be broken. */
	public float method_26214(class_1922 world, class_2338 pos) { return block.method_36555(); }
}
