/*
 * Displays either the privacy policy or the user agreement, chosen by the id extra that
 * startActivity puts into the intent. The policy text in tv1 comes from a string resource. Three
 * web addresses in it become clickable URLSpans, and each is located by searching the text for the
 * same address the span opens.
 */
package com.selvarex.muyu.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.muyu.R

class PrivacyActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context,id:Int) {
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra("id",id)
            context.startActivity(intent)
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        findViewById<ImageView>(R.id.backClick).setOnClickListener{
            finish()
        }
        // Only id 0 selects the policy view tv1. Any other value, including the -1 default when
        // the extra is missing, shows tv2 with the other title.
        if(intent.getIntExtra("id",-1) == 0){
            findViewById<TextView>(R.id.titleTv).text = mContext.resources.getString(R.string.zhengce)
            findViewById<TextView>(R.id.tv1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv2).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.titleTv).text = mContext.resources.getString(R.string.xieyi)
            findViewById<TextView>(R.id.tv1).visibility = View.GONE
            findViewById<TextView>(R.id.tv2).visibility = View.VISIBLE
        }

        val txt = resources.getString(R.string.yinsizhengce)

        val spanableInfo = SpannableString(txt)

        val ss1 = URLSpan("https://partner.toutiao.com/privacy")

        // Each span runs from the first occurrence of its address to that index plus the address
        // length. The resource must contain every address exactly, because indexOf returns -1 when
        // it is absent and setSpan rejects a negative start.
        spanableInfo.setSpan(
            ss1,
            txt.indexOf("https://partner.toutiao.com/privacy"),
            txt.indexOf("https://partner.toutiao.com/privacy") + "https://partner.toutiao.com/privacy".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val ss2 = URLSpan("https://opendocs.alipay.com/open/54/01g6qm")

        spanableInfo.setSpan(
            ss2,
            txt.indexOf("https://opendocs.alipay.com/open/54/01g6qm"),
            txt.indexOf("https://opendocs.alipay.com/open/54/01g6qm") + "https://opendocs.alipay.com/open/54/01g6qm".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val ss3 = URLSpan("https://payapp.weixin.qq.com/summeract/gdpr/home")

        spanableInfo.setSpan(
            ss3,
            txt.indexOf("https://payapp.weixin.qq.com/summeract/gdpr/home"),
            txt.indexOf("https://payapp.weixin.qq.com/summeract/gdpr/home") + "https://payapp.weixin.qq.com/summeract/gdpr/home".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Spans are set only on tv1, so links exist only in the policy variant. tv2 keeps the text
        // from its layout.
        findViewById<TextView>(R.id.tv1).text = spanableInfo
        findViewById<TextView>(R.id.tv1).movementMethod = LinkMovementMethod.getInstance() //使链接可点击

    }


    override fun getLayoutId(): Int = R.layout.act_privacy_layout
}
