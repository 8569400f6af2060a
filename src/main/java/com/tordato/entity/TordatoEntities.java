package com.tordato.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

/**
 * TORDATO is registered in a static initializer, so registration happens when this class is first
 * loaded, with TordatoEntity::new as the factory and a 0.6 by 1.8 size.
 */
public class TordatoEntities {
	// Create entity type
	public static final class_1299<TordatoEntity> TORDATO = class_2378.method_10230(
			class_7923.field_41177,
			class_2960.method_60655("tordato", "tordato"),
			FabricEntityTypeBuilder.create(class_1311.field_6294, TordatoEntity::new)
					.dimensions(class_4048.method_18385(0.6f, 1.8f))
					.build()
	);

	/**
	 * Only attaches the default attributes from createTordatoAttributes; reading TORDATO here also
	 * forces class loading, so the type is registered first.
	 */
	public static void registerEntities() {
		// Register entity attributes
		FabricDefaultAttributeRegistry.register(TORDATO, TordatoEntity.createTordatoAttributes());
	}
}
