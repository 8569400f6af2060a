// Stand-in for Minecraft 1.21.1's MobEntity: navigation, target, attacking flag.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
	private final class_1408 navigation = new class_1408(this);
	private class_1309 target;
	private boolean attacking;

	protected class_1308(class_1299<? extends class_1308> type, class_1937 world) { super(type, world); }

	public static class_5132.class_5133 method_26828() {
		return class_5132.method_26861().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23719, 0.7);
	}

	public class_1408 method_5942() { return navigation; }
	public class_1309 method_5968() { return target; }
	public void method_5980(class_1309 target) { this.target = target; }
	public boolean method_6510() { return attacking; }
	public void method_19540(boolean attacking) { this.attacking = attacking; }

	@Override
	public void method_5773() {
		super.method_5773();
		// Navigation moves the mob on every entity tick here, while Minecraft runs it from the
		// mob's AI step.
		navigation.method_6360();
	}
}
