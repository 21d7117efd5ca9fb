/*
 * Uploads a local file to Qiniu cloud storage in two steps: it first asks the app backend for
 * upload credentials for a freshly generated cloud path, then passes the file to a Qiniu
 * UploadManager with the key and token that came back. The backend request is signed by SignUtils
 * and carries the stored access token as a bearer header. The caller learns the result only
 * through UploadListener. When the backend rejects the request or the network call fails, the
 * loading indicator is hidden and a toast is shown, and the listener is not called.
 */
package com.bravalix.transport.utils.oss

import android.content.Context
import android.util.Log
import com.qiniu.android.common.AutoZone
import com.qiniu.android.common.FixedZone
import com.qiniu.android.common.Zone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.bravalix.transport.authentication.entry.response.FetchUploadInfoResponseDTO
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.ui.loading.HttpProgress
import com.bravalix.transport.utils.random.RandomValueUtil
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object OssUtils {

    fun uploadData(
        context: Context, uri: String, listener: UploadListener
    ) {
        val params = mutableMapOf<String, Any?>()
        // The path combines the current date digits, the epoch milliseconds and a random value, so
        // repeated uploads get distinct names; the extension is always .png whatever the source
        // file is.
        val cloudPath = "drivers/auth/${DateUtils.fetchCurrentDateDigits()}/${(System.currentTimeMillis())}${
            RandomValueUtil.getRandomNumber(4)
        }.png"
        params["cloudPath"] = cloudPath
        // The signature headers are computed over the map that holds cloudPath, which is the same
        // value sent to uploadInfo below.
        val generateSign = SignUtils.getHeaderMap(params)
        val generateHeader = mutableMapOf<String, Any>()
        generateHeader["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        // The call is enqueued asynchronously, so uploadData returns at once and all outcomes
        // arrive in the callback.
        HttpManager.get().provideNormalService(false).uploadInfo(
            generateSign, generateHeader, cloudPath
        ).enqueue(object : Callback<FetchUploadInfoResponseDTO?> {
            override fun onResponse(
                call: Call<FetchUploadInfoResponseDTO?>,
                response: Response<FetchUploadInfoResponseDTO?>
            ) {
                Logger.d("fetch upload info success", "response code = ${response.body()?.code}")
                // Only the string code "0" counts as success; a null body yields null here and
                // falls through to the error toast.
                if (response.body()?.code == "0") {
                    if (response.body() != null) {
                        val zoneAuto: Zone = AutoZone()
                        val zoneCustom = FixedZone.createWithRegionId("z0")
                        // Concurrent chunk upload needs resumable upload v2, so both settings are
                        // set together here.
                        val configuration: Configuration = Configuration.Builder()
                            .connectTimeout(90) // 连接时间
                            .useHttps(true) // 是否使用https上传域名
                            .useConcurrentResumeUpload(true) // 使用并发上传，使用并发分片上传要求RESUME_UPLOAD_VERSION_V2
                            .resumeUploadVersion(Configuration.RESUME_UPLOAD_VERSION_V2)
                            .concurrentTaskCount(3) // 并发任务个数
                            .responseTimeout(90) // 服务器响应超时
                            .recorder(null) // recorder分片上传时，已上传片记录器
                            .recorder(null, null) // keyGen分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                            .zone(zoneCustom) // 设置区域
                            .build()
                        val uploadManager = UploadManager(configuration)
                        // The backend-issued key and token decide where Qiniu stores the file; the
                        // trailing null leaves the upload options at their defaults.
                        uploadManager.put(
                            uri, response.body()?.data?.uploadFileOptions?.formData?.key.toString(),
                            response.body()?.data?.uploadFileOptions?.formData?.token.toString(),
                            { key: String?, info: ResponseInfo, res: JSONObject? ->
                                if (info.isOK) {
                                    Logger.i("fetch qi niu", "Upload Success")
                                    Log.i("fetch qi niu", "info $info")
                                    Log.i("fetch qi niu", "res $res")
                                    // The success path passes the backend's fileURL, not anything
                                    // from Qiniu's reply, and does not hide the loading indicator,
                                    // so the listener has to dismiss it.
                                    listener.uploadSuccessListener(response.body()?.data?.fileURL.toString())
                                } else {
                                    HttpProgress.instance.hideLoading()
                                    Logger.i("fetch qi niu", "Upload Fail")
                                    // The error callback also receives the backend's fileURL, even
                                    // though the upload failed.
                                    listener.uploadErrorListener(response.body()?.data?.fileURL.toString())
                                }
                            }, null
                        )
                    }
                } else {
                    HttpProgress.instance.hideLoading()
                    ToastUtils.showToast(context, response.body()?.message.toString())
                }
            }

            override fun onFailure(call: Call<FetchUploadInfoResponseDTO?>, t: Throwable) {
                HttpProgress.instance.hideLoading()
                // The toast appears only if the throwable carries a message, and its text comes
                // from ApiException.handleException rather than from that message.
                t.message?.apply {
                    ToastUtils.showToast(context, ApiException.handleException(t, t.hashCode()).toString())
                }
            }
        })
    }

    interface UploadListener {
        fun uploadSuccessListener(fileUrl: String)
        fun uploadErrorListener(fileUrl: String)
    }
}
