// Stand-in for Minecraft 1.21.1's EntityNavigation: moves the mob straight toward its target by its movement speed each tick.
package net.minecraft;

public class class_1408 {
	private final class_1308 mob;
	private double targetX, targetY, targetZ, speed;
	private boolean moving;

	public class_1408(class_1308 mob) { this.mob = mob; }

	public boolean method_6337(double x, double y, double z, double speed) {
		targetX = x;
		targetY = y;
		targetZ = z;
		this.speed = speed;
		moving = true;
		// The result is always true and no path is searched for, while Minecraft gives false when
		// no path is found.
		return true;
	}

	public boolean method_6335(class_1297 entity, double speed) {
		return method_6337(entity.method_23317(), entity.method_23318(), entity.method_23321(), speed);
	}

	public void method_6340() { moving = false; }
	public boolean method_6357() { return !moving; }

	public void method_6360() {
		if (!moving) return;
		double distance = Math.sqrt(mob.method_5649(targetX, targetY, targetZ));
		double step = mob.method_45325(class_5134.field_23719) * speed;
		if (distance <= step) {
			mob.method_5814(targetX, targetY, targetZ);
			moving = false;
		} else {
			double f = step / distance;
			mob.method_5814(mob.method_23317() + (targetX - mob.method_23317()) * f, mob.method_23318() + (targetY - mob.method_23318()) * f, mob.method_23321() + (targetZ - mob.method_23321()) * f);
		}
	}
}
