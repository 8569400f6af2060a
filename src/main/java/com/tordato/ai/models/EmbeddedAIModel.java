/*
 * Turns one chat message into an AIResponse that holds a reply and a list of robot actions, using
 * keyword rules only. processMessage lowercases and trims the text, and detectIntent picks an
 * intent name. A switch then maps that name to actions and a reply, calling the extract helpers to
 * pull an armor part, item or weapon out of the same text. detectIntent tries four fixed phrase
 * groups first, then scores each IntentPattern in intentPatterns and keeps the highest. Every
 * keyword test goes through matchesAny. initialize must run before any message reaches the scoring
 * step, because intentPatterns is only built there.
 */
package com.tordato.ai.models;

import com.tordato.ai.AIAction;
import com.tordato.ai.AIModel;
import com.tordato.ai.AIResponse;
import com.tordato.ai.actions.AttackAction;
import com.tordato.ai.actions.EquipArmorAction;
import com.tordato.ai.actions.EquipShieldAction;
import com.tordato.ai.actions.FollowAction;
import com.tordato.ai.actions.MineAction;
import com.tordato.ai.actions.ShowEquipmentAction;
import com.tordato.ai.actions.StopAction;
import com.tordato.ai.actions.UnequipArmorAction;
import com.tordato.ai.actions.UseItemAction;
import com.tordato.ai.actions.UseShieldAction;
import com.tordato.entity.TordatoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1304;
import net.minecraft.class_3222;

/**
 * 嵌入式AI模型 - 内置的智能规则引擎
 * 提供更灵活的指令理解
 */
public class EmbeddedAIModel implements AIModel {
    
    /**
     * Set by initialize and cleared by shutdown; isAvailable reports only this flag, and shutdown
     * leaves intentPatterns in place.
     */
    private boolean initialized = false;
    /**
     * Keyed by intent name, and each key equals its pattern's intent field. detectIntent reads
     * only the values, in HashMap iteration order, which does not follow insertion order.
     */
    private Map<String, IntentPattern> intentPatterns;
    
    /**
     * Scoring rule used by calculateIntentScore: each keyword found adds priority, and each
     * negative keyword found subtracts twice the priority.
     */
    private static class IntentPattern {
        String intent;
        int priority;
        List<String> keywords;
        List<String> negativeKeywords;
        
        IntentPattern(String intent, int priority, List<String> keywords, List<String> negativeKeywords) {
            this.intent = intent;
            this.priority = priority;
            this.keywords = keywords;
            // A null negative list becomes an empty one, so the scoring loop can iterate it
            // without a null check.
            this.negativeKeywords = negativeKeywords != null ? negativeKeywords : new ArrayList<>();
        }
    }
    
    @Override
    public void initialize() {
        intentPatterns = new HashMap<>();
        
        // 装备相关意图
        intentPatterns.put("equip_armor", new IntentPattern("equip_armor", 10,
            List.of("穿", "戴", "装备", "wear", "equip", "put on", "armor", "盔甲"),
            List.of("脱", "卸", "remove", "take off", "unequip", "盾", "shield")
        ));
        
        // No negatives here. "脱下盔甲" scores 20 ("脱" and "脱下", 10 each), while equip_armor gets +10
        // for "盔甲" and −20 for "脱", which clamps to 0.
        intentPatterns.put("unequip_armor", new IntentPattern("unequip_armor", 10,
            List.of("脱", "卸", "脱下", "卸下", "remove", "take off", "unequip"),
            null
        ));
        
        // "防御" and "defend" also belong to use_shield at the same priority 9. A message hitting
        // only those words ties, and the tie goes to whichever pattern the HashMap yields first.
        intentPatterns.put("equip_shield", new IntentPattern("equip_shield", 9,
            List.of("盾", "盾牌", "shield", "防御", "defend"),
            List.of("放下", "收起", "stop")
        ));
        
        intentPatterns.put("use_shield", new IntentPattern("use_shield", 9,
            List.of("举盾", "防御", "格挡", "block", "defend", "protect"),
            null
        ));
        
        // 物品使用意图
        intentPatterns.put("use_item", new IntentPattern("use_item", 8,
            List.of("吃", "喝", "使用", "eat", "drink", "use", "consume"),
            null
        ));
        
        // "装备" is shared with equip_armor (10) and show_equipment (7). In "装备剑" this pattern gets
        // 8 for "装备" plus 8 for "剑", so 16 beats 10 and 7.
        intentPatterns.put("equip_weapon", new IntentPattern("equip_weapon", 8,
            List.of("拿", "装备", "换", "equip", "switch", "武器", "weapon", "剑", "sword", "弓", "bow"),
            null
        ));
        
        intentPatterns.put("show_equipment", new IntentPattern("show_equipment", 7,
            List.of("装备", "穿着", "equipment", "wearing", "gear", "查看装备"),
            null
        ));
        
        // 移动意图
        intentPatterns.put("follow", new IntentPattern("follow", 6,
            List.of("跟", "跟随", "跟着", "follow", "come", "过来"),
            List.of("停", "别", "不要", "stop", "don't")
        ));
        
        intentPatterns.put("stop", new IntentPattern("stop", 6,
            List.of("停", "停止", "停下", "stop", "halt", "wait", "等"),
            null
        ));
        
        // 工作意图
        intentPatterns.put("mine", new IntentPattern("mine", 5,
            List.of("挖", "挖掘", "采", "采矿", "mine", "dig"),
            null
        ));
        
        intentPatterns.put("attack", new IntentPattern("attack", 5,
            List.of("攻击", "打", "战斗", "attack", "fight", "kill"),
            null
        ));
        
        // Set only after the map is fully built, so isAvailable is false until the patterns exist.
        initialized = true;
        System.out.println("[Tordato AI] Embedded AI Model initialized with advanced intent recognition");
    }
    
