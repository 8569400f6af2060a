package com.tordato.ai;

import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * AI动作接口 - 定义AI可以执行的具体动作
 */
public interface AIAction {
    /**
     * 执行动作
     */
    void execute(TordatoEntity robot, class_3222 commander);
    
    /**
     * 获取动作描述
     */
    String getDescription();
    
    /**
     * 动作类型枚举
     */
    enum ActionType {
        /**
         * Each AIAction implementation holds its own parameters and applies them to the robot in
         * execute().
         */
        FOLLOW,         // 跟随
        STOP,           // 停止
        MINE,           // 挖矿
        ATTACK,         // 攻击
        DROP_ALL,       // 丢弃全部
        DROP_ITEM,      // 丢弃特定物品
        PICKUP,         // 拾取物品
        INVENTORY,      // 查看背包
        CUSTOM          // 自定义动作
    }
}
