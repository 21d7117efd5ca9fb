package com.bravalix.transport.utils.im;

import android.view.ViewGroup;

import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;

/**
 * Base of the app's custom chat messages. Once the item frame exists, the subclass fills its
 * message container in addViewToMessageContainer.
 */
public class NormalChatBaseMessageViewHolder extends ChatBaseMessageViewHolder {

    public NormalChatBaseMessageViewHolder(ChatBaseMessageViewHolderBinding parent, int viewType) {
        super(parent, viewType);
        addViewToMessageContainer();
    }

    /**
     * Empties the message container; subclasses then add their own layout to it.
     */
    protected void addViewToMessageContainer() {
        getMessageContainer().removeAllViews();
    }

    public ViewGroup getMessageContainer() {
        return baseViewBinding.messageContainer;
    }
}
