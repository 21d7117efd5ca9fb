// Stand-in for the NetEase IM SDK's CustomNotification: a custom system notification with its content.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private String content;

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }
}
