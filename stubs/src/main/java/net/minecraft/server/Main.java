// Stand-in for Minecraft 1.21.1's server start, playing Fabric Loader and the game: it calls the mod's entrypoints
// from fabric.mod.json, makes a small world, and turns each line of standard input into a chat message from Steve.
// Arguments choose Tordato's AI model first: `neural`, or `remote URL [KEY]`.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordato.ai.AIManager;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.*;

public class Main {
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
				.getAsJsonObject().getAsJsonObject("entrypoints");
		for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(entrypoint)).onInitialize();
		// Client entrypoints run here as well, while Fabric runs them only on the client.
		for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(entrypoint)).onInitializeClient();

		if (args.length > 0 && args[0].equals("neural")) {
			AIManager.getInstance().useNeuralNetworkModel();
		} else if (args.length > 1 && args[0].equals("remote")) {
			AIManager.getInstance().useRemoteModel(args[1], args.length > 2 ? args[2] : null);
		}

		class_3218 world = new class_3218();
		class_3222 steve = new class_3222(world, "Steve");
		steve.method_5814(14, 64, 14);
		world.method_8649(steve);
		class_1309 robot = (class_1309) class_7923.field_41177.method_10223(class_2960.method_60655("tordato", "tordato")).method_5883(world);
		robot.method_5814(20, 64, 18);
		world.method_8649(robot);
		class_1642 zombie = class_1299.field_6051.method_5883(world);
		zombie.method_5814(30, 64, 26);
		world.method_8649(zombie);
		for (int x = 17; x <= 19; x++) world.blocks.put(new class_2338(x, 64, 15), class_2246.field_10340.method_9564());
		world.blocks.put(new class_2338(18, 65, 15), class_2246.field_10212.method_9564());
		class_1792[] thrown = {class_1802.field_8577, class_1802.field_8523, class_1802.field_8805, class_1802.field_8660, class_1802.field_8255, class_1802.field_8229, class_1802.field_8279};
		int[] counts = {1, 1, 1, 1, 1, 3, 2};
		for (int i = 0; i < thrown.length; i++) world.method_8649(new class_1542(world, 18.5 + i * 0.25, 64, 19, new class_1799(thrown[i], counts[i])));

		class_897 renderer = class_5619.method_32176(new class_5617.class_5618()).get(robot.method_5864());
		class_2960 texture = renderer.method_3931(robot);
		boolean shipped = Main.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
		System.out.println("Renderer for tordato:tordato: " + renderer.getClass().getName() + ", texture " + texture + (shipped ? "" : " (missing)"));
		System.out.println("Chat as Steve, one line a message; '/tp X Y Z' moves him.");

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (line.startsWith("/tp ")) {
				String[] xyz = line.substring(4).trim().split("\\s+");
				steve.method_5814(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
			} else {
				// The message type parameters are null here, while the Fabric event gets real
				// ones.
				ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(class_7471.method_45041(line), steve, null);
			}
			// A hundred ticks run for each input line, while Minecraft's server ticks twenty times
			// a second on its own.
			for (int tick = 0; tick < 100; tick++) world.method_18765(() -> true);
			List<class_1799> onGround = new ArrayList<>();
			for (class_1297 entity : world.entities) {
				if (entity instanceof class_1542 item) onGround.add(item.method_6983());
			}
			StringBuilder seen = new StringBuilder("Tordato ").append(position(robot))
					.append(String.format(" health %.0f/%.0f |", robot.method_6032(), robot.method_6063()));
			for (class_1304 slot : class_1304.values()) seen.append(' ').append(slot.method_5923()).append('=').append(robot.method_6118(slot));
			seen.append(" | shield ").append(robot.method_6039() ? "raised" : "down")
					.append(" | inventory ").append(((class_6067) robot).method_35199())
					.append(" | zombie ").append(zombie.method_31481() ? "dead" : String.format("health %.0f", zombie.method_6032()))
					.append(" | blocks ").append(world.blocks.size())
					.append(" | on ground ").append(onGround)
					.append(" | Steve ").append(position(steve));
			System.out.println(seen);
		}
	}

	private static Object create(JsonElement entrypoint) throws Exception {
		return Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
	}

	private static String position(class_1297 entity) {
		return String.format("(%.1f, %.1f, %.1f)", entity.method_23317(), entity.method_23318(), entity.method_23321());
	}
}
