// Stand-in for Minecraft 1.21.1's InventoryOwner.
package net.minecraft;

public interface class_6067 {
	class_1277 method_35199();
}
