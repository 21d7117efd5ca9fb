// Stand-in for the NetEase IM UIKit's CustomAttachment: a custom message attachment of a registered type.
// Its JSON text (a message's attachStr) is {"type":<type>,"data":<packData()>}; parseData gets the "data" object.
package com.netease.yunxin.kit.corekit.im.custom;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CustomAttachment {
    private final int type;

    public CustomAttachment(int type) { this.type = type; }

    public int getType() { return type; }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);

    public String getContent() { return null; }

    public void fromJson(String json) throws JSONException { parseData(new JSONObject(json).getJSONObject("data")); }
}
