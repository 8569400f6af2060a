/*
 * Classifies a chat message into one of fifteen fixed intents with a small feed-forward network
 * that is built and trained in memory, then turns that intent into a reply text and a list of
 * actions. initialize must run first: buildVocabulary fills trainingData and the word index,
 * createNeuralNetwork sizes the input layer from that vocabulary, and trainModel fits the network
 * on the same examples. processMessage encodes a message with the same tokenize and textToVector
 * used in training, takes the most probable softmax output, and hands the label and its
 * probability to generateResponse. The network, vocabulary and initialized flag are instance state
 * shared by all of these steps.
 */
package com.tordato.ai.models;

import com.tordato.ai.AIAction;
import com.tordato.ai.AIModel;
import com.tordato.ai.AIResponse;
import com.tordato.ai.actions.AttackAction;
import com.tordato.ai.actions.EquipArmorAction;
import com.tordato.ai.actions.EquipShieldAction;
import com.tordato.ai.actions.FollowAction;
import com.tordato.ai.actions.MineAction;
import com.tordato.ai.actions.ShowEquipmentAction;
import com.tordato.ai.actions.StopAction;
import com.tordato.ai.actions.UnequipArmorAction;
import com.tordato.ai.actions.UseItemAction;
import com.tordato.ai.actions.UseShieldAction;
import com.tordato.entity.TordatoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_3222;

import org.deeplearning4j.nn.conf.MultiLayerConfiguration;
import org.deeplearning4j.nn.conf.NeuralNetConfiguration;
import org.deeplearning4j.nn.conf.layers.DenseLayer;
import org.deeplearning4j.nn.conf.layers.OutputLayer;
import org.deeplearning4j.nn.multilayer.MultiLayerNetwork;
import org.deeplearning4j.nn.weights.WeightInit;
import org.nd4j.linalg.activations.Activation;
import org.nd4j.linalg.api.ndarray.INDArray;
import org.nd4j.linalg.factory.Nd4j;
import org.nd4j.linalg.learning.config.Adam;
import org.nd4j.linalg.lossfunctions.LossFunctions;

/**
 * 基于神经网络的AI模型实现
 * 
 * 使用DeepLearning4J实现意图分类神经网络
 * 
 * 网络架构：
 * - 输入层：词汇向量（词袋模型）
 * - 隐藏层1：128个神经元，ReLU激活
 * - 隐藏层2：64个神经元，ReLU激活  
 * - 输出层：意图类别数，Softmax激活
 */
public class NeuralNetworkAIModel implements AIModel {
    
    /**
     * Built by createNeuralNetwork and fitted by trainModel; it stays null until initialize runs,
     * so processMessage depends on the initialized check before it calls output.
     */
    private MultiLayerNetwork model;
    /**
     * Set only after all three initialize steps finish and cleared by shutdown; processMessage and
     * isAvailable both read it.
     */
    private boolean initialized = false;
    
    // 词汇表
    private Map<String, Integer> vocabulary;
    /**
     * Width of every bag-of-words vector and of the first layer's input; it is 0 until
     * buildVocabulary runs.
     */
    private int vocabSize = 0;
    
    // 意图类别
    private String[] intentLabels = {
        "equip_armor", "unequip_armor", "equip_shield", "use_shield",
        "use_item", "equip_weapon", "show_equipment",
        "follow", "stop", "mine", "attack",
        "greeting", "thanks", "status", "help"
    };
    /**
     * Output width of the network. Each label number passed to addTrainingExamples is the position
     * of its name in intentLabels, so labels must stay below this count.
     */
    private int numIntents = intentLabels.length;
    
    // 训练数据（简单的词汇-意图对）
    private List<TrainingExample> trainingData;
    
    /**
     * One phrase paired with its intent index into intentLabels.
     */
    private static class TrainingExample {
        String text;
        int label;
        
        TrainingExample(String text, int label) {
            this.text = text;
            this.label = label;
        }
    }
    
