/*
 * Command action that removes armor from the robot. It uses either the one class_1304 slot given
 * to the constructor or, with the no-argument constructor, four fixed slots in turn.
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_1304;
import net.minecraft.class_3222;

/**
 * 卸下盔甲动作
 */
public class UnequipArmorAction implements AIAction {
    private final class_1304 slot;
    
    public UnequipArmorAction(class_1304 slot) {
        this.slot = slot;
    }
    
    public UnequipArmorAction() {
        this.slot = null;
    }
    
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        // A null slot selects the all-armor case, which unequips field_6169, field_6174,
        // field_6172 and field_6166 one after another.
        if (slot == null) {
            // 卸下所有盔甲
            robot.unequipArmor(class_1304.field_6169);
            robot.unequipArmor(class_1304.field_6174);
            robot.unequipArmor(class_1304.field_6172);
            robot.unequipArmor(class_1304.field_6166);
        } else {
            robot.unequipArmor(slot);
        }
    }
    
    @Override
    public String getDescription() {
        return slot == null ? "Unequip all armor" : "Unequip " + slot.method_5923();
    }
}
