// Stand-in for the NetEase ChatKit's IChatInputMenu: hooks that adjust the chat input bar and "more" panel.
package com.netease.yunxin.kit.chatkit.ui;

import android.content.Context;
import android.view.View;

import com.netease.yunxin.kit.common.ui.action.ActionItem;

import java.util.List;

public interface IChatInputMenu {
    default List<ActionItem> customizeInputBar(List<ActionItem> actionItemList) { return actionItemList; }

    default List<ActionItem> customizeInputMore(List<ActionItem> actionItemList) { return actionItemList; }

    default boolean onCustomInputClick(Context context, View view, String action) { return false; }
}
