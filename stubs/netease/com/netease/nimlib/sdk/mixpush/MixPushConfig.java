// Stand-in for the NetEase IM SDK's MixPushConfig: which vendor push certificates the app uses.
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String honorCertificateName;
}
