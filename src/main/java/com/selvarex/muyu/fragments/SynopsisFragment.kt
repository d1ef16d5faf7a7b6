/*
 * Shows a synopsis screen whose count label gets a fresh random number when the view is created.
 */
package com.selvarex.muyu.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.selvarex.lib_base.LibBaseFragment
import com.selvarex.muyu.R
import kotlin.random.Random

class SynopsisFragment(broatcastId: String = "") : LibBaseFragment() {
    private var broId = broatcastId

    override fun getLayoutId(): Int {
        return R.layout.frg_synopsis_layout
    }

    override fun viewCreated(view: View?, savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    private fun initView() {
        // nextInt(2000) yields 0 to 1999, so the label reads like "1532 people have studied", and
        // a new value is drawn each time the view is recreated.
        val number: Int = Random.nextInt(2000)
        requireView().findViewById<TextView>(R.id.numberTv).text = number.toString() + " people have studied"

    }

    private fun initData() {
    }
}
