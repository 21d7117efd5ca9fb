// Stand-in for the NetEase IM SDK's MixPushToken: a vendor push token.
package com.netease.nimlib.sdk.mixpush;

public class MixPushToken {
    private final String token;

    public MixPushToken(String token) { this.token = token; }

    public String getToken() { return token; }
}
