/*
 * Keeps the app's access token, messaging token and account, privacy-consent flag and a map state
 * string in one private SharedPreferences file named USER_INFO. Callers take the single instance
 * from get() and call init once with a Context, then use the save, fetch and remove methods. The
 * preferences handle lives in the companion object, so every call shares it.
 */
package com.bravalix.transport.utils.setting

import android.content.Context
import android.content.SharedPreferences

class AppSetting {


    companion object {
        /**
         * Null until init runs. Before then every save and remove does nothing, and every fetch
         * returns null instead of its default.
         */
        private var mSp: SharedPreferences? = null
        private var instance: AppSetting? = null

        private val getInstance: AppSetting
            get() {
                if (instance == null) instance = AppSetting()
                return instance!!
            }

        /**
         * Synchronized, so the lazy creation in getInstance runs for one caller at a time.
         */
        @Synchronized
        fun get(): AppSetting {
            return getInstance
        }
    }

    fun init(context: Context) {
        mSp = context.getSharedPreferences("USER_INFO", Context.MODE_PRIVATE)
    }

    /**
     * 是否保存同意隐私协议的状态值
     */
    fun savePrivacyStatus(isPrivacy: Boolean) {
        val editor = mSp?.edit()
        editor?.putBoolean("SAVE_PRIVACY_STATUS", isPrivacy)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // fetch made right after sees the new value.
        editor?.apply()
    }

    fun fetchPrivacyStatus(): Boolean? {
        return mSp?.getBoolean("SAVE_PRIVACY_STATUS", false)
    }

    /**
     * accessToken
     */
    fun saveAccessToken(accessToken:String){
        val editor = mSp?.edit()
        editor?.putString("SAVE_ACCESS_TOKEN", accessToken)
        editor?.apply()
    }
    fun fetchAccessToken(): String? {
        // After init, a missing token comes back as an empty string. A null result therefore means
        // init has not run.
        return mSp?.getString("SAVE_ACCESS_TOKEN", "")
    }
    fun removeAccessToken() {
        val editor = mSp?.edit()
        editor?.remove("SAVE_ACCESS_TOKEN")
        editor?.apply()
    }

    /**
     * IMToken
     */

    fun saveIMToken(imToken:String){
        val editor = mSp?.edit()
        editor?.putString("SAVE_ACCESS_IM_TOKEN", imToken)
        editor?.apply()
    }
    fun fetchIMToken(): String? {
        return mSp?.getString("SAVE_ACCESS_IM_TOKEN", "")
    }
    fun removeIMToken() {
        val editor = mSp?.edit()
        editor?.remove("SAVE_ACCESS_IM_TOKEN")
        editor?.apply()
    }


    /**
     * IMAccount
     */

    fun saveIMAccount(account:String){
        val editor = mSp?.edit()
        editor?.putString("SAVE_ACCESS_IM_ACCOUNT", account)
        editor?.apply()
    }
    fun fetchIMAccount(): String? {
        return mSp?.getString("SAVE_ACCESS_IM_ACCOUNT", "")
    }
    fun removeIMAccount() {
        val editor = mSp?.edit()
        editor?.remove("SAVE_ACCESS_IM_ACCOUNT")
        editor?.apply()
    }

    /**
     * 地图
     */
    fun saveMapState(mapState:String){
        val editor = mSp?.edit()
        editor?.putString("SAVE_MAP_STATE", mapState)
        editor?.apply()
    }
    fun fetchMapState(): String? {
        return mSp?.getString("SAVE_MAP_STATE", "")
    }


}
