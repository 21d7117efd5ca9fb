// Stand-in for the NetEase ChatKit's ChatMessageBean: one message as the chat list shows it.
package com.netease.yunxin.kit.chatkit.ui.model;

import com.netease.yunxin.kit.corekit.im.model.IMMessageInfo;

public class ChatMessageBean {
    private final IMMessageInfo messageData;

    public ChatMessageBean(IMMessageInfo messageData) { this.messageData = messageData; }

    public IMMessageInfo getMessageData() { return messageData; }
}
