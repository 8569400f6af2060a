// Stand-in for Minecraft 1.21.1's EntityType: makes entities through its factory.
package net.minecraft;

public class class_1299<T extends class_1297> {
	public static final class_1299<class_1642> field_6051 = new class_1299<>(class_1642::new);
	/**
	 * The item type is built with a null factory, so method_5883 on it throws here, unlike
	 * Minecraft, whose item type creates item entities.
	 */
	public static final class_1299<class_1542> field_6052 = new class_1299<>(null);
	public static final class_1299<class_3222> field_6097 = new class_1299<>(null);

	private final class_4049<T> factory;

	public class_1299(class_4049<T> factory) { this.factory = factory; }

	public T method_5883(class_1937 world) { return factory.create(this, world); }

	@FunctionalInterface
	public interface class_4049<T extends class_1297> {
		T create(class_1299<T> type, class_1937 world);
	}
}
