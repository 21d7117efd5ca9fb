// Stand-in for the NetEase ConversationKit's ConversationUIConfig: the conversation list settings.
package com.netease.yunxin.kit.conversationkit.ui;

public class ConversationUIConfig {
    public boolean showTitleBar = true;
    public ItemClickListener itemClickListener;
}
