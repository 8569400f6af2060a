/*
 * Routes each server chat message to the robot nearest its sender, searching within 32 blocks. The
 * active AI model's reply goes back to the sender with a "[Tordato] " prefix, and then its actions
 * run on that robot in list order. With no robot in range, nothing is sent and nothing runs.
 */
package com.tordato.event;

import com.tordato.ai.AIAction;
import com.tordato.ai.AIManager;
import com.tordato.ai.AIResponse;
import com.tordato.entity.TordatoEntity;

import java.util.Comparator;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * 聊天监听器 - 把玩家的聊天交给附近的机器人
 */
public class ChatListener {
    /** 玩家周围寻找机器人的范围（方块） */
    private static final double ROBOT_RANGE = 32.0;
    
    public static void register() {
        // Each call adds another listener, so it should be called only once.
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
            TordatoEntity robot = findNearestRobot(sender);
            if (robot == null) {
                return;
            }
            
            AIResponse response = AIManager.getInstance().processMessage(message.method_46291().getString(), sender, robot);
            // The reply is sent before any action runs. false puts it in chat, not the action bar.
            sender.method_7353(class_2561.method_43470("[Tordato] " + response.getMessage()), false);
            
            // 按顺序执行动作
            for (AIAction action : response.getActions()) {
                action.execute(robot, sender);
            }
        });
    }
    
    /**
     * 查找玩家附近最近的机器人
     */
    private static TordatoEntity findNearestRobot(class_3222 player) {
        // The box grows 32 blocks on each axis, so the search is a cube: a robot at a corner can
        // be about 55 blocks away. The nearest is picked by squared distance.
        return player.method_37908()
            .method_8390(TordatoEntity.class, player.method_5829().method_1014(ROBOT_RANGE), robot -> true)
            .stream()
            .min(Comparator.comparingDouble(player::method_5858))
            .orElse(null);
    }
}
