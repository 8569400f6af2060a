// Stand-in for Minecraft 1.21.1's EntityModel.
package net.minecraft;

public abstract class class_583<T extends class_1297> {
}
