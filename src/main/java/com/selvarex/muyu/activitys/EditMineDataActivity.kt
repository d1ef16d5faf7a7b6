/*
 * A screen with only a back button, opened through the startActivity in its companion and closed
 * by finish() when backClick is tapped.
 */
package com.selvarex.muyu.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.muyu.R

class EditMineDataActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, EditMineDataActivity::class.java))
        }
    }

    override fun onBaseCreate(savedInstanceState: Bundle?) {
        // Both calls set up the status bar; setStatusBar adds dark icons on top of the plain init.
        ImmersionBar.with(this).init()
        setStatusBar()
        findViewById<ImageView>(R.id.backClick).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.act_edit_mine_data_layout
}
