// Stand-in for Minecraft 1.21.1's PlayerEntity.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
	private final String name;

	protected class_1657(class_1937 world, String name) {
		super(class_1299.field_6097, world);
		this.name = name;
	}

	public class_2561 method_5477() { return class_2561.method_43470(name); }

	/** sendMessage: the chat line the player's client shows. */
	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println("[to " + name + "] " + message.getString());
	}
}
