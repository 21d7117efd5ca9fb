/*
 * Drives the driver verification screens: OCR of an uploaded image, submission of the driver's
 * documents, a real-name check, and lookups of carriage lengths and of the stored verification
 * record. Every call builds headers through SignUtils.getHeaderMap, sends a bearer token from
 * AppSetting as an extra header, and is enqueued so that results arrive in Retrofit callbacks.
 * Each request has its own success event, while all failures share fetchRequestError. Calls typed
 * as String are parsed with JSONObject and pass the raw text on. The other calls arrive already
 * converted to DTOs and are checked through their code field.
 */
package com.bravalix.transport.authentication.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.authentication.entry.request.FetchDriverAuthRequestDTO
import com.bravalix.transport.authentication.entry.request.FetchOCRDataRequestDTO
import com.bravalix.transport.authentication.entry.response.FetchDriverAuthResponseDTO
import com.bravalix.transport.authentication.entry.response.FetchOCRDataResponseDTO
import com.bravalix.transport.authentication.entry.response.FetchRealAuthResponseDTO
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthenticationVM : BaseViewModel() {

    /**
     * Every request below shares this event, so a message posted here does not say which call
     * produced it.
     */
    var fetchRequestError = SingleLiveEvent<String>()

    //OCR结果
    var fetchOcrSuccess = SingleLiveEvent<FetchOCRDataResponseDTO>()

    //提交身份认证
    var fetchDriverAuthSuccess = SingleLiveEvent<FetchDriverAuthResponseDTO>()

    //提交实名认证
    var fetchRealAuthSuccess = SingleLiveEvent<FetchRealAuthResponseDTO>()

    //请求车厢长度信息
    var fetchCarriageLengthSuccess = SingleLiveEvent<String>()

    //请求司机认证信息
    var fetchDriverAuthInfo = SingleLiveEvent<String>()

    /**
     * 请求OCR
     */
    fun requestOCR(imageUrl: String, ocrType: String) {
        // The signing map uses the same keys and values as the request body built below.
        val signParam = HashMap<String, Any>()
        signParam["imgUrl"] = imageUrl
        signParam["ocrType"] = ocrType
        val headerParams = SignUtils.getHeaderMap(signParam)
        val requestHeaderParams = HashMap<String, Any>()
        requestHeaderParams["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        val request = FetchOCRDataRequestDTO()
        request.imgUrl = imageUrl
        request.ocrType = ocrType
        // Two header maps go to ocrData separately: the one built from the signing map, and the
        // one holding Authorization.
        HttpManager.get().provideNormalService(isGetRequest = false).ocrData(headerParams, requestHeaderParams,
                "YOUR_WECHAT_APP_ID", request).enqueue(object : Callback<FetchOCRDataResponseDTO> {
            override fun onFailure(call: Call<FetchOCRDataResponseDTO>, t: Throwable) {
                // A Throwable without a message posts nothing, so observers get no event for that
                // failure.
                if (null != t.message) {
                    fetchRequestError.value = t.message.toString()
                }
            }

            override fun onResponse(call: Call<FetchOCRDataResponseDTO>, response: Response<FetchOCRDataResponseDTO>) {
                Logger.d("fetch ocr success ", Gson().toJson(response.body()))
                // When the HTTP status is unsuccessful, Retrofit gives a null body. Code is then
                // null, the check fails, and a null message is posted to fetchRequestError.
                if (response.body()?.code == "0") {
                    fetchOcrSuccess.value = response.body()
                } else {
                    fetchRequestError.value = response.body()?.message
                }
            }
        })
    }

    /**
     * 请求司机个人信息提交
     */
    fun requestDriverAuth(fetchDriverAuthRequestDTO: FetchDriverAuthRequestDTO) {
        // Every field is turned into text with toString(). A null field becomes the string "null",
        // so all fourteen keys are always present in the signing map even when the DTO leaves some
        // of them unset.
        val signParam = HashMap<String, Any>()
        signParam["carImageUrl"] = fetchDriverAuthRequestDTO.carImageUrl.toString()
        signParam["carType"] = fetchDriverAuthRequestDTO.carType.toString()
        signParam["carriageLength"] = fetchDriverAuthRequestDTO.carriageLength.toString()
        signParam["driverLicenseImageUrl"] = fetchDriverAuthRequestDTO.driverLicenseImageUrl.toString()
        signParam["driverLicenseInfo"] = fetchDriverAuthRequestDTO.driverLicenseInfo.toString()
        signParam["drivingLicenseBackImageUrl"] = fetchDriverAuthRequestDTO.drivingLicenseBackImageUrl.toString()
        signParam["drivingLicenseFrontImageUrl"] = fetchDriverAuthRequestDTO.drivingLicenseFrontImageUrl.toString()
        signParam["drivingLicenseInfo"] = fetchDriverAuthRequestDTO.drivingLicenseInfo.toString()
        signParam["fullName"] = fetchDriverAuthRequestDTO.fullName.toString()
        signParam["identityCardBackImageUrl"] = fetchDriverAuthRequestDTO.identityCardBackImageUrl.toString()
        signParam["identityCardFrontImageUrl"] = fetchDriverAuthRequestDTO.identityCardFrontImageUrl.toString()
        signParam["identityCardInfo"] = fetchDriverAuthRequestDTO.identityCardInfo.toString()
        signParam["vehicleRecordImageUrl"] = fetchDriverAuthRequestDTO.vehicleRecordImageUrl.toString()
        signParam["plateNum"] = fetchDriverAuthRequestDTO.plateNum.toString()

        // The header map is built from these string copies, while the DTO itself is passed as the
        // body.
        val headerParams = SignUtils.getHeaderMap(signParam)
        val requestHeaderParams = HashMap<String, Any>()
        requestHeaderParams["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"


        HttpManager.get().provideNormalService(isGetRequest = false).driverAuth(headerParams, requestHeaderParams,
                fetchDriverAuthRequestDTO).enqueue(object : Callback<FetchDriverAuthResponseDTO> {
            override fun onFailure(call: Call<FetchDriverAuthResponseDTO>, t: Throwable) {
                if (null != t.message) {
                    fetchRequestError.value = t.message.toString()
                }
            }

            override fun onResponse(call: Call<FetchDriverAuthResponseDTO>, response: Response<FetchDriverAuthResponseDTO>) {
                Logger.d("fetch driver auth success ", Gson().toJson(response.body()))
                // As with OCR, only code "0" counts as success. Any other code, or a null body,
                // sends the body's message to fetchRequestError.
                if (response.body()?.code == "0") {
                    fetchDriverAuthSuccess.value = response.body()
                } else {
                    fetchRequestError.value = response.body()?.message
                }
            }
        })
    }

    /**
     * 获取车厢长度信息
     */
    fun requestCarriageLength() {
        // The carriage-length lookup sends no parameters, so the signing map is empty.
        val headerParams = HashMap<String, Any>()
        val signHeaderMap = SignUtils.getHeaderMap(headerParams)
        val requestHeaderParams = HashMap<String, Any>()
        requestHeaderParams["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        HttpManager.get().provideNormalService(true).getCarriageLength(headers = signHeaderMap, extraHeaders = requestHeaderParams).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    Logger.d("fetch carriage length success", "response = ${response.body()}")
                    // A body that is not JSON, or that lacks code or message, throws here, and the
                    // catch reports it with the HTTP status code. On success the raw text, not a
                    // parsed object, is published.
                    val jsonObject = JSONObject(response.body())
                    if (jsonObject.getString("code") == "0") {
                        fetchCarriageLengthSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = jsonObject.getString("message")
                    }
                } catch (ex: Exception) {
                    fetchRequestError.value = ApiException.handleException(ex, response.code()).toString()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // The message is only checked for null. When a message is present, the text handed
                // on comes from ApiException.handleException rather than from the message itself.
                if (null != t.message) {
                    fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                }
            }
        })
    }

    /**
     * 提交实名认证
     */
    fun requestRealAuth() {
        // Real-name submission sends no parameters or body, only headers built from an empty map
        // and the bearer token.
        val headerParams = HashMap<String, Any>()
        val signHeaderMap = SignUtils.getHeaderMap(headerParams)
        val requestHeaderParams = HashMap<String, Any>()
        requestHeaderParams["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        HttpManager.get().provideNormalService(isGetRequest = false).realAuth(headers = signHeaderMap, extraHeaders = requestHeaderParams).enqueue(object : Callback<FetchRealAuthResponseDTO> {
            override fun onFailure(call: Call<FetchRealAuthResponseDTO>, t: Throwable) {
                if (null != t.message) {
                    fetchRequestError.value = t.message.toString()
                }
            }

            override fun onResponse(call: Call<FetchRealAuthResponseDTO>, response: Response<FetchRealAuthResponseDTO>) {
                Logger.d("fetch driver auth success ", Gson().toJson(response.body()))
                // Success publishes the DTO that Retrofit converted, unchanged, on
                // fetchRealAuthSuccess.
                if (response.body()?.code == "0") {
                    fetchRealAuthSuccess.value = response.body()
                } else {
                    fetchRequestError.value = response.body()?.message
                }
            }

        })
    }

    /**
     * 获取司机认证信息
     */
    fun requestDriverAuthInfo() {
        // Uses the same request and success rule as AuthenticationProcessVM.requestDriverAuthInfo,
        // but publishes the raw body on this class's own fetchDriverAuthInfo event.
        val headerParams = HashMap<String, Any>()
        val signHeaderMap = SignUtils.getHeaderMap(headerParams)
        val requestHeaderParams = HashMap<String, Any>()
        requestHeaderParams["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        HttpManager.get().provideNormalService(true).fetchDriverAuthInfo(headers = signHeaderMap, extraHeaders = requestHeaderParams).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    Logger.d("fetch driver auth info success", "response = ${response.body()}")
                    val jsonObject = JSONObject(response.body())
                    if (jsonObject.getString("code") == "0") {
                        fetchDriverAuthInfo.value = response.body()
                    } else {
                        fetchRequestError.value = jsonObject.getString("message")
                    }
                } catch (ex: Exception) {
                    fetchRequestError.value = ApiException.handleException(ex, response.code()).toString()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (null != t.message) {
                    // There is no response on this path, so the second argument to handleException
                    // is the Throwable's hashCode() rather than an HTTP status.
                    fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                }
            }
        })
    }


}
