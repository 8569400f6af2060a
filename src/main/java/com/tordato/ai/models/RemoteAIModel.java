/*
 * Sends a player's chat message to an HTTP chat-completion endpoint and turns the reply into reply
 * text plus robot actions. processMessage builds a system prompt from the robot's current state,
 * posts it with the message through callAPI, and hands the raw body to parseResponse.
 * parseResponse splits the reply text from a trailing {"actions": [...]} object. Each stage falls
 * back to a fixed reply on any exception, and initialize and shutdown only toggle the flag that
 * isAvailable reports.
 */
package com.tordato.ai.models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordato.ai.AIAction;
import com.tordato.ai.AIModel;
import com.tordato.ai.AIResponse;
import com.tordato.ai.actions.AttackAction;
import com.tordato.ai.actions.FollowAction;
import com.tordato.ai.actions.MineAction;
import com.tordato.ai.actions.StopAction;
import com.tordato.entity.TordatoEntity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

/**
 * Remote AI Model - communicates with external AI services via HTTP API
 */
public class RemoteAIModel implements AIModel {

    /**
     * Endpoint posted to on every message; it also appears in getModelName and in the
     * initialization log line.
     */
    private final String apiUrl;
    /**
     * Optional bearer token; a null or empty key sends the request without an Authorization
     * header.
     */
    private final String apiKey;
    private final Gson gson;
    /**
     * Starts false, so isAvailable reports false until initialize runs; shutdown clears it again.
     */
    private boolean initialized = false;

    public RemoteAIModel(String apiUrl, String apiKey) {
        this.apiUrl = apiUrl;
        this.apiKey = apiKey;
        this.gson = new Gson();
    }

    @Override
    public AIResponse processMessage(String message, class_3222 player, TordatoEntity robot) {
        // Any exception from prompt building or the HTTP call, including an error status, lands in
        // the catch and yields a fixed apology reply with no actions; parse errors never reach
        // here because parseResponse catches its own.
        try {
            // Build context for AI
            String systemPrompt = buildSystemPrompt(robot);
            
            // Call remote API
            String aiResponse = callAPI(systemPrompt, message);
            
            // Parse response
            return parseResponse(aiResponse);
        } catch (Exception e) {
            System.err.println("[Tordato AI] Error calling remote API: " + e.getMessage());
            return new AIResponse("抱歉，我现在无法连接到AI服务。请稍后再试。");
        }
    }

    /**
     * State branches are checked in order and only the first true one is reported, so a robot that
     * is both following and mining is described as following. The four action names listed must
     * match the cases in parseResponse, and the closing lines ask for the trailing JSON object
     * that parseResponse searches for.
     */
    private String buildSystemPrompt(TordatoEntity robot) {
        StringBuilder prompt = new StringBuilder();
        prompt.append("你是一个Minecraft游戏中的智能机器人助手。\n");
        prompt.append("你可以执行以下动作：\n");
        prompt.append("- follow: 跟随玩家\n");
        prompt.append("- stop: 停止所有动作\n");
        prompt.append("- mine: 挖掘方块\n");
        prompt.append("- attack: 攻击怪物\n");
        prompt.append("\n");
        prompt.append("当前状态：\n");
        if (robot.isFollowing()) {
            prompt.append("- 正在跟随玩家\n");
        } else if (robot.isMining()) {
            prompt.append("- 正在挖掘\n");
        } else if (robot.method_6510()) {
            prompt.append("- 正在战斗\n");
        } else {
            prompt.append("- 待命中\n");
        }
        prompt.append("\n");
        prompt.append("请用友好、简洁的方式回复玩家，并在回复末尾用JSON格式指定要执行的动作。\n");
        prompt.append("格式：{\"actions\": [\"action1\", \"action2\"]}\n");
        prompt.append("如果不需要执行动作，返回空数组。");
        return prompt.toString();
    }

