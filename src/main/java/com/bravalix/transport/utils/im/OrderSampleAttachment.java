/*
 * Holds the order fields of a custom IM message attachment: the base class passes the received
 * JSON to parseData, which fills title, target id, target type and content, and getContent returns
 * the content field.
 */
package com.bravalix.transport.utils.im;

import com.netease.yunxin.kit.corekit.im.custom.CustomAttachment;
import com.bravalix.transport.utils.trace.Logger;

import org.json.JSONObject;

public class OrderSampleAttachment extends CustomAttachment {

    private String title, targetId, targetType, content;


    public OrderSampleAttachment() {
        super(1);
        Logger.INSTANCE.d("fetch","我执行了 OrderSampleAttachment");

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();

        try {
            Logger.INSTANCE.d("fetch"," packData IM 自定义消息");

        } catch (Exception e) {
            Logger.INSTANCE.d("fetch","packData IM 自定义消息错误"+e.getMessage());

        }

        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // Keys are read in this order, and getString throws on a missing key. Fields before
            // the missing one are set, the rest keep their prior values, and the catch only logs.
            content = data.getString("content");
            targetType = data.getString("targetType");
            targetId = data.getString("targetId");
            title = data.getString("title");
            Logger.INSTANCE.d("fetch"," parseData IM 自定义消息"+title);

        } catch (Exception e) {
            Logger.INSTANCE.d("fetch"," parseData IM 自定义消息错误"+e.getMessage());
        }
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
