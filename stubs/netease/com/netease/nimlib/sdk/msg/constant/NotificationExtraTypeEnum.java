// Stand-in for the NetEase IM SDK's NotificationExtraTypeEnum: what a status-bar notification carries.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationExtraTypeEnum { MESSAGE }
