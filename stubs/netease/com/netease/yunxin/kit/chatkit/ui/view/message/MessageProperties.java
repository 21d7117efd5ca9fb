// Stand-in for the NetEase ChatKit's MessageProperties: how the chat page looks.
package com.netease.yunxin.kit.chatkit.ui.view.message;

import android.graphics.drawable.Drawable;

public class MessageProperties {
    public boolean showTitleBar = true;
    public boolean showTitleBarRightIcon = true;
    public Drawable chatViewBackground;
}
