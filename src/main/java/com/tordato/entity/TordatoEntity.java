/*
 * A server-side companion mob that the chat actions drive through its public start, stop and
 * equipment methods. Each start method first calls stopAllActions, so following, mining and
 * attacking stay exclusive, while auto-pickup is a separate flag that none of them touch. Each
 * server tick runs whichever modes are on, steering with the navigation and acting only within
 * REACH. One 27-slot inventory is the store that pickup, armor swaps, shield equipping and item
 * use read and write. It is saved into and loaded from the entity's NBT.
 */
package com.tordato.entity;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1738;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6067;
import net.minecraft.class_7923;

/**
 * Tordato机器人实体 - 听从玩家聊天指令的机器人伙伴
 * 跟随、挖掘、战斗，并管理自己的背包和装备
 */
public class TordatoEntity extends class_1314 implements class_6067 {
    /** 跟随时与玩家保持的距离 */
    private static final double FOLLOW_DISTANCE = 2.5;
    /** 寻找方块的范围 */
    private static final int MINING_RANGE = 5;
    /** 够得着的距离（挖掘、拾取、攻击） */
    private static final double REACH = 2.0;
    /** 寻找敌人的范围 */
    private static final double ATTACK_RANGE = 16.0;
    /** 两次攻击之间的刻数 */
    private static final int ATTACK_COOLDOWN = 20;
    /** 装备槽位及其名称（前四个是盔甲槽位） */
    private static final class_1304[] EQUIPMENT_SLOTS = {
        class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166,
        class_1304.field_6173, class_1304.field_6171
    };
    /**
     * Indexed in step with EQUIPMENT_SLOTS, so getEquipmentInfo prints the name at the same index.
     * Both arrays must keep the same length and order.
     */
    private static final String[] SLOT_NAMES = {"头盔", "胸甲", "护腿", "靴子", "主手", "副手"};
    
    /**
     * Exposed through method_35199 and written into the entity's NBT on save.
     */
    private final class_1277 inventory = new class_1277(27);
    /**
     * Non-null means follow mode is on. Only stopAllActions clears it.
     */
    private class_3222 followTarget;
    private boolean mining = false;
    private boolean autoPickup = false;
    /**
     * Ticks left before the next hit. It only counts down inside tickAttacking, so it freezes
     * while attack mode is off.
     */
    private int attackCooldown = 0;
    
    public TordatoEntity(class_1299<? extends TordatoEntity> type, class_1937 world) {
        super(type, world);
    }
    
