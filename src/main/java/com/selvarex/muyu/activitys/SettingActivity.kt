/*
 * Settings screen whose logout button clears the stored token and resets the pay status flag. It
 * then calls ActivityManager.exit and reopens MainActivity.
 */
package com.selvarex.muyu.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.muyu.MainActivity
import com.selvarex.muyu.R
import com.selvarex.muyu.utils.ActivityManager

class SettingActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).init()
        setStatusBar()
        findViewById<ImageView>(R.id.backClick).setOnClickListener{
            finish()
        }
        findViewById<TextView>(R.id.outClick).setOnClickListener{
            // pay_status goes back to "0", undoing the "1" that PayActivity writes under the same
            // name and key. MainActivity is started after exit, using mContext.
            SPUtil.save(mContext,"apptoken","apptoken_key",null)
            SPUtil.save(mContext,"pay_status","pay_status_key","0")
            ActivityManager.exit()
            MainActivity.startActivity(mContext)
        }

    }


    override fun getLayoutId(): Int = R.layout.act_setting_layout
}
