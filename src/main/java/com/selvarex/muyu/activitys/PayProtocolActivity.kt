/*
 * Shows the payment agreement page that PayActivity opens, with an immersive status bar and a back
 * button that finishes it. The agreement text itself comes from the layout resource.
 */
package com.selvarex.muyu.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.muyu.R

class PayProtocolActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PayProtocolActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .init()
        setStatusBar()

        initClick()
    }

    override fun getLayoutId(): Int = R.layout.act_pay_protocol_layout

    /**
     * Back is the only click handled here; finishing returns to the screen that launched it.
     */
    private fun initClick() {
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }

    }
}
