/*
 * Fabric runs this as the mod's entry point. It registers the entities, then the chat listener,
 * then logs that setup is finished; MOD_ID also names the shared logger.
 */
package com.tordato;

import com.tordato.entity.TordatoEntities;
import com.tordato.event.ChatListener;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Tordato implements ModInitializer {
	public static final String MOD_ID = "tordato";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// 注册实体
		TordatoEntities.registerEntities();
		
		// 注册聊天监听器
		ChatListener.register();
		
		LOGGER.info("Tordato mod initialized!");
	}
}
