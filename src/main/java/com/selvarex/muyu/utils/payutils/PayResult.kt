/*
 * Reads resultStatus from the map; it is null when the key is absent.
 */
package com.selvarex.muyu.utils.payutils

/**
 * The result map that PayTask.payV2 returns; "9000" in resultStatus means paid.
 */
class PayResult(rawResult: Map<String?, String?>) {
    val resultStatus: String? = rawResult["resultStatus"]
}
