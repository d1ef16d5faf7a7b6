/*
 * Collects a phone number and a feedback text, checks that neither is empty, then acknowledges
 * with a toast and closes. Once opened through the companion startActivity, it sets up the
 * immersive status bar and wires the submit and back buttons.
 */
package com.selvarex.muyu.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.lib_base.utils.ToastUtil
import com.selvarex.muyu.R

/**
 * 意见建议
 */
class FeedBackActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .init()
        setStatusBar()

        val submitBtn = findViewById<Button>(R.id.submitBtn)
        // Both fields are read when the button is clicked, so the latest input is checked. The
        // phone is validated first, so if both fields are empty only the phone prompt appears. The
        // listener sends nothing anywhere: on success it shows a toast and finishes.
        submitBtn.setOnClickListener {
            val phone = findViewById<EditText>(R.id.phoneEt).text.toString()
            val content = findViewById<EditText>(R.id.contentEt).text.toString()
            if(TextUtils.isEmpty(phone)){
                ToastUtil.showShort(mContext,mContext.resources.getString(R.string.shurushouji))
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(content)){
                ToastUtil.showShort(mContext,mContext.resources.getString(R.string.shuruyijian))
                return@setOnClickListener
            }
            ToastUtil.showShort(mContext,mContext.resources.getString(R.string.tijiao))
            finish()
        }

        val backClick = findViewById<ImageView>(R.id.backClick)
        backClick.setOnClickListener{
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.act_feedback_layout

}
