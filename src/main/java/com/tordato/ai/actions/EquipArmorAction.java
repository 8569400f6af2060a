/*
 * Command action that calls the robot's autoEquipBestArmor when executed; the commander argument
 * is not used.
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * 装备盔甲动作
 */
public class EquipArmorAction implements AIAction {
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        robot.autoEquipBestArmor();
    }
    
    @Override
    public String getDescription() {
        return "Equip best armor from inventory";
    }
}
