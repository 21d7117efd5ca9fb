/*
 * Shows a full-screen popup where the user enters or adjusts a bid price, and keeps an estimated
 * take-home amount updated from the server as that price changes. builder() must run first: the
 * later chained setters, show and dismiss all read the lateinit views it assigns. It fills three
 * add-on options and only then attaches the text watcher. Option taps and setPrice both write the
 * EditText, which fires afterTextChanged and its estimate request. The confirm card hands a
 * positive price to a BidPriceListener and closes the popup.
 */
package com.bravalix.transport.ui.pop

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.rush.entry.request.FetchDistanceRequestDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchEstimateFee
import com.bravalix.transport.ui.pop.adapter.OfferAdapter
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The popup is itself the TextWatcher of mEdMoney; only afterTextChanged does any work.
 */
class OfferPopupWindow(private val mContext: Context, private val mRootView: View) : TextWatcher {
    private lateinit var mPopUpWindow: PopupWindow
    private lateinit var mViewBg: View
    private lateinit var mEdMoney: EditText
    private lateinit var mIvClose: ImageView
    private lateinit var mCardPrice: CardView
    private lateinit var mTvGetMoney: TextView

    //加价选项列表
    private lateinit var mRecycler: RecyclerView

    //加价选项适配器
    private var offerAdapter: OfferAdapter? = null

    //加价选项数据
    private val offerList = ArrayList<FetchDistanceRequestDTO>()


