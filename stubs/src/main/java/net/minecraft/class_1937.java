// Stand-in for Minecraft 1.21.1's World: a list of entities and a map of blocks; everything missing is air.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 implements class_1922 {
	public final List<class_1297> entities = new ArrayList<>();
	public final Map<class_2338, class_2680> blocks = new HashMap<>();

	/** isClient: this world is the server's. */
	public boolean method_8608() { return false; }

	public boolean method_8649(class_1297 entity) { return entities.add(entity); }

	public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

	/** breakBlock: the block becomes air and, with drop, its item falls at its centre. */
	public boolean method_22352(class_2338 pos, boolean drop) {
		class_2680 state = blocks.remove(pos);
		if (state == null) return false;
		if (drop) method_8649(new class_1542(this, pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5, new class_1799(state.method_26204(), 1)));
		return true;
	}

	public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (class_1297 entity : entities) {
			// Tests the entity's position only; Minecraft tests its bounding box against the box.
			if (type.isInstance(entity) && box.method_1008(entity.method_23317(), entity.method_23318(), entity.method_23321()) && predicate.test(type.cast(entity))) {
				found.add(type.cast(entity));
			}
		}
		return found;
	}
}