    /**
     * Opens a new connection per call and blocks until the whole response body has been read.
     */
    private String callAPI(String systemPrompt, String userMessage) throws Exception {
        URL url = new URL(apiUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        if (apiKey != null && !apiKey.isEmpty()) {
            conn.setRequestProperty("Authorization", "Bearer " + apiKey);
        }
        conn.setDoOutput(true);

        // Build request body
        JsonObject request = new JsonObject();
        // Body uses the chat-completion shape: a fixed model name and a two-entry messages array,
        // system prompt first, then the player's text.
        request.addProperty("model", "gpt-3.5-turbo");
        JsonObject systemMsg = new JsonObject();
        systemMsg.addProperty("role", "system");
        systemMsg.addProperty("content", systemPrompt);
        JsonObject userMsg = new JsonObject();
        userMsg.addProperty("role", "user");
        userMsg.addProperty("content", userMessage);
        JsonArray messages = new JsonArray();
        messages.add(systemMsg);
        messages.add(userMsg);
        request.add("messages", messages);

        // Closing the output stream completes the request body before the response is requested.
        try (OutputStream os = conn.getOutputStream()) {
            byte[] input = request.toString().getBytes(StandardCharsets.UTF_8);
            os.write(input, 0, input.length);
        }

        // Read response
        StringBuilder response = new StringBuilder();
        // getInputStream throws an IOException on an error status, which propagates to the catch
        // in processMessage. readLine drops line breaks, which does not affect the JSON parsing
        // that follows.
        try (BufferedReader br = new BufferedReader(
                new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = br.readLine()) != null) {
                response.append(line);
            }
        }

        return response.toString();
    }

    private AIResponse parseResponse(String apiResponse) {
        try {
            JsonObject json = gson.fromJson(apiResponse, JsonObject.class);
            // Chat-completion reply: the text is choices[0].message.content, ending with {"actions": [...]}
            String content = json.getAsJsonArray("choices").get(0).getAsJsonObject()
                    .getAsJsonObject("message").get("content").getAsString();
            // The last '{' is taken as the start of the actions object, so braces earlier in the
            // reply stay in the message text. Without any '{' the whole content becomes the
            // message and the action list stays empty. If the last '}' comes before the last '{',
            // extracting or reading the object fails and the catch returns the parse-failure
            // reply.
            int actionsStart = content.lastIndexOf('{');
            String message = actionsStart >= 0 ? content.substring(0, actionsStart).trim() : content;
            json = actionsStart >= 0 ? gson.fromJson(content.substring(actionsStart, content.lastIndexOf('}') + 1), JsonObject.class) : new JsonObject();
            
            List<AIAction> actions = new ArrayList<>();
            // An object without an actions key yields a reply with no actions; object or array
            // entries make getAsString throw, which ends in the catch.
            if (json.has("actions")) {
                json.getAsJsonArray("actions").forEach(action -> {
                    String actionName = action.getAsString();
                    // Matching lowercases the name and skips unknown names. For example, content
                    // Sure! {"actions": ["Follow", "dance"]} gives the message Sure! and a single
                    // FollowAction.
                    switch (actionName.toLowerCase()) {
                        case "follow":
                            actions.add(new FollowAction());
                            break;
                        case "stop":
                            actions.add(new StopAction());
                            break;
                        case "mine":
                            actions.add(new MineAction());
                            break;
                        case "attack":
                            actions.add(new AttackAction());
                            break;
                    }
                });
            }
            
            return new AIResponse(message, actions);
        } catch (Exception e) {
            // Missing choices, message or content fields, or malformed JSON end here with a fixed
            // reply and no actions.
            System.err.println("[Tordato AI] Error parsing API response: " + e.getMessage());
            return new AIResponse("收到回复，但解析失败。");
        }
    }

    @Override
    public String getModelName() {
        return "Remote AI Model (" + apiUrl + ")";
    }

    @Override
    public boolean isAvailable() {
        // Reflects only the initialize and shutdown calls; the endpoint itself is never probed.
        return initialized;
    }

    @Override
    public void initialize() {
        initialized = true;
        System.out.println("[Tordato AI] Remote AI Model initialized: " + apiUrl);
    }

    @Override
    public void shutdown() {
        initialized = false;
        System.out.println("[Tordato AI] Remote AI Model shutdown");
    }
}
