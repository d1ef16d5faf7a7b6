/*
 * Fragment that inflates the template layout and, once its view exists, fills the tab strip with
 * one tab per label in tabList; initData does nothing, so the tabs are the only content it sets
 * up.
 */
package com.selvarex.muyu.fragments

import android.os.Bundle
import android.view.View
import com.selvarex.lib_base.LibBaseFragment
import com.selvarex.muyu.R
import com.selvarex.muyu.beans.CreationBean
import kotlinx.android.synthetic.main.frg_template_layout.*

class CreationFragment : LibBaseFragment() {

    private var creationList = ArrayList<CreationBean>()

    private val tabList = arrayOf(
        "朋友圈背景",
        "朋友圈背景",
        "朋友圈背景",
        "朋友圈背景",
        "朋友圈背景",
        "朋友圈背景",
        "朋友圈背景",
        "朋友圈背景",
    )

    // The tabs are added before initData runs, so later data steps can assume the tab strip is
    // already filled.
    override fun viewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_template_layout
    }

    private fun initData() {
    }

    private fun initView() {
        // Adds one tab per array entry in order, so the eight identical labels give eight tabs
        // with the same text.
        for (s in tabList) {
            tabLayout.addTab(tabLayout.newTab().setText(s))
        }
    }

}
