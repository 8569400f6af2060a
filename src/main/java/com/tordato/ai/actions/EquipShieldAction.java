/*
 * Command action that calls the robot's equipShield when executed; the commander argument is not
 * used.
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * 装备盾牌动作
 */
public class EquipShieldAction implements AIAction {
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        robot.equipShield();
    }
    
    @Override
    public String getDescription() {
        return "Equip shield";
    }
}
