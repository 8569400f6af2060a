// Stand-in for the remote AI chat service that RemoteAIModel calls (an OpenAI-style chat endpoint), which can't be had here.
// It reads the user message from the request and answers as a chat completion whose text ends, as the system prompt
// asks, with {"actions": [...]}: the actions among follow/stop/mine/attack that the message asks for.
// Start: AIService PORT (it listens on this machine only).
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AIService {
	/** Each action with the words that ask for it. */
	private static final String[][] ACTIONS = {
			{"follow", "跟", "come"}, {"stop", "停", "wait"}, {"mine", "挖", "dig"}, {"attack", "攻击", "fight"}};

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// Any path, method and key are answered; OpenAI's endpoint rejects a missing or wrong key
		// and serves chat only at its completions path.
		server.createContext("/", exchange -> {
			JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
			String user = "";
			for (JsonElement message : request.getAsJsonArray("messages")) {
				JsonObject m = message.getAsJsonObject();
				if (m.get("role").getAsString().equals("user")) user = m.get("content").getAsString();
			}
			JsonArray actions = new JsonArray();
			for (String[] action : ACTIONS) {
				for (String word : action) {
					if (user.toLowerCase().contains(word)) {
						actions.add(action[0]);
						break;
					}
				}
			}
			JsonObject tail = new JsonObject();
			tail.add("actions", actions);
			JsonObject reply = new JsonObject();
			reply.addProperty("role", "assistant");
			reply.addProperty("content", (actions.isEmpty() ? "收到：" + user : "好的，马上执行。") + "\n" + tail);
			JsonObject choice = new JsonObject();
			choice.add("message", reply);
			JsonArray choices = new JsonArray();
			choices.add(choice);
			JsonObject answer = new JsonObject();
			answer.add("choices", choices);
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("AI service stand-in on http://localhost:" + server.getAddress().getPort() + "/");
	}
}
