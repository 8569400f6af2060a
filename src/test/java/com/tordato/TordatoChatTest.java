/*
 * Drives the mod end to end through the chat event over stub world classes. Each test builds a
 * fresh world with a player, Steve, at (0,64,0) and a robot 3 blocks east. Steve's outgoing
 * messages are captured, and the test talks to the robot with say and advances time with tick.
 * AIManager is one shared instance, so tests that switch models restore the local model in finally
 * to keep later tests on the default.
 */
package com.tordato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tordato.ai.AIManager;
import com.tordato.ai.AIResponse;
import com.tordato.ai.models.LocalAIModel;
import com.tordato.entity.TordatoEntities;
import com.tordato.entity.TordatoEntity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7471;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stub.AIService;

/**
 * 通过聊天事件测试机器人，和游戏里一样：ChatListener → AIManager → 动作 → 机器人
 */
class TordatoChatTest {
    /**
     * Messages sent to Steve, cleared at the start of each say.
     */
    private final List<String> received = new ArrayList<>();
    private class_3218 world;
    private class_3222 steve;
    private TordatoEntity robot;
    
    @BeforeAll
    static void loadMod() {
        // Runs once for the whole class before any world exists.
        new Tordato().onInitialize();
    }
    
    @BeforeEach
    void makeWorld() {
        world = new class_3218();
        // Overriding the send method captures each message's text instead of delivering it.
        steve = new class_3222(world, "Steve") {
            @Override
            public void method_7353(class_2561 message, boolean overlay) {
                received.add(message.getString());
            }
        };
        steve.method_5814(0, 64, 0);
        world.method_8649(steve);
        robot = TordatoEntities.TORDATO.method_5883(world);
        // 3 blocks east: inside the listener's 32-block range and beyond the 2.5-block follow
        // distance.
        robot.method_5814(3, 64, 0);
        world.method_8649(robot);
    }
    
