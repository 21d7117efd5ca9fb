// Stand-in for the Honor push SDK's HonorPushClient. A push service, not rebuilt: init keeps the context
// and whether a token is to be fetched on start; no token comes from it.
package com.hihonor.push.sdk;

import android.content.Context;

public final class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private Context context;
    private boolean autoInitToken;

    private HonorPushClient() {}

    public static HonorPushClient getInstance() { return INSTANCE; }

    public void init(Context context, boolean autoInitToken) {
        this.context = context.getApplicationContext();
        this.autoInitToken = autoInitToken;
    }
}
