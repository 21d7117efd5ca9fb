// Stand-in for the NetEase ConversationKit's ConversationKitClient: keeps the conversation list settings.
package com.netease.yunxin.kit.conversationkit.ui;

public final class ConversationKitClient {
    private static ConversationUIConfig conversationUIConfig;

    private ConversationKitClient() {}

    public static void setConversationUIConfig(ConversationUIConfig config) { conversationUIConfig = config; }

    public static ConversationUIConfig getConversationUIConfig() { return conversationUIConfig; }
}
