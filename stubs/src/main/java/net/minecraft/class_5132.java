// Stand-in for Minecraft 1.21.1's DefaultAttributeContainer: base values by attribute.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
	private final Map<class_6880<class_1320>, Double> instances;

	public class_5132(Map<class_6880<class_1320>, Double> instances) { this.instances = instances; }

	public static class_5133 method_26861() { return new class_5133(); }

	public double method_26862(class_6880<class_1320> attribute) {
		Double value = instances.get(attribute);
		if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
		return value;
	}

	public static class class_5133 {
		private final Map<class_6880<class_1320>, Double> instances = new HashMap<>();

		public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
			instances.put(attribute, baseValue);
			return this;
		}

		public class_5132 method_26866() { return new class_5132(instances); }
	}
}
