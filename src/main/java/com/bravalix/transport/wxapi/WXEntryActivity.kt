package com.bravalix.transport.wxapi

import android.app.Activity
import android.os.Bundle
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // false skips the app signature check when creating the API.
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
    }



}
