/*
 * Title bar layout that inflates view_title into itself, caches its child views, then seeds the
 * centre and right texts from the tbv_title and tbv_rightTitle XML attributes. Callers switch the
 * left side between the back area and the icon-plus-text area, and attach click listeners that
 * each forward to one method of the given interface. The text setters skip empty strings, so
 * existing text stays in place.
 */
package com.bravalix.transport.ui.title

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bravalix.transport.R
import com.bravalix.transport.ui.title.view.OnLeftAttributeClickListener
import com.bravalix.transport.ui.title.view.OnRightTitleClickListener
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.common.CommonUtils

class TitleBarView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private var attrsTitleMsg: String? = null
    private var attrsRightTitleMsg: String? = null
    private lateinit var mRelRootView: RelativeLayout

    private lateinit var mIvBack: ImageView
    private lateinit var mLinLeft: LinearLayout
    private lateinit var mIvLeft: ImageView
    private lateinit var mTvLeft: TextView
    private lateinit var mTvTitleDesc: TextView
    private lateinit var mRelBack: RelativeLayout
    private lateinit var mTvRightTitle: TextView

    /**
     * Order matters: initView must assign the lateinit views before initTitleMsg writes to them,
     * or that access throws UninitializedPropertyAccessException.
     */
    init {
        initView(context)
        initAttrs(context, attrs)
        initTitleMsg()
    }

    private fun initView(context: Context?) {
        LayoutInflater.from(context).inflate(R.layout.view_title, this)
        mRelRootView = findViewById(R.id.rel_root)
        mIvBack = findViewById(R.id.iv_back)
        mLinLeft = findViewById(R.id.lin_left)
        mIvLeft = findViewById(R.id.iv_left)
        mTvLeft = findViewById(R.id.tv_left)
        mTvTitleDesc = findViewById(R.id.tv_detail_title)
        mRelBack = findViewById(R.id.rel_back)
        mTvRightTitle = findViewById(R.id.tv_right_title)
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        // A null context throws here. Both strings are copied out before recycle(), because the
        // TypedArray must not be read after it is returned.
        val mTypedArray = context!!.obtainStyledAttributes(attrs, R.styleable.TitleBarView)
        this.attrsTitleMsg = mTypedArray.getString(R.styleable.TitleBarView_tbv_title)
        this.attrsRightTitleMsg = mTypedArray.getString(R.styleable.TitleBarView_tbv_rightTitle)
        mTypedArray.recycle()
    }

    private fun initTitleMsg() {
        if (!TextUtils.isEmpty(attrsTitleMsg)) {
            mTvTitleDesc.text = attrsTitleMsg
        }
        if (!TextUtils.isEmpty(attrsRightTitleMsg)) {
            mTvRightTitle.text = attrsRightTitleMsg
        }
    }

    /**
     * An empty titleMsg keeps the current left text. A drawables value of 0 or below, such as 0,
     * leaves the icon unchanged.
     */
    fun setLeftAttribute(titleMsg: String, drawables: Int) {
        if (titleMsg.isNotEmpty()) {
            mTvLeft.text = titleMsg
        }

        if (drawables > 0) {
            mIvLeft.setImageDrawable(CommonUtils.getDrawableResources(context, drawables))
        }
    }

    /**
     * The back area and the left area are always toggled together, so exactly one of them is
     * visible.
     */
    fun showLeftBack() {
        mRelBack.visibility = VISIBLE
        mLinLeft.visibility = GONE
    }

    fun hideLeftBack() {
        mRelBack.visibility = GONE
        mLinLeft.visibility = VISIBLE
    }

    fun setOnLeftAttributeOnClickListener(listener: OnLeftAttributeClickListener) {
        mLinLeft.setOnClickListener { listener.leftAttributeOnClick() }
    }

    /**
     * The value goes to setBackgroundResource, so it must be a resource id, not an ARGB colour.
     */
    fun setBackGroundColor(color: Int) {
        mRelRootView.setBackgroundResource(color)
    }

    fun setBackIcon(drawable: Int) {
        mIvBack.setImageDrawable(CommonUtils.getDrawableResources(context, drawable))

    }

    /**
     * Unlike setBackGroundColor, this passes the id through CommonUtils.getColorResources before
     * calling setTextColor.
     */
    fun setTitleColor(color: Int) {
        mTvTitleDesc.setTextColor(CommonUtils.getColorResources(context, color))
    }

    fun setOnLeftReturnClick(mListener: OnTitleClickListener) {
        // The listener is set on the whole back container, so the tap area is larger than the
        // icon.
        mRelBack.setOnClickListener { mListener.leftReturnOnClick() }
    }

    fun setOnRightTitleClick(mListener: OnRightTitleClickListener) {
        mTvRightTitle.setOnClickListener { mListener.rightTitleOnClick() }
    }

    /**
     * Passing "" leaves the title as it was, so this method cannot clear the title.
     */
    fun setTitleMessage(titleMsg: String) {
        if (titleMsg.isNotEmpty()) {
            mTvTitleDesc.text = titleMsg
        }
    }

    fun setRightTitleMessage(titleMsg: String) {
        if (titleMsg.isNotEmpty()) {
            mTvRightTitle.text = titleMsg
        }
    }

}
