// Stand-in for Minecraft 1.21.1's Entity: a position in a world; writeNbt/readNbt hold only what subclasses add.
package net.minecraft;

public abstract class class_1297 {
	private final class_1299<?> type;
	private final class_1937 world;
	private double x, y, z;
	private boolean removed;

	public class_1297(class_1299<?> type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	public class_1299<?> method_5864() { return type; }
	public class_1937 method_37908() { return world; }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }

	public void method_5814(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double method_5649(double x, double y, double z) {
		return (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z);
	}

	public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }

	/** getBoundingBox: a point box at the entity's feet. */
	public class_238 method_5829() { return new class_238(x, y, z, x, y, z); }

	/**
	 * Does nothing here; Minecraft's Entity.tick runs the base entity tick.
	 */
	public void method_5773() {}

	/** writeNbt: what a chunk save keeps of the entity. */
	public class_2487 method_5647(class_2487 nbt) {
		method_5652(nbt);
		return nbt;
	}

	/** readNbt: the entity loaded back from a chunk save. */
	public void method_5651(class_2487 nbt) { method_5749(nbt); }

	protected void method_5652(class_2487 nbt) {}
	protected void method_5749(class_2487 nbt) {}

	public class_5455 method_56673() { return new class_5455() {}; }

	public void method_31472() {
		removed = true;
		world.entities.remove(this);
	}

	public boolean method_31481() { return removed; }
}
