// Stand-in for the NetEase IM SDK's MixPushServiceObserve: keeps the push-token observers and hands
// them each new token (HonorPushMessageService.onNewToken does so).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

public class MixPushServiceObserve {
    private static final List<Observer<MixPushToken>> TOKEN_OBSERVERS = new ArrayList<>();

    public void observeMixPushToken(Observer<MixPushToken> observer, boolean register) {
        if (register) TOKEN_OBSERVERS.add(observer); else TOKEN_OBSERVERS.remove(observer);
    }

    public static void notifyMixPushToken(MixPushToken token) {
        for (Observer<MixPushToken> observer : new ArrayList<>(TOKEN_OBSERVERS)) observer.onEvent(token);
    }
}