    /**
     * Order matters: the network's input size comes from vocabSize, and training encodes examples
     * through the vocabulary, so buildVocabulary must run before both. Calling initialize again
     * rebuilds the vocabulary, the training data and a fresh network.
     */
    @Override
    public void initialize() {
        System.out.println("[Tordato AI] Initializing Neural Network AI Model...");
        
        // 构建词汇表
        buildVocabulary();
        
        // 创建神经网络
        createNeuralNetwork();
        
        // 训练模型
        trainModel();
        
        initialized = true;
        System.out.println("[Tordato AI] Neural Network AI Model initialized successfully!");
        System.out.println("[Tordato AI] Vocabulary size: " + vocabSize);
        System.out.println("[Tordato AI] Number of intents: " + numIntents);
    }
    
    /**
     * 构建词汇表
     * 从训练数据中提取所有唯一词汇
     */
    private void buildVocabulary() {
        // A fresh map on each call; indices are assigned only after every phrase has been
        // tokenized.
        vocabulary = new HashMap<>();
        Set<String> words = new HashSet<>();
        
        // 构建训练数据
        trainingData = new ArrayList<>();
        
        // 装甲相关
        addTrainingExamples(0, // equip_armor
            "穿上盔甲", "戴上盔甲", "装备盔甲", "穿戴盔甲",
            "wear armor", "equip armor", "put on armor",
            "戴头盔", "穿胸甲", "装备护腿", "穿靴子");
        
        // The numeric label is how generateResponse later recovers the intent name, since argmax
        // returns this same index.
        addTrainingExamples(1, // unequip_armor
            "脱下盔甲", "卸下盔甲", "脱掉盔甲", "脱盔甲",
            "remove armor", "take off armor", "unequip armor",
            "脱头盔", "脱胸甲", "卸护腿", "脱靴子");
        
        addTrainingExamples(2, // equip_shield
            "装备盾牌", "拿起盾牌", "装备盾", "拿盾",
            "equip shield", "take shield", "get shield");
        
        addTrainingExamples(3, // use_shield
            "举盾", "防御", "格挡", "用盾牌",
            "举起盾牌", "defend", "block", "use shield",
            "raise shield");
        
        // 物品相关
        addTrainingExamples(4, // use_item
            "吃面包", "喝药水", "使用物品", "吃东西",
            "喝牛奶", "eat bread", "drink potion", 
            "use item", "eat food");
        
        addTrainingExamples(5, // equip_weapon
            "装备剑", "拿起弓", "装备武器", "换武器",
            "拿斧头", "equip sword", "take bow", 
            "equip weapon", "switch weapon");
        
        addTrainingExamples(6, // show_equipment
            "你穿着什么", "查看装备", "看装备", "装备状态",
            "show equipment", "what are you wearing",
            "check equipment");
        
        // 基本指令
        addTrainingExamples(7, // follow
            "跟我来", "跟着我", "跟随", "过来", "来这里",
            "follow me", "come here", "follow", "come with me");
        
        addTrainingExamples(8, // stop
            "停止", "停下", "等等", "别动", "站住",
            "stop", "halt", "wait", "stay", "hold");
        
        addTrainingExamples(9, // mine
            "挖掘", "采矿", "挖矿", "开始挖", "挖方块",
            "mine", "dig", "start mining", "mine blocks");
        
        addTrainingExamples(10, // attack
            "攻击", "战斗", "打怪", "杀敌", "攻击怪物",
            "attack", "fight", "kill", "attack monsters");
        
        // 对话相关
        addTrainingExamples(11, // greeting
            "你好", "嗨", "您好", "早上好", "晚上好",
            "hello", "hi", "hey", "good morning", "good evening");
        
        addTrainingExamples(12, // thanks
            "谢谢", "谢了", "感谢", "多谢",
            "thanks", "thank you", "thanks a lot");
        
        addTrainingExamples(13, // status
            "你好吗", "状态", "你在做什么", "怎么样",
            "how are you", "status", "what are you doing");
        
        addTrainingExamples(14, // help
            "帮助", "你能做什么", "帮我", "能力",
            "help", "what can you do", "assist me");
        
        // 构建词汇表
        for (TrainingExample example : trainingData) {
            // Uses the same tokenize as prediction, so Chinese phrases contribute single
            // characters and English phrases contribute whole lowercase words; for example "put on
            // armor" yields put, on and armor.
            String[] tokens = tokenize(example.text);
            words.addAll(Arrays.asList(tokens));
        }
        
        // 创建词汇索引
        int index = 0;
        // Indices follow HashSet iteration order rather than training order. The same map encodes
        // both training and prediction inputs within one run, so only that consistency matters.
        for (String word : words) {
            vocabulary.put(word, index++);
        }
        vocabSize = vocabulary.size();
    }
    
