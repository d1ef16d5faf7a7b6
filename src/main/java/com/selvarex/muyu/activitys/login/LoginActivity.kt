/*
 * Opens the login layout through the companion's startActivity and closes it with finish() when
 * backClick is tapped; nothing else is wired here.
 */
package com.selvarex.muyu.activitys.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.muyu.R

class LoginActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        // The layout must contain an ImageView with id backClick, or findViewById returns null and
        // this call throws.
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.act_login_layout
}
