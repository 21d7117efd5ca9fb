// Stand-in for the NetEase ConversationKit's ConversationBean: one item of the conversation list.
package com.netease.yunxin.kit.conversationkit.ui.model;

import com.netease.yunxin.kit.corekit.im.model.ConversationInfo;

public class ConversationBean {
    private final ConversationInfo infoData;

    public ConversationBean(ConversationInfo infoData) { this.infoData = infoData; }

    public ConversationInfo getInfoData() { return infoData; }
}