    /**
     * 添加训练样例
     */
    private void addTrainingExamples(int label, String... examples) {
        // Appends in the order given; a repeated phrase would simply appear twice in the batch.
        for (String example : examples) {
            trainingData.add(new TrainingExample(example, label));
        }
    }
    
    /**
     * 创建神经网络模型
     */
    private void createNeuralNetwork() {
        // Layer sizes: vocabSize inputs, two ReLU hidden layers of 128 and 64 units, and one
        // softmax unit per intent.
        int inputSize = vocabSize;
        int hiddenSize1 = 128;
        int hiddenSize2 = 64;
        int outputSize = numIntents;
        
        // The fixed seed makes weight initialization repeatable across runs. XAVIER init and Adam
        // with learning rate 0.001 apply to every layer, and negative log likelihood on softmax
        // outputs expects the one-hot labels that trainModel builds.
        MultiLayerConfiguration conf = new NeuralNetConfiguration.Builder()
            .seed(123)
            .weightInit(WeightInit.XAVIER)
            .updater(new Adam(0.001))
            .list()
            .layer(0, new DenseLayer.Builder()
                .nIn(inputSize)
                .nOut(hiddenSize1)
                .activation(Activation.RELU)
                .build())
            .layer(1, new DenseLayer.Builder()
                .nIn(hiddenSize1)
                .nOut(hiddenSize2)
                .activation(Activation.RELU)
                .build())
            .layer(2, new OutputLayer.Builder(LossFunctions.LossFunction.NEGATIVELOGLIKELIHOOD)
                .nIn(hiddenSize2)
                .nOut(outputSize)
                .activation(Activation.SOFTMAX)
                .build())
            .build();
        
        // init allocates the parameters; the network cannot be fitted or queried before it.
        model = new MultiLayerNetwork(conf);
        model.init();
        
        System.out.println("[Tordato AI] Neural network created:");
        System.out.println("[Tordato AI] Input: " + inputSize + " -> Hidden1: " + hiddenSize1 
            + " -> Hidden2: " + hiddenSize2 + " -> Output: " + outputSize);
    }
    
    /**
     * 训练模型
     */
    private void trainModel() {
        System.out.println("[Tordato AI] Training neural network...");
        
        // Runs 100 full-batch passes: batchSize is the whole training set, so each fit call sees
        // every example once.
        int epochs = 100;
        int batchSize = trainingData.size();
        
        for (int epoch = 0; epoch < epochs; epoch++) {
            // Both matrices are rebuilt identically on each epoch; row i of input and row i of
            // labels both belong to trainingData item i.
            INDArray input = Nd4j.zeros(new int[]{batchSize, vocabSize});
            INDArray labels = Nd4j.zeros(new int[]{batchSize, numIntents});
            
            for (int i = 0; i < trainingData.size(); i++) {
                TrainingExample example = trainingData.get(i);
                
                // 文本转向量
                INDArray vector = textToVector(example.text);
                // Copies the 1 x vocabSize vector into row i, and the following putScalar sets a
                // single 1.0 at the example's label column to form the one-hot target.
                input.putRow(i, vector);
                
                // 标签转one-hot
                labels.putScalar(new int[]{i, example.label}, 1.0);
            }
            
            // 训练一个epoch
            model.fit(input, labels);
            
            // Logs the loss only after epochs 20, 40, 60, 80 and 100.
            if ((epoch + 1) % 20 == 0) {
                double score = model.score();
                System.out.println("[Tordato AI] Epoch " + (epoch + 1) + "/" + epochs 
                    + ", Loss: " + String.format("%.4f", score));
            }
        }
        
        System.out.println("[Tordato AI] Training completed!");
    }
    
