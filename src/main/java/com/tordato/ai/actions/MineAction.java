/*
 * Command action that enables the robot's auto pickup first and then starts mining; the commander
 * is not used.
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * 挖矿动作
 */
public class MineAction implements AIAction {
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        robot.enableAutoPickup();
        robot.startMining();
    }
    
    @Override
    public String getDescription() {
        return "Start mining";
    }
}
