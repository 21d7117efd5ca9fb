// Stand-in for the NetEase ChatKit's ChatBaseMessageViewHolder: the base of the view holders registered
// with ChatKitClient.addCustomViewHolder, built from the item frame binding and the message type.
package com.netease.yunxin.kit.chatkit.ui.view.message.viewholder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;

public abstract class ChatBaseMessageViewHolder extends RecyclerView.ViewHolder {
    protected final ChatBaseMessageViewHolderBinding baseViewBinding;
    /** The item's root view. */
    protected final ViewGroup parent;
    protected ChatMessageBean currentMessage;

    public ChatBaseMessageViewHolder(ChatBaseMessageViewHolderBinding parent, int viewType) {
        super(parent.getRoot());
        this.baseViewBinding = parent;
        this.parent = parent.getRoot();
    }

    /** Binds a message; lastMessage is the one shown before it, or null. */
    public void bindData(ChatMessageBean data, ChatMessageBean lastMessage) {
        currentMessage = data;
    }
}
