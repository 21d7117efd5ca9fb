// Stand-in for the NetEase IM SDK's StatusBarNotificationConfig: how incoming messages are notified.
package com.netease.nimlib.sdk;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum;

public class StatusBarNotificationConfig {
    public NotificationExtraTypeEnum notificationExtraType;
    public Class<? extends Activity> notificationEntrance;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean showBadge = true;
    public StatusBarNotificationFilter notificationFilter;
}
