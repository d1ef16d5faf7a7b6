/*
 * Wraps an item view with a typed lookup and a text setter; a wrong type parameter fails with a
 * ClassCastException where the result is used.
 */
package com.selvarex.muyu.utils.baserecycler

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <T : View> findViewById(id: Int): T = itemView.findViewById(id)

    fun setText(id: Int, text: CharSequence?) {
        findViewById<TextView>(id).text = text
    }
}
