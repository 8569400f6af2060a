/*
 * Draws each robot with a biped model baked from the context's model layer and one fixed texture.
 */
package com.tordato.client.render;

import com.tordato.entity.TordatoEntity;

import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;

/**
 * 机器人渲染器 - 使用玩家的双足模型
 */
public class TordatoRenderer extends class_927<TordatoEntity, class_572<TordatoEntity>> {
    /**
     * Resolves under the standard resource layout to assets/tordato/textures/entity/tordato.png.
     * It is shared by every robot.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655("tordato", "textures/entity/tordato.png");
    
    public TordatoRenderer(class_5617.class_5618 context) {
        // The 0.5 is the shadow radius.
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
    }
    
    @Override
    public class_2960 method_3931(TordatoEntity entity) {
        // The entity is ignored, so all robots look alike.
        return TEXTURE;
    }
}
