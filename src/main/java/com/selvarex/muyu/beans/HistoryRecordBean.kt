/*
 * One list of id strings; it starts empty and may hold nulls.
 */
package com.selvarex.muyu.beans

/**
 * The favourite ids, saved as JSON with Gson.
 */
class HistoryRecordBean {
    var historyIdList = ArrayList<String?>()
}
