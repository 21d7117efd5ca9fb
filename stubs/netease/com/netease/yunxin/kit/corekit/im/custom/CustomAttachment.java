// Stand-in for the NetEase IM UIKit's CustomAttachment: a custom message attachment of a registered type,
// serialised through packData and read back through parseData.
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

    public String toJson() { return packData().toString(); }

    public void fromJson(String json) throws JSONException { parseData(new JSONObject(json)); }
}
