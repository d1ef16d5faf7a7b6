/*
 * Decides from stored SharedPreferences flags whether a feature may go ahead. Each judge call
 * reloads the four public fields from SPUtil. When the command flag is off, it always allows. When
 * it is on, the first call marks the trial as used and allows. Later calls with pay status "0"
 * open login (no token) or payment and return false.
 */
package com.selvarex.muyu.utils

import android.content.Context
import com.selvarex.lib_base.utils.SPUtil
import com.selvarex.muyu.activitys.PayActivity
import com.selvarex.muyu.activitys.login.LoginActivity

object JudgeUtils {

    var commandStatus = false
    var payStatus: String?  = null //0未支付1支付了
    var tokenStatus: String? = null
    var tryoutStatus: String?  = null // 1试用过了

    fun judge(context: Context):Boolean{

        commandStatus = SPUtil.getBoolean(
            context,
            "command", "command_key", false
        );
        tokenStatus = SPUtil.getString(context, "apptoken", "apptoken_key");
        payStatus = SPUtil.getString(context, "pay_status", "pay_status_key");
        tryoutStatus = SPUtil.getString(context, "tryout", "");
        if (commandStatus) {
            if ("1" != tryoutStatus) { // 没有试用
                SPUtil.save(context, "tryout", "", "1");
            } else {
                // A missing (null) pay status is not "0", so it falls through and returns true.
                if ("0" == payStatus) {
                    if (tokenStatus.isNullOrBlank()) {
                        LoginActivity.startActivity(context)
                    } else {
                        PayActivity.startActivity(context)
                    }
                    return false
                }
            }
        }
        return true
    }

}
