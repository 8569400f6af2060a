// Stand-in for Minecraft 1.21.1's RegistryEntry.
package net.minecraft;

public interface class_6880<T> {
	/**
	 * Drops the value, unlike Minecraft.
	 */
	static <T> class_6880<T> method_40223(T value) { return new class_6880<>() {}; }
}
