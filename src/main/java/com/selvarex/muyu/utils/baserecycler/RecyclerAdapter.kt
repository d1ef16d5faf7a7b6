/*
 * A generic list adapter. Subclasses name a layout for each view type and fill each holder in
 * bindData. The base inflates the rows, counts the list and routes row taps to one optional
 * listener.
 */
package com.selvarex.muyu.utils.baserecycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the items of the list it was built with; bindData fills each item's views.
 */
abstract class RecyclerAdapter<T>(private val list: List<T>) : RecyclerView.Adapter<RecyclerViewHolder>() {

    private var onItemClickListener: ((View, Int) -> Unit)? = null

    abstract fun getLayoutIdType(viewType: Int): Int

    abstract fun bindData(holder: RecyclerViewHolder, item: T, position: Int)

    fun setOnItemClickListener(listener: (view: View, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        val holder = RecyclerViewHolder(
            LayoutInflater.from(parent.context).inflate(getLayoutIdType(viewType), parent, false)
        )
        // The listener and the position are both read at tap time. A listener set later therefore
        // still applies, and the position is the row's current one, or NO_POSITION if the row has
        // left the list.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(it, holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // The list passed in is held, not copied, so items added to it show after a notify call.
        bindData(holder, list[position], position)
    }

    override fun getItemCount(): Int = list.size
}
