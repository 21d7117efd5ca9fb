// Stand-in for the NetEase UIKit's XKitRouter: keeps the page class registered for each route path.
package com.netease.yunxin.kit.corekit.route;

import java.util.HashMap;
import java.util.Map;

public final class XKitRouter {
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    private XKitRouter() {}

    public static void registerRouter(String path, Class<?> page) { ROUTES.put(path, page); }
}
