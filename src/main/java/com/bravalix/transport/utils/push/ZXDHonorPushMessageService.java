/*
 * Handles Honor push callbacks through the NetEase mix-push base service. A new token is logged
 * and shown as a toast; each pass-through data message is first handed to the base class, then
 * serialized with Gson and shown as a toast.
 */
package com.bravalix.transport.utils.push;

import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.netease.nimlib.sdk.mixpush.HonorPushMessageService;
import com.bravalix.transport.utils.trace.ToastUtils;

public class ZXDHonorPushMessageService extends HonorPushMessageService {
    private static final String TAG = "DemoHonorPushMessageService";
    
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * 获取荣耀推送token成功时的回调接口
     * @param token 获取成功的token
     */
    @Override
    public void onNewToken(String token) {
        Log.i(TAG, " onNewToken, token=" + token);
        // Gson turns the token string into a quoted JSON string before it is shown.
        ToastUtils.INSTANCE.showToast(this,new Gson().toJson(token));
    }

    /**
     * 接收透传消息的回调接口
     * @param hihonorPushDataMsg 消息内容
     */
    @Override
    public void onMessageReceived(HonorPushDataMsg hihonorPushDataMsg) {
        // The base class handles the message before the toast, so its processing does not depend
        // on the toast.
        super.onMessageReceived(hihonorPushDataMsg);
        ToastUtils.INSTANCE.showToast(this,new Gson().toJson(hihonorPushDataMsg));
    }

}
