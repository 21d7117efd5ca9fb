/*
 * Starts the location-reporting service for the activity's current order when the activity calls
 * this main-thread callback.
 */
package com.bravalix.transport.main.fragment.order

import android.content.Intent
import com.bravalix.transport.frame.BaseFeatureActivity
import com.bravalix.transport.service.HandlerReportLocationService

class ReportLocationListener(val activity: OrderDetailActivity)  : BaseFeatureActivity.MainThreadListener{

    override fun setMainThread() {
        //开启上报位置的服务
        val handleIntent = Intent(activity, HandlerReportLocationService::class.java)
        // The order number travels under the "ORDER_NUM" extra key.
        handleIntent.putExtra("ORDER_NUM", activity.orderNum)
        activity.startService(handleIntent)
    }
}
