// Stand-in for Minecraft 1.21.1's ServerWorld: one tick ticks each entity still in the world once.
package net.minecraft;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

public class class_3218 extends class_1937 {
	public void method_18765(BooleanSupplier shouldKeepTicking) {
		for (class_1297 entity : new ArrayList<>(entities)) {
			if (!entity.method_31481()) entity.method_5773();
		}
	}
}
