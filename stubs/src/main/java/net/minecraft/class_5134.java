// Stand-in for Minecraft 1.21.1's EntityAttributes.
package net.minecraft;

public class class_5134 {
	public static final class_6880<class_1320> field_23716 = class_6880.method_40223(new class_1320("attribute.name.generic.max_health", 20.0));
	public static final class_6880<class_1320> field_23719 = class_6880.method_40223(new class_1320("attribute.name.generic.movement_speed", 0.7));
	public static final class_6880<class_1320> field_23721 = class_6880.method_40223(new class_1320("attribute.name.generic.attack_damage", 2.0));
}
