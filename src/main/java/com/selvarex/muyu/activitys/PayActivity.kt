/*
 * Starts an Alipay payment. A click asks ContrastBackend for a signed order, and the Alipay
 * PayTask carries it out. The result goes back to mHandler as a Message, and the handler shows a
 * toast. The work moves from the click on the main thread to an IO coroutine for the order
 * request. It then moves to a plain thread for the blocking payV2 call, and back to the main
 * looper for the UI. Separately, clickNumber and onResume keep a payment-status flag stored
 * through SPUtil.
 */
package com.selvarex.muyu.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.contrast.backend.ContrastBackend
import com.contrast.backend.tools.MathUtils
import com.gyf.immersionbar.ImmersionBar
import com.selvarex.lib_base.LibBaseActivity
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.lib_base.utils.ToastUtil
import com.selvarex.muyu.R
import com.selvarex.muyu.utils.payutils.PayResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayActivity : LibBaseActivity() {

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, PayActivity::class.java))
        }
    }

    private var clickNumber =0
    private var type = 1
    /**
     * This is the result status the handler counts as success. Any other value, including null,
     * takes the failure branch.
     */
    private val REQUEST_STATUS = "9000"


    override fun onBaseCreate(savedInstanceState: Bundle?) {
        initView()
    }

    private fun getVipData(){
        MathUtils.getBlueId(mContext)
    }



    @SuppressLint("ResourceType")
    private fun initView() {
        ImmersionBar.with(this)
            .init()
        setStatusBar()

        findViewById<ImageView>(R.id.backClick).setOnClickListener{
            finish()
        }

        findViewById<TextView>(R.id.topayClick).setOnClickListener{
            PayProtocolActivity.startActivity(mContext)
        }

        findViewById<TextView>(R.id.toPayClick).setOnClickListener{
            toAliPay()
        }
    }

    override fun getLayoutId(): Int = R.layout.act_pay_layout

    override fun onResume() {
        super.onResume()
        // Nothing happens until clickNumber is at least 1. From 1, the next resume makes it 2 and
        // stores "1" under pay_status, the flag that SettingActivity resets to "0" on logout.
        if(clickNumber >= 1){
            clickNumber ++
            if(clickNumber >= 2){
                SPUtil.save(mContext,"pay_status","pay_status_key","1")
            }
        }
    }

    private fun toAliPay(){
        val orderId = MathUtils.getBlueId(mContext)
        lifecycleScope.launch(Dispatchers.IO) {
            // If the response is not a success, the method ends with no toast. When success is
            // true, data must not be null, because sign is read with !!.
            val response = ContrastBackend.getInstance(mContext).createOrderByAliPay(26,orderId)
            if(response.success){
                // PayTask.payV2 blocks, so it runs on its own thread
                Thread {
                    val result = PayTask(this@PayActivity).payV2(response.data!!.sign, true)
                    val msg = Message()
                    msg.what = 1
                    msg.obj = result
                    mHandler.sendMessage(msg)
                }.start()

            }
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val result= msg.obj as Map<String?, String?>
                    val payResult = PayResult(result)
                    val resultStatus: String? = payResult.resultStatus
                    // getVipData runs after either toast, so it follows every payment result that
                    // reaches the handler.
                    if (TextUtils.equals(
                            resultStatus,
                            REQUEST_STATUS
                        )
                    ) {
                        ToastUtil.showShort(mContext,mContext.resources.getString(R.string.paychenggong))
                        getVipData()
                    } else {
                        ToastUtil.showShort(mContext,mContext.resources.getString(R.string.payshibai))
                        getVipData()
                    }
                }
            }
        }
    }

}
