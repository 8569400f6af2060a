// Stand-in for Minecraft 1.21.1's SimpleInventory: a row of stacks; a stack joins one of the same item, else an empty slot.
package net.minecraft;

import java.util.Arrays;

public class class_1277 {
	private final class_1799[] stacks;

	public class_1277(int size) {
		stacks = new class_1799[size];
		Arrays.fill(stacks, class_1799.field_8037);
	}

	public int method_5439() { return stacks.length; }
	public class_1799 method_5438(int slot) { return stacks[slot]; }
	public void method_5447(int slot, class_1799 stack) { stacks[slot] = stack; }

	/**
	 * Merges with no stack-size cap; Minecraft's SimpleInventory stops each stack at its maximum
	 * count.
	 */
	public class_1799 method_5491(class_1799 stack) {
		for (class_1799 held : stacks) {
			if (!held.method_7960() && held.method_7909() == stack.method_7909()) {
				held.method_7939(held.method_7947() + stack.method_7947());
				return class_1799.field_8037;
			}
		}
		for (int i = 0; i < stacks.length; i++) {
			if (stacks[i].method_7960()) {
				stacks[i] = stack;
				return class_1799.field_8037;
			}
		}
		return stack;
	}

	/** toNbtList: the stacks that are not empty. */
	public class_2499 method_7660(class_7225.class_7874 registries) {
		class_2499 list = new class_2499();
		for (class_1799 stack : stacks) {
			if (!stack.method_7960()) list.add(stack.method_57358(registries));
		}
		return list;
	}

	/** readNbtList: empties the inventory, then adds each saved stack. */
	public void method_7659(class_2499 list, class_7225.class_7874 registries) {
		Arrays.fill(stacks, class_1799.field_8037);
		for (int i = 0; i < list.size(); i++) method_5491(class_1799.method_57359(registries, list.method_10602(i)));
	}

	@Override
	public String toString() {
		return Arrays.stream(stacks).filter(s -> !s.method_7960()).toList().toString();
	}
}
