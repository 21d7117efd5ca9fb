// Stand-in for the NetEase IM SDK's mix-push HonorPushMessageService: the Service base that the Honor
// push channel calls. A new token goes to the mix-push token observers; messages need no handling here.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.push.sdk.HonorPushDataMsg;

public class HonorPushMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
        MixPushServiceObserve.notifyMixPushToken(new MixPushToken(token));
    }

    public void onMessageReceived(HonorPushDataMsg message) {
    }
}
