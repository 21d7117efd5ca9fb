// Stand-in for the NetEase IM SDK's MsgServiceObserve: keeps the registered observers. An incoming
// custom notification is handed to them with MsgServiceObserve.notifyCustomNotification (on the main thread).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgServiceObserve {
    private static final List<Observer<CustomNotification>> NOTIFICATION_OBSERVERS = new ArrayList<>();
    private static final List<Observer<List<IMMessage>>> MESSAGE_OBSERVERS = new ArrayList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        if (register) NOTIFICATION_OBSERVERS.add(observer); else NOTIFICATION_OBSERVERS.remove(observer);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) MESSAGE_OBSERVERS.add(observer); else MESSAGE_OBSERVERS.remove(observer);
    }

    /**
     * Calls observers synchronously on the caller's thread, over a copy so one may unregister
     * mid-call; the real SDK delivers these events itself.
     */
    public static void notifyCustomNotification(CustomNotification notification) {
        for (Observer<CustomNotification> observer : new ArrayList<>(NOTIFICATION_OBSERVERS)) observer.onEvent(notification);
    }

    public static void notifyReceiveMessage(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer : new ArrayList<>(MESSAGE_OBSERVERS)) observer.onEvent(messages);
    }
}
