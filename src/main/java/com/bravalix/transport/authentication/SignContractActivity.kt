/*
 * Shows a web page inside the app. The URL arrives as the "CONTRACT_URL" extra in inject, which
 * BaseMVVMActivity calls before initView, so contractUrl is already set when initView loads it.
 */
package com.bravalix.transport.authentication

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView

import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.frame.BaseNoneVM

/**
 * 签署合同: shows the contract page whose URL CarInfoActivity hands in as "CONTRACT_URL".
 */
class SignContractActivity : BaseMVVMActivity<BaseNoneVM>() {

    /**
     * Keeps its initial value when the extra is absent.
     */
    private var contractUrl = ""
    private lateinit var mWebView: WebView

    override fun getLayoutId(): Int = R.layout.activity_sign_contract

    override fun inject() {
        intent.getStringExtra("CONTRACT_URL")?.let {
            contractUrl = it
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_detail_title).text = "签署合同"
        mWebView = findViewById(R.id.view_web)
        // A WebView has scripts and DOM storage off by default, and the page needs both turned on.
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        // Links stay inside this WebView.
        mWebView.webViewClient = WebViewClient()
        mWebView.loadUrl(contractUrl)
    }

    override fun initListener() {
        // The back row reports to this activity's onClick, which BaseMVVMActivity forwards to
        // viewClick.
        findViewById<RelativeLayout>(R.id.rel_back).setOnClickListener(this)
    }

    override fun vmAfterCreate() {
    }

    override fun viewClick(view: View) {
        if (view.id == R.id.rel_back) {
            finish()
        }
    }
}
