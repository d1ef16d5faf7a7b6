// Part of the stand-in for the backend com.contrast.backend (see ContrastBackend).
package com.contrast.backend.tools

import android.content.Context
import java.util.UUID

object MathUtils {
    /** A new order id on each call. */
    fun getBlueId(context: Context): String = UUID.randomUUID().toString().replace("-", "")
}
