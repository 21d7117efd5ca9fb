// Stand-in for the NetEase IM SDK's Observer: a callback registered with an observe service.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
