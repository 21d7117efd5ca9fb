// Stand-in for the NetEase IM UIKit's conversation info: the user a conversation is with.
package com.netease.yunxin.kit.corekit.im.model;

public class ConversationInfo {
    private final UserInfo userInfo;

    public ConversationInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    public UserInfo getUserInfo() { return userInfo; }
}
