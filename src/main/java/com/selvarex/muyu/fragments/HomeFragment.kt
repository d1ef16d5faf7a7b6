/*
 * Fragment for the home layout whose only behaviour is a click on function1Click, which runs the
 * PermissionUtils check with this fragment and does not use its result.
 */
package com.selvarex.muyu.fragments

import android.os.Bundle
import android.view.View
import com.selvarex.lib_base.LibBaseFragment
import com.selvarex.muyu.R
import com.selvarex.muyu.utils.PermissionUtils
import kotlinx.android.synthetic.main.frg_home_layout.*

class HomeFragment : LibBaseFragment() {

    // The click listener is set before initView, which is currently empty.
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initClick()
        initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_home_layout
    }

    private fun initClick() {
        function1Click.setOnClickListener {

            //写入权限接口调用
            PermissionUtils.judgePermission(mContext, this)
        }
    }

    private fun initView() {
    }
}
