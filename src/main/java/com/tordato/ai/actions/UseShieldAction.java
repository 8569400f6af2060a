/*
 * Command action whose constructor flag picks the direction: true makes the robot start using its
 * shield, false makes it stop.
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * 使用盾牌动作
 */
public class UseShieldAction implements AIAction {
    private final boolean use;
    
    public UseShieldAction(boolean use) {
        this.use = use;
    }
    
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        // The same flag picks the matching description string, so one class serves both commands.
        if (use) {
            robot.startUsingShield();
        } else {
            robot.stopUsingShield();
        }
    }
    
    @Override
    public String getDescription() {
        return use ? "Start using shield" : "Stop using shield";
    }
}