    /**
     * 机器人的属性：生命值、移动速度、攻击力
     */
    public static class_5132.class_5133 createTordatoAttributes() {
        // 40 health, 0.3 speed and 7 attack damage. One hit takes a 20-health mob to 13.
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 40.0)
            .method_26868(class_5134.field_23719, 0.3)
            .method_26868(class_5134.field_23721, 7.0);
    }
    
    @Override
    public void method_5773() {
        super.method_5773();
        // Client copies and removed robots do nothing, so navigation and block breaking happen
        // only on the server.
        if (method_37908().method_8608() || method_31481()) {
            return;
        }
        // Checked in this order every tick. Pickup can run alongside any one of the first three
        // modes.
        if (followTarget != null) {
            tickFollowing();
        }
        if (mining) {
            tickMining();
        }
        if (method_6510()) {
            tickAttacking();
        }
        if (autoPickup) {
            pickUpItems();
        }
    }
    
    // ========== 跟随、挖掘、战斗 ==========
    
    public void startFollowing(class_3222 commander) {
        // Clearing first keeps the robot from following while mining or fighting. The other start
        // methods do the same.
        stopAllActions();
        followTarget = commander;
    }
    
    public boolean isFollowing() {
        return followTarget != null;
    }
    
    public void startMining() {
        stopAllActions();
        mining = true;
    }
    
    public boolean isMining() {
        return mining;
    }
    
    public void startAttacking() {
        stopAllActions();
        // Attack mode is the mob's own attacking flag, which method_6510 reads in the tick.
        method_19540(true);
    }
    
    /**
     * Resets every mode, the current target and the path. Auto-pickup is left as it is.
     */
    public void stopAllActions() {
        followTarget = null;
        mining = false;
        method_19540(false);
        method_5980(null);
        method_5942().method_6340();
    }
    
    public void enableAutoPickup() {
        autoPickup = true;
    }
    
    public void disableAutoPickup() {
        autoPickup = false;
    }
    
    private void tickFollowing() {
        // Uses squared distances, so 2.5 blocks becomes 6.25. Inside that the robot stops, so it
        // settles about 2.5 blocks from the player.
        if (method_5858(followTarget) > FOLLOW_DISTANCE * FOLLOW_DISTANCE) {
            method_5942().method_6335(followTarget, 1.0);
        } else {
            method_5942().method_6340();
        }
    }
    
    /**
     * 走向最近的可破坏方块并挖掉它
     */
    private void tickMining() {
        // The search runs again every tick, so once a block is broken the next nearest one becomes
        // the target. With nothing in range the robot just stays in mining mode.
        class_2338 target = findNearestBlock();
        if (target == null) {
            return;
        }
        // Aims at the block centre. For example, block (5,64,2) gives (5.5, 64.5, 2.5).
        double x = target.method_10263() + 0.5;
        double y = target.method_10264() + 0.5;
        double z = target.method_10260() + 0.5;
        // Within 2 blocks (4.0 squared) the robot breaks the block. Otherwise it walks toward the
        // centre.
        if (method_5649(x, y, z) > REACH * REACH) {
            method_5942().method_6337(x, y, z, 1.0);
        } else {
            method_5942().method_6340();
            // true makes the block drop its items, which auto-pickup can then collect.
            method_37908().method_22352(target, true);
        }
    }
    
    /**
     * Scans an 11×11×11 cube of offsets −5..5 and keeps the closest mineable block by squared
     * distance. The strict < keeps the first one found on ties, so the lowest dx, then dy, then dz
     * wins. Returns null when nothing in range can be mined.
     */
    private class_2338 findNearestBlock() {
        class_2338 nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // Flooring keeps negative coordinates right: −0.5 becomes −1, where a cast would give 0.
        int baseX = (int) Math.floor(method_23317());
        int baseY = (int) Math.floor(method_23318());
        int baseZ = (int) Math.floor(method_23321());
        for (int dx = -MINING_RANGE; dx <= MINING_RANGE; dx++) {
            for (int dy = -MINING_RANGE; dy <= MINING_RANGE; dy++) {
                for (int dz = -MINING_RANGE; dz <= MINING_RANGE; dz++) {
                    class_2338 pos = new class_2338(baseX + dx, baseY + dy, baseZ + dz);
                    double distance = method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                    if (distance < nearestDistance && canMine(pos)) {
                        nearest = pos;
                        nearestDistance = distance;
                    }
                }
            }
        }
        return nearest;
    }
    
    /**
     * 空气不挖，基岩这类硬度为负的方块挖不动
     */
    private boolean canMine(class_2338 pos) {
        class_2680 state = method_37908().method_8320(pos);
        // Hardness 0 counts as mineable. Only negative hardness is skipped.
        return !state.method_26215() && state.method_26214(method_37908(), pos) >= 0;
    }
    
    /**
     * 攻击最近的敌对生物，死了就找下一个
     */
    private void tickAttacking() {
        // Decremented before the check, so after a hit sets 20 the next hit comes 20 ticks later
        // at the earliest.
        if (attackCooldown > 0) {
            attackCooldown--;
        }
        class_1309 target = method_5968();
        // The current target is kept until it is removed. Only then does a new search run.
        if (target == null || target.method_31481()) {
            // Nearest mob of class_1588 within 16 blocks of the robot's box, by squared distance.
            target = method_37908()
                .method_8390(class_1588.class, method_5829().method_1014(ATTACK_RANGE), mob -> true)
                .stream()
                .min(Comparator.comparingDouble(this::method_5858))
                .orElse(null);
            // Stored so later ticks reuse it instead of searching again. A null result means
            // nothing is attacked this tick.
            method_5980(target);
            if (target == null) {
                return;
            }
        }
        if (method_5858(target) > REACH * REACH) {
            method_5942().method_6335(target, 1.0);
        } else if (attackCooldown == 0) {
            method_5942().method_6340();
            method_6121(target);
            attackCooldown = ATTACK_COOLDOWN;
        }
    }
    
    /**
     * 把够得着的掉落物收进背包
     */
    private void pickUpItems() {
        // Expanding the box by REACH takes in every item entity within 2 blocks on each axis.
        for (class_1542 item : method_37908().method_8390(class_1542.class, method_5829().method_1014(REACH), item -> true)) {
            // Whatever fits goes in. The item entity is discarded only when nothing is left over;
            // otherwise it keeps the remainder.
            class_1799 left = inventory.method_5491(item.method_6983());
            if (left.method_7960()) {
                item.method_31472();
            } else {
                item.method_6979(left);
            }
        }
    }
    
    // ========== 背包与装备 ==========
    
    @Override
    public class_1277 method_35199() {
        return inventory;
    }
    
    /**
     * 存档时连同背包一起保存，读档时取回
     */
    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The class_6067 helper adds the inventory to the same compound after the mob's own data.
        // method_46400 reads it back on load with the same registry lookup.
        method_46399(nbt, method_56673());
    }
    
    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        method_46400(nbt, method_56673());
    }
    
    /**
     * 每个盔甲槽位穿上背包里防护值最高的盔甲（比身上的好才换）
     */
    public void autoEquipBestArmor() {
        // Only indices 0–3, the armor slots, are considered.
        for (int s = 0; s < 4; s++) {
            class_1304 slot = EQUIPMENT_SLOTS[s];
            int best = -1;
            // The search starts from the worn piece, so only strictly higher protection replaces
            // it. Worn 3 against 6 in the inventory swaps; 3 against 3 keeps. Empty or non-armor
            // counts as 0.
            int bestProtection = protectionOf(method_6118(slot));
            for (int i = 0; i < inventory.method_5439(); i++) {
                class_1799 stack = inventory.method_5438(i);
                // The slot type must match this slot. The strict > lets the lowest inventory index
                // win among equal pieces.
                if (!stack.method_7960() && stack.method_7909() instanceof class_1738 armor
                        && armor.method_7685() == slot && armor.method_7687() > bestProtection) {
                    best = i;
                    bestProtection = armor.method_7687();
                }
            }
            if (best >= 0) {
                equipFromInventory(slot, best);
            }
        }
    }
    
    public void unequipArmor(class_1304 slot) {
        class_1799 worn = method_6118(slot);
        if (!worn.method_7960()) {
            // 背包放不下的部分留在身上
            method_5673(slot, inventory.method_5491(worn));
        }
    }
    
    public void equipShield() {
        // First inventory stack of item field_8255, or −1 if there is none.
        int shield = findStack(stack -> stack.method_7909() == class_1802.field_8255);
        if (shield >= 0) {
            // Goes into the sixth equipment slot, the off hand per SLOT_NAMES.
            equipFromInventory(class_1304.field_6171, shield);
        }
    }
    
    public void startUsingShield() {
        // Starts using whatever is in the off hand, where equipShield put the shield.
        // stopUsingShield ends that use.
        method_6019(class_1268.field_5810);
    }
    
    public void stopUsingShield() {
        method_6021();
    }
    
    /**
     * 使用背包里物品ID包含该名称的物品（如 bread → minecraft:bread）
     */
    public void useItem(String itemName) {
        // Substring match on the full registry id, so "bread" matches "minecraft:bread". The first
        // matching slot wins.
        int slot = findStack(stack -> itemId(stack).contains(itemName));
        if (slot >= 0) {
            // The stack returned after use replaces the slot's stack. For example, 3 bread become
            // 2.
            inventory.method_5447(slot, inventory.method_5438(slot).method_7910(method_37908(), this));
        }
    }
    
    public String getEquipmentInfo() {
        StringBuilder info = new StringBuilder("我的装备：");
        for (int i = 0; i < EQUIPMENT_SLOTS.length; i++) {
            class_1799 stack = method_6118(EQUIPMENT_SLOTS[i]);
            // Each slot adds one line, "name：id", or "空" when the slot is empty.
            info.append("\n").append(SLOT_NAMES[i]).append("：").append(stack.method_7960() ? "空" : itemId(stack));
        }
        return info.append("\n护甲值：").append(getTotalArmor()).toString();
    }
    
    public int getTotalArmor() {
        return method_6096();
    }
    
    /**
     * 从背包取一件装备到槽位，换下的放回背包
     */
    private void equipFromInventory(class_1304 slot, int inventorySlot) {
        // 先取出新装备，腾出的格子放换下的那件
        class_1799 stack = inventory.method_5438(inventorySlot).method_7971(1);
        unequipArmor(slot);
        method_5673(slot, stack);
    }
    
    private int findStack(Predicate<class_1799> predicate) {
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960() && predicate.test(stack)) {
                return i;
            }
        }
        return -1;
    }
    
    private static int protectionOf(class_1799 stack) {
        return stack.method_7909() instanceof class_1738 armor ? armor.method_7687() : 0;
    }
    
    private static String itemId(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }
}
