// Stand-in for the NetEase IM UIKit's IMKitClient. A sign-in service, not rebuilt: it keeps the options
// and login info it is given, and loginIM answers on the main looper, success when the account and
// token are non-empty and failure otherwise.
package com.netease.yunxin.kit.corekit.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.yunxin.kit.corekit.im.login.LoginCallback;

public final class IMKitClient {
    private static final int ERROR_ACCOUNT_OR_TOKEN = 302;

    private static Context context;
    private static SDKOptions options;
    private static LoginInfo loginInfo;

    private IMKitClient() {}

    /** Starts the SDK; the stand-in has nothing to start beyond keeping the settings. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        config(context, loginInfo, options);
    }

    /** Configures the SDK without starting it. */
    public static void config(Context context, LoginInfo loginInfo, SDKOptions options) {
        IMKitClient.context = context.getApplicationContext();
        IMKitClient.loginInfo = loginInfo;
        IMKitClient.options = options;
    }

    public static void loginIM(LoginInfo info, LoginCallback<LoginInfo> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
                loginInfo = info;
                callback.onSuccess(info);
            } else {
                callback.onError(ERROR_ACCOUNT_OR_TOKEN, "account or token is empty");
            }
        });
    }
}