    @Override
    public AIResponse processMessage(String message, class_3222 player, TordatoEntity robot) {
        // Lowercasing is needed because every English keyword is lowercase, and matchesAny adds
        // its word-boundary rule only to keywords starting with a–z.
        String lowerMessage = message.toLowerCase().trim();
        
        // 意图识别
        String detectedIntent = detectIntent(lowerMessage);
        
        List<AIAction> actions = new ArrayList<>();
        String response = "";
        
        // 根据意图生成动作和回复
        switch (detectedIntent) {
            case "equip_armor":
                actions.add(new EquipArmorAction());
                response = "好的，我会穿上最好的盔甲。";
                break;
                
            case "unequip_armor":
                // extractArmorPart returns one of four Chinese part names, and getEquipmentSlot
                // maps exactly those names to a slot. When no part is named, the no-argument
                // action is used.
                String armorPart = extractArmorPart(lowerMessage);
                if (armorPart != null) {
                    actions.add(new UnequipArmorAction(getEquipmentSlot(armorPart)));
                    response = "好的，我会脱下" + armorPart + "。";
                } else {
                    actions.add(new UnequipArmorAction());
                    response = "好的，我会脱下所有盔甲。";
                }
                break;
                
            case "equip_shield":
                actions.add(new EquipShieldAction());
                response = "好的，我会装备盾牌。";
                break;
                
            case "use_shield":
                // A separate negation word list decides between raising (true) and lowering
                // (false) the shield once use_shield has already won.
                if (containsNegative(lowerMessage)) {
                    actions.add(new UseShieldAction(false));
                    response = "好的，我会放下盾牌。";
                } else {
                    actions.add(new UseShieldAction(true));
                    response = "好的，我会举起盾牌防御。";
                }
                break;
                
            case "use_item":
                // When no item can be found there is no action, only a prompt asking which item to
                // use.
                String itemName = extractItemName(lowerMessage);
                if (itemName != null) {
                    actions.add(new UseItemAction(itemName));
                    response = "好的，我会使用" + itemName + "。";
                } else {
                    response = "请告诉我要使用什么物品。";
                }
                break;
                
            case "equip_weapon":
                String weaponType = extractWeaponType(lowerMessage);
                // The reply names the weapon type that was found, or falls back to the generic
                // word "武器".
                response = "好的，我会装备" + (weaponType != null ? weaponType : "武器") + "。";
                break;
                
            case "show_equipment":
                actions.add(new ShowEquipmentAction());
                response = "这是我当前的装备：";
                break;
                
            case "follow":
                actions.add(new FollowAction());
                response = "好的，我会跟着你。";
                break;
                
            case "stop":
                actions.add(new StopAction());
                response = "好的，我停下了。";
                break;
                
            case "mine":
                actions.add(new MineAction());
                response = "好的，我开始挖掘。";
                break;
                
            case "attack":
                actions.add(new AttackAction());
                response = "好的，我会攻击附近的敌人。";
                break;
                
            // greeting, thanks, status and help come only from the fixed checks at the top of
            // detectIntent, never from intentPatterns.
            case "greeting":
                response = generateGreeting(player, robot);
                break;
                
            case "thanks":
                response = "不客气！很高兴能帮到你。";
                break;
                
            case "status":
                response = generateStatusReport(robot);
                break;
                
            case "help":
                response = generateHelpMessage();
                break;
                
            // Also reached for the "unknown" result when no pattern scored above zero.
            default:
                // 未识别的意图，提供智能建议
                response = generateSmartResponse(lowerMessage, robot);
                break;
        }
        
        return new AIResponse(response, actions);
    }
    
