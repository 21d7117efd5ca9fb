/*
 * Shows one of two fixed web documents in a WebView under a title bar, choosing which from a
 * string extra. inject stores the extra in privacyType, and initView then sets the title and URL
 * from it, configures the WebView and starts the load. The choice therefore depends on inject
 * running before initView. initListener wires the title bar's back action to close the screen.
 */
package com.bravalix.transport.h5

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.frame.BaseNoneVM
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener

/**
 * 描述: 隐私页面
 **/
class PrivacyActivity : BaseMVVMActivity<BaseNoneVM>(), OnTitleClickListener {
    /**
     * "1" selects the first document and "2" the second. Any other value matches no branch in
     * initView.
     */
    private var privacyType = "1" //默认是用户协议
    private var webLoadUrl = ""


    companion object {
        const val INTENT_TYPE_PRIVACY = "INTENT_TYPE_PRIVACY"
    }

    private lateinit var mTitleBarView: TitleBarView
    private lateinit var mWebView: WebView

    override fun getLayoutId(): Int = R.layout.activity_privacy

    override fun inject() {
        // When the extra is absent, the default "1" is kept.
        intent.getStringExtra(INTENT_TYPE_PRIVACY)?.let {
            privacyType = it
        }
    }

    override fun initView() {
        mTitleBarView = findViewById(R.id.title_bar)
        // An unmatched type such as "3" sets no title and leaves webLoadUrl as its initial value.
        when {
            privacyType == "1" -> {
                mTitleBarView.setTitleMessage("\u7528\u6237\u670d\u52a1\u534f\u8bae")
                webLoadUrl =
                    "https://docs.transport.example/user-agreement.html"
            }

            privacyType == "2" -> {
                mTitleBarView.setTitleMessage("\u9690\u79c1\u653f\u7b56")
                webLoadUrl =
                    "https://docs.transport.example/privacy-policy.html"
            }
        }

        mWebView = findViewById(R.id.view_web)
        initWebView()
    }

    private fun initWebView() {
        val webSettings = mWebView.settings
        //缩放
        webSettings.setSupportZoom(true)
        //自动缩放
        webSettings.loadWithOverviewMode = true
        // Together with loadWithOverviewMode, this lays the page out to a wide viewport and zooms
        // it out to fit the screen width.
        webSettings.useWideViewPort = true
        //编码格式
        webSettings.defaultTextEncodingName = "utf-8"
        //图片自动加载
        webSettings.loadsImagesAutomatically = true
        //网络图片
        webSettings.blockNetworkImage = false
        webSettings.domStorageEnabled = true
        //默认字体大小
        webSettings.defaultFontSize = 16
        //text的 Scale ，100代表无变化
        webSettings.textZoom = 100
        //js交互
        webSettings.javaScriptEnabled = true
        //该方法主要用来处理webview如何去加载http和https的混合内容
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // A plain WebViewClient keeps clicked links loading inside this WebView rather than
        // handing them to another app.
        mWebView.webViewClient = WebViewClient()
        //链接作为地址的加入
        webLoadUrl(webLoadUrl)
    }

    private fun webLoadUrl(content: String) {
        mWebView.loadUrl(content)
    }

    override fun initListener() {
        mTitleBarView.setOnLeftReturnClick(this)
    }

    override fun vmAfterCreate() {

    }

    override fun viewClick(view: View) {
    }

    /**
     * 左侧图标操作
     */
    override fun leftReturnOnClick() {
        // Finishing the activity returns to the previous screen.
        finish()
    }
}