    /**
     * 将文本转换为词袋向量
     */
    private INDArray textToVector(String text) {
        // Binary bag of words: a token that appears twice still sets 1.0, and tokens missing from
        // the vocabulary are dropped, so a message of only unknown words becomes an all-zero row.
        INDArray vector = Nd4j.zeros(new int[]{1, vocabSize});
        
        String[] tokens = tokenize(text);
        for (String token : tokens) {
            Integer index = vocabulary.get(token);
            if (index != null) {
                vector.putScalar(new int[]{0, index}, 1.0);
            }
        }
        
        return vector;
    }
    
    /**
     * 分词（英文按空格分词，中文没有空格，按字分词）
     */
    private String[] tokenize(String text) {
        // Lowercases the text, replaces every character outside a-z, digits, the CJK range and
        // whitespace with a space, then pads each CJK character with spaces so it becomes its own
        // token. For example "Eat Bread!" gives [eat, bread], and "吃面包" gives [吃, 面, 包].
        return text.toLowerCase()
            .replaceAll("[^a-z0-9\\u4e00-\\u9fa5\\s]", " ")
            .replaceAll("([\\u4e00-\\u9fa5])", " $1 ")
            .trim()
            .split("\\s+");
    }
    
    /**
     * Returns a fixed notice without touching the network until initialize has completed.
     */
    @Override
    public AIResponse processMessage(String message, class_3222 player, TordatoEntity robot) {
        if (!initialized) {
            return new AIResponse("AI模型尚未初始化。");
        }
        
        // 文本转向量
        INDArray input = textToVector(message);
        
        // 预测
        INDArray output = model.output(input);
        
        // 获取最高概率的意图
        int predictedIntent = Nd4j.argMax(output, 1).getInt(0);
        // The output is a 1 x numIntents row, so this single index reads the softmax probability
        // of the winning intent. Because fifteen outputs sum to 1, the top value is never below
        // about 0.067.
        double confidence = output.getDouble(predictedIntent);
        
        // The argmax index maps straight back to the name, because training labels were assigned
        // by their position in intentLabels.
        String intent = intentLabels[predictedIntent];
        
        System.out.println("[Tordato AI] Message: \"" + message + "\"");
        System.out.println("[Tordato AI] Predicted intent: " + intent 
            + " (confidence: " + String.format("%.2f%%", confidence * 100) + ")");
        
        return generateResponse(intent, message, player, robot, confidence);
    }
    
    /**
     * 根据意图生成响应
     */
    private AIResponse generateResponse(String intent, String message, class_3222 player, 
                                       TordatoEntity robot, double confidence) {
        List<AIAction> actions = new ArrayList<>();
        String response = "";
        
        // 如果置信度太低，返回不确定的响应
        if (confidence < 0.3) {
            // Any prediction under 0.3 gets this reply with no actions before the switch runs; for
            // example a probability of 0.25 for follow produces no FollowAction.
            return new AIResponse("我不太确定你的意思。你可以说'帮助'来查看我能做什么。");
        }
        
        // Every name in intentLabels has a case here, so the default branch is reached only if a
        // label is added without a matching case.
        switch (intent) {
            case "equip_armor":
                actions.add(new EquipArmorAction());
                // "%.0f%%" rounds the probability to a whole percent, so 0.874 is shown as 87%.
                response = "好的，我会穿上最好的盔甲。" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            case "unequip_armor":
                actions.add(new UnequipArmorAction());
                response = "好的，我会脱下盔甲。" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            case "equip_shield":
                actions.add(new EquipShieldAction());
                response = "好的，我会装备盾牌。" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            case "use_shield":
                actions.add(new UseShieldAction(true));
                response = "好的，我会举起盾牌防御。" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            case "use_item":
                // The item comes from substring checks on the raw message, not from the network.
                // If nothing matches, the reply asks which item to use and no action is added.
                String itemName = extractItemName(message);
                if (itemName != null) {
                    actions.add(new UseItemAction(itemName));
                    response = "好的，我会使用" + itemName + "。" 
                        + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                } else {
                    response = "请告诉我要使用什么物品。";
                }
                break;
                
            case "equip_weapon":
                response = "好的，我会装备武器。" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            case "show_equipment":
                actions.add(new ShowEquipmentAction());
                response = "这是我当前的装备：" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            case "follow":
                actions.add(new FollowAction());
                response = "好的，我会跟着你。" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            case "stop":
                actions.add(new StopAction());
                response = "好的，我停下了。" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            case "mine":
                actions.add(new MineAction());
                response = "好的，我开始挖掘。" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            case "attack":
                actions.add(new AttackAction());
                response = "好的，我会攻击附近的敌人。" 
                    + "(置信度: " + String.format("%.0f%%", confidence * 100) + ")";
                break;
                
            // The greeting, thanks, status and help cases return text only, leaving actions empty.
            case "greeting":
                response = "你好，" + player.method_5477().getString() + "！有什么我可以帮你的吗？";
                break;
                
            case "thanks":
                response = "不客气！很高兴能帮到你。";
                break;
                
            case "status":
                response = generateStatusReport(robot);
                break;
                
            case "help":
                response = generateHelpMessage();
                break;
                
            default:
                response = "我理解了你的意思，但还不确定如何回应。";
                break;
        }
        
        // Every branch after the confidence check returns its text together with the actions list,
        // which may be empty.
        return new AIResponse(response, actions);
    }
    
