// Stand-in for Minecraft 1.21.1's EntityAttribute: a name only; base values live in DefaultAttributeContainer.
package net.minecraft;

public class class_1320 {
	public class_1320(String translationKey, double fallback) {}
}
