// Stand-in for the NetEase IM UIKit's IMMessageInfo: the kit's wrapper around one IM message.
package com.netease.yunxin.kit.corekit.im.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class IMMessageInfo {
    private final IMMessage message;

    public IMMessageInfo(IMMessage message) { this.message = message; }

    public IMMessage getMessage() { return message; }
}
