// Stand-in for Minecraft 1.21.1's MessageType.
package net.minecraft;

public class class_2556 {
	public record class_7602() {}
}
