// Stand-in for the NetEase ConversationKit's ItemClickListener: clicks on a conversation list item.
package com.netease.yunxin.kit.conversationkit.ui;

import android.content.Context;

import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean;

public interface ItemClickListener {
    boolean onClick(Context context, ConversationBean data, int position);

    boolean onAvatarClick(Context context, ConversationBean data, int position);
}
