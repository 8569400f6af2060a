/*
 * Pairs the reply text for the player with the ordered actions to run on the robot. The
 * one-argument constructor gives an empty, unmodifiable action list.
 */
package com.tordato.ai;

import java.util.List;

/**
 * AI响应 - 回复玩家的文本和要执行的动作
 */
public class AIResponse {
    private final String message;
    private final List<AIAction> actions;
    
    public AIResponse(String message) {
        this(message, List.of());
    }
    
    public AIResponse(String message, List<AIAction> actions) {
        this.message = message;
        this.actions = actions;
    }
    
    /**
     * 获取回复文本
     */
    public String getMessage() {
        return message;
    }
    
    /**
     * 获取要执行的动作
     */
    public List<AIAction> getActions() {
        return actions;
    }
}
