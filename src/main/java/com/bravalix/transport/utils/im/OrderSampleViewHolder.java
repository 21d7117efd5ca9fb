/*
 * Renders an order message in the chat list: addViewToMessageContainer inflates the order layout
 * into the message container. bindData then fills the title and content from the raw attachment
 * string and wires a button that opens the order detail screen with the message's target id.
 */
package com.bravalix.transport.utils.im;

import android.content.Intent;
import android.view.LayoutInflater;

import com.google.gson.Gson;
import com.netease.yunxin.kit.chatkit.ui.databinding.ChatBaseMessageViewHolderBinding;
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean;
import com.bravalix.transport.main.fragment.order.OrderDetailActivity;
import com.bravalix.transport.utils.trace.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSampleViewHolder extends NormalChatBaseMessageViewHolder {
    private NormalChatOrderViewHolderBinding textBinding;

    public OrderSampleViewHolder(ChatBaseMessageViewHolderBinding parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected void addViewToMessageContainer() {
        super.addViewToMessageContainer();
        // textBinding is assigned only here, so bindData depends on this having run first; the
        // last argument attaches the inflated layout to the container.
        textBinding = NormalChatOrderViewHolderBinding.inflate(LayoutInflater.from(parent.getContext()), getMessageContainer(), true);
    }

    @Override
    public void bindData(ChatMessageBean data, ChatMessageBean messageBean) {
        super.bindData(data, messageBean);

        if (data.getMessageData().getMessage().getAttachStr()!=null){
            try {
                // Reads the attachment's "data" object, the one parseData gets. A missing "title"
                // or "content" key throws before the click listener is set.
                JSONObject obj = new JSONObject(data.getMessageData().getMessage().getAttachStr()).getJSONObject("data");
                textBinding.messageTitle.setText(obj.getString("title"));
                textBinding.messageContent.setText(obj.getString("content"));
                // The lambda keeps obj and reads targetId only when clicked. If that key is
                // missing, the exception is printed and the detail screen still starts, without an
                // ORDER_NUM extra.
                textBinding.messageBtn.setOnClickListener(v -> {
                    Intent intent = new Intent(parent.getContext(), OrderDetailActivity.class);
                    try {
                        intent.putExtra("ORDER_NUM",obj.getString("targetId"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    parent.getContext().startActivity(intent);
                });


            } catch (Exception e) {
                // After any parse failure, the title, content and button keep whatever they showed
                // before.
                e.printStackTrace();
            }
        }


        Logger.INSTANCE.d("fetch","我执行了 哈哈"+new Gson().toJson(data));
    }

}
