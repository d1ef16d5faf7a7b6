// Stand-in for the LogUtils library, which no registry serves: logs through android.util.Log.
package com.apkfuns.logutils

import android.util.Log

object LogUtils {
    fun e(message: Any?) {
        Log.e("LogUtils", message.toString())
    }
}