    /**
     * 意图识别 - 规则引擎
     */
    private String detectIntent(String message) {
        // 匹配特殊命令（"你好吗" 含 "你好"，状态须先于问候检查）
        if (matchesAny(message, "状态", "status", "你好吗", "how are you", "你在做什么", "what are you doing")) {
            return "status";
        }
        
        // An empty message, which includes whitespace-only input after trimming, counts as a
        // greeting.
        if (message.isEmpty() || matchesAny(message, "你好", "hello", "hi", "嗨", "hey")) {
            return "greeting";
        }
        
        if (matchesAny(message, "谢谢", "thank", "thanks", "谢了")) {
            return "thanks";
        }
        
        if (matchesAny(message, "帮助", "help", "你能做什么", "what can you do")) {
            return "help";
        }
        
        // 使用评分系统识别意图
        IntentPattern bestMatch = null;
        // Starting at 0 with a strict > means a pattern that scores 0 is never chosen, and on
        // equal scores the earlier pattern in iteration order is kept.
        int bestScore = 0;
        
        for (IntentPattern pattern : intentPatterns.values()) {
            int score = calculateIntentScore(message, pattern);
            if (score > bestScore) {
                bestScore = score;
                bestMatch = pattern;
            }
        }
        
        return bestMatch != null && bestScore > 0 ? bestMatch.intent : "unknown";
    }
    
    /**
     * 计算意图匹配分数
     */
    private int calculateIntentScore(String message, IntentPattern pattern) {
        int score = 0;
        
        // 检查关键词匹配
        for (String keyword : pattern.keywords) {
            if (matchesAny(message, keyword)) {
                score += pattern.priority;
            }
        }
        
        // 检查否定词
        for (String negKeyword : pattern.negativeKeywords) {
            if (matchesAny(message, negKeyword)) {
                score -= pattern.priority * 2;
            }
        }
        
        // Negative totals clamp to 0, so heavy negative hits can only eliminate a pattern, never
        // push it below the others.
        return Math.max(0, score);
    }
    
    /**
     * 提取盔甲部位
     */
    private String extractArmorPart(String message) {
        // The first match wins in the order head, chest, legs, feet, so "脱下头盔和靴子" yields only
        // "头盔".
        if (matchesAny(message, "头", "头盔", "helmet", "head")) return "头盔";
        if (matchesAny(message, "胸", "胸甲", "chestplate", "chest")) return "胸甲";
        if (matchesAny(message, "腿", "护腿", "leggings", "legs")) return "护腿";
        if (matchesAny(message, "脚", "靴子", "boots", "feet")) return "靴子";
        return null;
    }
    
    /**
     * 获取装备槽位
     */
    private class_1304 getEquipmentSlot(String armorPart) {
        return switch (armorPart) {
            case "头盔" -> class_1304.field_6169;
            case "胸甲" -> class_1304.field_6174;
            case "护腿" -> class_1304.field_6172;
            case "靴子" -> class_1304.field_6166;
            // Only reachable with a string not returned by extractArmorPart, and it maps to the
            // same constant as "胸甲".
            default -> class_1304.field_6174;
        };
    }
    
    /**
     * 提取物品名称
     */
    private String extractItemName(String message) {
        // 常见物品名称映射
        if (matchesAny(message, "面包", "bread")) return "bread";
        // Fixed names are checked first, so "牛肉" returns "meat" because "肉" is a substring of it.
        if (matchesAny(message, "苹果", "apple")) return "apple";
        if (matchesAny(message, "药水", "potion")) return "potion";
        if (matchesAny(message, "牛奶", "milk")) return "milk";
        if (matchesAny(message, "肉", "meat")) return "meat";
        
        // 尝试提取"吃 XXX"或"喝 XXX"模式
        Pattern pattern = Pattern.compile("(吃|喝|使用|eat|drink|use)\\s+(\\w+)");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            return matcher.group(2);
        }
        
