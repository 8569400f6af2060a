/*
 * Command action that carries an item name and passes it unchanged to the robot's useItem. The
 * same name shows in the description, e.g. "Use item: bread".
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * 使用物品动作
 */
public class UseItemAction implements AIAction {
    private final String itemName;
    
    public UseItemAction(String itemName) {
        this.itemName = itemName;
    }
    
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        robot.useItem(itemName);
    }
    
    @Override
    public String getDescription() {
        return "Use item: " + itemName;
    }
}
