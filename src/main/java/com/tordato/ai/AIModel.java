package com.tordato.ai;

import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * AI模型接口 - 定义AI模型的标准接口
 */
public interface AIModel {
    /**
     * 处理用户消息并返回AI响应
     */
    AIResponse processMessage(String message, class_3222 player, TordatoEntity robot);
    
    /**
     * 获取模型名称
     */
    String getModelName();
    
    /**
     * 检查模型是否可用
     */
    boolean isAvailable();
    
    /**
     * 初始化模型
     */
    void initialize();
    
    /**
     * 关闭模型
     */
    void shutdown();
}
