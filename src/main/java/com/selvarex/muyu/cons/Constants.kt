/*
 * The getter re-reads external storage on every access; the path ends in a slash.
 */
package com.selvarex.muyu.cons

import android.os.Environment

object Constants {
    // 图片保存目录
    val outPutPath: String
        get() = Environment.getExternalStorageDirectory().path + "/muyu/"
}
