// Stand-in for Alipay's PayTask (a billing service, not rebuilt): every payment answers unpaid,
// unless a test's own call sets another answer in resultStatus.
package com.alipay.sdk.app

import android.app.Activity

class PayTask(activity: Activity) {

    companion object {
        /** "6001": the user left the payment; only a test sets another answer. */
        var resultStatus = "6001"
    }

    /**
     * Ignores orderInfo and shows no payment, unlike Alipay.
     */
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to resultStatus)
}
