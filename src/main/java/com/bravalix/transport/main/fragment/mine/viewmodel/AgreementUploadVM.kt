/*
 * Uploads the address of an agreement image. The URL goes into both the map handed to
 * SignUtils.getHeaderMap and the request DTO, so the derived header map and the body carry the
 * same protocolUrl value. The reply succeeds only when its body is non-null with code "0", and
 * then the whole response DTO is posted; anything else reaches fetchRequestError.
 */
package com.bravalix.transport.main.fragment.mine.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.mine.entry.request.FetchUploadProtocolRequestDTO
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBindBankResponseDTO
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AgreementUploadVM : BaseViewModel() {
    var fetchAgreementUploadSuccess = SingleLiveEvent<FetchBindBankResponseDTO>()
    var fetchRequestError = SingleLiveEvent<String>()

    fun requestAgreementUpload(agreementImageUrl: String) {
        val signMap: MutableMap<String, Any> = HashMap()
        signMap["protocolUrl"] = agreementImageUrl
        // signMap holds the same single field as the DTO, protocolUrl, and it is the only input to
        // the header derivation.
        val encryptHeader = SignUtils.getHeaderMap(signMap)
        val params: MutableMap<String, Any> = HashMap()
        params["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        val requestDTO = FetchUploadProtocolRequestDTO()
        requestDTO.protocolUrl = agreementImageUrl
        HttpManager.get().provideNormalService(false)
            .uploadProtocol(encryptHeader, params, requestDTO)
            .enqueue(object : Callback<FetchBindBankResponseDTO> {
                override fun onResponse(
                    call: Call<FetchBindBankResponseDTO>,
                    response: Response<FetchBindBankResponseDTO>,
                ) {
                    Logger.d("fetch agreement upload success ", Gson().toJson(response.body()))
                    // A non-2xx reply has a null body, so the else branch then posts null rather
                    // than a message.
                    if (response.body() != null && response.body()!!.code == "0") {
                        fetchAgreementUploadSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchBindBankResponseDTO>, t: Throwable) {
                    // Network failures post the raw throwable message, not an ApiException result,
                    // and a throwable without a message posts nothing.
                    if (t.message != null) {
                        fetchRequestError.value = t.message.toString()
                    }
                }
            })


    }
}
