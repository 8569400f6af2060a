// Stand-in for Minecraft 1.21.1's LivingEntity: health, attributes from the default attribute registry, equipment.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	private class_1268 activeHand;
	private float health;

	protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
		super(type, world);
		method_6033(method_6063());
	}

	public double method_45325(class_6880<class_1320> attribute) {
		return class_5135.method_26873(method_5864()).method_26862(attribute);
	}

	public float method_6032() { return health; }
	public float method_6063() { return (float) method_45325(class_5134.field_23716); }
	public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }

	/** tryAttack: the attacker's attack damage comes off the target's health. */
	public boolean method_6121(class_1297 target) {
		if (!(target instanceof class_1309 living)) return false;
		// Raw attack damage comes straight off health, with no armour or damage handling, unlike
		// Minecraft, which damages the target through its damage method.
		living.method_6033(living.method_6032() - (float) method_45325(class_5134.field_23721));
		return true;
	}

	public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
	public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
	public class_1799 method_5998(class_1268 hand) { return method_6118(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171); }
	public void method_6019(class_1268 hand) { activeHand = hand; }
	public void method_6021() { activeHand = null; }
	public boolean method_6039() { return activeHand != null && method_5998(activeHand).method_7909() == class_1802.field_8255; }

	/** getArmor: the protection of the armour worn. */
	public int method_6096() {
		int armor = 0;
		for (class_1799 stack : equipment.values()) {
			if (stack.method_7909() instanceof class_1738 piece) armor += piece.method_7687();
		}
		return armor;
	}

	@Override
	public void method_5773() {
		// The entity is removed as soon as health reaches zero, while Minecraft first plays a
		// death animation.
		if (health <= 0) method_31472();
	}
}
