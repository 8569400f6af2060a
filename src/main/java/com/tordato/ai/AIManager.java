/*
 * Holds one shared AIManager that owns the active AIModel and sends each chat message to it. The
 * constructor builds and initializes an EmbeddedAIModel as the local model and makes it current,
 * so processMessage works from the first getInstance call. The use* methods swap currentModel.
 * Only the local and remote models are kept in fields, and shutdown closes just those two.
 */
package com.tordato.ai;

import com.tordato.ai.models.EmbeddedAIModel;
import com.tordato.ai.models.LocalAIModel;
import com.tordato.ai.models.NeuralNetworkAIModel;
import com.tordato.ai.models.RemoteAIModel;
import com.tordato.entity.TordatoEntity;

import net.minecraft.class_3222;

/**
 * AI管理器 - 统一管理和调用AI模型
 */
public class AIManager {
    private static AIManager instance;
    private AIModel currentModel;
    private AIModel localModel;
    private AIModel remoteModel;
    
    private AIManager() {
        // 初始化本地模型
        this.localModel = new EmbeddedAIModel();
        this.localModel.initialize();
        
        // 默认使用本地模型
        this.currentModel = localModel;
    }
    
    /**
     * Creates the instance lazily on the first call; later calls return that same object.
     */
    public static AIManager getInstance() {
        if (instance == null) {
            instance = new AIManager();
        }
        return instance;
    }
    
    /**
     * 处理AI消息
     */
    public AIResponse processMessage(String message, class_3222 player, TordatoEntity robot) {
        // A missing or unavailable model gets a fixed fallback AIResponse instead of a call into
        // the model.
        if (currentModel == null || !currentModel.isAvailable()) {
            return new AIResponse("AI模型未初始化或不可用。");
        }
        
        return currentModel.processMessage(message, player, robot);
    }
    
    /**
     * 切换到本地模型
     */
    public void useLocalModel() {
        if (localModel == null) {
            localModel = new LocalAIModel();
            localModel.initialize();
        }
        this.currentModel = localModel;
        System.out.println("[Tordato AI] Switched to local model");
    }
    
    /**
     * 切换到神经网络模型
     */
    public void useNeuralNetworkModel() {
        // Each call builds and initializes a fresh model that is held only as currentModel.
        AIModel neuralModel = new NeuralNetworkAIModel();
        neuralModel.initialize();
        this.currentModel = neuralModel;
        System.out.println("[Tordato AI] Switched to neural network model");
    }
    
    /**
     * 配置并切换到远程模型
     */
    public void useRemoteModel(String apiUrl, String apiKey) {
        // The previous remote model is shut down before it is replaced, so switching URL or key
        // keeps one remote model open.
        if (remoteModel != null) {
            remoteModel.shutdown();
        }
        remoteModel = new RemoteAIModel(apiUrl, apiKey);
        remoteModel.initialize();
        this.currentModel = remoteModel;
        System.out.println("[Tordato AI] Switched to remote model: " + apiUrl);
    }
    
    /**
     * 获取当前模型
     */
    public AIModel getCurrentModel() {
        return currentModel;
    }
    
    /**
     * 清理所有模型
     */
    public void shutdown() {
        if (localModel != null) {
            localModel.shutdown();
        }
        if (remoteModel != null) {
            remoteModel.shutdown();
        }
    }
}
