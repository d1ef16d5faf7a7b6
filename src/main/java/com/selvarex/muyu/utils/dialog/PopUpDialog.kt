/*
 * Builds a dialog whose window spans the screen width, without showing it.
 */
package com.selvarex.muyu.utils.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window

object PopUpDialog {

    /**
     * A dialog holding the layout, as wide as the screen, placed at the gravity.
     */
    fun btmMatchLog(context: Context, layoutId: Int, gravity: Int): Dialog {
        val dialog = Dialog(context)
        // The title must be removed before setContentView, because Android rejects window features
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutId)
        dialog.window?.setGravity(gravity)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }
}
