// Stand-in for the NetEase ChatKit's ChatKitClient: keeps the chat settings and the custom message types,
// each with its attachment class and view holder class, and builds both for a type.
package com.netease.yunxin.kit.chatkit.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.view.message.viewholder.ChatBaseMessageViewHolder;
import com.netease.yunxin.kit.corekit.im.custom.CustomAttachment;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public final class ChatKitClient {
    private static final Map<Integer, Class<? extends CustomAttachment>> ATTACHMENTS = new HashMap<>();
    private static final Map<Integer, Class<? extends ChatBaseMessageViewHolder>> VIEW_HOLDERS = new HashMap<>();
    private static ChatUIConfig chatUIConfig;

    private ChatKitClient() {}

    public static void setChatUIConfig(ChatUIConfig config) { chatUIConfig = config; }

    public static ChatUIConfig getChatUIConfig() { return chatUIConfig; }

    public static void addCustomAttach(int type, Class<? extends CustomAttachment> attachment) { ATTACHMENTS.put(type, attachment); }

    public static void addCustomViewHolder(int type, Class<? extends ChatBaseMessageViewHolder> holder) { VIEW_HOLDERS.put(type, holder); }

    /** Reads an attachment of a registered type from its JSON text; null for an unregistered type. */
    public static CustomAttachment parseAttachment(int type, String json) throws JSONException {
        Class<? extends CustomAttachment> cls = ATTACHMENTS.get(type);
        if (cls == null) return null;
        CustomAttachment attachment = newInstance(cls, new Class<?>[0]);
        attachment.fromJson(json);
        return attachment;
    }

    /** Builds the view holder registered for a message type inside a new item frame; null for an unregistered type. */
    public static ChatBaseMessageViewHolder createViewHolder(ViewGroup parent, int type) {
        Class<? extends ChatBaseMessageViewHolder> cls = VIEW_HOLDERS.get(type);
        if (cls == null) return null;
        ChatBaseMessageViewHolderBinding binding = ChatBaseMessageViewHolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return newInstance(cls, new Class<?>[] {ChatBaseMessageViewHolderBinding.class, int.class}, binding, type);
    }

    private static <T> T newInstance(Class<T> cls, Class<?>[] types, Object... args) {
        try {
            return cls.getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }
}