        return null;
    }
    
    /**
     * 提取武器类型
     */
    private String extractWeaponType(String message) {
        if (matchesAny(message, "剑", "sword")) return "剑";
        if (matchesAny(message, "斧", "axe")) return "斧头";
        // "crossbow" 包含 "bow"，需先于弓检查
        if (matchesAny(message, "弩", "crossbow")) return "弩";
        if (matchesAny(message, "弓", "bow")) return "弓";
        return null;
    }
    
    /**
     * 检查是否包含否定词
     */
    private boolean containsNegative(String message) {
        // A separate list from any IntentPattern negatives, used only to choose between raising
        // and lowering the shield.
        return matchesAny(message, "不", "别", "停", "放下", "收起", "don't", "stop", "no");
    }
    
    /**
     * 生成问候消息
     */
    private String generateGreeting(class_3222 player, TordatoEntity robot) {
        String[] greetings = {
            "你好，" + player.method_5477().getString() + "！有什么我可以帮你的吗？",
            "嗨！很高兴见到你，" + player.method_5477().getString() + "！",
            "你好！我随时准备为你服务。",
            "Hello, " + player.method_5477().getString() + "! How can I assist you?"
        };
        // Math.random() is below 1, so the index always lands in 0–3. Three of the four lines
        // insert the text of player.method_5477().
        return greetings[(int)(Math.random() * greetings.length)];
    }
    
    /**
     * 生成状态报告
     */
    private String generateStatusReport(TordatoEntity robot) {
        StringBuilder status = new StringBuilder();
        
        // Only the first true check among following, mining and method_6510 is reported, so a
        // robot that is both following and mining reports following.
        if (robot.isFollowing()) {
            status.append("我正在跟随你。");
        } else if (robot.isMining()) {
            status.append("我正在挖掘。");
        } else if (robot.method_6510()) {
            status.append("我正在战斗。");
        } else {
            status.append("我在待命中。");
        }
        
        int armor = robot.getTotalArmor();
        if (armor > 0) {
            status.append(" 护甲值：").append(armor).append("。");
        }
        
        float health = robot.method_6032();
        float maxHealth = robot.method_6063();
        // Health values are cut to int, not rounded, so 19.5 of 20.0 shows as "19/20".
        status.append(" 生命值：").append((int)health).append("/").append((int)maxHealth).append("。");
        
        return status.toString();
    }
    
    /**
     * 生成帮助消息
     */
    private String generateHelpMessage() {
        return "我可以：\n" +
               "- 穿戴和脱下盔甲\n" +
               "- 使用盾牌防御\n" +
               "- 使用物品（食物、药水等）\n" +
               "- 装备武器和工具\n" +
               "- 跟随你、挖掘、战斗\n" +
               "试着用自然语言告诉我你想让我做什么！";
    }
    
    /**
     * 生成智能响应（用于未识别的意图）
     */
    private String generateSmartResponse(String message, TordatoEntity robot) {
        // 分析消息类型
        if (message.contains("?") || message.contains("？") || message.contains("吗")) {
            return "我会尽力理解你的问题。你可以说'帮助'来查看我能做什么。";
        }
        
        // 默认响应
        return "我理解你说的是：\"" + message + "\"。我会尽力帮助你。如果我理解错了，请用更简单的方式告诉我。";
    }
    
    /**
     * 关键词匹配辅助方法（英文关键词须从词首开始，"shield" 里的 "hi" 不算）
     */
    private boolean matchesAny(String message, String... keywords) {
        for (String keyword : keywords) {
            // The boundary is only at the front, so "equip" still matches inside "equipment".
            // Chinese keywords get no boundary and match as plain substrings. Pattern.quote makes
            // spaces and apostrophes, as in "don't", literal, and a new pattern is compiled for
            // every keyword on every call.
            if (Pattern.compile((keyword.matches("[a-z].*") ? "\\b" : "") + Pattern.quote(keyword)).matcher(message).find()) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public String getModelName() {
        return "Embedded AI Model (Advanced Pattern Matching)";
    }
    
    @Override
    public boolean isAvailable() {
        return initialized;
    }
    
    @Override
    public void shutdown() {
        initialized = false;
        System.out.println("[Tordato AI] Embedded AI Model shutdown");
    }
}
