// Stand-in for the NetEase IM SDK's StatusBarNotificationFilter: decides whether a message is notified.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface StatusBarNotificationFilter {
    enum FilterPolicy { PERMIT, DENY }

    FilterPolicy apply(IMMessage message);
}
