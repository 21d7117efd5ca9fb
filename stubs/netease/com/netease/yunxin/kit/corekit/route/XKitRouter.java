// Stand-in for the NetEase UIKit's XKitRouter: keeps a page class for each route path and navigates by
// starting the registered activity (single-top, so a page already on top is not stacked again).
package com.netease.yunxin.kit.corekit.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class XKitRouter {
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    private XKitRouter() {}

    public static void registerRouter(String path, Class<?> page) { ROUTES.put(path, page); }

    public static Navigator withKey(String path) { return new Navigator(path); }

    public static final class Navigator {
        private final String path;
        private Context context;

        private Navigator(String path) { this.path = path; }

        public Navigator withContext(Context context) {
            this.context = context;
            return this;
        }

        /** Starts the page registered for the path; false when there is none or no context. */
        public boolean navigate() {
            Class<?> page = ROUTES.get(path);
            if (page == null || context == null) return false;
            Intent intent = new Intent(context, page).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
    }
}
