/*
 * Deletes everything inside the cache directory, nested folders included, but keeps the directory
 * itself.
 */
package com.selvarex.muyu.utils

import android.content.Context

object CacheUtils {

    // 清除本应用内部缓存 (/data/data/包名/cache)
    fun cleanInternalCache(context: Context) {
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
