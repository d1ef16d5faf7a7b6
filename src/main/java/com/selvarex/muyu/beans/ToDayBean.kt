/*
 * Data holder pairing an Int image value with three mutable strings: name, number and id.
 */
package com.selvarex.muyu.beans

data class ToDayBean(val img: Int, var name: String, var number: String, var id:String)
