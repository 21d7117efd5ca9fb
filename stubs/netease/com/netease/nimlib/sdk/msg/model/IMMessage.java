// Stand-in for the NetEase IM SDK's IMMessage: one chat message with its attachment text and push payload.
package com.netease.nimlib.sdk.msg.model;

import java.util.Map;

public class IMMessage {
    private final String attachStr;
    private final Map<String, Object> pushPayload;

    public IMMessage(String attachStr, Map<String, Object> pushPayload) {
        this.attachStr = attachStr;
        this.pushPayload = pushPayload;
    }

    public String getAttachStr() { return attachStr; }

    public Map<String, Object> getPushPayload() { return pushPayload; }

    /** The message object itself; the stand-in wraps no other. */
    public IMMessage getRealMsgObj() { return this; }
}
