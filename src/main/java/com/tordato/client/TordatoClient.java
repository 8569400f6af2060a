/*
 * Client entry point that binds the tordato entity type to TordatoRenderer at client
 * initialization, so entities of that type are drawn with it.
 */
package com.tordato.client;

import com.tordato.client.render.TordatoRenderer;
import com.tordato.entity.TordatoEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class TordatoClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(TordatoEntities.TORDATO, TordatoRenderer::new);
	}
}
