/*
 * Maps a chat message to a reply and at most one robot action through a single if–else chain of
 * keyword groups, with no scoring. The first group that matches decides the result, so the order
 * of the branches sets priority: follow, stop, mine and attack come before the conversational
 * replies, and the combined follow-and-dig rule comes last. matchesIntent does all keyword tests,
 * with the same word-start rule for English keywords.
 */
package com.tordato.ai.models;

import com.tordato.ai.AIAction;
import com.tordato.ai.AIModel;
import com.tordato.ai.AIResponse;
import com.tordato.ai.actions.AttackAction;
import com.tordato.ai.actions.FollowAction;
import com.tordato.ai.actions.MineAction;
import com.tordato.ai.actions.StopAction;
import com.tordato.entity.TordatoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.class_3222;

/**
 * 本地AI模型 - 使用模式匹配和规则引擎
 * 不需要外部API
 */
public class LocalAIModel implements AIModel {
    
    /**
     * Set by initialize and cleared by shutdown; processMessage never reads it, so only
     * isAvailable depends on it.
     */
    private boolean initialized = false;
    
    @Override
    public void initialize() {
        this.initialized = true;
        System.out.println("[Tordato AI] Local AI Model initialized");
    }
    
    @Override
    public AIResponse processMessage(String message, class_3222 player, TordatoEntity robot) {
        String lowerMessage = message.toLowerCase().trim();
        List<AIAction> actions = new ArrayList<>();
        String response = "";
        
        // 跟随指令
        if (matchesIntent(lowerMessage, "follow", "跟随", "跟着", "come here", "过来")) {
            actions.add(new FollowAction());
            response = "好的，我会跟着你。";
        }
        // 停止指令
        else if (matchesIntent(lowerMessage, "stop", "停止", "停下", "halt", "wait", "等等")) {
            actions.add(new StopAction());
            response = "已停止所有动作。";
        }
        // 挖掘指令
        else if (matchesIntent(lowerMessage, "mine", "挖掘", "采矿", "dig", "挖矿")) {
            actions.add(new MineAction());
            response = "开始挖掘附近的方块。";
        }
        // 攻击指令
        else if (matchesIntent(lowerMessage, "attack", "攻击", "战斗", "fight", "kill", "打")) {
            actions.add(new AttackAction());
            response = "开始攻击附近的怪物。";
        }
        // 状态查询（"你好吗" 含 "你好"，须先于问候）
        else if (matchesIntent(lowerMessage, "status", "状态", "how are you", "你好吗", "怎么样")) {
            String status = getStatusDescription(robot);
            response = "我现在" + status + "。";
        }
        // 问候
        else if (matchesIntent(lowerMessage, "hello", "hi", "你好", "嗨", "hey")) {
            response = "你好，" + player.method_5477().getString() + "！有什么我可以帮你的吗？";
        }
        // 感谢
        else if (matchesIntent(lowerMessage, "thank", "谢谢", "thanks", "谢了")) {
            response = "不客气！很高兴能帮到你。";
        }
        // 能力查询
        else if (matchesIntent(lowerMessage, "what can you do", "你能做什么", "help", "帮助", "能力")) {
            response = "我可以：跟随你、挖掘方块、攻击怪物、拾取物品、管理背包。试着用自然语言告诉我你想让我做什么！";
        }
        // 复杂指令解析
        else if (lowerMessage.contains("跟我") && (lowerMessage.contains("挖") || lowerMessage.contains("mine"))) {
            actions.add(new FollowAction());
            response = "好的，我会跟着你，到了地方告诉我开始挖掘。";
        }
        // 默认响应
        else {
            // Unlike the other branches, this one echoes the original message with its case and
            // spacing intact, not the lowercased copy.
            response = "我理解你说的是：\"" + message + "\"。我会尽力理解你的意思。你可以说'帮助'来查看我能做什么。";
        }
        
        return new AIResponse(response, actions);
    }
    
    /**
     * 检查消息是否匹配意图关键词（英文关键词须从词首开始，"this" 里的 "hi" 不算）
     */
    private boolean matchesIntent(String message, String... keywords) {
        for (String keyword : keywords) {
            // An English keyword gets a leading \b, so "hi" does not match inside "this", but
            // "follow" still matches inside "following" because only the word start is anchored.
            if (Pattern.compile((keyword.matches("[a-z].*") ? "\\b" : "") + Pattern.quote(keyword)).matcher(message).find()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 获取机器人状态描述
     */
    private String getStatusDescription(TordatoEntity robot) {
        // Checks run in a fixed order and the first true one wins, so following hides mining or
        // fighting.
        if (robot.isFollowing()) {
            return "正在跟随玩家";
        } else if (robot.isMining()) {
            return "正在挖掘";
        } else if (robot.method_6510()) { // isFighting
            return "正在战斗";
        } else {
            return "待命中";
        }
    }
    
    @Override
    public String getModelName() {
        return "Local Pattern Matching Model";
    }
    
    @Override
    public boolean isAvailable() {
        return initialized;
    }
    
    @Override
    public void shutdown() {
        this.initialized = false;
        System.out.println("[Tordato AI] Local AI Model shutdown");
    }
}
