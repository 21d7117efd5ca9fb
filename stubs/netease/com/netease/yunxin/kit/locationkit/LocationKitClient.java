// Stand-in for the NetEase UIKit's LocationKitClient: the location-message component, kept initialised.
package com.netease.yunxin.kit.locationkit;

import android.content.Context;

public final class LocationKitClient {
    private static Context context;

    private LocationKitClient() {}

    public static void init(Context context) { LocationKitClient.context = context.getApplicationContext(); }
}
