// Stand-in for the app's backend com.contrast.backend (a server that can't be had here): orders are
// signed locally, and user info is known only for tokens that a test's own call adds.
package com.contrast.backend

import android.content.Context
import com.contrast.backend.entity.response.BackendResponse
import com.contrast.backend.entity.response.CreateOrderResponseData
import com.contrast.backend.entity.response.ObtainUserInfoResponseData
import java.security.MessageDigest

class ContrastBackend private constructor() {

    private val users = HashMap<String, ObtainUserInfoResponseData>()

    companion object {
        private val instance = ContrastBackend()

        fun getInstance(context: Context): ContrastBackend = instance
    }

    /** The order info for the payment, signed over the amount and the order id. */
    fun createOrderByAliPay(amount: Int, orderId: String): BackendResponse<CreateOrderResponseData> {
        val order = "out_trade_no=$orderId&total_amount=$amount"
        val digest = MessageDigest.getInstance("SHA-256").digest(order.toByteArray())
        val sign = digest.joinToString("") { "%02x".format(it) }
        return BackendResponse(true, CreateOrderResponseData("$order&sign=$sign"))
    }

    fun obtainUserInfo(token: String?): BackendResponse<ObtainUserInfoResponseData> {
        val user = users[token]
        return BackendResponse(user != null, user)
    }

    fun addUser(token: String, userInfo: ObtainUserInfoResponseData) {
        users[token] = userInfo
    }
}
