package com.bravalix.transport.main.viewmodel

import android.content.Context
import android.os.Environment

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.service.OnFileDownloadListener
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.order.entry.request.FetchOrderListRequestDTO
import com.bravalix.transport.main.fragment.order.entry.response.FetchOrderListResponseDTO
import com.bravalix.transport.utils.act.AppUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.update.HProgressDialogUtils

import java.io.File

import kotlin.math.roundToInt

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeVM: BaseViewModel() {

    var fetchMsgCountSuccess: SingleLiveEvent<String> = SingleLiveEvent()

    var fetchOrderListSuccess: SingleLiveEvent<FetchOrderListResponseDTO> = SingleLiveEvent()

    var fetchRequestError: SingleLiveEvent<String> = SingleLiveEvent()

    var fetchAppVersionSuccess: SingleLiveEvent<String> = SingleLiveEvent()

    var fetchDownloadApkSuccess: SingleLiveEvent<String> = SingleLiveEvent()

    fun requestMsgCount() {
        val paramsMap = HashMap<String, Any>()
        paramsMap["serverType"] = "2"
        val signMap = SignUtils.getHeaderMap(paramsMap)
        val headerMap = HashMap<String, Any>()
        headerMap["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        HttpManager.get().provideNormalService(true)
            .fetchUnreadCount(signMap, headerMap, "2").enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    try {
                        Logger.d("fetch msg count success", "response = ${response.body()}")
                        val jsonObject = JSONObject(response.body())
                        val code = jsonObject.getString("code")
                        if (code == "0") {
                            fetchMsgCountSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = jsonObject.getString("message")
                        }

                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    if (t.message != null) {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }

            })
    }

    fun requestOrderList(current: Int, orderStatus: Int) {
        val paramsMap = HashMap<String, Any>()
        paramsMap["current"] = current
        paramsMap["size"] = 10
        paramsMap["orderStatus"] = orderStatus
        val currentTime = DateUtils.calculateDate(DateUtils.fetchCurrentTime(),  -365)
        val startDate = "${currentTime.substring(0, 10)} 00:00:00"
        paramsMap["startDate"] = startDate
        val endDate = "${DateUtils.fetchCurrentDate()} 00:00:00"
        paramsMap["endDate"] = endDate
        val signMap = SignUtils.getHeaderMap(paramsMap)

        val headerMap = HashMap<String, Any>()
        headerMap["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        val requestDTO = FetchOrderListRequestDTO()
        requestDTO.current = current
        requestDTO.size = 10
        requestDTO.startDate = startDate
        requestDTO.endDate = endDate
        requestDTO.orderStatus = orderStatus
        HttpManager.get().provideNormalService(false)
            .orderList(signMap, headerMap, requestDTO).enqueue(object : Callback<FetchOrderListResponseDTO> {
                override fun onResponse(
                    call: Call<FetchOrderListResponseDTO?>,
                    response: Response<FetchOrderListResponseDTO?>
                ) {
                    Logger.d("fetch order list  success ", Gson().toJson(response.body()))
                    if (response.body() != null && response.body()!!.code == "0") {
                        fetchOrderListSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message ?: response.message()
                    }
                }

                override fun onFailure(call: Call<FetchOrderListResponseDTO?>, t: Throwable) {
                    if (t.message != null) {
                        fetchRequestError.value = t.message.toString()
                    }
                }

            })

    }

    fun requestAppVersion() {
        val paramsMap = HashMap<String, Any>()
        paramsMap["appName"] = "zxd-transport-driver"
        paramsMap["platformType"] = "1"
        val signMap = SignUtils.getHeaderMap(paramsMap)
        val headerMap = HashMap<String, Any>()
        headerMap["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        HttpManager.get().provideNormalService(true)
            .fetchAppVersion(headerMap, signMap, "zxd-transport-driver", "1").enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    try {
                        Logger.d("fetch app version success", "response = ${response.body()}")
                        val jsonObject = JSONObject(response.body())
                        val code = jsonObject.getString("code")
                        if (code == "0") {
                            fetchAppVersionSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = jsonObject.getString("message")
                        }

                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    if (t.message != null) {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }

            })
    }


    fun downloadApk(context: Context, activity: FragmentActivity,  downloadUrl: String) {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/Ice/ParkingManager" + (AppUtils.getAppVersionCode(context) + 1L)
        );
        if (!file.exists()) {
            file.mkdirs();
        }
        XUpdate.newBuild(context)
            .apkCacheDir(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + "/Ice/ParkingManager" + (AppUtils.getAppVersionCode(context) + 1L)
            )
            .build().download(downloadUrl, object : OnFileDownloadListener {

                override fun onProgress(progress: Float, total: Long) {
                    HProgressDialogUtils.setProgress((progress * 100).roundToInt());
                    Logger.d("down load info", "progress = $progress--- count= $total")
                }

                override fun onError(throwable: Throwable?) {
                    HProgressDialogUtils.cancel()
                    Logger.d("down load info", "down error = ${throwable?.message}")
                    fetchRequestError.value = ApiException.handleException(throwable, 0)
                }


                override fun onStart() {
                    HProgressDialogUtils.showHorizontalProgressDialog(activity, "下载进度", false);
                }

                override fun onCompleted(file: File?): Boolean {
                    HProgressDialogUtils.cancel()
                    Logger.d("down load info", "down success -----${file?.path} ---- ${file?.name}")
                    fetchDownloadApkSuccess.value = file?.path
                    return false
                }

            }
            );


    }


}