    /**
     * 从消息中提取物品名称
     */
    private String extractItemName(String message) {
        // Checks run in this order and the first hit wins, so a message naming both bread and milk
        // yields bread. contains is case-sensitive on the unlowered message, so "Bread" does not
        // match bread, while Chinese keywords map to the English names.
        if (message.contains("面包") || message.contains("bread")) {
            return "bread";
        }
        if (message.contains("苹果") || message.contains("apple")) {
            return "apple";
        }
        if (message.contains("药水") || message.contains("potion")) {
            return "potion";
        }
        if (message.contains("牛奶") || message.contains("milk")) {
            return "milk";
        }
        if (message.contains("肉") || message.contains("meat")) {
            return "meat";
        }
        return null;
    }
    
    /**
     * 生成状态报告
     */
    private String generateStatusReport(TordatoEntity robot) {
        StringBuilder status = new StringBuilder();
        
        // Only the first true activity is reported, checked in this order: following, mining, then
        // robot.method_6510().
        if (robot.isFollowing()) {
            status.append("我正在跟随你。");
        } else if (robot.isMining()) {
            status.append("我正在挖掘。");
        } else if (robot.method_6510()) {
            status.append("我正在战斗。");
        } else {
            status.append("我在待命中。");
        }
        
        int armor = robot.getTotalArmor();
        // The armor value is appended only when it is positive.
        if (armor > 0) {
            status.append(" 护甲值：").append(armor).append("。");
        }
        
        float health = robot.method_6032();
        float maxHealth = robot.method_6063();
        // The int casts truncate health, so 19.5 of 20.0 is shown as 19/20.
        status.append(" 生命值：").append((int)health).append("/").append((int)maxHealth).append("。");
        
        return status.toString();
    }
    
    /**
     * 生成帮助信息
     */
    private String generateHelpMessage() {
        // Fixed text that does not depend on intentLabels, so it has to be edited separately when
        // intents change.
        return "我使用神经网络AI理解你的指令！我可以：\n" +
               "- 穿戴和脱下盔甲\n" +
               "- 使用盾牌防御\n" +
               "- 使用物品（食物、药水等）\n" +
               "- 装备武器和工具\n" +
               "- 跟随你、挖掘、战斗\n" +
               "试着用自然语言告诉我你想让我做什么！";
    }
    
    @Override
    public String getModelName() {
        return "Neural Network AI Model (DeepLearning4J)";
    }
    
    @Override
    public boolean isAvailable() {
        // Mirrors the initialized flag, so it is true only between a completed initialize and
        // shutdown.
        return initialized;
    }
    
    @Override
    public void shutdown() {
        // Only clears the flag; after this, processMessage returns the not-initialized notice
        // until initialize runs again.
        initialized = false;
        System.out.println("[Tordato AI] Neural Network AI Model shutdown");
    }
}
