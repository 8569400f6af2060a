/*
 * Command action that calls stopAllActions and then disables auto pickup, turning off the pickup
 * that MineAction enables.
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * 停止动作
 */
public class StopAction implements AIAction {
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        robot.stopAllActions();
        robot.disableAutoPickup();
    }
    
    @Override
    public String getDescription() {
        return "Stop all actions";
    }
}
