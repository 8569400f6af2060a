// Stand-in for Minecraft 1.21.1's ItemStack: an item and a count.
package net.minecraft;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);

	private final class_1792 item;
	private int count;

	public class_1799(class_1935 item, int count) {
		this.item = item == null ? null : item.method_8389();
		this.count = count;
	}

	public class_1792 method_7909() { return item; }
	public int method_7947() { return count; }
	public void method_7939(int count) { this.count = count; }
	public void method_7934(int amount) { count -= amount; }
	public boolean method_7960() { return item == null || count <= 0; }

	public class_1799 method_7971(int amount) {
		int taken = Math.min(amount, count);
		count -= taken;
		return new class_1799(item, taken);
	}

	/** finishUsing: eating or drinking uses one up. */
	public class_1799 method_7910(class_1937 world, class_1309 user) {
		// One is taken off whatever the item is, while Minecraft lets the item decide and leaves a
		// stack that is not food unchanged.
		method_7934(1);
		return this;
	}

	/** encode: item id and count. */
	public class_2520 method_57358(class_7225.class_7874 registries) {
		class_2487 nbt = new class_2487();
		nbt.method_10582("id", class_7923.field_41178.method_10221(item).toString());
		nbt.method_10569("count", count);
		return nbt;
	}

	public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
		String[] id = nbt.method_10558("id").split(":");
		return new class_1799(class_7923.field_41178.method_10223(class_2960.method_60655(id[0], id[1])), nbt.method_10550("count"));
	}

	@Override
	public String toString() { return method_7960() ? "empty" : count + " " + item; }
}