    private String say(String line) {
        received.clear();
        // Calls every registered listener with null params. The captured lines come back joined by
        // newlines, or as an empty string if nothing was sent.
        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(class_7471.method_45041(line), steve, null);
        return String.join("\n", received);
    }
    
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            world.method_18765(() -> true);
        }
    }
    
    /** 把物品扔在机器人脚边，让它挖掘模式下捡起来 */
    private void throwToRobot(class_1792... items) {
        for (class_1792 item : items) {
            // Drops each item at (3.5,64,0.5), within REACH of the robot at (3,64,0). field_8229
            // comes as a stack of 3, every other item as 1.
            world.method_8649(new class_1542(world, 3.5, 64, 0.5, new class_1799(item, item == class_1802.field_8229 ? 3 : 1)));
        }
        // Leaves the robot in mining mode, which is why later status replies say it is mining.
        say("mine");
        tick(1);
    }
    
    private String inventory() {
        return robot.method_35199().toString();
    }
    
    @Test
    void greetsAndReportsStatusToNearbyPlayer() {
        String greeting = say("hello");
        // Either greeting is accepted.
        assertTrue(greeting.contains("Steve") || greeting.equals("[Tordato] 你好！我随时准备为你服务。"), greeting);
        assertEquals("[Tordato] 我在待命中。 生命值：40/40。", say("status"));
        assertEquals("[Tordato] 我在待命中。 生命值：40/40。", say("你好吗"));
    }
    
    @Test
    void silentWithNoRobotNear() {
        // Far outside the 32-block box, so no robot answers and nothing is sent.
        steve.method_5814(200, 64, 200);
        assertEquals("", say("hello"));
    }
    
    @Test
    void followsPlayerWhoMoves() {
        say("跟我来");
        steve.method_5814(20, 64, 20);
        tick(100);
        double distance = Math.sqrt(robot.method_5858(steve));
        // Following stops within 2.5 blocks. The lower bound checks that the robot stopped short
        // of the player.
        assertTrue(distance > 1.5 && distance <= 2.5, "distance " + distance);
        assertEquals("[Tordato] 我正在跟随你。 生命值：40/40。", say("status"));
    }
    
    @Test
    void stopStaysWhereItIs() {
        assertEquals("[Tordato] 好的，我会跟着你。", say("great, follow me"));
        say("stop");
        steve.method_5814(20, 64, 20);
        tick(100);
        // Still exactly at x 3.0: stop cleared the path, so 100 ticks move nothing.
        assertEquals(3.0, robot.method_23317());
        assertEquals("[Tordato] 我在待命中。 生命值：40/40。", say("status"));
    }
    
    @Test
    void minesBlocksInRangeAndPicksUpDrops() {
        // Stone at (5,64,2) and the block at (6,65,2) lie within ±5 of the floored (3,64,0).
        // (20,64,20) is out of range, and (3,63,0) is expected to stay because canMine refuses it.
        world.blocks.put(new class_2338(5, 64, 2), class_2246.field_10340.method_9564());
        world.blocks.put(new class_2338(6, 65, 2), class_2246.field_10212.method_9564());
        world.blocks.put(new class_2338(20, 64, 20), class_2246.field_10340.method_9564());
        world.blocks.put(new class_2338(3, 63, 0), class_2246.field_9987.method_9564());
        say("mine");
        tick(100);
        assertEquals(Set.of(new class_2338(20, 64, 20), new class_2338(3, 63, 0)), world.blocks.keySet());
        assertEquals("[1 minecraft:stone, 1 minecraft:iron_ore]", inventory());
        TordatoEntity loaded = TordatoEntities.TORDATO.method_5883(world);
        // Round-trips through NBT into a fresh entity. Both inventories must print alike.
        loaded.method_5651(robot.method_5647(new class_2487()));
        assertEquals(inventory(), loaded.method_35199().toString());
        // Every drop was picked up, so no item entity remains.
        assertFalse(world.entities.stream().anyMatch(e -> e instanceof class_1542));
        assertEquals("[Tordato] 我正在挖掘。 生命值：40/40。", say("status"));
    }
    
    @Test
    void fightsHostileMobUntilItDies() {
        class_1642 zombie = class_1299.field_6051.method_5883(world);
        zombie.method_5814(10, 64, 5);
        world.method_8649(zombie);
        say("attack");
        assertEquals("[Tordato] 我正在战斗。 生命值：40/40。", say("status"));
        tick(40);
        // 13 is 20 minus one hit at attack damage 7.
        assertEquals(13.0f, zombie.method_6032());
        tick(40);
        assertTrue(zombie.method_31481());
        // Steve is untouched: only mobs of the attack class are targeted.
        assertEquals(20.0f, steve.method_6032());
    }
    
    @Test
    void wearsBestArmourAndReturnsReplacedPiece() {
        throwToRobot(class_1802.field_8577, class_1802.field_8805, class_1802.field_8660);
        say("穿上盔甲");
        assertSame(class_1802.field_8577, robot.method_6118(class_1304.field_6174).method_7909());
        throwToRobot(class_1802.field_8523);
        say("穿上盔甲");
        // The second chestplate replaces the first, which goes back to the inventory. The helmet
        // and boots stay on.
        assertSame(class_1802.field_8523, robot.method_6118(class_1304.field_6174).method_7909());
        assertSame(class_1802.field_8805, robot.method_6118(class_1304.field_6169).method_7909());
        assertSame(class_1802.field_8660, robot.method_6118(class_1304.field_6166).method_7909());
        assertEquals("[1 minecraft:leather_chestplate]", inventory());
        assertEquals("[Tordato] 我正在挖掘。 护甲值：11。 生命值：40/40。", say("status"));
    }
    
    @Test
    void keepsWornPieceWhenInventoryIsFull() {
        robot.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8577, 1));
        // Slot 0 holds the better chestplate and slots 1–26 are full. The swap works only because
        // splitting empties slot 0 for the old piece.
        robot.method_35199().method_5447(0, new class_1799(class_1802.field_8523, 1));
        for (int i = 1; i < robot.method_35199().method_5439(); i++) {
            robot.method_35199().method_5447(i, new class_1799(class_1802.field_20391, 64));
        }
        say("穿上盔甲");
        assertSame(class_1802.field_8523, robot.method_6118(class_1304.field_6174).method_7909());
        assertSame(class_1802.field_8577, robot.method_35199().method_5438(0).method_7909());
        say("脱下盔甲");
        // With no free slot, taking the armor off leaves it worn.
        assertSame(class_1802.field_8523, robot.method_6118(class_1304.field_6174).method_7909());
    }
    
    @Test
    void showsEquipmentAfterReply() {
        throwToRobot(class_1802.field_8805);
        say("穿上盔甲");
        assertEquals("[Tordato] 这是我当前的装备：\n我的装备：\n头盔：minecraft:diamond_helmet\n胸甲：空\n护腿：空\n靴子：空\n主手：空\n副手：空\n护甲值：3",
            say("查看装备"));
    }
    
    @Test
    void takesOffOnePieceOrAllIntoInventory() {
        throwToRobot(class_1802.field_8805, class_1802.field_8660);
        say("穿上盔甲");
        say("脱下头盔");
        assertTrue(robot.method_6118(class_1304.field_6169).method_7960());
        assertEquals("[1 minecraft:diamond_helmet]", inventory());
        say("脱下盔甲");
        // Total armor drops to 0 once both pieces are back in the inventory.
        assertEquals(0, robot.getTotalArmor());
        assertEquals("[1 minecraft:diamond_helmet, 1 minecraft:iron_boots]", inventory());
    }
    
    @Test
    void equipsRaisesAndLowersShield() {
        throwToRobot(class_1802.field_8255);
        say("装备盾牌");
        assertSame(class_1802.field_8255, robot.method_6118(class_1304.field_6171).method_7909());
        say("block");
        assertTrue(robot.method_6039());
        say("stop blocking");
        assertFalse(robot.method_6039());
        assertEquals("[Tordato] 好的，我会装备盾牌。", say("equip shield"));
    }
    
    @Test
    void eatsTheNamedFood() {
        throwToRobot(class_1802.field_8229, class_1802.field_8279);
        say("吃面包");
        // One of the 3 bread is eaten.
        assertEquals("[2 minecraft:bread, 1 minecraft:apple]", inventory());
        // A bare "use" names no item, so the reply asks for one.
        assertEquals("[Tordato] 请告诉我要使用什么物品。", say("use"));
    }
    
    @Test
    void neuralNetworkModelClassifiesChat() {
        AIManager.getInstance().useNeuralNetworkModel();
        try {
            // The neural model adds a confidence note to its replies, so only prefixes and
            // substrings are checked.
            assertTrue(say("请跟着我").startsWith("[Tordato] 好的，我会跟着你。"));
            assertTrue(say("follow me").contains("置信度"));
            assertTrue(robot.isFollowing());
            assertTrue(say("xyzzy plugh").startsWith("[Tordato] 我不太确定你的意思。"));
        } finally {
            AIManager.getInstance().useLocalModel();
        }
    }
    
    @Test
    void remoteModelActsOnServiceAnswerThenLocalModelReturns() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer service = AIService.start(0);
        try {
            AIManager.getInstance().useRemoteModel("http://localhost:" + service.getAddress().getPort() + "/", "key");
            assertEquals("[Tordato] 好的，马上执行。", say("follow me"));
            assertTrue(robot.isFollowing());
        } finally {
            service.stop(0);
            AIManager.getInstance().useLocalModel();
        }
        // Once the local model is back, "stop" is answered locally again.
        assertEquals("[Tordato] 好的，我停下了。", say("stop"));
    }
    
    @Test
    void remoteModelWithNoServiceApologises() throws Exception {
        HttpServer service = AIService.start(0);
        // Stopped at once, so the port is closed and the request cannot connect.
        service.stop(0);
        try {
            // No robot action runs when the service cannot be reached.
            AIManager.getInstance().useRemoteModel("http://localhost:" + service.getAddress().getPort() + "/", null);
            assertEquals("[Tordato] 抱歉，我现在无法连接到AI服务。请稍后再试。", say("follow me"));
            assertFalse(robot.isFollowing());
        } finally {
            AIManager.getInstance().useLocalModel();
        }
    }
    
    @Test
    void remoteModelAnswerWithoutJsonFailsToParse() throws Exception {
        HttpServer service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        service.createContext("/", exchange -> {
            // The length 5 matches the 5 bytes of "hello", a body that is not JSON.
            exchange.sendResponseHeaders(200, 5);
            exchange.getResponseBody().write("hello".getBytes());
            exchange.close();
        });
        service.start();
        try {
            AIManager.getInstance().useRemoteModel("http://localhost:" + service.getAddress().getPort() + "/", null);
            assertEquals("[Tordato] 收到回复，但解析失败。", say("follow me"));
        } finally {
            service.stop(0);
            AIManager.getInstance().useLocalModel();
        }
    }
    
    @Test
    void localModelFollowsItsRules() {
        LocalAIModel model = new LocalAIModel();
        model.initialize();
        // Calls the model directly, bypassing chat, so its actions must be run by hand.
        AIResponse response = model.processMessage("跟随", steve, robot);
        assertEquals("好的，我会跟着你。", response.getMessage());
        response.getActions().forEach(action -> action.execute(robot, steve));
        assertTrue(robot.isFollowing());
        assertEquals("我现在正在跟随玩家。", model.processMessage("你好吗", steve, robot).getMessage());
        assertTrue(model.processMessage("help me with this", steve, robot).getMessage().startsWith("我可以"));
    }
}
