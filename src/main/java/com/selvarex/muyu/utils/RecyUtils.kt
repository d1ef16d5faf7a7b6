/*
 * Three shorthands that give a RecyclerView its layout manager: a grid with a column count, or a
 * single vertical or horizontal list, none of them reversed.
 */
package com.selvarex.muyu.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecyUtils {

    fun setRyLaSpanCount(recyclerView: RecyclerView, context: Context, spanCount: Int) {
        // GridLayoutManager lays out vertically by default, so a spanCount of 3 puts three items
        // in each row.
        recyclerView.layoutManager = GridLayoutManager(context, spanCount)
    }

    fun setRyLayoutManagerVer(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun setRyLayoutManagerHor(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
}
