package com.bravalix.transport.utils.exit

import com.bravalix.transport.utils.setting.AppSetting

//退出工具类

object ExitUtils {
    //退出登录
    fun exit() {
        //将存储中token移除 相当于清除登录信息
        AppSetting.get().removeAccessToken()
    }
}
