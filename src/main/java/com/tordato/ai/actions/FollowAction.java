/*
 * Command action that makes the robot start following the player who issued it, passed in as
 * commander.
 */
package com.tordato.ai.actions;

import com.tordato.ai.AIAction;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * 跟随动作
 */
public class FollowAction implements AIAction {
    @Override
    public void execute(TordatoEntity robot, class_3222 commander) {
        robot.startFollowing(commander);
    }
    
    @Override
    public String getDescription() {
        return "Follow player";
    }
}
