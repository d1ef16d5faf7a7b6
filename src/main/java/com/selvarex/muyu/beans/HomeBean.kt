/*
 * A single mutable flag, with the equality and copy that a data class gives.
 */
package com.selvarex.muyu.beans

data class HomeBean(var check: Boolean)
