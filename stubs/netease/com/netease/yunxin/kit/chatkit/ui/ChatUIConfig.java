// Stand-in for the NetEase ChatKit's ChatUIConfig: the chat page settings given to ChatKitClient.
package com.netease.yunxin.kit.chatkit.ui;

import com.netease.yunxin.kit.chatkit.ui.view.message.MessageProperties;

public class ChatUIConfig {
    public MessageProperties messageProperties;
    public IChatInputMenu chatInputMenu;
}
