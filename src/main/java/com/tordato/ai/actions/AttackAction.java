/*
 * Command action that calls the robot's startAttacking when executed; the commander argument is
 * not used.
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * 攻击动作
 */
public class AttackAction implements AIAction {
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        robot.startAttacking();
    }
    
    @Override
    public String getDescription() {
        return "Start attacking";
    }
}
