// Stand-in for Fabric API's ServerMessageEvents: CHAT_MESSAGE calls each listener in turn.
package net.fabricmc.fabric.api.message.v1;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2556;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

/**
 * Only CHAT_MESSAGE here; Fabric API also has events such as ALLOW_CHAT_MESSAGE.
 */
public final class ServerMessageEvents {
	public static final Event<ChatMessage> CHAT_MESSAGE = new Event<>() {
		private final List<ChatMessage> listeners = new ArrayList<>();

		{
			invoker = (message, sender, params) -> listeners.forEach(l -> l.onChatMessage(message, sender, params));
		}

		@Override
		public void register(ChatMessage listener) { listeners.add(listener); }
	};

	@FunctionalInterface
	public interface ChatMessage {
		void onChatMessage(class_7471 message, class_3222 sender, class_2556.class_7602 params);
	}
}
