// Stand-in for the NetEase UIKit's ActionItem: one entry of the chat input bar or "more" panel.
package com.netease.yunxin.kit.common.ui.action;

public class ActionItem {
    private final String action;

    public ActionItem(String action) { this.action = action; }

    public String getAction() { return action; }
}