    /**
     * Returns this so that setPrice, setBidPriceClickListener and show can be chained after it.
     */
    fun builder(): OfferPopupWindow {
        val inflate = View.inflate(mContext, R.layout.pop_offer, null)
        mViewBg = inflate.findViewById(R.id.view_bg)
        // The popup background is set transparent below, so this half-opaque backdrop view is what
        // dims the screen behind the dialog.
        mViewBg.alpha = 0.5f
        mEdMoney = inflate.findViewById(R.id.ed_money)
        mIvClose = inflate.findViewById(R.id.iv_close)
        mCardPrice = inflate.findViewById(R.id.card_confirm)
        mTvGetMoney = inflate.findViewById(R.id.tv_get_money)
        mIvClose.setOnClickListener {
            dismiss()
        }
        // 加价选项列表，点击后把所选金额加到报价上
        mRecycler = inflate.findViewById(R.id.recycler_view)
        // Three columns fit the three add-on options on one row.
        mRecycler.layoutManager = GridLayoutManager(mContext, 3)
        offerAdapter = OfferAdapter(mContext)
        mRecycler.adapter = offerAdapter
        offerAdapter?.setOnItemClickListener(object : OfferAdapter.OnItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                // Clears every mark so that only the tapped option ends up checked.
                for (i in 0 until offerList.size) {
                    offerList[i].isCheck = false
                }
                // The option id is the amount added, e.g. text "50.0" plus option "5" gives 55.0;
                // empty text, or text that is no number yet such as a lone ".", gives just the
                // option amount.
                val price: Double =
                    if (CommonUtils.isStringNotEmpty(mEdMoney.text.toString())) {
                        (mEdMoney.text.toString().toDoubleOrNull() ?: 0.0) + offerList[position].id.toDouble()
                    } else {
                        offerList[position].id.toDouble()
                    }
                // Writing the text fires afterTextChanged, so each option tap also starts an
                // estimate request for the new sum.
                mEdMoney.setText(price.toString())
                offerList[position].isCheck = true
                // The adapter gets the same list instance again, then a full refresh redraws the
                // changed check marks.
                offerAdapter?.setEntry(offerList)
                offerAdapter?.notifyDataSetChanged()
            }

        })

        // MATCH_PARENT in both directions makes the popup cover the window, with the dim backdrop
        // filling it.
        mPopUpWindow = PopupWindow(inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mPopUpWindow.setBackgroundDrawable(
            CommonUtils.getDrawableResources(
                mContext,
                android.R.color.transparent
            )
        )
        mPopUpWindow.isOutsideTouchable = false
        // Focusable lets mEdMoney take keyboard input; closing happens through the close icon, the
        // confirm card or dismiss().
        mPopUpWindow.isFocusable = true
        initData()
        // The watcher is attached after the options are filled, so setup sends no request; the
        // first one comes from setPrice or the first edit.
        mEdMoney.addTextChangedListener(this)
        return this
    }

    //设置价格
    fun setPrice(money: Double): OfferPopupWindow {
        // After builder() the watcher is attached, so this also starts an estimate; for example,
        // 50.0 writes the text "50.0".
        mEdMoney.setText(money.toString())
        return this
    }

    //设置监听
    fun setBidPriceClickListener(listener: BidPriceListener): OfferPopupWindow {
        // Each call replaces the card's click handler, so only the last listener passed in
        // receives prices.
        mCardPrice.setOnClickListener {
            if (CommonUtils.isStringNotEmpty(mEdMoney.text.toString())) {
                // Empty text, and text that is zero or no number (such as a lone "."), show a toast
                // instead of calling the listener; every branch closes the popup.
                if ((mEdMoney.text.toString().toDoubleOrNull() ?: 0.0) > 0) {
                    listener.onBidPriceClickListener(mEdMoney.text.toString().toDouble())
                    dismiss()
                } else {
                    ToastUtils.showToast(mContext, "金额必须大于0")
                    dismiss()
                }
            } else {
                ToastUtils.showToast(mContext, "请填写您的报价")
                dismiss()
            }

        }
        return this
    }

    private fun initData() {
        // Each option's id is the yuan amount added on a tap, and the second value is its label;
        // none starts checked.
        val threeYuan = FetchDistanceRequestDTO("3", "+3元", false)
        val fiveYuan = FetchDistanceRequestDTO("5", "+5元", false)
        val tenYuan = FetchDistanceRequestDTO("10", "+10元", false)
        offerList.add(threeYuan)
        offerList.add(fiveYuan)
        offerList.add(tenYuan)
        offerAdapter?.setEntry(offerList)
        offerAdapter?.notifyDataSetChanged()
    }

    fun show(): OfferPopupWindow {
        // The guard keeps a second show() from displaying the window twice.
        if (!mPopUpWindow.isShowing) {
            mPopUpWindow.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0)
        }
        return this
    }

    fun dismiss() {
        if (mPopUpWindow.isShowing) {
            mPopUpWindow.dismiss()
        }
    }

    /**
     * When called from the confirm card, the price is always greater than 0.
     */
    interface BidPriceListener {
        fun onBidPriceClickListener(price: Double)
    }


    /**
     * Runs after every edit, including setText from setPrice and from the option click, so each
     * change sends one estimate request; earlier requests are not cancelled, and a reply for a
     * price that is no longer in the field is dropped.
     */
    override fun afterTextChanged(s: Editable?) {
        val parameterMap: MutableMap<String, Any> = HashMap()
        // The exact field text is stored here, and this same map is read again in onResponse to
        // spot stale replies.
        parameterMap["price"] = mEdMoney.text.toString()
        // The price map is passed to SignUtils for the signed header map, and the bearer token is
        // sent in a separate map.
        val map = SignUtils.getHeaderMap(parameterMap)
        val head: MutableMap<String, Any> = HashMap()
        head["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        HttpManager.get()
            .provideNormalService(true)
            .estimateFee(map, head, mEdMoney.text.toString())
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (parameterMap["price"] != mEdMoney.text.toString()) return
                    try {
                        Logger.d("fetch estimate Fee success", "response = ${response.body()}")
                        val obj = JSONObject(response.body())
                        // The string code "0" marks success; the body is then parsed again with
                        // Gson and its data field is shown as the estimate.
                        if (obj.getString("code") == "0") {
                            val fetchEstimateFee = Gson().fromJson<FetchEstimateFee>(
                                response.body(),
                                FetchEstimateFee::class.java
                            )
                            mTvGetMoney.text = "预估到手 ${fetchEstimateFee.data}元"

                        } else {
                            ToastUtils.showToast(mContext, obj.getString("message"))
                        }
                    } catch (e: Exception) {
                        // Any exception while handling the body, such as a missing code or message
                        // key, becomes a toast built from ApiException with the HTTP status.
                        ToastUtils.showToast(
                            mContext,
                            ApiException.handleException(e, response.code()).toString()
                        )

                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // A failure whose message is null shows nothing; unlike onResponse, this path
                    // does not check whether the price is still current.
                    if (t.message != null) {
                        ToastUtils.showToast(
                            mContext,
                            ApiException.handleException(
                                t,
                                t.hashCode()
                            ).toString()
                        )
                    }
                }
            })
    }

    /**
     * This is left empty because requests depend only on the final text, which afterTextChanged
     * reads.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }


}
