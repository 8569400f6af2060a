/*
 * Command action that reads the robot's equipment text and gives it to the commander. The string
 * is wrapped with class_2561.method_43470 and passed to the commander's method_7353 with false.
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * 显示装备信息动作
 */
public class ShowEquipmentAction implements AIAction {
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        String equipmentInfo = robot.getEquipmentInfo();
        commander.method_7353(class_2561.method_43470(equipmentInfo), false);
    }
    
    @Override
    public String getDescription() {
        return "Show equipment";
    }
}
